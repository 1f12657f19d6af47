/*
 * Connects an OrderedPlansListItemFragment to its inflated layout: the constructor looks up each
 * required view by resource id, stores it in the fragment's fields, and attaches debounced click
 * listeners that call the fragment's handler methods. Views that carry listeners are also kept in
 * this object's own fields so unbind can detach them later. The constructor runs once after the
 * layout exists, and unbind may run only once when the views are released; a second unbind call
 * throws. Between the two, the fragment's fields point at live views.
 */
package lt.cyvania.ezys.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemaindersView;
import lt.cyvania.ezys.plans.planstab.CarouselLinearLayout;

public class OrderedPlansListItemFragment_ViewBinding implements Unbinder {

    /**
     * Holds the bound fragment until unbind and is null afterwards, which is how unbind detects a
     * repeated call.
     */
    private OrderedPlansListItemFragment target;

    /**
     * Each of these seven views gets a click listener in the constructor; keeping them here lets
     * unbind remove those listeners even though the fragment's own fields are nulled first.
     */
    private View noCallSmsOrderView;
    private View noCallSmsStandardTariffsView;
    private View noDataOrderView;
    private View noDataStandardTariffsView;
    private View noPromosOrderView;
    private View cancelView;
    private View infoMsgCloseView;

    /**
     * source must be the root of the inflated layout; if any lookup below fails, construction
     * stops with an exception and the fields already assigned on target stay set.
     */
    public OrderedPlansListItemFragment_ViewBinding(OrderedPlansListItemFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field assignment and a click
        // listener.
        View view;
        // findRequiredViewAsType throws an IllegalStateException if the id is not found under
        // source or the view is not of the given class; the quoted text only labels the field in
        // that error message.
        target.mCllRoot = Utils.findRequiredViewAsType(source, R.id.f_opli_cll_root, "field 'mCllRoot'", CarouselLinearLayout.class);
        target.rlContentRoot = Utils.findRequiredViewAsType(source, R.id.f_opli_rl_content_root, "field 'rlContentRoot'", RelativeLayout.class);
        target.rlMainInfoRoot = Utils.findRequiredViewAsType(source, R.id.f_opli_rl_main_info_root, "field 'rlMainInfoRoot'", RelativeLayout.class);
        target.rlInfoMessagesRoot = Utils.findRequiredViewAsType(source, R.id.f_opli_rl_info_messages_root, "field 'rlInfoMessagesRoot'", LinearLayout.class);
        target.tvInfoMsgTitle = Utils.findRequiredViewAsType(source, R.id.f_opli_rl_info_msg_title, "field 'tvInfoMsgTitle'", TextView.class);
        target.tvInfoMsgText = Utils.findRequiredViewAsType(source, R.id.f_opli_rl_info_msg_description, "field 'tvInfoMsgText'", TextView.class);
        target.rlOrderedContentRoot = Utils.findRequiredViewAsType(source, R.id.f_opli_rl_ordered_content_root, "field 'rlOrderedContentRoot'", RelativeLayout.class);
        target.tvOrderedHeaderStatus = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_ordered_header_status, "field 'tvOrderedHeaderStatus'", TextView.class);
        target.ivOrderedStatus = Utils.findRequiredViewAsType(source, R.id.f_opli_iv_ordered_status, "field 'ivOrderedStatus'", ImageView.class);
        target.tvOrderedName = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_ordered_name, "field 'tvOrderedName'", TextView.class);
        target.brvGains = Utils.findRequiredViewAsType(source, R.id.f_opli_brv, "field 'brvGains'", BaseRemaindersView.class);
        target.rlOrderedStatusPopup = Utils.findRequiredViewAsType(source, R.id.f_opli_rl_ordered_status_popup, "field 'rlOrderedStatusPopup'", RelativeLayout.class);
        target.ivOrderedStatusPopupArrow = Utils.findRequiredViewAsType(source, R.id.f_opli_iv_ordered_status_popup_arrow, "field 'ivOrderedStatusPopupArrow'", ImageView.class);
        target.tvOrderedStatusPopup = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_ordered_status_popup, "field 'tvOrderedStatusPopup'", TextView.class);
        target.llNoCallSmsContentRoot = Utils.findRequiredViewAsType(source, R.id.f_opli_ll_no_call_sms_content_root, "field 'llNoCallSmsContentRoot'", LinearLayout.class);
        target.tvNoCallSmsMessage1 = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_no_call_sms_message_1, "field 'tvNoCallSmsMessage1'", TextView.class);
        target.tvNoCallSmsMessage2 = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_no_call_sms_message_2, "field 'tvNoCallSmsMessage2'", TextView.class);

        // Views with listeners are first looked up untyped and then cast, so a missing view and a
        // wrong type raise separate errors, each naming both the field and the handler method.
        view = Utils.findRequiredView(source, R.id.f_opli_b_no_call_sms_order, "field 'bNoCallSmsOrder' and method 'onClickNoCallSmsOrder'");
        target.bNoCallSmsOrder = Utils.castView(view, R.id.f_opli_b_no_call_sms_order, "field 'bNoCallSmsOrder'", Button.class);
        // Stored so unbind can clear this listener; the fragment field set just above is nulled
        // separately.
        noCallSmsOrderView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a quick double tap reaches onClickNoCallSmsOrder only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the constructor parameter captured by this anonymous class, not
                // through the target field, so nulling that field in unbind does not stop the
                // call; only removing the listener does.
                target.onClickNoCallSmsOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.f_opli_tv_no_call_standard_tariffs, "field 'tvNoCallSmsST' and method 'onClickNoCallSmsStandardTariffs'");
        target.tvNoCallSmsST = Utils.castView(view, R.id.f_opli_tv_no_call_standard_tariffs, "field 'tvNoCallSmsST'", TextView.class);
        noCallSmsStandardTariffsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNoCallSmsStandardTariffs();
            }
        });
        target.llNoDataContentRoot = Utils.findRequiredViewAsType(source, R.id.f_opli_ll_no_data_content_root, "field 'llNoDataContentRoot'", LinearLayout.class);
        target.tvNoDataMessage1 = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_no_data_message_1, "field 'tvNoDataMessage1'", TextView.class);
        target.tvNoDataMessage2 = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_no_data_message_2, "field 'tvNoDataMessage2'", TextView.class);

        view = Utils.findRequiredView(source, R.id.f_opli_b_no_data_order, "field 'bNoDataOrder' and method 'onClickNoDataOrder'");
        target.bNoDataOrder = Utils.castView(view, R.id.f_opli_b_no_data_order, "field 'bNoDataOrder'", Button.class);
        noDataOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNoDataOrder();
            }
        });

        view = Utils.findRequiredView(source, R.id.f_opli_tv_no_data_standard_tariffs_title, "field 'tvNoDataSTTitle' and method 'onClickNoDataStandardTariffs'");
        target.tvNoDataSTTitle = Utils.castView(view, R.id.f_opli_tv_no_data_standard_tariffs_title, "field 'tvNoDataSTTitle'", TextView.class);
        noDataStandardTariffsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNoDataStandardTariffs();
            }
        });
        target.llNoPromosContentRoot = Utils.findRequiredViewAsType(source, R.id.f_opli_ll_no_promos_content_root, "field 'llNoPromosContentRoot'", LinearLayout.class);
        target.tvNoPromosMessage1 = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_no_promos_message_1, "field 'tvNoPromosMessage1'", TextView.class);
        target.tvNoPromosMessage2 = Utils.findRequiredViewAsType(source, R.id.f_opli_tv_no_promos_message_2, "field 'tvNoPromosMessage2'", TextView.class);

        view = Utils.findRequiredView(source, R.id.f_opli_b_no_promos_order, "field 'bNoPromosOrder' and method 'onClickNoPromosOrder'");
        target.bNoPromosOrder = Utils.castView(view, R.id.f_opli_b_no_promos_order, "field 'bNoPromosOrder'", Button.class);
        noPromosOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNoPromosOrder();
            }
        });

        // tvInfoText, rlCancel and tvInfoErrorText use v_brv ids rather than f_opli ones, yet they
        // are still searched for under source, so the inflated layout must contain them.
        target.tvInfoText = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_info_text, "field 'tvInfoText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.v_brv_rl_cancel, "field 'rlCancel' and method 'onClickCancel'");
        target.rlCancel = Utils.castView(view, R.id.v_brv_rl_cancel, "field 'rlCancel'", RelativeLayout.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        target.tvInfoErrorText = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_info_error_text, "field 'tvInfoErrorText'", TextView.class);

        // The close button has a handler but no fragment field, so infoMsgCloseView is the only
        // reference kept to it.
        view = Utils.findRequiredView(source, R.id.f_opli_rl_info_msg_close_btn, "method 'onInfoMsgCloseClick'");
        infoMsgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfoMsgCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        OrderedPlansListItemFragment target = this.target;
        // Guards against a second unbind: after the first call target is null, and this throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so from here on this binding reads as unbound.
        this.target = null;

        // Nulling every view field drops the fragment's references to the old view tree.
        target.mCllRoot = null;
        target.rlContentRoot = null;
        target.rlMainInfoRoot = null;
        target.rlInfoMessagesRoot = null;
        target.tvInfoMsgTitle = null;
        target.tvInfoMsgText = null;
        target.rlOrderedContentRoot = null;
        target.tvOrderedHeaderStatus = null;
        target.ivOrderedStatus = null;
        target.tvOrderedName = null;
        target.brvGains = null;
        target.rlOrderedStatusPopup = null;
        target.ivOrderedStatusPopupArrow = null;
        target.tvOrderedStatusPopup = null;
        target.llNoCallSmsContentRoot = null;
        target.tvNoCallSmsMessage1 = null;
        target.tvNoCallSmsMessage2 = null;
        target.bNoCallSmsOrder = null;
        target.tvNoCallSmsST = null;
        target.llNoDataContentRoot = null;
        target.tvNoDataMessage1 = null;
        target.tvNoDataMessage2 = null;
        target.bNoDataOrder = null;
        target.tvNoDataSTTitle = null;
        target.llNoPromosContentRoot = null;
        target.tvNoPromosMessage1 = null;
        target.tvNoPromosMessage2 = null;
        target.bNoPromosOrder = null;
        target.tvInfoText = null;
        target.rlCancel = null;
        target.tvInfoErrorText = null;

        // Removing each listener releases the fragment reference captured by the anonymous
        // listeners; the constructor set all seven stored views, so none is null here on a first
        // unbind.
        noCallSmsOrderView.setOnClickListener(null);
        noCallSmsOrderView = null;
        noCallSmsStandardTariffsView.setOnClickListener(null);
        noCallSmsStandardTariffsView = null;
        noDataOrderView.setOnClickListener(null);
        noDataOrderView = null;
        noDataStandardTariffsView.setOnClickListener(null);
        noDataStandardTariffsView = null;
        noPromosOrderView.setOnClickListener(null);
        noPromosOrderView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        infoMsgCloseView.setOnClickListener(null);
        infoMsgCloseView = null;
    }
}
