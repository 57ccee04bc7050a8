package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldazo.umediakeeper.R;

/**
 * Typed base for the activity_web_page layout. The instance returned by inflate and bind is a
 * subclass that fills these fields from the views it finds in that layout.
 */
public abstract class ActivityWebPageBinding extends ViewDataBinding {
  @NonNull
  public final Button btClose;

  @NonNull
  public final WebView webView;

  protected ActivityWebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btClose, WebView webView) {
    // _localFieldCount is the number of observed fields; ActivityWebPageBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Attaching to the parent is handled by ViewDataBinding, so attachToParent is passed straight
    // through.
    return ViewDataBinding.<ActivityWebPageBinding>inflateInternal(inflater, R.layout.activity_web_page, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are not applied.
    return ViewDataBinding.<ActivityWebPageBinding>inflateInternal(inflater, R.layout.activity_web_page, null, false, component);
  }

  /**
   * The lookup is keyed on R.layout.activity_web_page, so the view should be the root of that
   * layout.
   */
  public static ActivityWebPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityWebPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWebPageBinding)bind(component, view, R.layout.activity_web_page);
  }
}
