/*
 * Both methods do nothing, so callers may invoke them unconditionally with no effect.
 */
package lt.cyvania.ezys.other;

import android.content.Context;

import okhttp3.OkHttpClient;

public class StethoWrapper {
    public void init(Context context) {
        // Do nothing
    }

    public void addNetworkInterceptor(OkHttpClient.Builder builder) {
        // Do nothing
    }
}
