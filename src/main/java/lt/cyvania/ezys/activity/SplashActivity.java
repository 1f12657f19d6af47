/*
 * Shows a splash video while app resources load, then opens MainActivity once both the video has
 * finished and the resources have arrived, whichever comes last. onCreate sets up the video,
 * stores device identity values in the user data holder, starts the resource update through
 * ResourcesHandler and logs a push-open analytics event when the launch intent has extras. The
 * videoEnded and resourcesLoaded flags are shared by the completion listener and onResourcesGot,
 * so either one can start the handoff. The handler's subscription follows onResume and onPause.
 */
package lt.cyvania.ezys.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.RandomString;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.resources.ResourcesModelImpl;
import lt.cyvania.ezys.other.resources.ResourcesView;

import rx.android.schedulers.AndroidSchedulers;

public class SplashActivity extends Activity implements ResourcesView {

    VideoView videoView;

    ImageView splashBackground;

    /**
     * Set by the video completion listener. Together with resourcesLoaded it decides which
     * callback opens MainActivity.
     */
    private boolean videoEnded = false;
    private boolean resourcesLoaded = false;

    ResourcesHandler resourcesHandler;

    /**
     * Back is ignored so the user cannot leave the splash before the handoff.
     */
    @Override
    public void onBackPressed() {
        //nope
    }

    /**
     * Asks Google Play services to update the security provider. A repairable or missing Play
     * services error is only printed, and startup continues.
     */
    private void installProviderIfNeeded() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from the completion listener, from onResourcesGot and from the catch in onCreate.
     * After the first call runs finish(), the isFinishing check makes any later call return early,
     * so MainActivity starts once.
     */
    private void openMainActivity() {

        if (isFinishing()) {
            return;
        }

        LoggingHelper.AddDebugInfo("Splash", "Run app");
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Generates an ID only when none is stored, so the value stays stable across launches. The ID
     * is RandomString(16)'s next string, trimmed, followed by the current Unix time in whole
     * seconds; for example, 1234567 ms gives the suffix 1234.
     */
    private void ensureDeviceId() {

        if (BaseApplication.getUserDataHolder(this).getDeviceId() != null) {
            return;
        }

        String parameter = new RandomString(16).nextString().trim();
        parameter = parameter.concat(Long.valueOf(System.currentTimeMillis() / 1000).toString());

        BaseApplication.getUserDataHolder(this).setDeviceId(parameter);
    }

    /**
     * Stored only when missing. The manufacturer is added in front unless the model already starts
     * with it (case-sensitive). For example, manufacturer Maker with model Maker Z1 gives Maker
     * Z1, and model Z1 also gives Maker Z1.
     */
    private void ensureDeviceName() {

        if (BaseApplication.getUserDataHolder(this).getDeviceName() != null) {
            return;
        }

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            BaseApplication.getUserDataHolder(this).setDeviceName(model);
        } else {
            BaseApplication.getUserDataHolder(this).setDeviceName(manufacturer + " " + model);
        }
    }

    public void updateResources() {
        resourcesHandler.updateResources();
    }

    /**
     * Copies the notification's message ID, title and body from the extras into a
     * push_notification_opened analytics event. Keys missing from the bundle are logged as null
     * values, and a null bundle logs nothing.
     */
    public void handlePushNotification(Bundle bundle) {

        if (bundle != null) {

            String google_message_id = bundle.getString("google.message_id");

            String push_notification_message_label = bundle.getString("gcm.notification.title");
            String push_notification_message_text = bundle.getString("gcm.notification.body");

            Bundle b = new Bundle();
            b.putString("platform", "Android");
            b.putString("push_notification_message_id", google_message_id);
            b.putString("push_notification_message_text", push_notification_message_text);
            b.putString("push_notification_message_label", push_notification_message_label);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("push_notification_opened", b);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash);

            videoView = findViewById(R.id.vwSplashVideo);

            // setAudioFocusRequest exists from API 26. AUDIOFOCUS_NONE lets the video play without
            // taking audio focus from other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }

            splashBackground = findViewById(R.id.iwSplashBg);

            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131623936");
            videoView.setVideoURI(uri);

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LoggingHelper.AddDebugInfo("Splash", "Video ended");
                    SplashActivity.this.videoEnded = true;

                    // If resources are still loading, the static background replaces the finished
                    // video until onResourcesGot opens MainActivity.
                    if (SplashActivity.this.resourcesLoaded) {
                        openMainActivity();
                    } else {
                        videoView.setVisibility(View.GONE);
                        splashBackground.setVisibility(View.VISIBLE);
                    }
                }
            });

            installProviderIfNeeded();

            // The handler must exist before updateResources runs and before onResume calls
            // subscribe.
            resourcesHandler = new ResourcesHandler(this, new ResourcesModelImpl(BaseApplication.getNetworkManager(this)), AndroidSchedulers.mainThread(), BaseApplication.getUserDataHolder(this), this);
            BaseApplication.getUserDataHolder(this).setShowFinishRegistration(true);

            ensureDeviceId();
            ensureDeviceName();

            updateResources();

            // Any extras on the launch intent are treated as a notification open.
            if (this.getIntent().getExtras() != null)
                handlePushNotification(this.getIntent().getExtras());

            // The VideoView surface is placed above the window so the video is drawn over the rest
            // of the layout.
            videoView.setZOrderOnTop(true);
            videoView.start();
        } catch (Exception ex) {
            openMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resourcesHandler.unsubscribe();
    }

    @Override
    public void onResourcesGot() {
        LoggingHelper.AddDebugInfo("Splash", "Resourse loading ended");
        // Mirrors the completion listener: whichever of the two events arrives second opens
        // MainActivity.
        resourcesLoaded = true;
        if (videoEnded) {
            openMainActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resourcesHandler.subscribe();
    }
}
