/*
 * Connects MyAccountFragment's layout to its fields and click handlers using ButterKnife's Utils.
 * The constructor finds each required view by id in the source view, casts it to the field's type
 * and assigns it to the fragment. Views that also get a click listener are kept in private fields
 * so unbind can detach those listeners. unbind can run only once: it nulls every bound fragment
 * field and removes every listener, and a second call throws IllegalStateException.
 */
package lt.cyvania.ezys.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemaindersView;
import lt.cyvania.ezys.view.WrapContentViewPager;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;

/**
 * Implements Unbinder so the fragment can release all its views through one call; each instance
 * serves one fragment and one source view.
 */
public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private MyAccountFragment target;

  /**
   * Each View field of this kind holds a view that received a click listener, kept only so unbind
   * can clear that listener afterwards.
   */
  private View viewFillAccount;

  private View viewTipsValid;

  private View viewTheme2Link;

  private View viewMoreIcons;

  private View viewTheme2ButtonCancel;

  private View viewTheme1Link;

  private View viewTabPromos;

  private View viewTabPlans;

  private View viewTipsValidClose;

  private View viewTheme1Button;

  private View viewTheme2Button;

  /**
   * Every lookup fails at once if the id is missing from source or the view has another class, so
   * the layout must contain all the ids used below with matching view types.
   */
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    // This variable is reused for each view that needs both a field and a listener; the
    // description string passed to each lookup names the field and method involved.
    View view;
    view = Utils.findRequiredView(source, R.id.fillAccountButton, "field 'mBtnFillAccount' and method 'onFillAccountClicked'");
    target.mBtnFillAccount = Utils.castView(view, R.id.fillAccountButton, "field 'mBtnFillAccount'", Button.class);
    viewFillAccount = view;
    // DebouncingOnClickListener drops further clicks until a posted reset runs, so a quick double
    // tap calls onFillAccountClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFillAccountClicked();
      }
    });
    // Views without a handler are found and cast in one step and need no saved reference, because
    // unbind only has to null the fragment field.
    target.llAccountRemainderRoot = Utils.findRequiredViewAsType(source, R.id.f_my_account_ll_account_remainder, "field 'llAccountRemainderRoot'", LinearLayout.class);
    target.tvRemainder = Utils.findRequiredViewAsType(source, R.id.f_my_account_tv_remainder, "field 'tvRemainder'", TextView.class);
    target.tvRemainderTips = Utils.findRequiredViewAsType(source, R.id.f_my_account_tv_remainder_tips, "field 'tvRemainderTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_my_account_ll_tips_valid, "field 'llTipsValid' and method 'onClickTipsValid'");
    target.llTipsValid = Utils.castView(view, R.id.f_my_account_ll_tips_valid, "field 'llTipsValid'", LinearLayout.class);
    viewTipsValid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTipsValid();
      }
    });
    target.tvTipsValid = Utils.findRequiredViewAsType(source, R.id.f_my_account_tv_tips_valid, "field 'tvTipsValid'", TextView.class);
    target.ivTipsValid = Utils.findRequiredViewAsType(source, R.id.f_my_account_iv_tips_valid, "field 'ivTipsValid'", ImageView.class);
    target.llTipsValidRoot = Utils.findRequiredViewAsType(source, R.id.f_my_account_ll_tips_valid_root, "field 'llTipsValidRoot'", LinearLayout.class);
    target.llTipsValidListContainer = Utils.findRequiredViewAsType(source, R.id.f_my_account_ll_tips_valid_container, "field 'llTipsValidListContainer'", LinearLayout.class);
    target.tvTipsValidMore = Utils.findRequiredViewAsType(source, R.id.f_my_account_tv_tips_valid_more, "field 'tvTipsValidMore'", TextView.class);
    target.tvAccountValidTill = Utils.findRequiredViewAsType(source, R.id.f_my_account_tv_account_valid_till, "field 'tvAccountValidTill'", TextView.class);
    target.tvAccountValidTillValue = Utils.findRequiredViewAsType(source, R.id.f_my_account_tv_account_valid_till_value, "field 'tvAccountValidTillValue'", TextView.class);
    target.tvNumberValidTill = Utils.findRequiredViewAsType(source, R.id.f_my_account_tv_number_valid_till, "field 'tvNumberValidTill'", TextView.class);
    target.tvNumberValidTillValue = Utils.findRequiredViewAsType(source, R.id.f_my_account_tv_number_valid_till_value, "field 'tvNumberValidTillValue'", TextView.class);
    target.llBaseRemaindersRoot = Utils.findRequiredViewAsType(source, R.id.f_my_account_ll_base_remainders, "field 'llBaseRemaindersRoot'", LinearLayout.class);
    target.brvBaseRemainders = Utils.findRequiredViewAsType(source, R.id.v_mabr_brv, "field 'brvBaseRemainders'", BaseRemaindersView.class);
    target.theme1Container = Utils.findRequiredViewAsType(source, R.id.v_mabr_theme1_container, "field 'theme1Container'", LinearLayout.class);
    target.theme1Title = Utils.findRequiredViewAsType(source, R.id.v_mabr_theme1_title, "field 'theme1Title'", TextView.class);
    // Views that are both a field and a click target go through findRequiredView and then
    // castView, so one lookup serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.v_mabr_theme1_link, "field 'theme1Link' and method 'onClickTheme1LinkStandardTariffs'");
    target.theme1Link = Utils.castView(view, R.id.v_mabr_theme1_link, "field 'theme1Link'", TextView.class);
    viewTheme1Link = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme1LinkStandardTariffs();
      }
    });
    target.theme2Container = Utils.findRequiredViewAsType(source, R.id.v_mabr_theme2_container, "field 'theme2Container'", LinearLayout.class);
    target.theme2Title = Utils.findRequiredViewAsType(source, R.id.v_mabr_theme2_title, "field 'theme2Title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_mabr_theme2_link, "field 'theme2Link' and method 'onClickTheme2Link'");
    target.theme2Link = Utils.castView(view, R.id.v_mabr_theme2_link, "field 'theme2Link'", TextView.class);
    viewTheme2Link = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme2Link();
      }
    });
    target.llCustomGainsContainer = Utils.findRequiredViewAsType(source, R.id.v_mabr_ll_custom_gains, "field 'llCustomGainsContainer'", LinearLayout.class);
    target.rvCustomGains = Utils.findRequiredViewAsType(source, R.id.v_mabr_ll_custom_gains_list, "field 'rvCustomGains'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.v_mabr_tv_more_icons, "field 'tvMoreIcons' and method 'onClickMoreIcons'");
    target.tvMoreIcons = Utils.castView(view, R.id.v_mabr_tv_more_icons, "field 'tvMoreIcons'", TextView.class);
    viewMoreIcons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the only handler here that receives the clicked view as an argument; the others
        // take none.
        target.onClickMoreIcons(v);
      }
    });
    target.tvLtUnlimitedLabel = Utils.findRequiredViewAsType(source, R.id.v_mabr_tv_lt_unlimited_label, "field 'tvLtUnlimitedLabel'", TextView.class);
    target.llDetailedRemaindersRoot = Utils.findRequiredViewAsType(source, R.id.f_my_account_ll_detailed_remainders, "field 'llDetailedRemaindersRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v_madr_tv_tab_plans, "field 'tvDetailedRemaindersTabPlans' and method 'onClickTabPlans'");
    target.tvDetailedRemaindersTabPlans = Utils.castView(view, R.id.v_madr_tv_tab_plans, "field 'tvDetailedRemaindersTabPlans'", TextView.class);
    viewTabPlans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabPlans();
      }
    });
    // The plans and promos tabs each have their own handler, while the containers, pagers and
    // indicators bound after them get no listener.
    view = Utils.findRequiredView(source, R.id.v_madr_tv_tab_promos, "field 'tvDetailedRemaindersTabPromos' and method 'onClickTabPromos'");
    target.tvDetailedRemaindersTabPromos = Utils.castView(view, R.id.v_madr_tv_tab_promos, "field 'tvDetailedRemaindersTabPromos'", TextView.class);
    viewTabPromos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabPromos();
      }
    });
    target.llDetailedRemaindersTabPlans = Utils.findRequiredViewAsType(source, R.id.v_madr_ll_tab_plans, "field 'llDetailedRemaindersTabPlans'", LinearLayout.class);
    target.llDetailedRemaindersTabPromos = Utils.findRequiredViewAsType(source, R.id.v_madr_ll_tab_promos, "field 'llDetailedRemaindersTabPromos'", LinearLayout.class);
    // The pagers must be WrapContentViewPager and the indicators PagerIndicator; a layout view of
    // another class makes the cast fail during binding.
    target.vpDetailedRemaindersTabPlans = Utils.findRequiredViewAsType(source, R.id.v_madr_vp_plans, "field 'vpDetailedRemaindersTabPlans'", WrapContentViewPager.class);
    target.upiDetailedRemaindersTabPlans = Utils.findRequiredViewAsType(source, R.id.v_madr_upi_plans, "field 'upiDetailedRemaindersTabPlans'", PagerIndicator.class);
    target.vpDetailedRemaindersTabPromos = Utils.findRequiredViewAsType(source, R.id.v_madr_vp_promos, "field 'vpDetailedRemaindersTabPromos'", WrapContentViewPager.class);
    target.upiDetailedRemaindersTabPromos = Utils.findRequiredViewAsType(source, R.id.v_madr_upi_promos, "field 'upiDetailedRemaindersTabPromos'", PagerIndicator.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The close button, both theme buttons and the cancel button get only a listener and no
    // fragment field, so unbind clears just their listeners.
    view = Utils.findRequiredView(source, R.id.f_my_account_rl_remainder_tips_valid_close, "method 'onClickTipsValidClose'");
    viewTipsValidClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTipsValidClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_mabr_theme1_button, "method 'onClickTheme1Button'");
    viewTheme1Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme1Button();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_mabr_theme2_button, "method 'onClickTheme2Button'");
    viewTheme2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme2Button();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_mabr_theme2_button_cancel, "method 'onClickTheme2ButtonCancel'");
    viewTheme2ButtonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme2ButtonCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing this.target lets the nulling below go ahead, while any
    // later call finds null and throws.
    MyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no references to the views, and any later use of
    // these fields sees null.
    target.mBtnFillAccount = null;
    target.llAccountRemainderRoot = null;
    target.tvRemainder = null;
    target.tvRemainderTips = null;
    target.llTipsValid = null;
    target.tvTipsValid = null;
    target.ivTipsValid = null;
    target.llTipsValidRoot = null;
    target.llTipsValidListContainer = null;
    target.tvTipsValidMore = null;
    target.tvAccountValidTill = null;
    target.tvAccountValidTillValue = null;
    target.tvNumberValidTill = null;
    target.tvNumberValidTillValue = null;
    target.llBaseRemaindersRoot = null;
    target.brvBaseRemainders = null;
    target.theme1Container = null;
    target.theme1Title = null;
    target.theme1Link = null;
    target.theme2Container = null;
    target.theme2Title = null;
    target.theme2Link = null;
    target.llCustomGainsContainer = null;
    target.rvCustomGains = null;
    target.tvMoreIcons = null;
    target.tvLtUnlimitedLabel = null;
    target.llDetailedRemaindersRoot = null;
    target.tvDetailedRemaindersTabPlans = null;
    target.tvDetailedRemaindersTabPromos = null;
    target.llDetailedRemaindersTabPlans = null;
    target.llDetailedRemaindersTabPromos = null;
    target.vpDetailedRemaindersTabPlans = null;
    target.upiDetailedRemaindersTabPlans = null;
    target.vpDetailedRemaindersTabPromos = null;
    target.upiDetailedRemaindersTabPromos = null;
    target.scrollView = null;

    // Each listener captures target, so removing the listeners keeps the views from holding the
    // fragment reachable after unbind.
    viewFillAccount.setOnClickListener(null);
    viewFillAccount = null;
    viewTipsValid.setOnClickListener(null);
    viewTipsValid = null;
    viewTheme1Link.setOnClickListener(null);
    viewTheme1Link = null;
    viewTheme2Link.setOnClickListener(null);
    viewTheme2Link = null;
    viewMoreIcons.setOnClickListener(null);
    viewMoreIcons = null;
    viewTabPlans.setOnClickListener(null);
    viewTabPlans = null;
    viewTabPromos.setOnClickListener(null);
    viewTabPromos = null;
    viewTipsValidClose.setOnClickListener(null);
    viewTipsValidClose = null;
    viewTheme1Button.setOnClickListener(null);
    viewTheme1Button = null;
    viewTheme2Button.setOnClickListener(null);
    viewTheme2Button = null;
    viewTheme2ButtonCancel.setOnClickListener(null);
    viewTheme2ButtonCancel = null;
  }
}
