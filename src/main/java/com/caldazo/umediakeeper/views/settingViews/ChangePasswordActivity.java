/*
 * Runs a two-phase pattern change using preference values read and written through
 * PreferenceUtility. In phase one the current pattern must be drawn; a match clears both
 * "kPassWordString" and "kPasswordFirstInput" and sets isStartSetNewPassword. In phase two the
 * first drawing is stored as "kPasswordFirstInput", and a matching second drawing is saved as the
 * new password. After each drawing, passwordHandler updates the stored state and refreshUi chooses
 * the prompt from it, with "kPasswordInputNotMatchCount" counting failed attempts. Leaving during
 * phase two, before the new password is saved, asks for confirmation and then calls
 * resetPatternPassword.
 */
package com.caldazo.umediakeeper.views.settingViews;

import android.app.Activity;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.ImageButton;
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
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.appTools.AppPreferenceTools;

import java.util.List;

public class ChangePasswordActivity extends AppCompatActivity {

    private PatternLockView mPatternLockView;
    /**
     * Becomes true once the old pattern matches and is never set back to false in this class. It
     * is kept when the activity is recreated.
     */
    private boolean isStartSetNewPassword = false;
    /**
     * Kept so anonymous dialog callbacks can reach the activity.
     */
    private Activity mActivity = this;
    private TextView mMessageTextView;
    private ImageButton mImageButtonBack;
    private ConstraintLayout mConstraintLayout;
    private ConstraintSet mConstraintSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Restoring the flag keeps a recreated activity in phase two; the old password is already
        // cleared by then, so phase one would find no password.
        if (savedInstanceState != null) {
            isStartSetNewPassword = savedInstanceState.getBoolean("isStartSetNewPassword");
        }

        TextView activity_name = findViewById(R.id.activity_name);
        activity_name.setText(getIntent().getStringExtra("kString"));


        mMessageTextView = findViewById(R.id.textView_message);
        mImageButtonBack = findViewById(R.id.button_back_to_previous_step);
        mConstraintLayout = findViewById(R.id.lock_view_parent);
        mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(mConstraintLayout);


