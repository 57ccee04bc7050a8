/*
 * Runs the app's lock screen in two modes chosen from stored preferences. While no pattern is
 * saved, it walks the user through drawing a new pattern twice; once one is saved, it compares
 * each drawn pattern with it. passwordSettingHandler records inputs, and refreshUi reads the same
 * preference keys back to pick which views and tips to show, so every input path calls the handler
 * first and refreshUi after. A persisted mismatch counter decides when a back button appears to
 * restart setup. On a correct pattern the screen finishes back to the caller named in the
 * "kActivityClass" extra, or starts MainActivity when there is none.
 */
package com.caldazo.umediakeeper.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.appTools.AppPreferenceTools;

import java.util.List;

public class LockActivity extends AppCompatActivity {
    private String mLockState = "kNeedToUnlock";
    private LockActivity mActivity = this;
    /**
     * Class of the screen that asked for the lock, from the "kActivityClass" extra; null means
     * there is no caller to return to.
     */
    private Class mOriginalActivityClass = null;

    private PatternLockView mPatternLockView;
    private ConstraintLayout mConstraintLayout;
    /**
     * Snapshot of the layout taken in onCreate; setSupperPasswordShow edits it and reapplies it to
     * switch between the pattern view and the password field.
     */
    private ConstraintSet mConstraintSet;
    private TextView mTipsTextView;
    private ImageButton mToPreviousImageButton;
    private EditText mEditTextSupperPassword;
    private ImageButton mImageButtonPasswordVisible;

    private Button mOKButton;

