/*
 * Gives typed access to the eleven child views of the activity_supper_password layout, so callers
 * do not look each one up by id. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each required child, checking them in a fixed order, and
 * constructs the binding only when every child is present. Otherwise it throws a
 * NullPointerException that names the first missing id. The root view is cast to ConstraintLayout
 * and is reachable only through getRoot.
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

import com.andexert.library.RippleView;
import com.caldazo.umediakeeper.R;

public final class ActivitySupperPasswordBinding implements ViewBinding {
  /**
   * The same root view that bind received. It stays private, and callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityName;

  @NonNull
  public final ImageButton backButton;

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
  public final Button resetButton;

  @NonNull
  public final RippleView resetButtonParent;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textWhatIsSupperPassword;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   * The non-null field annotations hold for that reason.
   */
  private ActivitySupperPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityName, @NonNull ImageButton backButton,
      @NonNull EditText editTextSuperPassword, @NonNull RelativeLayout headerRelativeLayout,
      @NonNull ImageButton imageButtonShowPassword, @NonNull ConstraintLayout lockViewParent,
      @NonNull ImageView logo, @NonNull Button resetButton,
      @NonNull RippleView resetButtonParent, @NonNull TextView textMessage,
      @NonNull TextView textWhatIsSupperPassword) {
    this.rootView = rootView;
    this.activityName = activityName;
    this.backButton = backButton;
    this.editTextSuperPassword = editTextSuperPassword;
    this.headerRelativeLayout = headerRelativeLayout;
    this.imageButtonShowPassword = imageButtonShowPassword;
    this.lockViewParent = lockViewParent;
    this.logo = logo;
    this.resetButton = resetButton;
    this.resetButtonParent = resetButtonParent;
    this.textMessage = textMessage;
    this.textWhatIsSupperPassword = textWhatIsSupperPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupperPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to resolve against.
    // The caller must attach the root and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupperPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutInflater can build layout params from the root's
    // layout_ attributes. Attaching is left false and done by hand because LayoutInflater would
    // otherwise return the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_supper_password, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupperPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // Only the first absent view in this order is reported. If both logo and text_message were
    // missing, the exception would name logo, because the block is left at that check.
    missingId: {
      id = R.id.activity_name;
      TextView activityName = ViewBindings.findChildViewById(rootView, id);
      if (activityName == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.editText_super_password;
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

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.resetButtonParent;
      RippleView resetButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (resetButtonParent == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_what_is_supperPassword;
      TextView textWhatIsSupperPassword = ViewBindings.findChildViewById(rootView, id);
      if (textWhatIsSupperPassword == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of another type makes this cast throw
      // ClassCastException.
      return new ActivitySupperPasswordBinding((ConstraintLayout) rootView, activityName,
          backButton, editTextSuperPassword, headerRelativeLayout, imageButtonShowPassword,
          lockViewParent, logo, resetButton, resetButtonParent, textMessage,
          textWhatIsSupperPassword);
    }
    // id still holds the value of the check that broke out of the block. getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
