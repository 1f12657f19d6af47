/*
 * Holds one remainder or gain entry for the remainders view, filled either from an OrderedPlanGain
 * or from a RemainderBenefit. The two constructors fill different subsets: the gain path sets
 * limits, descriptions, rollover, sum and region fields, while the benefit path sets title,
 * percent, initial texts and the standard rate. Most fields are Strings or boxed types, so
 * anything a source does not supply stays null. Only remainderPercent and bsZoneEnabled are
 * primitives, and hasRollover starts as false. getDescription tidies its value on read and writes
 * the result back.
 */
package lt.cyvania.ezys.myaccount.baseremaindersview;

import lt.cyvania.ezys.util.TextFormatter;
import lt.cyvania.ezys.myaccount.response.OrderedPlanGain;
import lt.cyvania.ezys.myaccount.response.Remainders.RemainderBenefit;
import lt.cyvania.ezys.myaccount.response.Remainders.StandardRate;

public class BaseGainRemainder {

    /**
     * Remaining amount and its unit, as text; set by both constructors.
     */
    private String remainderValue;
    private String remainderValueUnit;

    /**
     * Plan limit and its unit. The benefit constructor fills only unit, and toString labels this
     * pair mGeneral.
     */
    private String limit;
    private String unit;

    private String description;
    private String descriptionAlt;

    private String rolloverTotalValue;
    private String rolloverTotalValueUnit;

    private String rolloverRemainderValue;
    private String rolloverRemainderValueUnit;

    private String sumRemainderValue;
    private String sumRemainderValueUnit;

    /**
     * Boxed, so null when the source gave no value.
     */
    private Boolean standardRatesApply;

    /**
     * Taken from the gain's day limit unless the caller asks for the plain limit to be used
     * instead.
     */
    private String dayLimit;

    private Boolean unlimited;

    /**
     * Starts as false, but setHasRollover accepts null, so getHasRollover can still return null.
     */
    private Boolean hasRollover = false;
    /**
     * Holds the caller's index in the gain constructor and the benefit type in the benefit
     * constructor. It is null after the no-argument constructor or a null source.
     */
    private Integer position;

    private String title;
    private String initialString;
    /**
     * Primitive, so 0 until set; the benefit constructor fills it through
     * TextFormatter.parseIntOrZero.
     */
    private int remainderPercent;

    private String initialInfoText;

    /**
     * Set only by the benefit constructor.
     */
    private StandardRate standardRate;

    private String rzCountry;

    private String rzCountriesList;

    /**
     * Primitive, so false unless a constructor or the setter changes it.
     */
    private boolean bsZoneEnabled;

    /**
     * Leaves every field at its default, for callers that fill it through setters.
     */
    public BaseGainRemainder() {
    }

    /**
     * A null gain leaves every field, position included, at its default. setLimitToDayLimit
     * overwrites the copied day limit with the plain limit: limit 10 and day limit 2 with the flag
     * set give a day limit of 10.
     */
    public BaseGainRemainder(OrderedPlanGain orderedPlanGain, boolean setLimitToDayLimit, int position) {
        if (orderedPlanGain != null) {
            setPosition(position);
            setRemainderValue(orderedPlanGain.getRemainderValue());
            setRemainderValueUnit(orderedPlanGain.getRemainderValueUnit());
            setLimit(orderedPlanGain.getLimit());
            setUnit(orderedPlanGain.getUnit());
            setDescription(orderedPlanGain.getDescription());
            setDescriptionAlt(orderedPlanGain.getDescriptionAlt());
            setDayLimit(orderedPlanGain.getDayLimit());
            setStandardRatesApply(orderedPlanGain.getStandardRatesApply());
            // Must come after the setDayLimit above, or the gain's own day limit would win.
            if (setLimitToDayLimit)
                setDayLimit(orderedPlanGain.getLimit());
            setUnlimited(orderedPlanGain.isUnlimited());
            setHasRollover(orderedPlanGain.hasRollover());
            setRolloverTotalValue(orderedPlanGain.getRolloverTotalValue());
            setRolloverTotalValueUnit(orderedPlanGain.getRolloverTotalValueUnit());
            setRolloverRemainderValue(orderedPlanGain.getRolloverRemainderValue());
            setRolloverRemainderValueUnit(orderedPlanGain.getRolloverRemainderValueUnit());
            setSumRemainderValue(orderedPlanGain.getSumRemainderValue());
            setSumRemainderValueUnit(orderedPlanGain.getSumRemainderValueUnit());
            setRzCountry(orderedPlanGain.getRzCountry());
            setRzCountriesList(orderedPlanGain.getRzCountriesList());
            setBsZoneEnabled(orderedPlanGain.isBSZoneEnabled());
        }
    }

