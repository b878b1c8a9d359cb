/*
 * Declares the binding for a row that hosts a nested RecyclerView and a bindable
 * FieldInputListAdapter. The recycler reference is fixed in the constructor and exposed directly.
 * The adapter setter is abstract, so the subclass decides how the adapter is applied to the views.
 * The static factories all resolve to list_item_input_type_list, and the plain variants supply
 * DataBindingUtil's default component.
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
import com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter;

public abstract class ListItemInputTypeListBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and public, so callers can reach the recycler without a lookup.
     */
    @NonNull
    public final RecyclerView valueRecyclerView;
    /**
     * Holds the last adapter passed to the setter and is returned as stored by
     * getInputListAdapter.
     */
    @Bindable
    protected FieldInputListAdapter mInputListAdapter;

    /**
     * The subclass supplies the recycler view it found in the layout; the superclass keeps only
     * the root and the field count.
     */
    protected ListItemInputTypeListBinding(Object _bindingComponent, View _root,
        int _localFieldCount,
        RecyclerView valueRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueRecyclerView = valueRecyclerView;
    }

    /**
     * Abstract so the implementation can flag the change and rebind, instead of only storing the
     * adapter.
     */
    public abstract void setInputListAdapter(
        @Nullable FieldInputListAdapter InputListAdapter);

    @Nullable
    public FieldInputListAdapter getInputListAdapter() {
        return mInputListAdapter;
    }

    /**
     * Uses the default binding component; the parent handling is left to inflateInternal.
     */
    @NonNull
    public static ListItemInputTypeListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemInputTypeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemInputTypeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemInputTypeListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding
            .<ListItemInputTypeListBinding>inflateInternal(inflater,
                R.layout.list_item_input_type_list, root, attachToRoot, component);
    }

    /**
     * Passes a null parent and false, so the new root is not attached anywhere.
     */
    @Deprecated
    @NonNull
    public static ListItemInputTypeListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding
            .<ListItemInputTypeListBinding>inflateInternal(inflater,
                R.layout.list_item_input_type_list, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ListItemInputTypeListBinding bind(@NonNull View view,
        @Nullable Object component) {
        return ViewDataBinding
            .<ListItemInputTypeListBinding>bind(component, view, R.layout.list_item_input_type_list);
    }
}
