/*
 * Loads the four AzoSans typefaces from the app assets once and shares them through a lazily
 * created singleton. getInstance is synchronized, so concurrent first calls build only one
 * instance. Later calls ignore their context and return the cached typefaces.
 */
package lt.cyvania.ezys.other.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontsHelper {

    /**
     * These fields are final and set once in the constructor, so the getters always return the
     * typefaces loaded at creation.
     */
    private final Typeface mAzoSansBoldTypeface;
    private final Typeface mAzoSansItalicTypeface;
    private final Typeface mAzoSansBoldItalicTypeface;
    private final Typeface mAzoSansRegularTypeface;

    private static FontsHelper mInstance;

    synchronized public static FontsHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FontsHelper(context);
        }

        return mInstance;
    }

    private FontsHelper(Context context) {
        AssetManager assetManager = context.getAssets();

        // Each path must match a file under the assets fonts folder. If one is missing,
        // createFromAsset fails, the singleton stays unset and the next getInstance call tries
        // again.
        mAzoSansBoldTypeface = Typeface.createFromAsset(assetManager, "fonts/AzoSans-Bold.otf");
        mAzoSansBoldItalicTypeface = Typeface.createFromAsset(assetManager, "fonts/AzoSans-BoldItalic.otf");
        mAzoSansItalicTypeface = Typeface.createFromAsset(assetManager, "fonts/AzoSans-Italic.otf");
        mAzoSansRegularTypeface = Typeface.createFromAsset(assetManager, "fonts/AzoSans-Regular.otf");
    }

    public Typeface getAzoSansBoldTypeface() {
        return mAzoSansBoldTypeface;
    }

    public Typeface getAzoSansBoldItalicTypeface() {
        return mAzoSansBoldItalicTypeface;
    }

    public Typeface getAzoSansItalicTypeface() {
        return mAzoSansItalicTypeface;
    }

    public Typeface getAzoSansRegularTypeface() {
        return mAzoSansRegularTypeface;
    }
}
