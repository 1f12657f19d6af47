package com.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for the bank link SDK's (obfuscated) client b_2, which pays through the bank's app on
 * the device (for LT the package "lt.swedbank.mobile", see a_2.a_3):
 * <ul>
 * <li>a(): whether that app is installed (asked of the PackageManager; from Android 11 the app's
 * manifest needs a queries entry for the package);</li>
 * <li>a(parameters): the intent to start for a result, action ACTION_PAY, for the bank's package,
 * with each signed parameter as a string extra;</li>
 * <li>b(): the fallback when the app can't be opened: the app's page in the store;</li>
 * <li>a(resultCode, data): reads the app's answer: RESULT_OK with the extra EXTRA_STATUS
 * STATUS_SUCCESS is a success, RESULT_CANCELED or STATUS_CANCELLED a cancel, anything else a
 * failure.</li>
 * </ul>
 * The bank's app is a device program: in tests the test installs the package and hands back its
 * answer.
 */
public final class b_2 {
    public static final String ACTION_PAY = "banklink.intent.action.PAY";
    public static final String EXTRA_STATUS = "banklink.status";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_CANCELLED = "CANCELLED";

    private final Context context;
    private final a_2.a_3 country;

    b_2(Context context, a_2.a_3 country) {
        this.context = context;
        this.country = country;
    }

    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo(country.bankAppPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Intent a(Map<String, String> parameters) {
        Intent intent = new Intent(ACTION_PAY).setPackage(country.bankAppPackage);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            intent.putExtra(parameter.getKey(), parameter.getValue());
        }
        return intent;
    }

    public void b() {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + country.bankAppPackage))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public d_2 a(int resultCode, Intent data) {
        String status = data == null ? null : data.getStringExtra(EXTRA_STATUS);
        boolean success = resultCode == Activity.RESULT_OK && STATUS_SUCCESS.equals(status);
        boolean cancelled = resultCode == Activity.RESULT_CANCELED || STATUS_CANCELLED.equals(status);
        return new d_2(success, cancelled);
    }
}
