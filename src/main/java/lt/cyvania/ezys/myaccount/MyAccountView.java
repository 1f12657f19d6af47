/*
 * Lists the screen callbacks that MyAccountPresenter drives for the dashboard: balance and tips,
 * benefit blocks, plan and promo lists with tab switching, consent, messages and empty states, on
 * top of the progress calls inherited from ProgressView.
 */
package lt.cyvania.ezys.myaccount;

import java.util.ArrayList;
import java.util.List;

import lt.cyvania.ezys.consent.ConsentInfo;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemainders;
import lt.cyvania.ezys.myaccount.response.MyAccountRemainderTips;
import lt.cyvania.ezys.myaccount.response.OrderedPlan;
import lt.cyvania.ezys.myaccount.response.Remainders.AdditionalBenefit;
import lt.cyvania.ezys.myaccount.response.Remainders.RemainderBenefit;
import lt.cyvania.ezys.myaccount.response.StandardTariffs;
import lt.cyvania.ezys.pinpuk.ProgressView;

interface MyAccountView extends ProgressView {
    void showMessage(String message);
    /**
     * MyAccountPresenter passes the dash string for a missing balance or date, its
     * account-validity result as hasActiveSubscriptions, its more-tips flag as
     * shouldShowTipsButtonLabel, and null for an empty tips list.
     */
    void showAccountRemainders(String phoneNumberBalance, int numberNotificationIcon, boolean shouldShowTipsButton,
                               List<MyAccountRemainderTips> listOfAllTips, boolean shouldShowTipsButtonLabel,
                               boolean hasActiveSubscriptions, String accountValidTill, String numberValidTill);
    /**
     * servicePlans receives the promos list. Either list may end with placeholder rows marked as
     * no call/SMS, no data or no promos.
     */
    void showPlans(ArrayList<OrderedPlan> plans, ArrayList<OrderedPlan> servicePlans, StandardTariffs standardTariffs);
    void showConsent(ConsentInfo consent);
    void showBenefits(BaseRemainders baseRemainders);
    void showAdditionalBenefit(AdditionalBenefit additionalBenefit);
    void showRemainderBenefit(RemainderBenefit remainderBenefit);
    void showTipsValid();
    void showDailyFeeMessage(String dailyFeeMessage);
    void showOtherBenefit(RemainderBenefit remainderBenefit);
    void resetView();
    void showTipsDialog();
    void hideTips();
    void showNoAccountData();
    void showNoBenefits();
    void onSuccess();
    void showNoPlans();
    void showPlansList();
    void showPlansTab();
    void showPromosTab();
    void showPlansContent();
    void showNoPlansMessage();
    void finishRegistration();
}
