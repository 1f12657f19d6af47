/*
 * Checks the history tab in two ways. The first is a full logged-in run that opens the tab, waits
 * for the month cards and clicks the tips row to reach the fill-account screen. The second runs
 * InvolutePresenter directly on a canned response. The group helper builds that response from
 * month offsets, gives the presenter a loader that returns it and a view that records what it is
 * shown, and returns the first list shown. historyGrouping then checks each group's month, year
 * and entry count against today's date.
 */
package lt.cyvania.ezys.involute;

import static lt.cyvania.ezys.AppDriver.*;
import static lt.cyvania.ezys.more.MoreTest.openTab;
import static org.junit.Assert.*;

import android.view.View;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.fillaccount.FillAccountFragment;
import lt.cyvania.ezys.involute.response.Involute;
import lt.cyvania.ezys.other.network.NetworkResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Test
    public void historyTabShowsTheMonthsAndOpensFillAccountFromTheTipsNotReceivedRow() {
        MainActivity main = startLoggedIn("61234567", "Password1");
        InvoluteFragment f = openTab(main, R.id.historyTab, InvoluteFragment.class);
        // the month cards show once the list has been laid out
        waitUntil(() -> f.mRlInfoBlock.getVisibility() == View.VISIBLE && shows(f.getView(), "Maxi S"));
        assertTrue(shows(f.getView(), "This month"));
        assertTrue(shows(f.getView(), "Account history"));
        View tips = null;
        // Scans the touchable views for the tips row; if several carry that id, the last one found
        // is kept.
        for (View v : f.getView().getTouchables()) {
            if (v.getId() == R.id.l_ici_ll_tips_info) tips = v;
        }
        assertNotNull(tips);
        click(tips);
        // Clicking the tips row must navigate to the fill-account screen.
        assertNotNull(await(main, FillAccountFragment.class));
    }

    /** Entries grouped by month, newest first, at most 7 months, empty trailing months trimmed. */
    @Test
    public void historyGrouping() {
        // Offsets 0, 1, 1 and 3 fill four months with counts {1, 2, 0, 1}. The empty month two
        // back is kept because an older month has an entry. The entry 9 months back is outside the
        // window, so months 4 to 6 stay empty and are trimmed, giving 4 groups.
        ArrayList<InvoluteMonth> months = group(3, 1, 1, 0, 9);
        int[] counts = {1, 2, 0, 1};
        assertEquals(4, months.size());
        for (int k = 0; k < 4; k++) {
            LocalDate d = LocalDate.now().minusMonths(k);
            // getMonth is zero-based while LocalDate months run 1 to 12, so March is expected as
            // 2.
            assertEquals(d.getMonthValue() - 1, (int) months.get(k).getMonth());
            assertEquals(d.getYear(), (int) months.get(k).getYear());
            // An empty month may carry null items, which counts as zero entries.
            assertEquals(counts[k], months.get(k).getItems() == null ? 0 : months.get(k).getItems().size());
        }
        // only an entry older than the newest 7 months: all 7 are empty and trimmed
        assertEquals(0, group(8).size());
    }

    /** What the presenter shows for entries dated that many months ago. */
    private static ArrayList<InvoluteMonth> group(int... monthsAgo) {
        NetworkResponse<ArrayList<Involute>> r = new NetworkResponse<>();
        r.data = new ArrayList<>();
        for (int m : monthsAgo) {
            Involute i = new Involute();
            // Anchoring on day 1 before subtracting keeps each entry inside its target month.
            // LocalDate.toString gives an ISO date, so the text reads as "yyyy-MM-dd 10:00:00".
            i.setDate(LocalDate.now().withDayOfMonth(1).minusMonths(m) + " 10:00:00");
            r.data.add(i);
        }
        List<ArrayList<InvoluteMonth>> shown = new ArrayList<>();
        InvoluteView view = new InvoluteView() {
            public void showProgress() {}
            public void hideProgress() {}
            // An error from the presenter fails the test instead of leaving shown empty.
            public void showError(String s) { fail(s); }
            public void showInvolutes(ArrayList<InvoluteMonth> months, boolean noData) { shown.add(months); }
        };
        new InvolutePresenter(RuntimeEnvironment.getApplication(), BaseApplication.getUserDataHolder(RuntimeEnvironment.getApplication()),
                AndroidSchedulers.mainThread(), (token, number) -> Observable.just(r), view).load();
        // Lets the work queued for the main-thread scheduler run, so the view has received the
        // months before shown is read.
        idle();
        return shown.get(0);
    }
}
