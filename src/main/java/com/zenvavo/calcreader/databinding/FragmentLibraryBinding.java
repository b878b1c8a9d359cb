/*
 * Gives typed access to the four views of the fragment_library layout: a DrawerLayout, a
 * NavigationView and two FragmentContainerViews. An instance comes either from one of the static
 * inflate overloads, which build the layout, or from bind, which wraps a view that is already
 * inflated. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward, so every path ends in ViewDataBinding with
 * R.layout.fragment_library.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zenvavo.calcreader.R;
import com.google.android.material.navigation.NavigationView;

public abstract class FragmentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView drawerFragment;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView navigationHostFragment;

  @NonNull
  public final NavigationView navigationView;

  protected FragmentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView drawerFragment, DrawerLayout drawerLayout,
      FragmentContainerView navigationHostFragment, NavigationView navigationView) {
    // The views arrive already located, in parameter order, so the final fields are set once here
    // and stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerFragment = drawerFragment;
    this.drawerLayout = drawerLayout;
    this.navigationHostFragment = navigationHostFragment;
    this.navigationView = navigationView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged, while the overload below fixes them to null
    // and false, which leaves the inflated view unattached.
    return ViewDataBinding.<FragmentLibraryBinding>inflateInternal(inflater, R.layout.fragment_library, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLibraryBinding>inflateInternal(inflater, R.layout.fragment_library, null, false, component);
  }

  public static FragmentLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, so the view passed in is expected to be the root
    // of a fragment_library layout.
    return (FragmentLibraryBinding)bind(component, view, R.layout.fragment_library);
  }
}