    /**
     * Leaves limit, description, day limit, rollover, sum and region fields null. position takes
     * the benefit type, whose 4 (EU data) and 5 (rest-of-world data) match the positions the
     * remainders view checks. unit and remainderValueUnit both take the remainder unit.
     */
    public BaseGainRemainder(RemainderBenefit remainderBenefit) {
        // A null benefit leaves every field at its default.
        if (remainderBenefit != null) {
            setPosition(remainderBenefit.getType());
            setTitle(remainderBenefit.getTitle());
            setRemainderValue(remainderBenefit.getRemainderValue());
            setRemainderValueUnit(remainderBenefit.getRemainderUnit());
            setRemainderPercent(TextFormatter.parseIntOrZero(remainderBenefit.getRemainderPercent()));
            setUnit(remainderBenefit.getRemainderUnit());
            setInitialString(remainderBenefit.getInitialString());
            setInitialInfoText(remainderBenefit.getInitialInfoText());
            setUnlimited(remainderBenefit.getUnlimited());
            setStandardRatesApply(remainderBenefit.getStandardRateApply());
            setStandardRate(remainderBenefit.getStandardRates());
            setBsZoneEnabled(remainderBenefit.isBSZoneEnabled());
        }
    }

    public Integer getPosition() {
        return position;
    }

    public void setRemainderPercent(int remainderPercent) {
        this.remainderPercent = remainderPercent;
    }

