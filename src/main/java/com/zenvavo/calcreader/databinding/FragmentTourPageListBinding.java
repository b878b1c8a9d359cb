/*
 * Exposes the two views of the fragment_tour_page_list layout, a ViewPager2 and a DotsIndicator,
 * with no view model variable. The inflate overloads build the layout and the bind overloads wrap
 * an existing root. Every path forwards to ViewDataBinding with R.layout.fragment_tour_page_list,
 * filling in DataBindingUtil's default component when none is passed.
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
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class FragmentTourPageListBinding extends ViewDataBinding {
  @NonNull
  public final DotsIndicator pageIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  protected FragmentTourPageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotsIndicator pageIndicator, ViewPager2 viewPager) {
    // Both views are received already located and kept in final fields, so the binding only holds
    // references and does no lookups itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTourPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTourPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTourPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTourPageListBinding>inflateInternal(inflater, R.layout.fragment_tour_page_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTourPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root comes back unattached.
    return ViewDataBinding.<FragmentTourPageListBinding>inflateInternal(inflater, R.layout.fragment_tour_page_list, null, false, component);
  }

  public static FragmentTourPageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTourPageListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in is expected to be the root of a fragment_tour_page_list layout for the
    // cast to this type to hold.
    return (FragmentTourPageListBinding)bind(component, view, R.layout.fragment_tour_page_list);
  }
}
