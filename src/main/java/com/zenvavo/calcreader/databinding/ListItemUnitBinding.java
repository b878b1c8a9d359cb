/*
 * Defines the binding for the list_item_unit layout. It exposes the title view and three bindable
 * row values: an input field, a click listener and a unit item. Each getter returns the value last
 * stored by its setter, and the setters are left abstract for a subclass to implement. Every
 * static inflate and bind overload ends in a ViewDataBinding helper with R.layout.list_item_unit,
 * and the overloads without a component pass DataBindingUtil's default component.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.library.DatabaseUnit;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.ui.adapter.UnitListAdapter;

public abstract class ListItemUnitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleView;

  @Bindable
  protected DomainField.AbstractInput mField;

  @Bindable
  protected UnitListAdapter.ClickListener mClickListener;

  @Bindable
  protected DatabaseUnit mItem;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values this binding can watch at
   * once; the shown subclass passes 1.
   */
  protected ListItemUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  /**
   * Implementations store the value and schedule a rebind; passing null is allowed and clears it.
   */
  public abstract void setField(@Nullable DomainField.AbstractInput field);

  @Nullable
  public DomainField.AbstractInput getField() {
    return mField;
  }

  public abstract void setClickListener(@Nullable UnitListAdapter.ClickListener clickListener);

  @Nullable
  public UnitListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setItem(@Nullable DatabaseUnit item);

  @Nullable
  public DatabaseUnit getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, so both paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemUnitBinding>inflateInternal(inflater, R.layout.list_item_unit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false mean the inflated row is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ListItemUnitBinding>inflateInternal(inflater, R.layout.list_item_unit, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ListItemUnitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding's bind returns the base binding type.
    return (ListItemUnitBinding)bind(component, view, R.layout.list_item_unit);
  }
}
