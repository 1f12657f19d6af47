/*
 * Opens the Visa tab of a logged-in account and waits until the card code, a benefit list with
 * four rows and a hidden loader are all in place. It then checks the card id as text, a barcode
 * bitmap of non-zero width and one partner's text. Finally it opens a benefit into the Visa web
 * view, comes back, and opens the benefits page, whose loaded URL must lie under BASE.
 */
package lt.cyvania.ezys.visa;

import static lt.cyvania.ezys.AppDriver.*;
import static lt.cyvania.ezys.more.MoreTest.openTab;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisaTest {
    @Test
    public void visaTabShowsTheCardIdAsTextAndBarcodeThePartnersAndTheBenefitsPage() {
        MainActivity main = startLoggedIn("61234567", "Password1");
        VisaFragment f = openTab(main, R.id.ezioVisaTab, VisaFragment.class);
        waitUntil(() -> f.mTvCode.length() > 0 && f.mPbVisaLoading.getVisibility() == View.GONE
                && f.mLvBenefits.getAdapter() != null && f.mLvBenefits.getChildCount() == 4);
        assertEquals("4000123412341234", f.mTvCode.getText().toString());
        assertTrue(((BitmapDrawable) f.mIvBarcode.getDrawable()).getBitmap().getWidth() > 0);
        assertTrue(shows(f.getView(), "10% OFF AT COFFEE HOUSE"));
        f.mLvBenefits.performItemClick(f.mLvBenefits.getChildAt(1), 1, 1);
        await(main, VisaWebViewFragment.class);
        main.onBackPressed();
        // After the back press a Visa fragment is awaited again rather than reusing f.
        VisaFragment back = await(main, VisaFragment.class);
        click(back.getView().findViewById(R.id.f_v_btn_visa_benefits));
        VisaWebViewFragment web = await(main, VisaWebViewFragment.class);
        assertTrue(shadowOf(web.mWvVisa).getLastLoadedUrl().startsWith(BASE));
    }
}
