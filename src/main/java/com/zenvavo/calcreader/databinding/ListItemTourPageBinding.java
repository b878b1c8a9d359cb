/*
 * Declares the binding contract for a tour page whose only bindable value is a file path string.
 * It exposes no view fields. The getter returns the stored mFilePath, and a subclass supplies
 * setFilePath to store the value and schedule rebinding. Every static inflate and bind overload
 * resolves to list_item_tour_page.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;

public abstract class ListItemTourPageBinding extends ViewDataBinding {
  @Bindable
  protected String mFilePath;

  /**
   * Only the binding component, the root and the local field count are passed, because no child
   * views are kept.
   */
  protected ListItemTourPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * This setter is left abstract, and a null path is allowed by the annotation.
   */
  public abstract void setFilePath(@Nullable String filePath);

  @Nullable
  public String getFilePath() {
    return mFilePath;
  }

  @NonNull
  public static ListItemTourPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater adds the page to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTourPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListItemTourPageBinding>inflateInternal(inflater, R.layout.list_item_tour_page, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemTourPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTourPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the page is created detached, and LayoutInflater ignores the root's layout
    // params.
    return ViewDataBinding.<ListItemTourPageBinding>inflateInternal(inflater, R.layout.list_item_tour_page, null, false, component);
  }

  public static ListItemTourPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTourPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_tour_page.
    return (ListItemTourPageBinding)bind(component, view, R.layout.list_item_tour_page);
  }
}