    public void setStandardRatesApply(Boolean standardRatesApply) {
        this.standardRatesApply = standardRatesApply;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStandardRate(StandardRate standardRate) {
        this.standardRate = standardRate;
    }

    public void setBsZoneEnabled(boolean bsZoneEnabled) {
        this.bsZoneEnabled = bsZoneEnabled;
    }

    public String getTitle() {
        return title;
    }

    public void setUnlimited(Boolean unlimited) {
        this.unlimited = unlimited;
    }

    public void setInitialString(String initialString) {
        this.initialString = initialString;
    }

    public String getInitialString() {
        return initialString;
    }

    public void setHasRollover(Boolean hasRollover) {
        this.hasRollover = hasRollover;
    }

    public void setInitialInfoText(String initialInfoText) {
        this.initialInfoText = initialInfoText;
    }

    public String getInitialInfoText() {
        return initialInfoText;
    }

    public void setRemainderValue(String remainderValue) {
        this.remainderValue = remainderValue;
    }

    public int getRemainderPercent() {
        return remainderPercent;
    }

    public void setRemainderValueUnit(String remainderValueUnit) {
        this.remainderValueUnit = remainderValueUnit;
    }

    public StandardRate getStandardRate() {
        return standardRate;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getRemainderValue() {
        return remainderValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemainderValueUnit() {
        return remainderValueUnit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLimit() {
        return limit;
    }

    public void setDescriptionAlt(String descriptionAlt) {
        this.descriptionAlt = descriptionAlt;
    }

    public String getUnit() {
        return unit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    /**
     * Trims the stored description and strips one enclosing HTML paragraph wrapper (3 characters
     * at the start, 4 at the end), saving the result back into the field. toString therefore shows
     * the cleaned text only after this has run. A wrapped Hi with spaces around it becomes Hi.
     * Only the outer pair goes, so two back-to-back paragraphs keep the inner closing and opening
     * tags. Null stays null.
     */
    public String getDescription() {
        if (description != null) {
            description = description.trim();
            try {
                // strip an enclosing HTML paragraph
                if (description.startsWith("<p>") && description.endsWith("</p>")) {
                    // Drops the 3-character opening wrapper first; the next line then drops the
                    // 4-character closing one from what remains.
                    description = description.substring(3, description.length());
                    description = description.substring(0, description.length() - 4);
                }
            } catch (Exception e) {
            }
        }
        return description;
    }

    public void setRzCountry(String rzCountry) {
        this.rzCountry = rzCountry;
    }

    /**
     * Returns the Boolean as stored, so callers must handle null before unboxing.
     */
    public Boolean getStandardRatesApply() {
        return standardRatesApply;
    }

    public void setRzCountriesList(String rzCountriesList) {
        this.rzCountriesList = rzCountriesList;
    }

    public Boolean getUnlimited() {
        return unlimited;
    }

    public void setRolloverTotalValue(String rolloverTotalValue) {
        this.rolloverTotalValue = rolloverTotalValue;
    }

    public Boolean getHasRollover() {
        return hasRollover;
    }

    public void setRolloverTotalValueUnit(String rolloverTotalValueUnit) {
        this.rolloverTotalValueUnit = rolloverTotalValueUnit;
    }

    public String getRolloverTotalValue() {
        return rolloverTotalValue;
    }

    public void setRolloverRemainderValue(String rolloverRemainderValue) {
        this.rolloverRemainderValue = rolloverRemainderValue;
    }

    public String getRolloverTotalValueUnit() {
        return rolloverTotalValueUnit;
    }

    public void setRolloverRemainderValueUnit(String rolloverRemainderValueUnit) {
        this.rolloverRemainderValueUnit = rolloverRemainderValueUnit;
    }

    public String getSumRemainderValue() {
        return sumRemainderValue;
    }

    public void setSumRemainderValue(String sumRemainderValue) {
        this.sumRemainderValue = sumRemainderValue;
    }

    public String getSumRemainderValueUnit() {
        return sumRemainderValueUnit;
    }

    public void setSumRemainderValueUnit(String sumRemainderValueUnit) {
        this.sumRemainderValueUnit = sumRemainderValueUnit;
    }

    public String getRzCountry() {
        return rzCountry;
    }

    public String getRzCountriesList() {
        return rzCountriesList;
    }

    /**
     * Labels differ from the field names: limit prints as mGeneral and unit as mGeneralUnits.
     * Title, position, percent, initial texts, standard rate and region fields are left out, and
     * description is printed as stored, not through getDescription.
     */
    @Override
    public String toString() {
        return "BaseGainRemainder{" +
                "mRemainder='" + remainderValue + '\'' +
                ", mRemainderUnits='" + remainderValueUnit + '\'' +
                ", mGeneral=" + limit +
                ", mGeneralUnits=" + unit +
                ", mDescription='" + description + '\'' +
                ", mDescriptionAlt='" + descriptionAlt + '\'' +
                ", mDayLimit=" + dayLimit +
                ", mStandardRatesApply=" + standardRatesApply +
                ", mIsUnlimited=" + unlimited +
                ", mHasRollover=" + hasRollover +
                ", mRolloverTotalValue='" + rolloverTotalValue + '\'' +
                ", mRolloverTotalValueUnit='" + rolloverTotalValueUnit + '\'' +
                ", mRolloverRemainderValue='" + rolloverRemainderValue + '\'' +
                ", mRolloverRemainderValueUnit='" + rolloverRemainderValueUnit + '\'' +
                ", mSumRemainderValue='" + sumRemainderValue + '\'' +
                ", mSumRemainderValueUnit='" + sumRemainderValueUnit + '\'' +
                ", mBSZoneEnabled='" + bsZoneEnabled + '\'' +
                '}';
    }

    public boolean isBsZoneEnabled() {
        return bsZoneEnabled;
    }
}
