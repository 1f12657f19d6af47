/*
 * Writes tagged messages to Logcat under the EzysLogger tag; the CL variants also send them to
 * Crashlytics.
 */
package lt.cyvania.ezys.other.helper;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import lt.cyvania.ezys.BuildConfig;

public class LoggingHelper {

    public static void AddDebugInfo(String tag, String text){
        // A null tag or text is dropped, and release builds write nothing here.
        if (text == null || tag == null){
            return;
        }

        if (BuildConfig.DEBUG) {
            Log.d("EzysLogger", tag + " -> " + text);
        }
    }

    public static void AddCLDebugInfo(String tag, String text){
        AddDebugInfo(tag, text);
        // Runs in every build type and even for null values, which are joined as the text null.
        FirebaseCrashlytics.getInstance().log(tag + " -> " + text);
    }

    public static void AddErrorInfo(String tag, String text) {
        // Error lines are written in every build type.
        Log.e("EzysLogger", tag + " -> " + text);
    }

    public static void AddCLErrorInfo(String tag, String text) {
        AddErrorInfo(tag, text);
        FirebaseCrashlytics.getInstance().log(tag + "(error) -> " + text);
    }

    /**
     * Uses the caller's tag rather than EzysLogger.
     */
    public static void log(boolean condition, String tag, String text) {
        if (condition) {
            Log.d(tag, text);
        }
    }

    public static void loge(boolean condition, String tag, String text) {
        if (condition) {
            Log.e(tag, text);
        }
    }

}
