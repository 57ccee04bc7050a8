/*
 * A screen that unlocks a backup with the saved pattern. Each completed drawing is compared with
 * the stored "kPassWordString"; a match sets isBackUpEnable and a miss clears it. The backup
 * button checks that flag before showing a confirmation dialog. On confirmation, files under the
 * app's root path are copied to the legacy backup path with a progress UI; when that closes, a
 * media scan is sent and the layout collapses to a success message.
 */
package com.caldazo.umediakeeper.views.settingViews;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.caldazo.umediakeeper.AppFilesSystemManager;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceUtilities;
import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;

import java.util.List;

public class BackupActivity extends AppCompatActivity {

    /**
     * Kept so anonymous listener classes can reach the activity without BackupActivity.this.
     */
    private BackupActivity mActivity = this;

    private PatternLockView mPatternLockView;
    private TextView mTipsTextView;

    private ConstraintLayout mConstraintLayout;
    /**
     * Cloned from the layout in onCreate; refreshUi edits and applies it, so the clone must exist
     * before a backup can finish.
     */
    private ConstraintSet mConstraintSet;

    /**
     * Not saved in instance state, so after the activity is recreated the pattern has to be drawn
     * again.
     */
    private boolean isBackUpEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        TextView activity_name = findViewById(R.id.activity_name);
        activity_name.setText(getIntent().getStringExtra("kString"));

        mTipsTextView = findViewById(R.id.text_message);
        mConstraintLayout = findViewById(R.id.lock_view_parent);
        mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(mConstraintLayout);
        initLockPattern();
    }

    private void initLockPattern() {
        mPatternLockView = findViewById(R.id.pattern_lock_view);
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Converts the drawn dots to the same string form as the stored password so they
                // can be compared directly.
                String passwordInput = PatternLockUtils.patternToString(mPatternLockView, pattern);

                if (isUnlock(passwordInput)) {
                    isBackUpEnable = true;
                    mTipsTextView.setText(R.string.backup_enable);
                } else {
                    mTipsTextView.setText(R.string.DrawPatternToUnlock);
                    Toast.makeText(mActivity, R.string.DrawPatternNotCorrect, Toast.LENGTH_SHORT).show();
                    // A wrong drawing also cancels an earlier correct one, so only the latest
                    // drawing counts.
                    isBackUpEnable = false;
                }
                // The pattern is cleared after every attempt, whether it matched or not.
                mPatternLockView.clearPattern();
            }

            @Override
            public void onCleared() {
            }
        });


    }

    private boolean isUnlock(String pw) {
        // If no password is stored, the comparison is made against the default text
        // "kDonNotHavePassword".
        return PreferenceUtility.getString(this, "kPassWordString", "kDonNotHavePassword")
                .contentEquals(pw);
    }

    public void onBackButtonPress(View view) {
        finish();
    }

    /**
     * backup button click listener, show dialog
     * @param view
     */
    public void onBackupButtonClick(View view) {
        if (isBackUpEnable){
            String messageFormat = mActivity.getString(R.string.backupDialogMessage).toString();
            String contentText = "";
            // Below Android 10 (Q) the message includes the legacy backup path; from Q on, a fixed
            // gallery message is shown. Both cases copy to the legacy path below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                contentText = String.format(messageFormat, AppFilesSystemManager.defaultBackupPathLegacy(mActivity));
            }else {
                contentText = mActivity.getString(R.string.backupToGallery);
            }
            new MaterialDialog
                    .Builder(mActivity)
                    .title(R.string.Tips)
                    .iconRes(android.R.drawable.ic_dialog_alert)
                    .content(contentText)
                    .positiveText(R.string.TipsButtonYes)
                    .negativeText(R.string.TipsButtonNo)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            final String backupToPath = AppFilesSystemManager.defaultBackupPathLegacy(mActivity);
                            String fromPath = AppFilesSystemManager.defaultFilesRootPath(mActivity);
                            // The dismiss listener runs once the progress UI closes, so the scan
                            // and the layout change happen only after the copy.
                            FilesUtilities.backupFileUnderFolderWithProgressUi(mActivity, backupToPath, fromPath, true, false, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    DeviceUtilities.sendScanMediaBroadcast(mActivity, backupToPath);
                                    // The success layout is reached only through this dismiss
                                    // callback.
                                    refreshUi();
                                }
                            });
                        }
                    })
                    .show();
        }
        else {
            Toast.makeText(this, R.string.DrawPatternToUnlock, Toast.LENGTH_SHORT).show();

        }

    }



    /**
     * The delayed transition is started before the constraint edits so they animate. Hiding the
     * button area and the pattern, then pinning the message to both top and bottom of the parent,
     * centres it vertically.
     */
    private void refreshUi() {
        TransitionManager.beginDelayedTransition(mConstraintLayout);
        mConstraintSet.setVisibility(R.id.backupButtonParent, View.INVISIBLE);
        mConstraintSet.setVisibility(R.id.pattern_lock_view, View.INVISIBLE);
        mTipsTextView.setText(R.string.backupSucceed);
        mConstraintSet.connect(R.id.text_message, ConstraintSet.TOP, R.id.lock_view_parent, ConstraintSet.TOP);
        mConstraintSet.connect(R.id.text_message, ConstraintSet.BOTTOM, R.id.lock_view_parent, ConstraintSet.BOTTOM);
        mConstraintSet.applyTo(mConstraintLayout);
    }
}
