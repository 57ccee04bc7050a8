/*
 * Binds the seven required child views of R.layout.activity_change_password to final fields, plus
 * the root. The inflate overloads inflate the layout and pass the resulting root to bind, and bind
 * can also be called on a root that is already inflated. bind checks each id in turn and builds
 * the instance only if every view is present. Otherwise it throws with the resource name of the
 * first one missing.
 */
package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.caldazo.umediakeeper.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to
   * ConstraintLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityName;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton buttonBackToPreviousStep;

  @NonNull
  public final RelativeLayout headerRelativeLayout;

  @NonNull
  public final ConstraintLayout lockViewParent;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final TextView textViewMessage;

  /**
   * Private, so the only path to an instance is bind after all seven lookups have succeeded.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityName, @NonNull ImageButton backButton,
      @NonNull ImageButton buttonBackToPreviousStep, @NonNull RelativeLayout headerRelativeLayout,
      @NonNull ConstraintLayout lockViewParent, @NonNull PatternLockView patternLockView,
      @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.activityName = activityName;
    this.backButton = backButton;
    this.buttonBackToPreviousStep = buttonBackToPreviousStep;
    this.headerRelativeLayout = headerRelativeLayout;
    this.lockViewParent = lockViewParent;
    this.patternLockView = patternLockView;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent; attaching, if
    // asked, is done by hand below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    // The labeled block lets any failed lookup break straight to the throw with id still set to
    // the id just searched.
    missingId: {
      id = R.id.activity_name;
      // Searches only below rootView, not rootView itself.
      TextView activityName = ViewBindings.findChildViewById(rootView, id);
      if (activityName == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_back_to_previous_step;
      // If this view is absent, the two earlier lookups have already succeeded and the error names
      // button_back_to_previous_step.
      ImageButton buttonBackToPreviousStep = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackToPreviousStep == null) {
        break missingId;
      }

      id = R.id.headerRelativeLayout;
      RelativeLayout headerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.lock_view_parent;
      ConstraintLayout lockViewParent = ViewBindings.findChildViewById(rootView, id);
      if (lockViewParent == null) {
        break missingId;
      }

      id = R.id.pattern_lock_view;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      id = R.id.textView_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      // Only reachable once every lookup above returned a non-null view.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, activityName,
          backButton, buttonBackToPreviousStep, headerRelativeLayout, lockViewParent,
          patternLockView, textViewMessage);
    }
    // Converts the numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing several views reports just the first in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
