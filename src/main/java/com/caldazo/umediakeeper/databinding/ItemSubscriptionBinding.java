/*
 * Declares the data-binding base type for the item_subscription layout and exposes its five labels
 * and radio button as final fields. Every inflate and bind overload uses the default
 * DataBindingComponent when none is given and ends in ViewDataBinding's inflateInternal or bind
 * for this layout id. That base class returns the concrete subclass, which fills the fields
 * through the protected constructor.
 */
package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldazo.umediakeeper.R;

public abstract class ItemSubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelAutoRenew;

  @NonNull
  public final TextView labelDescription;

  @NonNull
  public final TextView labelPeriod;

  @NonNull
  public final TextView labelPrice;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Receives views that are already located; the component, root and local field count go
   * unchanged to ViewDataBinding.
   */
  protected ItemSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelAutoRenew, TextView labelDescription, TextView labelPeriod, TextView labelPrice,
      TextView labelTitle, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelAutoRenew = labelAutoRenew;
    this.labelDescription = labelDescription;
    this.labelPeriod = labelPeriod;
    this.labelPrice = labelPrice;
    this.labelTitle = labelTitle;
    this.radioButton = radioButton;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide component from DataBindingUtil.getDefaultComponent, which is null unless
    // one has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates item_subscription, attaches it to parent if asked, and returns the
    // matching binding, cast by the type argument.
    return ViewDataBinding.<ItemSubscriptionBinding>inflateInternal(inflater, R.layout.item_subscription, parent, attachToParent, component);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with no attaching, so the returned root still has to be added to a
    // container.
    return ViewDataBinding.<ItemSubscriptionBinding>inflateInternal(inflater, R.layout.item_subscription, null, false, component);
  }

  public static ItemSubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen by layout id, so the result is cast to this
    // type.
    return (ItemSubscriptionBinding)bind(component, view, R.layout.item_subscription);
  }
}
