/*
 * Links the fragment_topic layout to a TopicViewModel and exposes three views: a
 * DisabledNestedScrollView named scrollView and two AdaptableLinearLayout instances, contentView
 * and shareView. All inflate and bind overloads forward to ViewDataBinding with
 * R.layout.fragment_topic, using DataBindingUtil's default component unless one is passed.
 * setViewModel is abstract, so storing the model and rebinding are up to the subclass;
 * getViewModel returns the protected field as it stands.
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
import com.zenvavo.calcreader.ui.view.AdaptableLinearLayout;
import com.zenvavo.calcreader.ui.view.DisabledNestedScrollView;
import com.zenvavo.calcreader.viewmodel.TopicViewModel;

public abstract class FragmentTopicBinding extends ViewDataBinding {
  @NonNull
  public final AdaptableLinearLayout contentView;

  @NonNull
  public final DisabledNestedScrollView scrollView;

  @NonNull
  public final AdaptableLinearLayout shareView;

  /**
   * Null until setViewModel stores a model; Bindable lets observers track it.
   */
  @Bindable
  protected TopicViewModel mViewModel;

  protected FragmentTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdaptableLinearLayout contentView, DisabledNestedScrollView scrollView,
      AdaptableLinearLayout shareView) {
    // The three views arrive already located and are assigned once; the argument order must match,
    // because contentView and shareView share a type and a swap would not be caught by the
    // compiler.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.scrollView = scrollView;
    this.shareView = shareView;
  }

  public abstract void setViewModel(@Nullable TopicViewModel viewModel);

  @Nullable
  public TopicViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicBinding>inflateInternal(inflater, R.layout.fragment_topic, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached anywhere.
    return ViewDataBinding.<FragmentTopicBinding>inflateInternal(inflater, R.layout.fragment_topic, null, false, component);
  }

  public static FragmentTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTopicBinding)bind(component, view, R.layout.fragment_topic);
  }
}
