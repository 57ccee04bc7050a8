/*
 * Plays one video file whose path arrives in the "kString" intent extra, lets taps on the video
 * toggle a header bar together with fullscreen mode, and shows an interstitial ad once playback
 * completes for users who are not pro. Locking is driven by two flags: onResume registers
 * DeviceMonitor and clears both flags, and onPause unregisters it. Unless a back or share action
 * set the navigation flag first, onPause pauses playback and opens the lock view. Home and
 * recent-apps callbacks from DeviceMonitor also open the lock view, and isLocking keeps that to
 * one launch per foreground period. A ScreenListener pauses playback when the screen turns off.
 */
package com.caldazo.umediakeeper.views;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility;
import com.caldazo.umediakeeper.Utilities.AppearanceUtilites.WindowsUtilites;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceMonitor;
import com.caldazo.umediakeeper.Utilities.shareUtilities.ShareUtility;
import com.caldazo.umediakeeper.extend.ScreenListener;
import com.caldazo.umediakeeper.facade.UiFacade;

public class PlayActivity extends AppCompatActivity implements EasyVideoCallback, DeviceMonitor.OnBackgroundKeyListener {
    private EasyVideoPlayer mPlayer;
    private Activity mActivity;
    private RelativeLayout mHeaderRelativeLayout;
    private String mCurrentFilePath;
    private ScreenListener mScreenListener;
    /**
     * Remembers which orientation the rotate button last requested; starting at portrait makes the
     * first press switch to landscape.
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Null until a load succeeds, after a failed load, and after an ad is dismissed; onCompletion
     * uses null to mean there is nothing to show.
     */
    private InterstitialAd mInterstitialAd;


    /* window event listener for lock screen */
    DeviceMonitor mDeviceMonitor;
    private final String TAG = "UMediaKeeper";
    /**
     * True once the lock view has been launched in this foreground period, so a following pause or
     * key callback does not launch it a second time; onResume clears it.
     */
    private boolean isLocking = false;
    /**
     * Set by back and share actions just before they make the activity pause, so onPause treats
     * that pause as in-app navigation rather than the user leaving the app.
     */
    private boolean isNavigateActionClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_play);
        mDeviceMonitor = new DeviceMonitor(this, this);

        mActivity = this;
        // Must be read before initVideoView, which parses this path as the player source.
        mCurrentFilePath = getIntent().getStringExtra("kString");
        mHeaderRelativeLayout = mActivity.findViewById(R.id.play_header_view);

        initVideoView();

        // Pro users never request an ad, so mInterstitialAd stays null and playback completion
        // shows nothing.
        if(!AdUtility.isPro(this)) {
            loadFullAd();
        }
    }

    @Override
    protected void onPause() {
        // The ordinary background path: playback is paused and the lock view opened, but only once
        // per foreground period because of isLocking.
        if (!isNavigate()) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            if (!isLocking) {
                UiFacade.toLockView(this);
                isLocking = true;
            }
        } else {
            // Intentional navigation leaves playback running and only clears the lock guard.
            isLocking = false;
        }
        // Paired with register() in onResume, on every pause.
        mDeviceMonitor.unregister();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDeviceMonitor.register();
        // Clearing both flags on every resume means the next pause that is not navigation locks
        // again, including after returning from the share sheet or the lock view.
        resetIsNavigate();
    }

    public void initVideoView() {
        mPlayer = findViewById(R.id.player);

        mPlayer.setCallback(this);
        mPlayer.setSource(Uri.parse(mCurrentFilePath));

        mScreenListener = new ScreenListener(this);

        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // Checked because the screen event can arrive while the player is not playing.
                if(mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }

            @Override
            public void onUserPresent() {
            }

        });
    }

    @Override
    public void finish() {
        if(mScreenListener != null) {
            mScreenListener.unregisterListener();
        }
        super.finish();
    }

    /**
     * Callbacks from the player below
     **/
    @Override
    public void onStarted(EasyVideoPlayer player) {
        // Playback start hides the header and enters fullscreen; a later tap on the video reverses
        // both.
        mHeaderRelativeLayout.setVisibility(View.INVISIBLE);
        WindowsUtilites.setFullScreen(true, this);
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
    }

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

        // Does nothing when the user is pro or the ad has not loaded or failed to load, so
        // completion never waits on an ad.
        if(mInterstitialAd != null) {
            showFullAd();
        }
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {
    }

    /**
     * Click Callback From Play view
     **/

    @Override
    public void onClickVideoFrame(EasyVideoPlayer player) {
        RelativeLayout headerLayout = mActivity.findViewById(R.id.play_header_view);
        // Reads the view afresh and flips it between VISIBLE and INVISIBLE.
        headerLayout.setVisibility(headerLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        // Fullscreen follows the header: it is on exactly when the header is hidden after the
        // flip.
        WindowsUtilites.setFullScreen(headerLayout.getVisibility() != View.VISIBLE, mActivity);
    }

    /**
     * Override back button.
     */
    @Override
    public void onBackPressed() {
        // Must be set before super.onBackPressed, which finishes the activity and triggers
        // onPause; set afterwards, that pause would lock.
        isNavigateActionClick = true;
        super.onBackPressed();
        WindowsUtilites.setFullScreen(false, this);
    }

    public void onBackButtonPress(View view) {
        isNavigateActionClick = true;
        mActivity.finish();
        WindowsUtilites.setFullScreen(false, this);
    }

    public void onShareButtonPress(View view) {
        // The share chooser pauses this activity, so the flag keeps onPause from locking or
        // stopping playback.
        isNavigateActionClick = true;
        ShareUtility.sendmail(mActivity, mCurrentFilePath, getString(R.string.app_name), getString(R.string.fileprovider_authority));
    }

    public void onRotateButtonPress(View view) {
        // Toggles on the stored value rather than the current configuration, so a device rotation
        // does not change what the next press does.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is also unregistered in finish, so an activity ended through finish
        // unregisters twice.
        mScreenListener.unregisterListener();
        mDeviceMonitor = null;
        super.onDestroy();
    }

    @Override
    public void onHomeClick() {
        // Same guarded lock launch as in onPause, so a home press followed by the pause it causes
        // opens the lock view once.
        if (!isLocking) {
            UiFacade.toLockView(this);
            isLocking = true;
        }
    }

    @Override
    public void onRecentClick() {
        if (!isLocking) {
            UiFacade.toLockView(this);
            isLocking = true;
        }
    }

    private boolean isNavigate() {
        return isNavigateActionClick;
    }

    private void resetIsNavigate() {
        isNavigateActionClick = false;
        isLocking = false;
    }

    private void loadFullAd() {
        // Load an ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.fullView_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // Stored only; the ad is shown later by showFullAd when a video completes.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "InterstitialAd onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

    private void showFullAd(){
        if (mInterstitialAd != null) {
            // The callback is set on every show; on dismissal the shown ad is dropped and a new
            // one is requested, so a later completion has a fresh ad.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    mInterstitialAd = null;
                    loadFullAd();
                }
            });
            mInterstitialAd.show(this);
        }
    }
}
