/*
 * Links the fragment_tape_list layout to a TapeListViewModel and exposes its RecyclerView. The
 * inflate and bind overloads forward to ViewDataBinding with R.layout.fragment_tape_list,
 * defaulting the component to DataBindingUtil's. FragmentTapeListBindingImpl implements
 * setViewModel by storing the model in mViewModel, marking it dirty and requesting a rebind, after
 * which the empty-list text follows the model's tapes.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.viewmodel.TapeListViewModel;

public abstract class FragmentTapeListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written by setViewModel in the subclass and read in its executeBindings; while it is null, the
   * empty-list text stays invisible.
   */
  @Bindable
  protected TapeListViewModel mViewModel;

  protected FragmentTapeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable TapeListViewModel viewModel);

  @Nullable
  public TapeListViewModel getViewModel() {
    // Returns whatever setViewModel last stored, possibly null.
    return mViewModel;
  }

  @NonNull
  public static FragmentTapeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTapeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTapeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both root and attachToRoot pass straight through to the library.
    return ViewDataBinding.<FragmentTapeListBinding>inflateInternal(inflater, R.layout.fragment_tape_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTapeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTapeListBinding>inflateInternal(inflater, R.layout.fragment_tape_list, null, false, component);
  }

  public static FragmentTapeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTapeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_tape_list layout.
    return (FragmentTapeListBinding)bind(component, view, R.layout.fragment_tape_list);
  }
}
