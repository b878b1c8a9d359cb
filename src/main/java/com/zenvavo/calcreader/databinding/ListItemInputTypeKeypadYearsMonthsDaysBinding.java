/*
 * Holds the bindable state for the years-months-days keypad row, an input item and a click
 * listener, and provides the static factories for list_item_input_type_keypad_years_months_days.
 * The setters are abstract, so the subclass decides how a new value reaches the views, while the
 * getters just return the stored fields. The plain factories pass DataBindingUtil's default
 * component to the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * bind with this layout id.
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
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.ui.adapter.FieldValueAdapter;

public abstract class ListItemInputTypeKeypadYearsMonthsDaysBinding extends ViewDataBinding {

    /**
     * Protected so the implementing subclass can assign it directly in setItem.
     */
    @Bindable
    protected DomainField.AbstractInput mItem;
    @Bindable
    protected FieldValueAdapter.ClickListener mClickListener;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, passed unchanged to
     * ViewDataBinding.
     */
    protected ListItemInputTypeKeypadYearsMonthsDaysBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract so the implementation can also mark the value dirty and schedule a rebind, not just
     * store it.
     */
    public abstract void setItem(@Nullable DomainField.AbstractInput Item);

    @Nullable
    public DomainField.AbstractInput getItem() {
        return mItem;
    }

    public abstract void setClickListener(
        @Nullable FieldValueAdapter.ClickListener ClickListener);

    @Nullable
    public FieldValueAdapter.ClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Delegates with the default binding component; root and attachToRoot pass through to
     * inflateInternal.
     */
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        return ViewDataBinding
            .<ListItemInputTypeKeypadYearsMonthsDaysBinding>inflateInternal(inflater,
                R.layout.list_item_input_type_keypad_years_months_days, root, attachToRoot,
                component);
    }

    @Deprecated
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding
            .<ListItemInputTypeKeypadYearsMonthsDaysBinding>inflateInternal(inflater,
                R.layout.list_item_input_type_keypad_years_months_days, null, false, component);
    }

    /**
     * Hands the view and layout id to ViewDataBinding.bind, which returns a binding for that
     * layout.
     */
    @Deprecated
    @NonNull
    public static ListItemInputTypeKeypadYearsMonthsDaysBinding bind(@NonNull View view,
        @Nullable Object component) {
        return ViewDataBinding
            .<ListItemInputTypeKeypadYearsMonthsDaysBinding>bind(component, view,
                R.layout.list_item_input_type_keypad_years_months_days);
    }
}
