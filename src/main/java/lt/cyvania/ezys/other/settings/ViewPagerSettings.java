/*
 * Groups fixed card heights, fractional box sizes and margins, scale bounds and a pager offscreen
 * limit as constants, plus one helper that turns a scale between SMALL_SCALE and BIG_SCALE into an
 * alpha value.
 */
package lt.cyvania.ezys.other.settings;

public class ViewPagerSettings {
    public static final int CARD_DATA_PLAN_HEIGHT_DP = 250;
    public static final int CARD_DATA_PLAN_HEIGHT_TALL_DP = 280;
    public static final int CARD_ROW_PLAN_HEIGHT_DP = 280;
    public static final int CARD_PROMO_PLAN_HEIGHT_SHORT_DP = 240;
    public static final int CARD_PROMO_PLAN_HEIGHT_TALL_DP = 330;
    public static final int CARD_SUPER_PLAN_HEIGHT_SHORT_DP = 260;
    public static final int CARD_SUPER_PLAN_HEIGHT_TALL_DP = 320;
    public static final int CARD_CALL_PLAN_HEIGHT_DP = 240;

    public static final float DEFAULT_HALF_BOX_HEIGHT_IN_PERCENTS = 0.5f;

    public static final float SMALL_SCALE = 0.85f;
    public static final float BIG_SCALE = 1.0f;
    /**
     * Width of the scale range, about 0.15; calculateAlpha divides by it, so SMALL_SCALE and
     * BIG_SCALE must stay different.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    public static final int DEFAULT_OFFSCREEN_LIMIT = 3;
    public static final float DEFAULT_BOX_SIZE_IN_PERCENTS = 0.82f;
    public static final float DEFAULT_BOX_TALL_SIZE_IN_PERCENTS = 0.8f;
    public static final float DEFAULT_BOX_SHORT_SIZE_IN_PERCENTS = 0.55f;
    public static final float DEFAULT_BOX_MARGIN_IN_PERCENTS = 0.045f;
    public static final float DEFAULT_SPACE_BETWEEN_BOXES = 0.14f;
    public static final float ORDER_STATUS_POPUP_SIZE_IN_PERCENTS = 0.6f;
    public static final int DEFAULT_FIRST_ITEM_POSITION = 0;
    public static final float DEFAULT_CALL_GAIN_HEIGHT_IN_PERCENTS = 1.2f;
    public static final float DEFAULT_CALL_GAIN_BIGGER_HEIGHT_IN_PERCENTS = 1.3f;

    /**
     * Maps scale linearly to alpha: 1.0 gives 1, 0.85 gives 1 - 1 * 3/4 = 0.25, and 0.925 gives
     * 0.625; scales outside the range are not clamped.
     */
    public static float calculateAlpha(float scale){
        return 1 - (BIG_SCALE - scale) / DIFF_SCALE * 3 / 4;
    }

}
