/*
 * Drives the visa screen: it loads the card id and the benefit partners through VisaModel, draws
 * barcodes in background AsyncTasks and reports each result to VisaView. Responses are observed on
 * the injected scheduler. Each subscription unsubscribes itself and is set to null once it
 * delivers a result or an error. A field that is non-null but unsubscribed therefore marks a
 * request cut off by unsubscribe, which subscribe then restarts. mIsLoadingFirstTime is shared by
 * getVisaId and the barcode task and stays true until the first barcode is drawn.
 */
package lt.cyvania.ezys.visa;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.BarcodeHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.util.ScreenMetrics;
import lt.cyvania.ezys.visa.model.Partner;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class VisaPresenter {
    private static final String TAG = VisaPresenter.class.getSimpleName();
    private void log(String s) {
        LoggingHelper.AddDebugInfo(TAG, s);
    }

    // Defaults
    private final String BARCODE_LOADING_DATA = "0123456789";

    // Subscription
    private Subscription mGetId;
    private Subscription mGetBenefits;

    // Injected fields
    private Context mContext;
    private VisaView mView;
    private VisaModel mModel;
    private UserDataHolder mUserDataHolder;
    private Scheduler mScheduler;

    // Helper fields
    private boolean mIsLoadingFirstTime = true;

    VisaPresenter(Context context, UserDataHolder userDataHolder, Scheduler scheduler, VisaModel model, VisaView view) {
        mContext = context;
        mView = view;
        mModel = model;
        mScheduler = scheduler;
        mUserDataHolder = userDataHolder;
    }

    void getLoadingBarcode() {
        new GenerateBarcodeTask().execute(BARCODE_LOADING_DATA);
    }

    void getVisaId() {
        // On the first load the spinner is not shown here; the first barcode task shows it after
        // drawing.
        if(!mIsLoadingFirstTime)
            mView.showVisaProgress();

        String cardNumber = mUserDataHolder.getNumber();
        String auth = mUserDataHolder.getAccessToken();

        // The access token gets the "Bearer " prefix to form the authorization value.
        mGetId = mModel.getId("Bearer " + auth, cardNumber)
                .observeOn(mScheduler)
                .subscribe(new Action1<NetworkResponse<Visa>>() {
                    @Override
                    public void call(NetworkResponse<Visa> r) {
                        String code = r.data.getId();
                        mView.showCode(code);

                        // The id appears as text at once and is drawn as a barcode in the
                        // background; that task then hides the spinner.
                        new GenerateBarcodeTask().execute(code);
                        mGetId.unsubscribe();
                        mGetId = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // After a failure the barcode stays faded and only the retry icon shows.
                        mView.hideVisaProgress();
                        mView.showVisaRetry();
                        mView.showError(e.getMessage());
                        mGetId.unsubscribe();
                        mGetId = null;
                    }
                });

    }

    void getVisaBenefits() {
        mView.showProgress();
        mGetBenefits = mModel.getBenefits()
                .observeOn(mScheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<Partner>>>() {
                    @Override
                    public void call(NetworkResponse<ArrayList<Partner>> r) {
                        mView.hideProgress();
                        ArrayList<Partner> partners = r.data;
                        mView.updateBenefits(partners);
                        mGetBenefits.unsubscribe();
                        mGetBenefits = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.hideProgress();
                        mView.showError(e.getMessage());
                        mGetBenefits.unsubscribe();
                        mGetBenefits = null;
                    }
                });

    }

    void subscribe() {
        log("subscribe()");
        // A finished request has set its field to null, and an active one is not unsubscribed, so
        // only requests stopped by unsubscribe are repeated.
        if (mGetId != null && mGetId.isUnsubscribed())
            getVisaId();
        if (mGetBenefits != null && mGetBenefits.isUnsubscribed())
            getVisaBenefits();
    }

    void unsubscribe() {
        log("unsubscribe()");
        // The fields stay set after unsubscribing, so subscribe can tell which requests need
        // restarting.
        if (mGetId != null)
            mGetId.unsubscribe();
        if (mGetBenefits != null)
            mGetBenefits.unsubscribe();
    }

    // Encodes the given data as a CODE_128 barcode bitmap
    private class GenerateBarcodeTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... args) {
            BarcodeHelper encoder = new BarcodeHelper();
            Bitmap bitmap = null;

            // Barcode width is half of its length
            int length = new ScreenMetrics(mContext).getScreenWidth();
            int width = length / 2;

            try {
                bitmap = encoder.encodeAsBitmap(
                        args[0], BarcodeFormat.CODE_128, length, width);
            } catch (WriterException e) {
                // On an encoding failure the task returns null, and onPostExecute still passes
                // that null to the view.
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            mView.updateBarcode(result);
            // AsyncTasks started with execute run one at a time, so the task from
            // getLoadingBarcode finishes first. That first result switches to the loading state
            // and clears the flag, and any later result, such as the card id barcode, ends the
            // loading state.
            if(mIsLoadingFirstTime) {
                mView.showVisaProgress();
                mIsLoadingFirstTime = false;
            } else { mView.hideVisaProgress(); }

        }
    }
}