        initLockPattern();
        // Runs after initLockPattern because the no-password branch hides mPatternLockView, which
        // must be found first.
        refreshUi();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isStartSetNewPassword", isStartSetNewPassword);
    }

    private void showIsExitDialog(MaterialDialog.SingleButtonCallback singleButtonCallback) {
        new MaterialDialog.Builder(this)
                .title(R.string.Tips)
                .content(R.string.ChangePasswordIsNotCompleteAlertMessage)
                .negativeText(R.string.TipsButtonNo)
                .positiveText(R.string.TipsButtonOk)
                .onPositive(singleButtonCallback)
                .show();
    }

    @Override
    public void onBackPressed() {
        // The exit prompt appears only in phase two while no new password is saved yet; otherwise
        // back works as usual.
        if (isStartSetNewPassword && !isPasswordChangeComplete()){
            showIsExitDialog(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    AppPreferenceTools.resetPatternPassword(mActivity);
                    ChangePasswordActivity.super.onBackPressed();
                }
            });
        }else {
            super.onBackPressed();
        }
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
                // passwordHandler must update the stored state before refreshUi reads it to pick
                // the prompt.
                String passwordInput = PatternLockUtils.patternToString(mPatternLockView, pattern);
                ChangePasswordActivity.this.passwordHandler(passwordInput);
                ChangePasswordActivity.this.refreshUi();
                ChangePasswordActivity.this.mPatternLockView.clearPattern();
                // True once phase two has saved a new "kPassWordString"; the layout then collapses
                // to a centred success message.
                if (isPasswordChangeComplete()){
                    TransitionManager.beginDelayedTransition(mConstraintLayout);
                    mConstraintSet.setVisibility(R.id.pattern_lock_view, View.INVISIBLE);
                    mMessageTextView.setText(R.string.ChangePasswordSuccess);
                    mImageButtonBack.setVisibility(View.INVISIBLE);
                    mConstraintSet.connect(R.id.textView_message, ConstraintSet.TOP, R.id.lock_view_parent, ConstraintSet.TOP);
                    mConstraintSet.connect(R.id.textView_message, ConstraintSet.BOTTOM, R.id.lock_view_parent, ConstraintSet.BOTTOM);
                    mConstraintSet.applyTo(mConstraintLayout);
                }
            }

            @Override
            public void onCleared() {

            }
        });
    }

    private void refreshUi() {
        if (isStartSetNewPassword) {
            if (hasPasswordFirstInput()) {
                // The mismatch count is reset to 0 when phase two starts, so this branch appears
                // after the fourth failed repeat (count 4). It offers the back button, and repeats
                // are still compared against the first drawing.
                int notMatchTime = PreferenceUtility.getInt(this, "kPasswordInputNotMatchCount", 0);
                if (notMatchTime > 3) {
                    mMessageTextView.setText(R.string.ChangePasswordBackDefineNew);
                    mImageButtonBack.setVisibility(View.VISIBLE);
                } else {
                    mImageButtonBack.setVisibility(View.INVISIBLE);
                    mMessageTextView.setText(R.string.ChangePasswordRepeatInputNew);
                    // Any earlier mismatch in this phase shows a toast along with the repeat
                    // prompt.
                    if (notMatchTime != 0) {
                        Toast.makeText(this, R.string.ChangePasswordRepeatNotMatch, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                mMessageTextView.setText(R.string.ChangePasswordInputNew);
                mImageButtonBack.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isHasPassword()){
                int notMatchTime = PreferenceUtility.getInt(this, "kPasswordInputNotMatchCount", 0);
                // A non-zero count means the last old-pattern attempt failed.
                if (notMatchTime != 0) {
                    Toast.makeText(this, R.string.ChangePasswordInputOldNotMatch, Toast.LENGTH_SHORT).show();
                }
                mMessageTextView.setText(R.string.ChangePasswordInputOld);
            }else {
                // With no password stored there is nothing to change, so the pattern view is
                // hidden.
                mPatternLockView.setVisibility(View.INVISIBLE);
                mMessageTextView.setText(R.string.ChangePasswordDonNotHave);
                mImageButtonBack.setVisibility(View.INVISIBLE);
            }

        }
    }

    private boolean isHasPassword(){
        return AppPreferenceTools.isHasPasswordType(this,"kPassWordString");
    }

    /**
     * Phase two plus a saved password means the repeat matched and the new password was stored.
     */
    private boolean isPasswordChangeComplete() {
        return isStartSetNewPassword && isHasPassword();
    }

    private void passwordHandler(String newPattern) {
        final String ksavedPreviousPassword = PreferenceUtility.getString(this, "kPassWordString", "kDonNotHavePassword");
        if (isStartSetNewPassword) {
            // Without a stored first drawing, this drawing becomes the first one; otherwise it is
            // the repeat.
            if (hasPasswordFirstInput()){
                if (isMatchFirstInput(newPattern,"kPasswordFirstInput")){
                    // On a match the new password is saved and the mismatch count is reset;
                    // "kPasswordFirstInput" is left as it is.
                    PreferenceUtility.saveString(this,"kPassWordString",newPattern);
                    resetSecondInputNotMatchCount();
                }else {
                    increaseInputNotMatchCount();
                }
            }else {
                // Storing the first drawing does not change the mismatch count.
                PreferenceUtility.saveString(this,"kPasswordFirstInput",newPattern);
            }
        } else {
            if (ksavedPreviousPassword.contentEquals(newPattern)){
                // From here until a new password is saved, both stored values hold
                // "kDonNotHavePassword", which is why leaving in this state asks for confirmation.
                isStartSetNewPassword = true;
                PreferenceUtility.saveString(this,"kPasswordFirstInput","kDonNotHavePassword");
                PreferenceUtility.saveString(this,"kPassWordString","kDonNotHavePassword");
                resetSecondInputNotMatchCount();
            }else {
                increaseInputNotMatchCount();
            }
        }
    }

    private void resetSecondInputNotMatchCount() {
        PreferenceUtility.saveInt(this, "kPasswordInputNotMatchCount", 0);
    }

    private boolean isMatchFirstInput(String newPattern,String key){
        final String kSavedFirstInput = PreferenceUtility.getString(this, key, "kDonNotHavePassword");
        return kSavedFirstInput.contentEquals(newPattern);
    }

    private boolean hasPasswordFirstInput(){
        return AppPreferenceTools.isHasPasswordType(this,"kPasswordFirstInput");
    }

    private void increaseInputNotMatchCount() {
        // Reads, adds one and writes back, so each mismatch adds exactly one to the stored count.
        PreferenceUtility.saveInt(this,"kPasswordInputNotMatchCount",(PreferenceUtility.getInt(this,"kPasswordInputNotMatchCount",0)+1));
    }

    public void onBackButtonPress(View view) {
        // Same rule as onBackPressed, except that confirming finishes the activity.
        if (isStartSetNewPassword && !isPasswordChangeComplete()){
            showIsExitDialog(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    AppPreferenceTools.resetPatternPassword(mActivity);
                    ChangePasswordActivity.this.mActivity.finish();
                }
            });
        }else {
            finish();
        }
    }

    /**
     * Clears the first drawing and the mismatch count but stays in phase two, so the next drawing
     * is taken as a new first input.
     */
    public void OnPressBackResetPreSetPassword(View view) {
        PreferenceUtility.saveString(this,"kPasswordFirstInput","kDonNotHavePassword");
        PreferenceUtility.saveInt(this, "kPasswordInputNotMatchCount",0);
        refreshUi();
    }
}