    /**
     * Whether the password field shows plain text; onButtonPasswordVisible toggles it.
     */
    private boolean isPasswordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock);
        mOriginalActivityClass = (Class) getIntent().getSerializableExtra("kActivityClass");

        mConstraintLayout = findViewById(R.id.lock_view_parent);
        mConstraintSet = new ConstraintSet();
        // The clone must follow setContentView, because it copies the constraints and visibilities
        // the layout has at this point.
        mConstraintSet.clone(mConstraintLayout);

        mTipsTextView = findViewById(R.id.text_to_unlock);

        mToPreviousImageButton = findViewById(R.id.button_back_to_previous_step);
        mEditTextSupperPassword = findViewById(R.id.editText_super_password);

        mEditTextSupperPassword.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null unless an Enter key triggered the action. A non-null event is
                // also accepted for Enter on key down only, so one press submits once.
                if (event != null) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_DONE ||
                            (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                        // The field is cleared before refreshUi so the next prompt starts empty;
                        // returning true consumes the action.
                        passwordSettingHandler(v.getText().toString());

                        v.setText("");
                        refreshUi();

                        return true;
                    }
                } else {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                        passwordSettingHandler(v.getText().toString());

                        v.setText("");
                        refreshUi();

                        return true;
                    }
                }

                return false;
            }
        });

        mImageButtonPasswordVisible = findViewById(R.id.imageButtonShowPassword);
        mOKButton = findViewById(R.id.button_password_ok);

        refreshUi();
        initLockPattern();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Refreshes when coming back to this screen, so preferences changed in the meantime, for
        // example in SettingActivity, are shown.
        refreshUi();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdUtility.initAdUtility(mActivity);
    }

    public void onButtonPasswordVisible(View view) {
        if (isPasswordVisible) {
            isPasswordVisible = false;
            // A PasswordTransformationMethod masks the text and null shows it plainly; the
            // button's selected state follows.
            mEditTextSupperPassword.setTransformationMethod(new PasswordTransformationMethod());
            mImageButtonPasswordVisible.setSelected(false);
        } else {
            isPasswordVisible = true;
            mEditTextSupperPassword.setTransformationMethod(null);
            mImageButtonPasswordVisible.setSelected(true);
        }
    }

    public void onClickPasswordOkButton(View view) {
        // Same submit path as the keyboard action: handle, clear, refresh.
        passwordSettingHandler(mEditTextSupperPassword.getText().toString());

        mEditTextSupperPassword.setText("");
        refreshUi();
    }

    public void onButtonPressSetting(View view) {
        startActivity(new Intent(this, SettingActivity.class));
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
                // The drawn dots become a string that is stored and compared as is, so patterns
                // match only by exact string equality.
                String patternStr = PatternLockUtils.patternToString(mPatternLockView, pattern);

                // With a pattern saved, the draw is an unlock attempt; without one, it feeds the
                // two-step setup.
                if (hasPasswordSet() && hasSupperPassword()) {
                    //unlock phase
                    if (isUnlock(patternStr)) {
                        // With no caller, MainActivity is started on top without finishing this
                        // screen; with a caller, this screen simply finishes to reveal it.
                        if (mOriginalActivityClass == null) {
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(mActivity, R.string.DrawPatternNotCorrect, Toast.LENGTH_SHORT).show();
                    }
                } else if (!hasPasswordSet()) {
                    //setting phase
                    passwordSettingHandler(patternStr);
                }

                // Redraws the tips from the updated preferences, then clears the drawn dots so the
                // next attempt starts blank.
                refreshUi();
                mPatternLockView.clearPattern();
            }

            @Override
            public void onCleared() {

            }
        });
    }

    private void setSupperPasswordShow(boolean isVisible) {
        int visiblity = View.VISIBLE;
        if (!isVisible) {
            visiblity = View.INVISIBLE;
        }

        int patternLockVisibility = View.VISIBLE;
        if (isVisible) {
            patternLockVisibility = View.INVISIBLE;
        }

        // beginDelayedTransition animates what applyTo changes. applyTo can also reset the
        // visibility of every other child recorded in the snapshot, so callers set other buttons'
        // visibility after this call.
        TransitionManager.beginDelayedTransition(mConstraintLayout);
        mConstraintSet.setVisibility(R.id.editText_super_password, visiblity);
        mConstraintSet.setVisibility(R.id.text_what_is_supperPassword, visiblity);
        mConstraintSet.setVisibility(R.id.imageButtonShowPassword, visiblity);
        mConstraintSet.setVisibility(R.id.pattern_lock_view, patternLockVisibility);
        mConstraintSet.applyTo(mConstraintLayout);
    }


    private void handleSetPatternLockUi() {
        setSupperPasswordShow(false);

        if (hasPasswordFirstInput()) {
            // On the repeat draw, 0 mismatches is the first try. For 1 to 3 the repeat prompt
            // stays and a toast reports the mismatch; from the 4th mismatch on, the back button
            // and a restart tip appear.
            int passwordInputNotMatchCount = PreferenceUtility.getInt(this, "kPasswordInputNotMatchCount", 0);

            if (passwordInputNotMatchCount > 3) {
                mToPreviousImageButton.setVisibility(View.VISIBLE);
                mTipsTextView.setText(getText(R.string.DrawPatternBackDefineNew));
            } else {
                //define new second time
                mToPreviousImageButton.setVisibility(View.INVISIBLE);
                mOKButton.setVisibility(View.INVISIBLE);

                mTipsTextView.setText(R.string.DrawPatternDefineNewRepeat);

                if (passwordInputNotMatchCount != 0) {
                    Toast.makeText(this, R.string.DrawPatternDefineNotMatch, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            //not define yet
            mTipsTextView.setText(R.string.DrawPatternDefineNew);
            // Before any input only the draw-new prompt is shown, with no back or OK button.
            mToPreviousImageButton.setVisibility(View.INVISIBLE);
            mOKButton.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshUi() {

        // Setup is complete: the pattern view is shown, and the keyboard the password field may
        // have opened is put away.
        if (hasPasswordSet() && hasSupperPassword()) {
            //have complete unlock setting
            setSupperPasswordShow(false);
            mTipsTextView.setText(R.string.DrawPatternToUnlock);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditTextSupperPassword.getWindowToken(), 0);

        } else if (!hasPasswordSet()) {
            handleSetPatternLockUi();
        } else if (true == hasPasswordSet() && !hasSupperPassword()) {
            // A pattern is saved but no super password: the password field replaces the pattern
            // view, and the same first-input, confirm and mismatch-counter steps run for the text
            // password, submitted with the OK button.
            setSupperPasswordShow(true);

            if (hasSupperPasswordFirstInput()) {
                int passwordInputNotMatchCount = PreferenceUtility.getInt(this, "kPasswordInputNotMatchCount", 0);
                if (passwordInputNotMatchCount > 3) {
                    mToPreviousImageButton.setVisibility(View.VISIBLE);
                    mOKButton.setVisibility(View.INVISIBLE);
                    mTipsTextView.setText(getText(R.string.SuperPasswordBackDefineAgain));
                } else {
                    //define new second time
                    mToPreviousImageButton.setVisibility(View.INVISIBLE);
                    mOKButton.setVisibility(View.VISIBLE);

                    mTipsTextView.setText(R.string.SuperPasswordConfirm);

                    if (passwordInputNotMatchCount != 0) {
                        Toast.makeText(this, R.string.SuperPasswordNotMatchFirst, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                //define new first time
                mTipsTextView.setText(R.string.SuperPasswordSetFirst);
                mToPreviousImageButton.setVisibility(View.INVISIBLE);
                mOKButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasPasswordSet() {
        // Unlock mode and setup mode both hinge on whether AppPreferenceTools.isHasPasswordType
        // accepts the key kPassWordString.
        return AppPreferenceTools.isHasPasswordType(this, "kPassWordString");
    }

    private boolean hasSupperPassword() {
        // Always true, so every check that pairs it with hasPasswordSet depends only on
        // hasPasswordSet.
        return true;
    }

    private boolean isUnlock(String inputString) {
        // Falls back to "kDonNotHavePassword" when nothing is stored; unlocking is reached only
        // after hasPasswordSet is true.
        String passWordStr = PreferenceUtility.getString(this, "kPassWordString", "kDonNotHavePassword");
        return passWordStr.contentEquals(inputString);
    }

    private boolean hasPasswordFirstInput() {
        return AppPreferenceTools.isHasPasswordType(this, "kPasswordFirstInput");
    }

    private boolean hasSupperPasswordFirstInput() {
        return AppPreferenceTools.isHasPasswordType(this, "kSupperPasswordFirstInput");
    }

    public void OnPressBackResetPreSetPassword(View view) {
        // Writes the same "kDonNotHavePassword" fallback the readers use and zeroes the mismatch
        // counter, so setup starts again from the first input.
        PreferenceUtility.saveString(this, "kPasswordFirstInput", "kDonNotHavePassword");
        PreferenceUtility.saveString(this, "kSupperPasswordFirstInput", "kDonNotHavePassword");

        resetSecondInputNotMatchCount();

        refreshUi();
    }

    private boolean isMatchFirstInput(String inputIn, String KEY) {
        String strInputFirst = PreferenceUtility.getString(this, KEY, "kDonNotHavePassword");
        return strInputFirst.contentEquals(inputIn);
    }

    private void increaseSecondInputNotMatchCount() {
        // The counter lives in preferences, so mismatches survive leaving the screen; pattern
        // setup and super-password setup share it.
        int passwordInputNotMatchCount = PreferenceUtility.getInt(this, "kPasswordInputNotMatchCount", 0);
        passwordInputNotMatchCount++;
        PreferenceUtility.saveInt(this, "kPasswordInputNotMatchCount", passwordInputNotMatchCount);
    }

    private void resetSecondInputNotMatchCount() {
        PreferenceUtility.saveInt(this, "kPasswordInputNotMatchCount", 0);
    }

    private void passwordSettingHandler(String patternStr) {
        //setting phase
        if (!hasPasswordSet()) {
            // The first draw is saved as the candidate. A matching second draw promotes it to
            // kPassWordString and zeroes the counter, while a different one only raises the
            // counter and keeps the candidate: drawing A, then B, gives count 1, and then A saves
            // A.
            if (hasPasswordFirstInput()) {
                //define new second time
                if (isMatchFirstInput(patternStr, "kPasswordFirstInput")) {
                    //define success
                    PreferenceUtility.saveString(this, "kPassWordString", patternStr);

                    resetSecondInputNotMatchCount();
                } else {
                    //not match first time input
                    increaseSecondInputNotMatchCount();
                }

            } else {
                //define new first time
                PreferenceUtility.saveString(this, "kPasswordFirstInput", patternStr);
            }

        } else if (true == hasPasswordSet() && !hasSupperPassword()) {
            // Same two-step confirmation for the text password, saved under kSupperPassword once
            // both entries agree.
            if (hasSupperPasswordFirstInput()) {
                //define new second time
                if (isMatchFirstInput(patternStr, "kSupperPasswordFirstInput")) {
                    //define success
                    PreferenceUtility.saveString(this, "kSupperPassword", patternStr);

                    resetSecondInputNotMatchCount();
                } else {
                    //not match first time input
                    increaseSecondInputNotMatchCount();
                }

            } else {
                //define new first time
                PreferenceUtility.saveString(this, "kSupperPasswordFirstInput", patternStr);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so back leaves the app instead of revealing the locked screen.
        finishAffinity();

        finish();
    }
}
