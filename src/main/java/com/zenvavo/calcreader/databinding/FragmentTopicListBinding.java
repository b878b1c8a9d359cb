/*
 * Exposes the single ViewPager2 of the fragment_topic_list layout, with no view model variable. An
 * instance comes from an inflate overload, which builds the layout, or from bind, which wraps an
 * existing root. Both forward to ViewDataBinding with R.layout.fragment_topic_list and use
 * DataBindingUtil's default component when none is given.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvavo.calcreader.R;

public abstract class FragmentTopicListBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  protected FragmentTopicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once; the pager is already located when it is passed in.
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged; the form without them uses null and false.
    return ViewDataBinding.<FragmentTopicListBinding>inflateInternal(inflater, R.layout.fragment_topic_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicListBinding>inflateInternal(inflater, R.layout.fragment_topic_list, null, false, component);
  }

  public static FragmentTopicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the root of a fragment_topic_list layout.
    return (FragmentTopicListBinding)bind(component, view, R.layout.fragment_topic_list);
  }
}
