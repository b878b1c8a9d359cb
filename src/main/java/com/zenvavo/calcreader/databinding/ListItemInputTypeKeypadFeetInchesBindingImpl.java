/*
 * Binds one keypad row of three buttons to an input item and a click listener. Each setter stores
 * its value, sets a dirty bit under the lock and asks for a rebind. executeBindings later copies
 * and clears those bits and updates only the views they affect. The first button is visible only
 * while the item's observed inputType equals KeypadFeet, and is otherwise INVISIBLE. Each button's
 * callback carries its own source id, which _internalCallbackOnClick turns into a KeypadKey and
 * reports together with the current item. Because item.inputType is registered as local field 0, a
 * change to it sets bit 0x1 and triggers another rebind.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.InputType;

public class ListItemInputTypeKeypadFeetInchesBindingImpl extends ListItemInputTypeKeypadFeetInchesBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no id-only views, so
     * mapBindings finds the bound views through their binding tags alone.
     */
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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ListItemInputTypeKeypadFeetInchesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 covers the root LinearLayout at index 0 and the three buttons at indexes
        // 1 to 3, which the private constructor casts by those indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemInputTypeKeypadFeetInchesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields tracked, here only item.inputType.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, so the tag no longer
        // marks it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        // Sets the initial-bind bit, so the first executeBindings attaches the click listeners and
        // computes visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits, but 0x8 alone still passes the 0xb
                // test in executeBindings, so everything is recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bits that no view update tests, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not use, so the caller can tell that the variable
        // was ignored.
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 is in mask 0xb, so a new item makes executeBindings re-read inputType and
            // re-register its observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No view update tests bit 0x4. The listener is read again at click time, so a new
            // listener takes effect on the next click without any view change.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is item.inputType, registered through updateRegistration(0, ...)
                // in executeBindings.
                return onChangeItemInputType((androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInputType(androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType> ItemInputType, int fieldId) {
        // Only BR._all, which ObservableField sends on set, counts as a change; any other id
        // returns false and schedules no rebind.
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
            // Copies and clears the bits inside the lock, so a setter that runs during binding
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvavo.calcreader.InputType itemInputTypeGet = null;
        com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;
        int itemInputTypeKeypadFeetViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<com.zenvavo.calcreader.InputType> itemInputType = null;

        // Mask 0xb combines inputType 0x1, item 0x2 and initial bind 0x8. For example, after only
        // setClickListener the bits are 0x4, and 0x4 & 0xb = 0, so visibility is not touched.
        if ((dirtyFlags & 0xbL) != 0) {



                if (item != null) {
                    // read item.inputType
                    itemInputType = item.getInputType();
                }

                // Moves the observer to the current item's inputType field, releasing the previous
                // one; when the item is null the registration is cleared.
                updateRegistration(0, itemInputType);


                // A null item or null inputType leaves itemInputTypeGet null, so the comparison
                // below is false and the button becomes INVISIBLE.
                if (itemInputType != null) {
                    // read item.inputType.get()
                    itemInputTypeGet = itemInputType.get();
                }


                // read item.inputType == InputType.KeypadFeet
                boolean itemInputTypeKeypadFeet = (itemInputTypeGet) == (InputType.KeypadFeet);
            // Records the chosen branch as bit 0x20 or 0x10, but only in the local copy of the
            // bits.
            if((dirtyFlags & 0xbL) != 0) {
                if(itemInputTypeKeypadFeet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.inputType == InputType.KeypadFeet ? View.VISIBLE : View.INVISIBLE
                itemInputTypeKeypadFeetViewVISIBLEViewINVISIBLE = ((itemInputTypeKeypadFeet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // INVISIBLE hides the Feet button but keeps its space, so the other two buttons do not
            // shift.
            this.mboundView1.setVisibility(itemInputTypeKeypadFeetViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only on the initial bind, because the callback objects are final
        // and never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 2 is mboundView2 and reports KeypadKey.Inches.
            case 2: {
                // localize variables for thread safety
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                // Fields are copied to locals first so each is read once. A null listener makes
                // the click do nothing, while a null item is still passed on.
                if (clickListener != null) {
                    // clickListener.pressedKeypadKey(item, KeypadKey.Inches)


                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Inches);
                }
                break;
            }
            // Source 3 is mboundView3 and reports KeypadKey.Fraction.
            case 3: {
                // localize variables for thread safety
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    // clickListener.pressedKeypadKey(item, KeypadKey.Fraction)


                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Fraction);
                }
                break;
            }
            // Source 1 is mboundView1, the button whose visibility depends on KeypadFeet, and
            // reports KeypadKey.Feet.
            case 1: {
                // localize variables for thread safety
                // clickListener
                com.zenvavo.calcreader.ui.adapter.FieldValueAdapter.ClickListener clickListener = mClickListener;
                // item
                com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput item = mItem;



                if (clickListener != null) {
                    // clickListener.pressedKeypadKey(item, KeypadKey.Feet)


                    clickListener.pressedKeypadKey(item, com.zenvavo.calcreader.KeypadKey.Feet);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.inputType
        flag 1 (0x2L): item
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): initial bind
        flag 4 (0x10L): item.inputType != InputType.KeypadFeet
        flag 5 (0x20L): item.inputType == InputType.KeypadFeet
    flag mapping end*/
}
