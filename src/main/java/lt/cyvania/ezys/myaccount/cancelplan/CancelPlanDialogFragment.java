/*
 * Shows a confirmation dialog for cancelling one ordered plan. setPlanData must be called before
 * the fragment is shown. onViewCreated builds the message from that plan, and onStart checks again
 * that the plan, both lists and the listener are present; if any is missing it shows an error
 * toast and closes the dialog. Each message prefers remote text from ResourcesHandler and falls
 * back to a bundled string resource. Yes passes the plan to the listener and dismisses the dialog;
 * the close icon and No only dismiss it.
 */
package lt.cyvania.ezys.myaccount.cancelplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.myaccount.response.OrderedPlan;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class CancelPlanDialogFragment extends DialogFragment {

    /**
     * Returns true only when all four values set by setPlanData are non-null. Otherwise it shows
     * the remote "error" text, or the bundled generic error, as a short toast, dismisses the
     * dialog and returns false. If the fragment is recreated and setPlanData is not called again,
     * these fields are null and the dialog closes itself here.
     */
    private boolean validateState() {
        if (plan != null && plans != null && relatedPlans != null && listener != null) {
            return true;
        } else {
            String dialogMessage = ResourcesHandler.getResource("error", false);
            // Both a missing and an empty remote string fall back to the bundled resource; the
            // message branches below repeat this rule.
            if (dialogMessage == null || dialogMessage.length() == 0) {
                dialogMessage = getContext().getString(R.string.error_something_went_wrong);
            }

            Toast.makeText(getContext(), HtmlHelper.fromHtml(dialogMessage), Toast.LENGTH_SHORT).show();
            dismissAllowingStateLoss();
            return false;
        }
    }

    private void showMessage() {
        if (validateState()) {
            // Only the exact type "PLAN" takes the plan branch; a null or any other type goes to
            // the Spotify/promo branch.
            boolean shouldDisplayPlanMessage = (plan.getType() != null && plan.getType().equals("PLAN"));

            boolean hasGain = shouldDisplayPlanMessage && (plan.getCallGain() != null || plan.getSmsGain() != null);

            String message;

            if (shouldDisplayPlanMessage) {
                // The cheaper-plan text needs a call or SMS gain and a data renewal warning that
                // is true. For example, a PLAN with an SMS gain and the warning false or null gets
                // the plain plan text.
                if (hasGain && (plan.getShowDataRenewalWarning() != null && plan.getShowDataRenewalWarning())) {
                    message = ResourcesHandler.getResource("cancel cheaper plan info", false);

                    if (message == null || message.length() == 0) {
                        // The fallback formats the plan name into the bundled text and uses a dash
                        // when the name is null.
                        message = String.format(getContext().getString(R.string.label_cancel_cheaper_plan_info), plan.getName() != null ? plan.getName() : getContext().getString(R.string.dash));
                    }
                } else {
                    message = ResourcesHandler.getResource("cancel plan info", false);

                    if (message == null || message.length() == 0) {
                        message = String.format(getContext().getString(R.string.label_cancel_plan_info), plan.getName() != null ? plan.getName() : getContext().getString(R.string.dash));
                    }
                }

                // Runs on both remote and fallback text and wraps the name in bold tags so
                // fromHtml renders it bold; text without the token is left unchanged.
                message = message.replace("[plano pavadinimas]", "<b>" + (plan.getName() == null ? getString(R.string.dash) : plan.getName()) + "</b>");
            } else {
                boolean shouldShowSpotifyMessage = (plan.getType() != null && plan.getType().equals("SPOTIFY"));

                // The Spotify text needs order status 1 and canActivate true. Any other Spotify
                // state, and any type other than PLAN or SPOTIFY, gets the promo text.
                if (shouldShowSpotifyMessage && plan.getOrderStatus() != null && plan.getOrderStatus() == 1 && plan.getCanActivate() != null && plan.getCanActivate()) {
                    message = ResourcesHandler.getResource("cancel spotify info", false);

                    if (message == null || message.length() == 0) {
                        message = getContext().getString(R.string.label_cancel_spotify_info);
                    }
                } else {
                    message = ResourcesHandler.getResource("cancel promo info", false);

                    if (message == null || message.length() == 0) {
                        message = String.format(getContext().getString(R.string.label_cancel_promo_info), plan.getName() != null ? plan.getName() : getContext().getString(R.string.dash));
                    }
                }

                // Same bold substitution as the plan branch, using the promo placeholder token.
                message = message.replace("[akcijos pavadinimas]", "<b>" + (plan.getName() == null ? getString(R.string.dash) : plan.getName()) + "</b>");
            }

            // tvMessage is already bound, because onCreateView runs before onViewCreated calls
            // this.
            tvMessage.setText(HtmlHelper.fromHtml(message));
        }
    }

    /**
     * Listener notified when the plan is cancelled
     */
    private CancelPlanListener listener;

    /**
     * Reference to cancelled plan
     */
    private OrderedPlan plan;

    /**
     * Must be non-null for validateState to pass.
     */
    private ArrayList<OrderedPlan> plans;

    /**
     * Must be non-null for validateState to pass.
     */
    private ArrayList<OrderedPlan> relatedPlans;


    @BindView(R.id.f_cpd_iv_close)
    ImageView ivClose;

    @BindView(R.id.f_cpd_tv_message)
    TextView tvMessage;

    @BindView(R.id.f_cpd_b_yes)
    Button bYes;

    @BindView(R.id.f_cpd_b_no)
    Button bNo;


    /**
     * Returns an empty fragment; the caller must then supply data through setPlanData.
     */
    public static CancelPlanDialogFragment newInstance() {
        return new CancelPlanDialogFragment();
    }

    public CancelPlanDialogFragment() {

    }

    /**
     * Set plan data
     * @param plan cancelled plan
     */
    public void setPlanData(OrderedPlan plan, ArrayList<OrderedPlan> plans, ArrayList<OrderedPlan> relatedPlans, CancelPlanListener listener) {
        // Values are held only in fields, so the caller must call this before the dialog is shown.
        this.plan = plan;
        this.plans = plans;
        this.relatedPlans = relatedPlans;
        this.listener = listener;
    }

    /**
     * The close icon and the No button share this handler, and neither notifies the listener.
     */
    @OnClick({R.id.f_cpd_iv_close, R.id.f_cpd_b_no})
    public void onClickClose() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.f_cpd_b_yes)
    void onClickYes() {
        // The listener is told about the cancellation before the dialog is dismissed.
        if (listener != null) {
            listener.onPlanCancelled(plan);
        }
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cancel_plan_dialog, container, false);
        ButterKnife.bind(this, v);

        // Removes the dialog title bar. Window.requestFeature has to run before the window content
        // is added, and DialogFragment adds it after this view is returned.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checks again on each start.
        validateState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the message text right after the view, and so tvMessage, exists.
        showMessage();
    }

}
