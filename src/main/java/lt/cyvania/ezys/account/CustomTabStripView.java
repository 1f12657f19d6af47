/*
 * A strip of five CustomTab views inflated from its own layout. Clicks are reported to one
 * registered listener as the tapped tab's AccountTab, and updateSelection marks exactly one tab
 * selected. The strip does not change selection on click; that is left to the listener's owner.
 */
package lt.cyvania.ezys.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;

public class CustomTabStripView extends LinearLayout {
    @BindView(R.id.myAccountTab)
    CustomTab ctMyAccount;
    @BindView(R.id.plansTab)
    CustomTab ctPlans;
    @BindView(R.id.historyTab)
    CustomTab ctHistory;
    @BindView(R.id.ezioVisaTab)
    CustomTab ctEzioVisa;

    @BindView(R.id.moreTab)
    CustomTab ctMore;

    private AccountTabListener itemClickListener;

    public CustomTabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bindViews();
    }

    private void bindViews() {
        View rootView = inflate(getContext(), R.layout.layout_custom_tabs_strip, this);
        ButterKnife.bind(this, rootView);
    }

    @OnClick()
    public void onMyAccountClick(CustomTab customTab) {
        // Clicks that arrive before a listener is set are ignored.
        if (null == itemClickListener) return;

        // Passes the type that the clicked tab read from its XML attributes.
        itemClickListener.onTabSelected(customTab.getType());
    }

    public void updateSelection(AccountTab tab) {
        // Each case selects one tab and deselects the other four; an AccountTab value without a
        // case leaves all five unchanged.
        switch (tab){
            case MY_ACCOUNT:
                ctMyAccount.setSelected(true);
                ctPlans.setSelected(false);
                ctHistory.setSelected(false);
                ctEzioVisa.setSelected(false);
                ctMore.setSelected(false);
                break;
            case PLANS:
                ctMyAccount.setSelected(false);
                ctPlans.setSelected(true);
                ctHistory.setSelected(false);
                ctEzioVisa.setSelected(false);
                ctMore.setSelected(false);
                break;
            case HISTORY:
                ctMyAccount.setSelected(false);
                ctPlans.setSelected(false);
                ctHistory.setSelected(true);
                ctEzioVisa.setSelected(false);
                ctMore.setSelected(false);
                break;
            case EZIO_VISA:
                ctMyAccount.setSelected(false);
                ctPlans.setSelected(false);
                ctHistory.setSelected(false);
                ctEzioVisa.setSelected(true);
                ctMore.setSelected(false);
                break;
            case MORE:
                ctMyAccount.setSelected(false);
                ctPlans.setSelected(false);
                ctHistory.setSelected(false);
                ctEzioVisa.setSelected(false);
                ctMore.setSelected(true);
                break;
        }
    }

    /**
     * Replaces any previous listener; passing null turns click forwarding off.
     */
    public void setOnItemClickListener(AccountTabListener accountTabListener) {
        itemClickListener = accountTabListener;
    }
}
