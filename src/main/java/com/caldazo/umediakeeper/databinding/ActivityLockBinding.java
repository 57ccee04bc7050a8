/*
 * Binds the eleven required child views of R.layout.activity_lock to final fields. The views
 * include a pattern lock view, a password EditText with its OK and show-password buttons, and
 * several text and image views. inflate inflates the layout and forwards the root to bind, and
 * bind can also be called on a root that is already inflated. bind finds each id in turn and
 * constructs the binding only when all are present. If one is absent, it throws with that id's
 * resource name.
 */
package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.caldazo.umediakeeper.R;

public final class ActivityLockBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot; bind casts the given view to ConstraintLayout, so
   * other root types throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBackToPreviousStep;

  @NonNull
  public final Button buttonPasswordOk;

  @NonNull
  public final EditText editTextSuperPassword;

  @NonNull
  public final RelativeLayout headerRelativeLayout;

  @NonNull
  public final ImageButton imageButtonShowPassword;

  @NonNull
  public final ConstraintLayout lockViewParent;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final ImageButton settingButton;

  @NonNull
  public final TextView textToUnlock;

  @NonNull
  public final TextView textWhatIsSupperPassword;

  /**
   * Private, so the only way to an instance is bind after every lookup has succeeded; fields are
   * stored as passed.
   */
  private ActivityLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBackToPreviousStep, @NonNull Button buttonPasswordOk,
      @NonNull EditText editTextSuperPassword, @NonNull RelativeLayout headerRelativeLayout,
      @NonNull ImageButton imageButtonShowPassword, @NonNull ConstraintLayout lockViewParent,
      @NonNull ImageView logo, @NonNull PatternLockView patternLockView,
      @NonNull ImageButton settingButton, @NonNull TextView textToUnlock,
      @NonNull TextView textWhatIsSupperPassword) {
    this.rootView = rootView;
    this.buttonBackToPreviousStep = buttonBackToPreviousStep;
    this.buttonPasswordOk = buttonPasswordOk;
    this.editTextSuperPassword = editTextSuperPassword;
    this.headerRelativeLayout = headerRelativeLayout;
    this.imageButtonShowPassword = imageButtonShowPassword;
    this.lockViewParent = lockViewParent;
    this.logo = logo;
    this.patternLockView = patternLockView;
    this.settingButton = settingButton;
    this.textToUnlock = textToUnlock;
    this.textWhatIsSupperPassword = textWhatIsSupperPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ConstraintLayout return type narrows the View that ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; parent, when
    // present, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    // A break exits to the throw below with id naming the lookup that failed, bypassing the
    // return.
    missingId: {
      id = R.id.button_back_to_previous_step;
      // findChildViewById searches only the descendants of rootView; lookups proceed in this order
      // and the first miss ends them.
      ImageButton buttonBackToPreviousStep = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackToPreviousStep == null) {
        break missingId;
      }

      id = R.id.button_password_ok;
      Button buttonPasswordOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonPasswordOk == null) {
        break missingId;
      }

      id = R.id.editText_super_password;
      // The password field is required like every other view here; a layout without it fails at
      // this step.
      EditText editTextSuperPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextSuperPassword == null) {
        break missingId;
      }

      id = R.id.headerRelativeLayout;
      RelativeLayout headerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonShowPassword;
      ImageButton imageButtonShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShowPassword == null) {
        break missingId;
      }

      id = R.id.lock_view_parent;
      ConstraintLayout lockViewParent = ViewBindings.findChildViewById(rootView, id);
      if (lockViewParent == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pattern_lock_view;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      id = R.id.setting_button;
      ImageButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.text_to_unlock;
      TextView textToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (textToUnlock == null) {
        break missingId;
      }

      id = R.id.text_what_is_supperPassword;
      // For example, if only text_what_is_supperPassword is missing, the ten earlier lookups
      // succeed, id holds R.id.text_what_is_supperPassword, and the break reports it.
      TextView textWhatIsSupperPassword = ViewBindings.findChildViewById(rootView, id);
      if (textWhatIsSupperPassword == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivityLockBinding((ConstraintLayout) rootView, buttonBackToPreviousStep,
          buttonPasswordOk, editTextSuperPassword, headerRelativeLayout, imageButtonShowPassword,
          lockViewParent, logo, patternLockView, settingButton, textToUnlock,
          textWhatIsSupperPassword);
    }
    // getResourceName converts the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Even if several views are absent, only the first in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
