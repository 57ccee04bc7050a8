/*
 * Holds typed references to the views of R.layout.activity_backup so callers reach them without
 * repeated lookups. An instance comes from inflate, which inflates the layout and passes its root
 * to bind, or from calling bind directly on a root that is already inflated. bind finds each
 * required child by id. It then either builds the binding or throws, naming the first id it could
 * not find. Every field is set once in the private constructor and never reassigned.
 */
package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.library.RippleView;
import com.andrognito.patternlockview.PatternLockView;
import com.caldazo.umediakeeper.R;

public final class ActivityBackupBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityName;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button backupButton;

  @NonNull
  public final RippleView backupButtonParent;

  @NonNull
  public final RelativeLayout headerRelativeLayout;

  @NonNull
  public final ConstraintLayout lockViewParent;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final TextView textMessage;

  /**
   * Private so that instances exist only after bind has found every view; each argument is stored
   * as given.
   */
  private ActivityBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityName, @NonNull ImageButton backButton,
      @NonNull Button backupButton, @NonNull RippleView backupButtonParent,
      @NonNull RelativeLayout headerRelativeLayout, @NonNull ConstraintLayout lockViewParent,
      @NonNull ImageView logo, @NonNull PatternLockView patternLockView,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.activityName = activityName;
    this.backButton = backButton;
    this.backupButton = backupButton;
    this.backupButtonParent = backupButtonParent;
    this.headerRelativeLayout = headerRelativeLayout;
    this.lockViewParent = lockViewParent;
    this.logo = logo;
    this.patternLockView = patternLockView;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself rather than the
    // parent. That root is what bind needs, while parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the missing view; control
    // skips the return and falls to the throw below.
    missingId: {
      id = R.id.activity_name;
      // findChildViewById searches the descendants of rootView; the nine lookups run in this fixed
      // order and stop at the first miss.
      TextView activityName = ViewBindings.findChildViewById(rootView, id);
      if (activityName == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backupButton;
      Button backupButton = ViewBindings.findChildViewById(rootView, id);
      if (backupButton == null) {
        break missingId;
      }

      id = R.id.backupButtonParent;
      RippleView backupButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (backupButtonParent == null) {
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

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view, which is why every field can be marked
      // NonNull.
      return new ActivityBackupBinding((ConstraintLayout) rootView, activityName, backButton,
          backupButton, backupButtonParent, headerRelativeLayout, lockViewParent, logo,
          patternLockView, textMessage);
    }
    // For example, if back_button is absent, activity_name is found first, id then holds
    // R.id.back_button, and getResourceName yields a name such as
    // com.caldazo.umediakeeper:id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
