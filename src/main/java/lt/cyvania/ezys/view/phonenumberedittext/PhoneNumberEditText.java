/*
 * Phone-number field capped at 8 characters that paints a fixed prefix at its left and shows the
 * digits in 3-2-3 groups. After each edit a text watcher rebuilds the text with DigitGapSpan gaps
 * and restores the caret it recorded before the change. On the first measure the left padding
 * grows by the prefix width so typed text starts after the prefix that onDraw paints.
 * getPhoneNumber returns the bare characters, since the gaps exist only in drawing. Long-click and
 * the selection action menu are turned off.
 */
package lt.cyvania.ezys.view.phonenumberedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

public class PhoneNumberEditText extends AppCompatEditText {

    /**
     * -1 means the padding has not been widened yet; after that it holds the original left
     * compound padding, which is also the x where the prefix is drawn.
     */
    private float prefixWidth = -1;
    /**
     * Caret position to restore after afterTextChanged rewrites the text.
     */
    private int cursorPosition;

    public PhoneNumberEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHint("XXX XX XXX");
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 8 characters matches the hint's 3+2+3 grouping.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // On deletion the caret stays at start; otherwise it goes one past start, e.g.
                // typing at 3 leaves it at 4, even when several characters are pasted.
                if (count > after) {
                    cursorPosition = start;
                } else {
                    cursorPosition = start + 1;
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Detach while rewriting the text so this watcher is not triggered again
                removeTextChangedListener(this);
                // Up to three characters need no gap, so the text is left as it is.
                if (s.length() > 3) {
                    final String glued = s.toString();
                    final SpannableStringBuilder builder = new SpannableStringBuilder();

                    // Built from a plain String, so the previous pass's gap spans are dropped and
                    // only the new ones below apply.
                    builder.append(new SpannableString(glued));

                    // Visual gaps before the 4th and 6th digit
                    builder.setSpan(new DigitGapSpan(getResources()), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (s.length() > 5) {
                        builder.setSpan(new DigitGapSpan(getResources()), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Replacing the whole content moves the caret, hence the setSelection that
                    // follows.
                    s.clear();
                    s.append(builder);
                    setSelection(cursorPosition);
                }
                // Reattached on every path, including when no rewrite happened.
                addTextChangedListener(this);
            }
        });
        disableTextSelection();
    }

    private void disableTextSelection() {
        setLongClickable(false);
        setTextIsSelectable(false);
        // Returning false from onCreateActionMode stops the cut/copy action mode from starting.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(final ActionMode mode) {
            }
        });
    }

    // Shifts the text right by the width of the drawn country prefix
    private void adjustPadding() {
        if (prefixWidth == -1) {
            // One entry per character of the prefix; their sum is the prefix width.
            final float[] widths = new float[5];
            getPaint().getTextWidths("+370 ", widths);
            float extraSpace = 0;
            for (final float f : widths) {
                extraSpace += f;
            }
            // Read before setPadding changes it, so the prefix is drawn inside the original
            // padding.
            prefixWidth = getCompoundPaddingLeft();
            // The new left padding is the original padding plus the prefix width, and the -1 check
            // stops it from growing again on later measures.
            setPadding((int) (extraSpace + prefixWidth), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    public String getPhoneNumber() {
        return getText().toString();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("+370 ", prefixWidth, getLineBounds(0, null), getPaint());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Called on every measure, but adjustPadding acts only the first time.
        adjustPadding();
    }
}
