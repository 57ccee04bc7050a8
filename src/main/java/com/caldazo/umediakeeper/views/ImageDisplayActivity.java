/*
 * Shows one file at a time from a list of paths passed in the starting intent. The user can step
 * forward and back, share, rotate, go fullscreen or open a video in PlayActivity.
 * refreshImageSwitcherAndTitle is the one place that redraws the switcher, title, play button and
 * arrows from mPosition, and the arrow handlers only clamp the index before calling it. Locking
 * rests on a flag: in-app actions set isNavigateActionClick before leaving, and onPause calls
 * UiFacade.toLockView only when the flag is clear. onResume clears the flag and re-registers the
 * DeviceMonitor, whose home and recent callbacks can also lock.
 */
package com.caldazo.umediakeeper.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility;
import com.caldazo.umediakeeper.Utilities.AppearanceUtilites.WindowsUtilites;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceActionContract;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceMonitor;
import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;
import com.caldazo.umediakeeper.Utilities.filesUtilities.MediaFileTypeUtility;
import com.caldazo.umediakeeper.Utilities.shareUtilities.ShareUtility;
import com.caldazo.umediakeeper.extend.ImageViewBitmapRetriever;
import com.caldazo.umediakeeper.extend.ImageViewWithPinch;
import com.caldazo.umediakeeper.extend.NoDoubleClickListener;
import com.caldazo.umediakeeper.facade.UiFacade;

import java.io.File;
import java.util.ArrayList;

