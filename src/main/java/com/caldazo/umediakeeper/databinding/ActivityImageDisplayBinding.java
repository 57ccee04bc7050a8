/*
 * Binds the eleven required child views of R.layout.activity_image_display to final fields. The
 * views include an ad view, an ImageSwitcher, several image buttons and a header with a title.
 * Either inflate overload inflates the layout and passes the root to bind, which can also be
 * called on an existing root. bind searches for each id in a fixed order and constructs the
 * binding only after all are found. Otherwise it throws, naming the first id that was missing. The
 * fields are assigned once in the private constructor and stay fixed for the instance's life.
 */
package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.caldazo.umediakeeper.R;

public final class ActivityImageDisplayBinding implements ViewBinding {
  /**
   * The inflated root behind getRoot; bind casts the given view to ConstraintLayout, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton backButtonPlayActivity;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final ImageButton imageDisplayActivityPlayButton;

  @NonNull
  public final RelativeLayout imageDisplayHeaderView;

  @NonNull
  public final TextView imageDisplayTitle;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton playHeaderViewShareButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton rotateButton;

  /**
   * Private, so callers get an instance only through bind once every view exists; arguments are
   * stored unchanged.
   */
  private ActivityImageDisplayBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ImageButton backButtonPlayActivity, @NonNull ImageButton fullscreenButton,
      @NonNull ImageButton imageDisplayActivityPlayButton,
      @NonNull RelativeLayout imageDisplayHeaderView, @NonNull TextView imageDisplayTitle,
      @NonNull ImageSwitcher imageSwitcher, @NonNull ImageButton nextButton,
      @NonNull ImageButton playHeaderViewShareButton, @NonNull ImageButton previousButton,
      @NonNull ImageButton rotateButton) {
    this.rootView = rootView;
    this.adView = adView;
    this.backButtonPlayActivity = backButtonPlayActivity;
    this.fullscreenButton = fullscreenButton;
    this.imageDisplayActivityPlayButton = imageDisplayActivityPlayButton;
    this.imageDisplayHeaderView = imageDisplayHeaderView;
    this.imageDisplayTitle = imageDisplayTitle;
    this.imageSwitcher = imageSwitcher;
    this.nextButton = nextButton;
    this.playHeaderViewShareButton = playHeaderViewShareButton;
    this.previousButton = previousButton;
    this.rotateButton = rotateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout, narrower than the View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivityImageDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root itself; with true it would
    // return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_image_display, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageDisplayBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    // Any break from this block jumps past the return to the throw, leaving id set to the id whose
    // lookup failed.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the descendants of rootView only; the chain stops at the first
      // view it cannot find.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back_button_play_activity;
      ImageButton backButtonPlayActivity = ViewBindings.findChildViewById(rootView, id);
      if (backButtonPlayActivity == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.image_display_activity_play_button;
      ImageButton imageDisplayActivityPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (imageDisplayActivityPlayButton == null) {
        break missingId;
      }

      id = R.id.image_display_header_view;
      RelativeLayout imageDisplayHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageDisplayHeaderView == null) {
        break missingId;
      }

      id = R.id.image_display_title;
      TextView imageDisplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageDisplayTitle == null) {
        break missingId;
      }

      id = R.id.imageSwitcher;
      // The switcher is found like any other child; its contents are not checked here.
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_header_view_share_button;
      ImageButton playHeaderViewShareButton = ViewBindings.findChildViewById(rootView, id);
      if (playHeaderViewShareButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      // For example, if only rotate_button is missing, ten lookups succeed, id becomes
      // R.id.rotate_button, and the error names that id.
      ImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views, which is what justifies the NonNull
      // fields.
      return new ActivityImageDisplayBinding((ConstraintLayout) rootView, adView,
          backButtonPlayActivity, fullscreenButton, imageDisplayActivityPlayButton,
          imageDisplayHeaderView, imageDisplayTitle, imageSwitcher, nextButton,
          playHeaderViewShareButton, previousButton, rotateButton);
    }
    // Turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // With several views absent, only the first in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
