/*
 * Builds one shared Picasso instance backed by an OkHttp client, and logs failed image loads. In a
 * test environment the client accepts any hostname and any server certificate; otherwise OkHttp's
 * default checks apply. The instance is created on the first getInstance call and reused
 * afterwards.
 */
package lt.cyvania.ezys.other;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;

public class PicassoTrustAll {

    /**
     * Set only by the constructor; getInstance reads it.
     */
    private static Picasso mInstance;

    public static Picasso getInstance(Context context) {
        if (mInstance == null) {
            // The constructor assigns mInstance itself, so the new wrapper object is discarded.
            new PicassoTrustAll(context);
        }

        return mInstance;
    }

    private PicassoTrustAll(Context context) {
        OkHttpClient mClient = new OkHttpClient();
        if (BaseApplication.isTestEnvironment(context)) {
            // Returns true for every host, so no hostname check fails.
            mClient.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            // A trust manager whose checks never throw, so every certificate chain is accepted.
            TrustManager[] trustManagerArray = {new X509TrustManager() {
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                public void checkClientTrusted(X509Certificate[] certs, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] certs, String authType) {
                }
            }};

            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerArray, new SecureRandom());
                mClient.setSslSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mInstance = new Picasso.Builder(context).downloader(new OkHttpDownloader(mClient)).listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                // Sends each load failure to the error log with this tag and the exception
                // message.
                LoggingHelper.AddErrorInfo("PicassoTrustAll", e.getMessage());
            }
        }).build();
    }
}
