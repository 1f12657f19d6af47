package lt.cyvania.ezys.order;

import static lt.cyvania.ezys.AppDriver.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.plans.promotionstab.PromotionsFragment;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetailsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    @Test public void footers() throws Exception {
        for (int pos = 0; pos < 5; pos++) {
            MainActivity main = PlansTabsTest.openTab(1);
            PromotionsFragment list = await(main, PromotionsFragment.class);
            ListView rows = list.getView().findViewById(lt.cyvania.ezys.R.id.promotionsListView);
            waitUntil(() -> rows.getChildCount() == 5);
            try {
            rows.performItemClick(rows.getChildAt(pos), pos, 0);
            PromotionDetailsFragment d = await(main, PromotionDetailsFragment.class);
            for (int i = 0; i < 30; i++) { idle(); Thread.sleep(40); }
            System.out.println("=== " + pos);
            dump(d.getView(), "");
            } catch (Throwable e) { e.printStackTrace(System.out); }
        }
    }
}
