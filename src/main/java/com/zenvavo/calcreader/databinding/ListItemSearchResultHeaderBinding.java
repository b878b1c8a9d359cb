/*
 * Declares the binding for the search result header layout, whose only bindable value is a query
 * string. setQuery is abstract, so the subclass decides how the query reaches the views, while
 * getQuery returns the stored value. The static factories all resolve to
 * list_item_search_result_header, and the plain variants pass DataBindingUtil's default component
 * to the deprecated overloads.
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

public abstract class ListItemSearchResultHeaderBinding extends ViewDataBinding {

    /**
     * Protected so the implementing subclass can store the value in setQuery; null is allowed.
     */
    @Bindable
    protected String mQuery;

    /**
     * No views are exposed as fields; only the root and the observable field count reach
     * ViewDataBinding.
     */
    protected ListItemSearchResultHeaderBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract so the implementation can mark the query dirty and schedule a rebind.
     */
    public abstract void setQuery(@Nullable String Query);

    @Nullable
    public String getQuery() {
        return mQuery;
    }

    /**
     * Delegates with the default binding component; root and attachToRoot pass through unchanged.
     */
    @NonNull
    public static ListItemSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchResultHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the header layout through ViewDataBinding.inflateInternal with the given component.
     */
    @Deprecated
    @NonNull
    public static ListItemSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding
            .<ListItemSearchResultHeaderBinding>inflateInternal(inflater,
                R.layout.list_item_search_result_header, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ListItemSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding
            .<ListItemSearchResultHeaderBinding>inflateInternal(inflater,
                R.layout.list_item_search_result_header, null, false, component);
    }

    /**
     * Wraps an existing header view with the given component instead of inflating a new one.
     */
    @Deprecated
    @NonNull
    public static ListItemSearchResultHeaderBinding bind(@NonNull View view,
        @Nullable Object component) {
        return ViewDataBinding
            .<ListItemSearchResultHeaderBinding>bind(component, view, R.layout.list_item_search_result_header);
    }
}
