package lt.cyvania.ezys.plans;

import static lt.cyvania.ezys.AppDriver.*;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.order.OrderFragment;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.ownplantab.OwnPlansTabFragment;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlansTabFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasketScratchTest {
    MainActivity main;
    private static void tapCard(Fragment tab, int pagerId, int position) {
        Fragment card = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        card.getView().findViewById(R.id.f_pt_pli_ll_main_info_box).performClick();
        idle();
    }
    void dump(String what) {
        OrderFragment order = await(main, OrderFragment.class);
        TextView total = main.findViewById(R.id.orderPriceTextView);
        waitUntil(() -> total.length() > 0);
        PlansTabData d = order.getArguments().getParcelable(OrderFragment.ARG_PLANS_TAB_DATA);
        StringBuilder sb = new StringBuilder();
        if (d.getPlansForOrder() != null) for (PlansTabPlan p : d.getPlansForOrder()) sb.append(p.getName()).append(';');
        System.out.println("XXX " + what + " total=" + total.getText() + " plans=" + sb + " json=" + d.getPlansForOrderDataAsString()
            + " rows=" + ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        main.findViewById(R.id.orderButton).performClick();
        idle();
        try { Thread.sleep(1500); } catch (Exception e) {}
        idle();
        System.out.println("XXX after order: " + SERVER.account("61234567"));
    }
    @Test
    public void maxiOnly() {
        main = startLoggedIn("61234567", "Password1");
        await(main, AccountFragment.class);
        main.findViewById(R.id.plansTab).performClick();
        await(main, PlansFragment.class);
        SetPlansTabFragment set = await(main, SetPlansTabFragment.class);
        View orderBar = main.findViewById(R.id.f_pt_b_orderPlans);
        ((ViewPager) set.getView().findViewById(R.id.f_spt_vp_bundle_plans_list_content)).setCurrentItem(1);
        idle();
        tapCard(set, R.id.f_spt_vp_bundle_plans_list_content, 1);
        waitUntil(() -> orderBar.isShown());
        System.out.println("XXX bar shown");
        orderBar.performClick();
        dump("maxi");
    }
    @Test
    public void ownVoice() {
        main = startLoggedIn("61234567", "Password1");
        await(main, AccountFragment.class);
        main.findViewById(R.id.plansTab).performClick();
        PlansFragment plans = await(main, PlansFragment.class);
        await(main, SetPlansTabFragment.class);
        ((TabLayout) plans.getView().findViewById(R.id.promotionsTabLayout)).getTabAt(1).select();
        OwnPlansTabFragment own = await(main, OwnPlansTabFragment.class);
        View orderBar = main.findViewById(R.id.f_pt_b_orderPlans);
        tapCard(own, R.id.f_opt_vp_voice_plans_list_content, 0);
        waitUntil(() -> orderBar.isShown());
        tapCard(own, R.id.f_opt_vp_data_plans_list_content, 0);
        orderBar.performClick();
        dump("own");
    }

    void show(String what) {
        OrderFragment order = await(main, OrderFragment.class);
        TextView total = main.findViewById(R.id.orderPriceTextView);
        waitUntil(() -> total.length() > 0);
        PlansTabData d = order.getArguments().getParcelable(OrderFragment.ARG_PLANS_TAB_DATA);
        System.out.println("XXX " + what + " total=" + total.getText() + " json=" + d.getPlansForOrderDataAsString());
    }
    @Test
    public void miniThenBackThenAgain() {
        main = startLoggedIn("61234567", "Password1");
        await(main, AccountFragment.class);
        main.findViewById(R.id.plansTab).performClick();
        await(main, PlansFragment.class);
        SetPlansTabFragment set = await(main, SetPlansTabFragment.class);
        View orderBar = main.findViewById(R.id.f_pt_b_orderPlans);
        tapCard(set, R.id.f_spt_vp_bundle_mini_plans_list_content, 0);
        waitUntil(() -> orderBar.isShown());
        orderBar.performClick();
        show("mini");
        main.onBackPressed();
        idle();
        SetPlansTabFragment set2 = await(main, SetPlansTabFragment.class);
        System.out.println("XXX back: same=" + (set2 == set) + " bar=" + orderBar.isShown());
        waitUntil(() -> orderBar.isShown());
        orderBar.performClick();
        show("mini again");
    }
    @Test
    public void dataOnly() {
        main = startLoggedIn("61234567", "Password1");
        await(main, AccountFragment.class);
        main.findViewById(R.id.plansTab).performClick();
        await(main, PlansFragment.class);
        SetPlansTabFragment set = await(main, SetPlansTabFragment.class);
        View orderBar = main.findViewById(R.id.f_pt_b_orderPlans);
        set.getView().findViewById(R.id.tvBottomMorePlans).performClick();
        idle();
        tapCard(set, R.id.f_spt_vp_data_plans_list_content, 1);
        waitUntil(() -> orderBar.isShown());
        orderBar.performClick();
        show("data");
    }
}
