package lt.cyvania.ezys.other;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * TypefaceSpan that draws and measures its text with the given Typeface object (a font loaded by
 * FontsHelper) rather than a font family name. The family passed on is only kept by TypefaceSpan.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

    /**
     * Keeps a bold or italic style of the text that the typeface itself lacks by faking it.
     */
    private void applyTypeface(Paint paint) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