public class ImageDisplayActivity extends AppCompatActivity
        implements ImageViewBitmapRetriever.OnImageBitmapPostListener, View.OnTouchListener, ViewSwitcher.ViewFactory, DeviceMonitor.OnBackgroundKeyListener {

    private RelativeLayout mHeaderRelativeLayout;
    private ImageButton mImageButtonShare;
    private ImageButton mImageButtonPlay;
    private TextView mTitleView;
    private ImageSwitcher mImageSwitcher;
    /**
     * Paths from the "kList" extra; this must be non-null and non-empty because
     * refreshImageSwitcherAndTitle indexes it without checking.
     */
    private ArrayList<String> mFilepaths;
    /**
     * Index into mFilepaths, kept within 0..size-1 by the arrow handlers; the starting value comes
     * from "kPosition" (default 0) and is not range-checked.
     */
    private int mPosition;
    /**
     * Path of the item on screen, read by the share and play actions.
     */
    private String mCurrentFilePath;
    private float downX;
    /**
     * Last orientation asked for by the rotate button, not read from the device; it starts as
     * portrait, so the first press requests landscape.
     */
    private int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private ImageDisplayActivity mActivity = this;
    private AdView mAdView;

    /**
     * Becomes true once the lock view has been requested during the current trip to the
     * background, so later pause, home or recent events do not open it again; it is cleared on
     * resume.
     */
    private boolean isLocking = false;

    DeviceMonitor mDeviceMonitor;

    /**
     * Set by in-app actions just before they leave or pause this screen, so onPause can tell them
     * apart from the user leaving the app.
     */
    private boolean isNavigateActionClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);

        // This activity is the listener for onHomeClick and onRecentClick; listening is turned on
        // in onResume and, for in-app pauses, turned off in onPause.
        mDeviceMonitor = new DeviceMonitor(this, this);

        mHeaderRelativeLayout = findViewById(R.id.image_display_header_view);
        mImageSwitcher = findViewById(R.id.imageSwitcher);
        // The factory must be set before the first setImage call, because the switcher builds its
        // views through makeView.
        mImageSwitcher.setFactory(this);

        Intent intent = getIntent();
        mFilepaths = intent.getStringArrayListExtra("kList");
        mPosition = intent.getIntExtra("kPosition", 0);

        mTitleView = findViewById(R.id.image_display_title);
        mImageButtonPlay = findViewById(R.id.image_display_activity_play_button);
        // Must come after mTitleView and mImageButtonPlay are found, since the refresh writes to
        // both.
        refreshImageSwitcherAndTitle();

        mImageButtonShare = findViewById(R.id.play_header_view_share_button);
        mImageButtonShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Sharing hands off to another app, so it is marked as in-app navigation to keep
                // onPause from locking.
                isNavigateActionClick = true;

                ShareUtility.sendmail(mActivity, mCurrentFilePath, mActivity.getString(R.string.app_name), mActivity.getString(R.string.fileprovider_authority));
            }
        });

        // Ads load only for users who are not pro; otherwise mAdView stays null.
        if (!AdUtility.isPro(this)) {
            adInit();
        }
    }

    @Override
    protected void onPause() {
        // A pause not caused by an in-app action counts as leaving the app, so the lock view opens
        // once. An in-app pause instead clears isLocking and stops the monitor until onResume
        // registers it again.
        if (!isNavigate()) {
            //quit
            if (!isLocking) {
                UiFacade.toLockView(this);
                isLocking = true;
            }
        } else {
            isLocking = false;

            mDeviceMonitor.unregister();
        }

        super.onPause();
    }

    private void adInit() {
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void refreshImageSwitcherAndTitle() {
        // Throws if mPosition is outside the list, so callers must keep it in range.
        mCurrentFilePath = mFilepaths.get(mPosition);

        mTitleView.setText(FilesUtilities.getFileNameFromPath(mCurrentFilePath));

        // Images load through a FileProvider URI built with the app's authority. Anything else is
        // treated as a video, shown by its thumbnail, with the play button visible.
        if (MediaFileTypeUtility.isImageFileTypeByPath(mCurrentFilePath)) {
            File imgFile = new File(mCurrentFilePath);
            Uri imageUri = FileProvider.getUriForFile(this, getString(R.string.fileprovider_authority), imgFile);
            mImageSwitcher.setImageURI(imageUri);

            mImageButtonPlay.setVisibility(View.INVISIBLE);

        } else
        {
            // createVideoThumbnail returns null when the video cannot be read; the BitmapDrawable
            // then has no bitmap to draw.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mCurrentFilePath, MediaStore.Images.Thumbnails.MINI_KIND);

            Drawable drawable = new BitmapDrawable(bitmap);
            mImageSwitcher.setImageDrawable(drawable);

            mImageButtonPlay.setVisibility(View.VISIBLE);
        }

        ImageButton nextButton = findViewById(R.id.nextButton);
        ImageButton previousButton = findViewById(R.id.previousButton);
        // With 3 paths, position 0 hides the previous arrow, position 1 shows both and position 2
        // hides the next arrow; a single path hides both.
        if (mFilepaths.size() - 1 == mPosition) {
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(mPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            if (mPosition == 0) {
                previousButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown case");
        }
        return false;
    }

    @Override
    public void onImageBitmapPost(Bitmap bitmap, View view) {}

    @Override
    public View makeView() {
        // Each view the switcher creates is a pinch-zoom image that fills the switcher on a black
        // background, cropped to fill.
        ImageViewWithPinch imageView = new ImageViewWithPinch(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ImageSwitcher.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public void onBackButtonPress(View view) {
        isNavigateActionClick = true;

        // Fullscreen is switched off after finish so the screen underneath is not left in
        // fullscreen mode.
        finish();
        WindowsUtilites.setFullScreen(false, this);
    }

    public void onNextButtonPress(View view) {
        // Past the end the index is pulled back to the last item: with 3 paths, pressing next at
        // position 2 redraws position 2.
        mPosition++;
        if (mPosition >= mFilepaths.size()) {
            mPosition = mFilepaths.size() - 1;
        }
        refreshImageSwitcherAndTitle();
    }

    public void onPreviousButtonPress(View view) {
        // Below zero the index is held at 0, so pressing previous on the first item redraws it.
        mPosition--;
        if (mPosition < 0) {
            mPosition = 0;
        }
        refreshImageSwitcherAndTitle();
    }

    public void onRotateImageButtonPress(View view) {
        // A requested orientation change can recreate the activity, which passes through onPause;
        // setting the flag first keeps that pause from opening the lock view.
        isNavigateActionClick = true;

        if (mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    public void onFullscreenButtonPress(View view) {
        ImageButton imageButton = findViewById(R.id.fullscreen_button);

        // Header visibility stands for the fullscreen state: hiding the header enters fullscreen,
        // and the button's selected state follows it.
        if (mHeaderRelativeLayout.getVisibility() == View.VISIBLE) {
            mHeaderRelativeLayout.setVisibility(View.INVISIBLE);
            WindowsUtilites.setFullScreen(true, this);
            imageButton.setSelected(true);
        } else {
            mHeaderRelativeLayout.setVisibility(View.VISIBLE);
            WindowsUtilites.setFullScreen(false, this);
            imageButton.setSelected(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is in-app navigation, so it is flagged before the activity closes, and fullscreen
        // is undone afterwards.
        isNavigateActionClick = true;

        super.onBackPressed();
        WindowsUtilites.setFullScreen(false, this);
    }

    public void onPlayButtonPressImageDisplayActivity(View view) {
        isNavigateActionClick = true;

        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("kString", mCurrentFilePath);
        // Flagged as navigation because PlayActivity covers this screen and pauses it.
        startActivityForResult(intent, DeviceActionContract.kCodePlayVideo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground clears both the navigation and locking flags, so the next
        // pause is judged afresh.
        resetIsNavigate();

        mDeviceMonitor.register();
    }

    @Override
    protected void onDestroy() {
        mDeviceMonitor = null;

        super.onDestroy();
    }

    @Override
    public void onHomeClick() {
        // Home and recent keys lock just like an unflagged pause, guarded by the same isLocking
        // flag so a following onPause does not lock again.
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

}
