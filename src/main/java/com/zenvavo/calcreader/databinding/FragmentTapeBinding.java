/*
 * Links the fragment_tape layout to a TapeViewModel and exposes the FrameLayout named
 * containerView. Every inflate overload and both bind overloads end in ViewDataBinding with
 * R.layout.fragment_tape, and those without a component argument use DataBindingUtil's default
 * one. setViewModel is left abstract for the subclass, while getViewModel simply returns the
 * protected mViewModel field.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.viewmodel.TapeViewModel;

public abstract class FragmentTapeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerView;

  /**
   * Bindable marks this as an observable property of the binding; it is null until a model is
   * supplied.
   */
  @Bindable
  protected TapeViewModel mViewModel;

  protected FragmentTapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerView = containerView;
  }

  public abstract void setViewModel(@Nullable TapeViewModel viewModel);

  @Nullable
  public TapeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded as given; the overload without them passes null and
    // false.
    return ViewDataBinding.<FragmentTapeBinding>inflateInternal(inflater, R.layout.fragment_tape, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTapeBinding>inflateInternal(inflater, R.layout.fragment_tape, null, false, component);
  }

  public static FragmentTapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTapeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a fragment_tape layout, since the base result is cast
    // to this type.
    return (FragmentTapeBinding)bind(component, view, R.layout.fragment_tape);
  }
}
