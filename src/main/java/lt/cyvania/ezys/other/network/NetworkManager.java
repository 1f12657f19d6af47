/*
 * Builds Retrofit service proxies over an OkHttp client that adds a device-description header to
 * every request and rewrites some responses before callers see them. On a 401 it posts the stored
 * refresh token to login/refresh/, saves the returned token and replays the request. If that
 * fails, it waits up to five seconds for a token stored by another caller, and otherwise notifies
 * the auth-failed listener, clears user data and returns a synthetic 400 whose message is IGNORE.
 * A 503 that reports maintenance or a mandatory update opens MaintenanceActivity, and 400, 404 and
 * 500 bodies are reduced to the server's error string.
 */
package lt.cyvania.ezys.other.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import lt.cyvania.ezys.BuildConfig;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.maintenance.MaintenanceActivity;
import lt.cyvania.ezys.maintenance.MaintenanceStatus;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.userdataholder.Token;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {

    private static final String TAG = "NetworkManager";
    /**
     * Status message of the synthetic responses built by generatIgnoreResponse, so error handlers
     * can tell a case the interceptor already handled (auth failure, maintenance, update) from a
     * real server 400.
     */
    public static final String IGNORE = "ignore";

    private final Context context;
    private final String url;
    private final ErrorMessageHelper errorMessageHelper;
    private final OnAuthFailedListener authFailedListener;
    private final UserDataHolder userDataHolder;

    /**
     * Shared by every instance and written only in createClient, so it reflects connectivity when
     * the most recent service was created, not at the time of any later request.
     */
    public static boolean isConnected = false;

    /**
     * Header added to every outgoing request; its value is the JSON text assembled in the
     * constructor.
     */
    private final String mHeaderName = "Ezysapp";
    private String mHeaderValue = "";

    public NetworkManager(Context context, String url, ErrorMessageHelper errorMessageHelper, OnAuthFailedListener authFailedListener, UserDataHolder userDataHolder) {
        LoggingHelper.AddCLDebugInfo(TAG, "NetworkManager");
        this.context = context;
        this.url = url;
        this.errorMessageHelper = errorMessageHelper;
        this.authFailedListener = authFailedListener;
        this.userDataHolder = userDataHolder;
        // The fields are appended with leading commas and the braces are added last, giving for
        // example {"name" : "Android","version" : "10","SDK" : "29",...} on a device with release
        // 10 and SDK level 29.
        mHeaderValue = "\"name\" : \"Android\"";
        mHeaderValue = mHeaderValue + ",\"version\" : \""+ Build.VERSION.RELEASE+"\"";
        mHeaderValue = mHeaderValue + ",\"SDK\" : \""+ Build.VERSION.SDK_INT+"\"";
        mHeaderValue =  mHeaderValue + ",\"appVersion\" : \"3.3.7\"";
        mHeaderValue =  mHeaderValue + ",\"codeVersion\" : \"171\"";
        mHeaderValue =  "{"+mHeaderValue+"}";
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit, so the connectivity flag is re-read and
     * both interceptors apply to every service. Retrofit needs url to end with a slash for
     * relative paths such as "plan", and generateRefreshRequest relies on the same slash when it
     * appends "login/refresh/".
     */
    public <T> T createService(Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createClient())
                .build()
                .create(clazz);
    }

    private OkHttpClient createClient() {
        try {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Debug builds log full request and response bodies; release builds log nothing.
            interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // Refreshes the shared static flag as a side effect of building a client.
            isConnected = isConnected(context);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // No response cache, so the 401 and 503 handling below always sees live server
            // answers.
            builder.cache(null);

            // Added before the rewriting interceptor, so it wraps it: it logs the request before
            // the Ezysapp header is added and the response after any rewriting.
            builder.addInterceptor(interceptor);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Captured before the call so the polling below can tell whether another
                    // request stored a new token meanwhile.
                    String oldAccessToken = userDataHolder.getAccessToken();
                    // The refresh request and every replay are derived from this request, so they
                    // carry the Ezysapp header too.
                    Request originalRequest = chain.request().newBuilder().addHeader(mHeaderName,mHeaderValue).build();
                    Response originalResponse = chain.proceed(originalRequest);

                    if (originalResponse.code() == 401) {
                        LoggingHelper.AddDebugInfo(TAG, "OriginalRequest unauthorized, trying to refresh token. ");
                        // OkHttp makes no further request on this chain while a response is open.
                        originalResponse.close();
                        NetworkResponse reauthNetworkResponse = null;

                        try {
                            // Built from originalRequest, so the refresh keeps the device header
                            // but loses the Authorization header.
                            Response reauthResponse = chain.proceed(generateRefreshRequest(originalRequest));
                            // A null result means the refresh body was not JSON of the expected
                            // shape; null data means the server answered without a token.
                            NetworkResponse<Token> tokenNetworkResponse = getNetworkResponse(reauthResponse);

                            if (tokenNetworkResponse != null && tokenNetworkResponse.data != null) {
                                Token token = tokenNetworkResponse.data;
                                userDataHolder.setToken(token);
                                // The replay starts from the request actually sent and swaps in
                                // the new Bearer token.
                                Request newRequest = originalResponse.request().newBuilder().header("Authorization", "Bearer " + token.getAccessToken()).build();
                                Response newResponse = chain.proceed(newRequest);

                                // A second 401 with a freshly issued token means the session
                                // cannot be recovered, so the same failure path as a failed
                                // refresh is taken.
                                if (newResponse == null || newResponse.code() == 401) {
                                    if (newResponse != null) {
                                        newResponse.close();
                                    }
                                    callOnAuthFailed();
                                    userDataHolder.clear();
                                    return generatIgnoreResponse(newRequest);
                                }
                                // Marks the refresh as successful so the polling is skipped, and
                                // makes the replayed response go through the 503, 404, 400 and 500
                                // handling below.
                                reauthNetworkResponse = tokenNetworkResponse;
                                originalRequest = newRequest;
                                originalResponse = newResponse;
                            }
                        } catch (Exception e) {
                            if (BuildConfig.DEBUG) {
                                e.printStackTrace();
                            }
                        }

                        // Blocks this OkHttp thread for at most five one-second waits. Example: if
                        // another request stores a token 2.5 seconds in, the checks after the
                        // waits at 1 and 2 seconds fail, and the check after the third wait at 3
                        // seconds breaks out.
                        if (reauthNetworkResponse == null) {
                            // Give a concurrent refresh a chance to store a new access token
                            int retries;
                            for (retries = 0; retries < 5; retries++) {
                                if (BuildConfig.DEBUG) {
                                    LoggingHelper.AddErrorInfo(TAG, "Refresh failed. retries = " + retries);
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (userDataHolder.getAccessToken() != null &&
                                        oldAccessToken != userDataHolder.getAccessToken()) {
                                    break;
                                }
                            }
                            // Repeated after the loop because it can end by reaching five attempts
                            // as well as by break.
                            if (userDataHolder.getAccessToken() != null &&
                                    oldAccessToken != userDataHolder.getAccessToken()) {
                                if (BuildConfig.DEBUG) {
                                    LoggingHelper.AddErrorInfo(TAG, "Refresh failed, but access token changed. Retry original request.");
                                }
                                // Replays with whatever token was stored meanwhile; it does not
                                // use a refresh response of its own.
                                originalRequest = originalResponse.request().newBuilder().header("Authorization", "Bearer " + userDataHolder.getAccessToken()).build();
                                originalResponse = chain.proceed(originalRequest);

                                if (originalResponse == null || originalResponse.code() == 401) {
                                    if (originalResponse != null) {
                                        originalResponse.close();
                                    }
                                    callOnAuthFailed();
                                    userDataHolder.clear();
                                    return generatIgnoreResponse(originalRequest);
                                }
                            } else {
                                // No new token appeared, so the listener is told, stored user data
                                // is wiped and the caller gets the ignore response.
                                callOnAuthFailed();
                                userDataHolder.clear();
                                return generatIgnoreResponse(originalRequest);
                            }
                        }
                    }

                    // Covers the original response, a successful replay or a replay after polling.
                    if (originalResponse.code() == 503) {
                        LoggingHelper.AddCLDebugInfo(TAG, "Received maintenance page response");
                        // Requests whose URL contains "widget" get the raw 503 back, so no
                        // activity is started for them.
                        if(originalRequest.url().toString().contains("widget")){
                            return originalResponse;
                        }else {
                            MediaType maintenancePageContentType = originalResponse.body().contentType();
                            // string() consumes the body, so the response is rebuilt with a new
                            // body holding the same text and content type; otherwise later readers
                            // would find the stream already used.
                            String maintenancePageResponseString = originalResponse.body().string();
                            originalResponse = originalResponse.newBuilder().body(ResponseBody.create(maintenancePageContentType, maintenancePageResponseString)).build();
                            Type type = new TypeToken<NetworkResponse<MaintenanceStatus>>() {
                            }.getType();
                            NetworkResponse<MaintenanceStatus> maintenanceStatusNetworkResponse = null;
                            try {
                                maintenanceStatusNetworkResponse = new Gson().fromJson(maintenancePageResponseString, type);
                            } catch (Exception e) {
                                if (BuildConfig.DEBUG) {
                                    e.printStackTrace();
                                }
                            }

                            // Maintenance needs both the error code and the flag in data; any
                            // other 503 falls through and is returned unchanged, since 503 matches
                            // none of the checks below.
                            if (maintenanceStatusNetworkResponse != null && "MaintenanceIsInProgress".equals(maintenanceStatusNetworkResponse.error) && maintenanceStatusNetworkResponse.data.isMaintenanceInProgress()) {
                                changeActivityToMaintenance(maintenanceStatusNetworkResponse.data.getMaintenanceTitle(), maintenanceStatusNetworkResponse.data.getMaintenanceText());
                                // The screen change is the user-facing result, so the caller gets
                                // the ignore response instead of the 503.
                                return generatIgnoreResponse(originalRequest);
                            } else if (maintenanceStatusNetworkResponse != null && "MandatoryUpdate".equals(maintenanceStatusNetworkResponse.error)) {
                                changeActivityToUpdate(maintenanceStatusNetworkResponse.data.getUpdateTitle(), maintenanceStatusNetworkResponse.data.getUpdateText());
                                return generatIgnoreResponse(originalRequest);
                            }
                        }
                    }

                    // For 404, 400 and 500 the body is replaced with empty JSON text and the
                    // status message carries the server's error string, which error handlers
                    // downstream can read as the message.
                    if (originalResponse.code() == 404) {
                        return new Response.Builder()
                                .request(originalRequest)
                                .protocol(Protocol.HTTP_1_1)
                                .code(404)
                                .body(ResponseBody.create(MediaType.parse("application/json"), ""))
                                .message(getNetworkResponseError(originalResponse)).build();
                    }
                    if (originalResponse.code() == 400) {
                        return new Response.Builder()
                                .request(originalRequest)
                                .protocol(Protocol.HTTP_1_1)
                                .code(400)
                                .body(ResponseBody.create(MediaType.parse("application/json"), ""))
                                .message(getNetworkResponseError(originalResponse)).build();
                    }
                    if (originalResponse.code() == 500) {
                        return new Response.Builder()
                                .request(originalRequest)
                                .protocol(Protocol.HTTP_1_1)
                                .code(500)
                                .body(ResponseBody.create(MediaType.parse("application/json"), ""))
                                .message(getNetworkResponseError(originalResponse)).build();
                    }

                    // Success codes and 503 replies that are not maintenance or update reach here
                    // unchanged.
                    return originalResponse;
                }
            });

            if (BaseApplication.isTestEnvironment(context)) {
                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });

                final TrustManager[] trustAllCerts = new TrustManager[]{
                        new X509TrustManager() {
                            @Override
                            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                            }

                            @Override
                            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                            }

                            @Override
                            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                                return new java.security.cert.X509Certificate[]{};
                            }
                        }
                };

                final SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                builder.sslSocketFactory(sslSocketFactory);

                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }

            return builder.build();
        } catch (Exception e) {
            // Any failure while building the client, including SSL setup, reaches createService's
            // caller as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * The listener is optional; with none set, only the user data is cleared.
     */
    private void callOnAuthFailed() {
        if (authFailedListener != null) {
            authFailedListener.onAuthFailed();
        }
    }

    /**
     * NEW_TASK lets a non-Activity context start the screen, and NO_HISTORY keeps it out of the
     * back stack; the button is hidden here and shown in the update variant below.
     */
    private void changeActivityToMaintenance(String title, String text) {
        Intent intentMaintenanceStatus = new Intent(context, MaintenanceActivity.class);

        intentMaintenanceStatus.putExtra("title", title);
        intentMaintenanceStatus.putExtra("text", text);
        intentMaintenanceStatus.putExtra("button_visibility", View.GONE);
        intentMaintenanceStatus.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMaintenanceStatus.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        context.startActivity(intentMaintenanceStatus);
    }

    private void changeActivityToUpdate(String title, String text) {
        Intent intentMaintenanceStatus = new Intent(context, MaintenanceActivity.class);

        intentMaintenanceStatus.putExtra("title", title);
        intentMaintenanceStatus.putExtra("text", text);
        intentMaintenanceStatus.putExtra("button_visibility", View.VISIBLE);
        intentMaintenanceStatus.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentMaintenanceStatus.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        context.startActivity(intentMaintenanceStatus);
    }

    /**
     * Shaped like a real 400 with an empty JSON body, so Retrofit reports it as an error; the
     * IGNORE message is what sets it apart.
     */
    private Response generatIgnoreResponse(Request request) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(400)
                .body(ResponseBody.create(MediaType.parse("application/json"), ""))
                .message(IGNORE)
                .build();
    }

    /**
     * Copies the original headers, drops Authorization and posts number and refresh_token as a
     * form. Example: a base url of base/ gives the target base/login/refresh/.
     */
    private Request generateRefreshRequest(Request request) {
        FormBody formBody = new FormBody.Builder()
                .add("number", userDataHolder.getNumber())
                .add("refresh_token", userDataHolder.getRefreshToken())
                .build();

        return request.newBuilder()
                .url(url + "login/refresh/")
                .removeHeader("Authorization")
                .post(formBody)
                .build();
    }

    /**
     * Reads the whole body, which also closes the response, and returns null instead of throwing
     * when the text cannot be parsed.
     */
    private NetworkResponse<Token> getNetworkResponse(Response responce) throws IOException {
        String result = responce.body().string();

        if (BuildConfig.DEBUG) {
            LoggingHelper.AddDebugInfo(TAG, "reauth code=" + responce.code());
        }

        NetworkResponse<Token> networkResponse;
        Gson gson = new Gson();
        Type type = new TypeToken<NetworkResponse<Token>>() {
        }.getType();
        try {
            networkResponse = gson.fromJson(result, type);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            networkResponse = null;
        }
        return networkResponse;
    }

    /**
     * Consumes the response body. Example: {"success":false,"error":"InvalidNumber"} yields
     * "InvalidNumber", while an HTML page or a body without an error field yields
     * "ExecutionFailed".
     */
    private String getNetworkResponseError(Response response) throws IOException {
        String errorMessage = null;

        String result = response.body().string();

        Gson gson = new Gson();
        Type type = new TypeToken<NetworkResponse<String>>() {
        }.getType();

        LoggingHelper.AddErrorInfo(TAG, "getNetworkResponseError: "+result);

        NetworkResponse<String> networkResponse = null;
        try {
            networkResponse = gson.fromJson(result, type);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        if (networkResponse != null && networkResponse.error != null) {
            errorMessage = networkResponse.error;
        } else {
            errorMessage = "ExecutionFailed";
        }
        return errorMessage;
    }

	/**
	 * Reports only whether Android has an active network, not whether the server can be reached; a
	 * missing service or any exception yields false.
	 */
	public static boolean isConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                LoggingHelper.AddErrorInfo(TAG, "Connection status check failed. Error: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

}
