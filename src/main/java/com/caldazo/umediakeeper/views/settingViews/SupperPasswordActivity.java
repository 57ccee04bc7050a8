/*
 * Lets the user clear the saved pattern password after typing the matching super password.
 * onCreate binds the views and clones the root ConstraintLayout's constraints into mConstraintSet.
 * onResetButtonClick checks the typed text against the stored preference, asks for confirmation,
 * then resets and calls refreshUi, which edits that cloned set to hide the form and centre the
 * result message.
 */
package com.caldazo.umediakeeper.views.settingViews;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.appTools.AppPreferenceTools;

public class SupperPasswordActivity extends AppCompatActivity {

    private ImageButton mToPreviousImageButton;
    private EditText mEditTextSupperPassword;
    private TextView mTipsTextView;
    private ConstraintLayout mConstraintLayout;
    private ConstraintSet mConstraintSet;
    /**
     * Held so the anonymous dialog callback can pass the activity without qualifying this.
     */
    private SupperPasswordActivity mActivity = this;
    private ImageButton mImageButtonPasswordVisible;
    /**
     * Starts false, so the first press of the visibility button switches the field to plain text.
     */
    private boolean isPasswordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supper_password);

        ((TextView) findViewById(R.id.activity_name)).setText(getIntent().getStringExtra("kString"));

        mEditTextSupperPassword = findViewById(R.id.editText_super_password);
        // The listener only dismisses the soft keyboard; it never starts a reset, which still
        // needs the reset button.
        mEditTextSupperPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //hide soft keyboard
                    InputMethodManager inputMethodManager = (InputMethodManager) SupperPasswordActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    //noinspection ConstantConditions
                    inputMethodManager.hideSoftInputFromWindow(mEditTextSupperPassword.getWindowToken(), 0);
                    // Returning true consumes the action so the editor does not also run its
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        mImageButtonPasswordVisible = findViewById(R.id.imageButtonShowPassword);

        mTipsTextView = findViewById(R.id.text_message);

        mConstraintLayout = findViewById(R.id.lock_view_parent);
        mConstraintSet = new ConstraintSet();
        // Cloning captures the layout's starting constraints, so refreshUi edits a copy and
        // applies only the changes it makes.
        mConstraintSet.clone(mConstraintLayout);
    }


    public void onResetButtonClick(View view){
        // The sentinel default marks that no super password was ever saved, so an empty stored
        // value is not confused with a real one.
        String supperPasswordPref = PreferenceUtility.getString(this, "kSupperPassword", "kDonNotHavePassword");
        // Both a missing super password and a mismatch are rejected; for example, stored "abc"
        // with "abd" typed shows the toast and returns before any dialog.
        if ("kDonNotHavePassword".contentEquals(supperPasswordPref)
                || !supperPasswordPref.contentEquals(mEditTextSupperPassword.getText().toString())) {
            Toast.makeText(this, R.string.resetPasswordSuperWordNotCorrect, Toast.LENGTH_SHORT).show();
            return;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.Tips)
                .content(R.string.resetPasswordDialogMessage)
                .iconRes(android.R.drawable.ic_dialog_alert)
                .negativeText(R.string.TipsButtonNo)
                .positiveText(R.string.TipsButtonYes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The reset runs only on the positive button; dismissing the dialog leaves
                        // the password and the screen unchanged.
                        AppPreferenceTools.resetPatternPassword(mActivity);
                        // Clears the typed super password so it does not stay in the now hidden
                        // field.
                        mEditTextSupperPassword.setText("");
                        refreshUi();
                    }
                })
                .show();
    }

    private void refreshUi() {
        // Must come before applyTo so the visibility and constraint changes below animate instead
        // of jumping.
        TransitionManager.beginDelayedTransition(mConstraintLayout);
        mConstraintSet.setVisibility(R.id.editText_super_password, View.INVISIBLE);
        mConstraintSet.setVisibility(R.id.resetButtonParent, View.INVISIBLE);
        mConstraintSet.setVisibility(R.id.text_what_is_supperPassword, View.INVISIBLE);
        mConstraintSet.setVisibility(R.id.imageButtonShowPassword, View.INVISIBLE);
        mTipsTextView.setText(R.string.resetPasswordSucceed);
        // Pinning the message's top and bottom to the parent centres it vertically once the other
        // views are hidden.
        mConstraintSet.connect(R.id.text_message, ConstraintSet.TOP, R.id.lock_view_parent, ConstraintSet.TOP);
        mConstraintSet.connect(R.id.text_message, ConstraintSet.BOTTOM, R.id.lock_view_parent, ConstraintSet.BOTTOM);
        // Nothing above changes the screen until the edited set is applied to the layout.
        mConstraintSet.applyTo(mConstraintLayout);
    }

    public void onBackButtonPress(View view) {
        finish();
    }

    public void onButtonPasswordVisible(View view){
        if(isPasswordVisible){
            isPasswordVisible = false;
            // A password transformation masks the text again; passing null on the other branch
            // shows it plainly.
            mEditTextSupperPassword.setTransformationMethod(new PasswordTransformationMethod());
            // The selected state is what lets a state-based button image reflect whether the text
            // is shown.
            mImageButtonPasswordVisible.setSelected(false);
        }else{
            isPasswordVisible = true;
            mEditTextSupperPassword.setTransformationMethod(null);
            mImageButtonPasswordVisible.setSelected(true);
        }
    }
}
