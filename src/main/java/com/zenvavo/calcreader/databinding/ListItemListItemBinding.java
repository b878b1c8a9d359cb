/*
 * Declares the binding for one selectable entry in an input list. It holds three bindable values:
 * the entry content, the field that owns the selections, and a click listener. The title text view
 * is found by the subclass and exposed as a final public field. The setters are abstract, so the
 * subclass ties them to dirty bits and rebinding, while the getters return the stored values. The
 * static factories all target list_item_list_item, and the plain variants use DataBindingUtil's
 * default component.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.data.domain.library.FieldInputListContent;
import com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter;

public abstract class ListItemListItemBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the view the subclass passes in.
     */
    @NonNull
    public final AppCompatTextView titleView;

    /**
     * The content of this entry; the implementation reads its key and value.
     */
    @Bindable
    protected FieldInputListContent mItem;
    @Bindable
    protected FieldInputListAdapter.ClickListener mClickListener;
    /**
     * The field whose listSelections set decides whether this entry looks selected.
     */
    @Bindable
    protected DomainField.AbstractInput mField;

    /**
     * The subclass passes the title view found in the layout, and this constructor stores it in
     * titleView.
     */
    protected ListItemListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    /**
     * Abstract so the implementation can set a dirty bit and request a rebind after storing the
     * value.
     */
    public abstract void setItem(@Nullable FieldInputListContent Item);

    @Nullable
    public FieldInputListContent getItem() {
        return mItem;
    }

    public abstract void setClickListener(
        @Nullable FieldInputListAdapter.ClickListener ClickListener);

    @Nullable
    public FieldInputListAdapter.ClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Abstract like setItem; setting it lets the implementation re-check whether the entry is
     * selected.
     */
    public abstract void setField(@Nullable DomainField.AbstractInput Field);

    @Nullable
    public DomainField.AbstractInput getField() {
        return mField;
    }

    /**
     * Uses the default binding component; the root and attach flag go to inflateInternal
     * unchanged.
     */
    @NonNull
    public static ListItemListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates this layout through ViewDataBinding with an explicit component.
     */
    @Deprecated
    @NonNull
    public static ListItemListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding
            .<ListItemListItemBinding>inflateInternal(inflater,
                R.layout.list_item_list_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ListItemListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding
            .<ListItemListItemBinding>inflateInternal(inflater, R.layout.list_item_list_item, null, false,
                component);
    }

    /**
     * Binds an existing view of this layout with the given component.
     */
    @Deprecated
    @NonNull
    public static ListItemListItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        return ViewDataBinding.<ListItemListItemBinding>bind(component, view, R.layout.list_item_list_item);
    }
}
