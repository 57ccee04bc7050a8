/*
 * Declares the data-binding base type for the content_main layout and exposes ten of its views as
 * final fields. Every static inflate and bind overload funnels, using the default
 * DataBindingComponent when none is passed, into the inflateInternal or bind method of
 * ViewDataBinding with the layout id. That base class creates the concrete subclass instance for
 * the layout. The fields are filled once, through the protected constructor, by that subclass.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.caldazo.umediakeeper.R;
import com.nightonke.boommenu.BoomMenuButton;

public abstract class ContentMainBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final BoomMenuButton buttonBmb;

  @NonNull
  public final ImageButton buttonEdit;

  @NonNull
  public final ImageButton buttonRemoveAd;

  @NonNull
  public final ConstraintLayout contentMain;

  @NonNull
  public final RecyclerView folderRecyclerView;

  @NonNull
  public final RelativeLayout headerRelativeLayout;

  @NonNull
  public final ConstraintLayout remindView;

  @NonNull
  public final TextView securityHeader;

  @NonNull
  public final ImageButton settingButton;

  /**
   * Receives views that are already located, so it does no lookups itself. The first three
   * arguments go straight to ViewDataBinding, which keeps the component and the root.
   */
  protected ContentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, BoomMenuButton buttonBmb, ImageButton buttonEdit, ImageButton buttonRemoveAd,
      ConstraintLayout contentMain, RecyclerView folderRecyclerView,
      RelativeLayout headerRelativeLayout, ConstraintLayout remindView, TextView securityHeader,
      ImageButton settingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.buttonBmb = buttonBmb;
    this.buttonEdit = buttonEdit;
    this.buttonRemoveAd = buttonRemoveAd;
    this.contentMain = contentMain;
    this.folderRecyclerView = folderRecyclerView;
    this.headerRelativeLayout = headerRelativeLayout;
    this.remindView = remindView;
    this.securityHeader = securityHeader;
    this.settingButton = settingButton;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // getDefaultComponent returns whatever component was set with
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates content_main, attaches the result to parent when asked, and returns
    // the binding for that layout. The type argument supplies the cast.
    return ViewDataBinding.<ContentMainBinding>inflateInternal(inflater, R.layout.content_main, parent, attachToParent, component);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller must place the returned root in a container.
    return ViewDataBinding.<ContentMainBinding>inflateInternal(inflater, R.layout.content_main, null, false, component);
  }

  public static ContentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ContentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected static bind of ViewDataBinding looks up the binding class by layout id and
    // returns a ViewDataBinding, so the cast is needed here.
    return (ContentMainBinding)bind(component, view, R.layout.content_main);
  }
}
