package lt.cyvania.ezys;

/**
 * Attribute arrays for obtainStyledAttributes, used in place of R.styleable. Index i of each array
 * is the attribute the view reads at index i; res/values/attrs.xml declares the attributes in that
 * order, so the ids ascend as obtainStyledAttributes requires.
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    public static final class Styleable {

        /** 0 left label, 1 description, 2 show separator, 3 title, 4 right label. */
        public static final int[] CustomSwitchLayout = {
                R.attr.cslLeftLabel, R.attr.cslDescription, R.attr.cslShowSeparator, R.attr.cslTitle, R.attr.cslRightLabel};

        /** 0 current value, 1 max value. */
        public static final int[] GainBarView = {R.attr.gbvCurrentValue, R.attr.gbvMaxValue};

        private Styleable() {
        }
    }

    public static final class CustomSwitchLayoutAttrs {

        /** Read by each CustomTab of the strip: 0 icon, 1 title, 2 tab type. */
        public static final int[] CustomTabStripView = {R.attr.ctsIcon, R.attr.ctsTitle, R.attr.ctsTabType};

        /** 0 title. */
        public static final int[] CustomMoreButton = {R.attr.cmbTitle};

        /** 0 background, 1 title, 2 logo, 3 separator. */
        public static final int[] ThirdPartySignButton = {
                R.attr.tpsBackground, R.attr.tpsTitle, R.attr.tpsLogo, R.attr.tpsSeparator};

        private CustomSwitchLayoutAttrs() {
        }
    }
}
