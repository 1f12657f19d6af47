/*
 * Loads account history for the user's number and shapes it into month rows for the view. load()
 * shows progress and subscribes to the API. On success it groups entries by month, fills empty
 * months, sorts newest first and trims to recent months before calling showInvolutes; errors go to
 * showError. The subscription field is shared by load, pause and resume: pause unsubscribes it,
 * and resume restarts load() only if a request was unsubscribed before it finished.
 */
package lt.cyvania.ezys.involute;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import lt.cyvania.ezys.involute.response.Involute;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;

public class InvolutePresenter {

    private static final String TAG = "e";
    private Context context;
    private InvoluteView view;
    private InvoluteApi api;
    private Subscription subscription;
    private Scheduler scheduler;
    private UserDataHolder userDataHolder;


    InvolutePresenter(Context context, UserDataHolder userDataHolder,
                      Scheduler scheduler, InvoluteApi api, InvoluteView view) {
        this.context = context;
        this.view = view;
        this.api = api;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }


    /**
     * Puts each entry into one of 12 slots indexed by Calendar.MONTH, from 0 for January to 11 for
     * December; slots with no entries stay null. Entries from the same month of different years
     * share a slot, which keeps the year of the first entry seen. Entries whose date fails to
     * parse are skipped.
     */
    private ArrayList<InvoluteMonth> groupByMonth(ArrayList<Involute> involuteList) {
        InvoluteMonth outputArray[] = new InvoluteMonth[12];

        for (int i = 0; involuteList != null && i < involuteList.size(); i++) {
            Calendar calendar = null;
            String date = involuteList.get(i).getDate();
            // Dates must match this pattern; an entry dated in March gets Calendar.MONTH 2 and
            // goes into slot 2.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date parsedDate = format.parse(date);
                calendar = Calendar.getInstance(); // gets a calendar using the default time zone and locale.
                calendar.setTime(parsedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (calendar != null) {
                int month = calendar.get(Calendar.MONTH);

                if (outputArray[month] == null) {
                    outputArray[month] = new InvoluteMonth();
                }

                if (outputArray[month].getItems() == null) {
                    outputArray[month].setItems(new ArrayList<Involute>());
                }

                if (outputArray[month].getMonth() == null) {
                    outputArray[month].setMonth(month);
                }

                if (outputArray[month].getYear() == null) {
                    outputArray[month].setYear(calendar.get(Calendar.YEAR));
                }

                outputArray[month].getItems().add(involuteList.get(i));
            }
        }
        // Returns exactly 12 elements, which trimTrailingEmpty relies on when it takes the first
        // seven.
        return new ArrayList<>(Arrays.asList(outputArray));
    }


    private void log(String string) {
        LoggingHelper.AddCLDebugInfo(TAG, string);
    }


    /**
     * Replaces each null slot with an empty month. Months later in the year than the current one
     * get last year, so the 12 slots cover the past year. Example: in May (currMonth 4), slot 9
     * for October gets last year and slot 2 for March gets this year.
     */
    private ArrayList<InvoluteMonth> fillEmptyMonths(ArrayList<InvoluteMonth> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                Calendar calendar = Calendar.getInstance();
                int currMonth = calendar.get(Calendar.MONTH);
                InvoluteMonth involuteMonth = new InvoluteMonth();
                involuteMonth.setMonth(i);
                // months after the current one belong to the previous year
                involuteMonth.setYear(i > currMonth ? calendar.get(Calendar.YEAR) - 1 : calendar.get(Calendar.YEAR));

                list.set(i, involuteMonth);
            }
        }
        return list;
    }


    /**
     * Sorts ascending by toDate and then reverses to put the newest first. Every element needs its
     * year and month set, which fillEmptyMonths ensures.
     */
    private ArrayList<InvoluteMonth> sortNewestFirst(ArrayList<InvoluteMonth> list) {
        Collections.sort(list);
        Collections.reverse(list);
        return list;
    }


    /**
     * Keeps the seven newest months, then drops the run of item-less months at the end of those
     * seven. emptyChecker resets at each month that has items, so it ends as the length of that
     * final run. Example: items null at positions 4, 5 and 6 but not at 3 gives emptyChecker 3 and
     * a list of 4. If all seven are empty, the result is empty.
     */
    private ArrayList<InvoluteMonth> trimTrailingEmpty(ArrayList<InvoluteMonth> list) {
        ArrayList<InvoluteMonth> outputList = new ArrayList<>(list.subList(0, 7));
        int emptyChecker = 0;

        for (int i = 0; i < outputList.size(); i++) {
            if (outputList.get(i).getItems() == null) {
                emptyChecker++;
            } else {
                emptyChecker = 0;
            }
        }

        if (emptyChecker > 0) {
            outputList = new ArrayList<>(outputList.subList
                    (0, 7 - emptyChecker));
        }
        return outputList;
    }


    void load() {
        view.showProgress();

        String number = userDataHolder.getNumber();
        String accessToken = userDataHolder.getAccessToken();

        // The token is sent with a Bearer prefix. Callbacks run on the scheduler passed to the
        // constructor, which InvoluteFragment sets to the main thread.
        subscription = api.getInvolute("Bearer " + accessToken, number)
                .observeOn(scheduler)
                .subscribe(new rx.functions.Action1<NetworkResponse<ArrayList<Involute>>>() {
                    @Override
                    public void call(NetworkResponse<ArrayList<Involute>> arrayListNetworkResponse) {
                        view.hideProgress();

                        ArrayList<InvoluteMonth> involuteList = groupByMonth(arrayListNetworkResponse.data);
                        involuteList = fillEmptyMonths(involuteList);
                        involuteList = sortNewestFirst(involuteList);
                        involuteList = trimTrailingEmpty(involuteList);

                        // noData is judged from the raw response, not the month list, because that
                        // list always has twelve filled months before trimming.
                        boolean hasNoData = (arrayListNetworkResponse.data == null) ||
                                (arrayListNetworkResponse.data.size() == 0);
                        view.showInvolutes(involuteList, hasNoData);
                        // Setting the field to null after completion stops resume() from reloading
                        // a request that has already finished.
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.hideProgress();
                        view.showError(e.getMessage());
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });
    }


    /**
     * Leaves subscription set but unsubscribed, which is the state resume() looks for.
     */
    void pause() {
        log("unsubscribe()");
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * A null subscription means no request is pending, so nothing is loaded again.
     */
    void resume() {
        log("subscribe()");
        if (subscription != null && subscription.isUnsubscribed()) {
            load();
        }
    }
}
