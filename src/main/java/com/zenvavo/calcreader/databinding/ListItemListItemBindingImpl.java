/*
 * Binds one selectable list entry. The title shows the item's value, the root background switches
 * between the selected and unselected colours depending on whether field.listSelections contains
 * the item's key, and a tap on the inner layout reports the field and key to the listener. Setters
 * set dirty bits and request a rebind, and executeBindings copies and clears the bits and
 * refreshes only the views they touch. field.listSelections is registered as local field 0, so a
 * change to its set also triggers a rebind.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemListItemBindingImpl extends ListItemListItemBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ListItemListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 covers the FrameLayout root at index 0, the ConstraintLayout at 1 and the
        // title view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable local field, field.listSelections. The title view at index 2 is
        // handed to the superclass, which stores it in titleView.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 passes both the 0x1b and 0x12 masks, so the first pass sets the
                // background and the title and attaches the click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false, so the caller knows this layout does not use them.
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.library.FieldInputListContent) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter.ClickListener) variable);
        }
        else if (BR.field == variableId) {
            setField((com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.FieldInputListContent Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x4 appears in no mask in executeBindings. The listener is read only when a
            // click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setField(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Field) {
        this.mField = Field;
        synchronized(this) {
            // Bit 0x8 is in mask 0x1b but not 0x12, so a new field recomputes the background
            // without resetting the title.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.field);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is field.listSelections, registered by updateRegistration(0, ...)
                // during binding.
                return onChangeFieldListSelections((androidx.databinding.ObservableField<java.util.Set<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldListSelections(androidx.databinding.ObservableField<java.util.Set<java.lang.String>> FieldListSelections, int fieldId) {
        // Only BR._all, which ObservableField sends on set, marks the selections dirty; other ids
        // are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a change made during binding is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemValue = null;
        com.zenvavo.calcreader.data.domain.library.FieldInputListContent item = mItem;
        java.lang.String itemKey = null;
        androidx.databinding.ObservableField<java.util.Set<java.lang.String>> fieldListSelections = null;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput field = mField;
        int fieldListSelectionsItemKeyBooleanViewUnitSelectedViewUnitUnselected = 0;
        java.util.Set<java.lang.String> fieldListSelectionsGet = null;
        boolean fieldListSelectionsItemKey = false;

        // Mask 0x1b covers listSelections 0x1, item 0x2, field 0x8 and initial bind 0x10, all of
        // which can change the background. itemValue is read only when 0x12 is set, because only
        // the title uses it.
        if ((dirtyFlags & 0x1bL) != 0) {


            // read item.value, only needed when the item changed
            itemValue = (java.lang.String)((((dirtyFlags & 0x12L) != 0) && (item != null)) ? (item.getValue()) : (null));

            // The key is read on every pass through this block because the selection test needs
            // it; a null item leaves itemKey null, and that null is still passed to contains.
            if (item != null) {
                // read item.key
                itemKey = item.getKey();
            }



                if (field != null) {
                    // read field.listSelections
                    fieldListSelections = field.getListSelections();
                }

                // Moves the observer to the current field's listSelections, or clears it when the
                // field or its value is null.
                updateRegistration(0, fieldListSelections);


                if (fieldListSelections != null) {
                    // read field.listSelections.get()
                    fieldListSelectionsGet = fieldListSelections.get();
                }


                // A null field, a null observable or a null set leaves the flag false, so the
                // entry is drawn unselected.
                if (fieldListSelectionsGet != null) {
                    // read field.listSelections.get().contains(item.key)
                    fieldListSelectionsItemKey = fieldListSelectionsGet.contains(itemKey);
                }
            // Records the chosen branch as bit 0x40 or 0x20, but only in the local copy of the
            // bits.
            if((dirtyFlags & 0x1bL) != 0) {
                if(fieldListSelectionsItemKey) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read field.listSelections.get().contains(item.key)? @color/unit_selected : @color/unit_unselected
                fieldListSelectionsItemKeyBooleanViewUnitSelectedViewUnitUnselected = ((fieldListSelectionsItemKey) ? (getColorFromResource(mboundView0, R.color.unit_selected)) : (getColorFromResource(mboundView0, R.color.unit_unselected)));
        }
        // The colour is resolved through mboundView0 and wrapped as a drawable before it becomes
        // the root background.
        if ((dirtyFlags & 0x1bL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(fieldListSelectionsItemKeyBooleanViewUnitSelectedViewUnitUnselected));
        }
        // The listener goes on the inner ConstraintLayout, not the root, and only on the initial
        // bind, since the callback object never changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback6);
        }
        // Mask 0x12 means the title updates only when the item changes or on the first bind. For
        // example, a selection change sets only 0x1, and 0x1 & 0x12 = 0, so the text is not reset.
        if ((dirtyFlags & 0x12L) != 0) {

            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.titleView, itemValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.zenvavo.calcreader.ui.adapter.FieldInputListAdapter.ClickListener clickListener = mClickListener;
        // item
        com.zenvavo.calcreader.data.domain.library.FieldInputListContent item = mItem;
        // field
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput field = mField;



        // A click is reported only when both the listener and the item are non-null. The field is
        // passed as is and may be null.
        if (clickListener != null) {
            boolean clickListenerItemNull = false;


            // clickListener != null && item != null
            clickListenerItemNull = (clickListener != null) && (item != null);
            if (clickListenerItemNull) {

                // clickListener.pressedListItem(field, item.key)
                clickListener.pressedListItem(field, item.getKey());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field.listSelections
        flag 1 (0x2L): item
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): field
        flag 4 (0x10L): initial bind
        flag 5 (0x20L): item key not selected
        flag 6 (0x40L): item key selected
    flag mapping end*/
}
