/*
 * Binds the fragment_search_result_list layout, which exposes a RecyclerView, to a
 * SearchResultListViewModel. The static inflate and bind overloads all forward to ViewDataBinding
 * with that layout id, filling in DataBindingUtil's default component when none is given. The
 * model is held in mViewModel; setViewModel is abstract, so the concrete subclass decides how it
 * is stored and when the views are rebound, and getViewModel only reads the field.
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
import com.zenvavo.calcreader.viewmodel.SearchResultListViewModel;

public abstract class FragmentSearchResultListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bindable lets layout expressions and observers track this property; it is protected so the
   * implementing subclass can assign it, and it stays null until a model is set.
   */
  @Bindable
  protected SearchResultListViewModel mViewModel;

  protected FragmentSearchResultListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable SearchResultListViewModel viewModel);

  @Nullable
  public SearchResultListViewModel getViewModel() {
    // Returns null before any setViewModel call, or after one made with null.
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultListBinding>inflateInternal(inflater, R.layout.fragment_search_result_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is not attached to any view group.
    return ViewDataBinding.<FragmentSearchResultListBinding>inflateInternal(inflater, R.layout.fragment_search_result_list, null, false, component);
  }

  public static FragmentSearchResultListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSearchResultListBinding)bind(component, view, R.layout.fragment_search_result_list);
  }
}
