/*
 * Declares the binding for a unit edit list item: a ViewPager2 for values, a RecyclerView for
 * units and an included unit guideline, plus three bindable variables whose setters
 * ListItemFieldValueUnitEditBindingImpl implements. Every inflate and bind overload ends in the
 * data binding library's inflateInternal or bind with layout list_item_field_value_unit_edit. The
 * overloads without a component pass the default component. The getters only return the value last
 * stored by those setters.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.ui.adapter.FieldValueAdapter;
import com.zenvavo.calcreader.ui.adapter.UnitListAdapter;

public abstract class ListItemFieldValueUnitEditBinding extends ViewDataBinding {
    @NonNull
    public final ListItemGuidelineUnitBinding unitGuideline;
    @NonNull
    public final RecyclerView unitRecyclerView;
    @NonNull
    public final ViewPager2 valueViewPager;
    /**
     * The setters store into these variables and schedule a rebind. Assign them through the
     * setters, because writing a field directly does not update the views.
     */
    @Bindable
    protected FieldValueAdapter mFieldValueAdapter;
    @Bindable
    protected DomainField.AbstractInput mItem;
    @Bindable
    protected UnitListAdapter mUnitListAdapter;

    /**
     * Receives views that the implementation has already located. _localFieldCount is the number
     * of observable fields the binding tracks.
     */
    protected ListItemFieldValueUnitEditBinding(Object _bindingComponent, View _root, int _localFieldCount, ListItemGuidelineUnitBinding unitGuideline, RecyclerView unitRecyclerView, ViewPager2 valueViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.unitGuideline = unitGuideline;
        this.unitRecyclerView = unitRecyclerView;
        this.valueViewPager = valueViewPager;
    }

    @Nullable
    public FieldValueAdapter getFieldValueAdapter() {
        return mFieldValueAdapter;
    }

    public abstract void setFieldValueAdapter(@Nullable FieldValueAdapter fieldValueAdapter);

    @Nullable
    public DomainField.AbstractInput getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable DomainField.AbstractInput item);

    @Nullable
    public UnitListAdapter getUnitListAdapter() {
        return mUnitListAdapter;
    }

    public abstract void setUnitListAdapter(@Nullable UnitListAdapter unitListAdapter);

    @NonNull
    public static ListItemFieldValueUnitEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemFieldValueUnitEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemFieldValueUnitEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemFieldValueUnitEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root. A null root with
        // attachToRoot false only inflates.
        return ViewDataBinding.<ListItemFieldValueUnitEditBinding>inflateInternal(inflater, R.layout.list_item_field_value_unit_edit, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ListItemFieldValueUnitEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ListItemFieldValueUnitEditBinding>inflateInternal(inflater, R.layout.list_item_field_value_unit_edit, null, false, component);
    }

    @Deprecated
    public static ListItemFieldValueUnitEditBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemFieldValueUnitEditBinding)bind(component, view, R.layout.list_item_field_value_unit_edit);
    }
}
