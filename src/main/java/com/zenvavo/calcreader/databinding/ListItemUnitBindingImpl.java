/*
 * Binds one unit row. It shows the item's label in titleView and tints the root with the selected
 * or unselected colour, depending on whether the field's current unit is the row's item. Row
 * clicks are forwarded to the click listener as pressedUnit(field, item). Each setter sets one bit
 * in mDirtyFlags and requests a rebind, and executeBindings then snapshots and clears those bits
 * and updates only the views whose inputs changed. The field's unit ObservableField is watched as
 * local field 0, so selecting another unit elsewhere marks the row dirty and recolours it.
 */
package com.zenvavo.calcreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.library.DatabaseUnit;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.generated.callback.OnClickListener;
import com.zenvavo.calcreader.ui.DataBindingAdaptersKt;
import com.zenvavo.calcreader.ui.adapter.UnitListAdapter;

public class ListItemUnitBindingImpl extends ListItemUnitBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback1;

    public ListItemUnitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three bound views into indices 0 to 2: the root FrameLayout,
        // the ConstraintLayout and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemUnitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, the observed field.unit.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag on each bound view once it has been captured into a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets the full-refresh bit so the first pass runs every branch, including attaching the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 rather than OR-ing is enough, because every mask tested in
                // executeBindings (0x1b, 0x12, 0x10) contains 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the lock because the setters change the flags inside the same monitor.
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
        if (BR.item == variableId) {
            setItem((DatabaseUnit) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((UnitListAdapter.ClickListener) variable);
        }
        else if (BR.field == variableId) {
            setField((DomainField.AbstractInput) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DatabaseUnit Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 is in both the 0x1b and 0x12 masks, so a new item refreshes both the colour
            // and the label.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable UnitListAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x4 is tested by no branch of executeBindings; the listener is read fresh on
            // each click instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setField(@Nullable DomainField.AbstractInput Field) {
        this.mField = Field;
        synchronized(this) {
            // Bit 0x8 is in 0x1b only: the colour is recomputed and field.unit re-observed, but
            // the label is kept.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.field);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the framework schedule a rebind; an unknown local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onFieldUnitChanged((ObservableField<DatabaseUnit>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldUnitChanged(ObservableField<DatabaseUnit> FieldUnit, int fieldId) {
        // ObservableField.set reports BR._all, so replacing the unit sets bit 0x1 and the row is
        // recoloured.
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
            // Copying and clearing under the lock means any change made during this pass sets
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLabel = null;
        boolean unitItemBoolean = false;
        DatabaseUnit item = mItem;
        ObservableField<DatabaseUnit> fieldUnit = null;
        DomainField.AbstractInput field = mField;
        int unitItemColor = 0;
        DatabaseUnit fieldUnitGet = null;

        // 0x1b covers unit, item, field and full refresh. For example, setField gives 0x8 & 0x1b =
        // 0x8, so this block runs, while setClickListener alone gives 0x4 & 0x1b = 0 and skips it.
        if ((dirtyFlags & 0x1bL) != 0) {

            // The label depends only on the item, hence the narrower 0x12 mask; a null item yields
            // a null label.
            if ((dirtyFlags & 0x12L) != 0) {
                    // read item.label
                    itemLabel = ((item) != null) ? item.getLabel() : null;
            }

                    // read field.unit
                    fieldUnit = field != null ? field.getUnit() : null;
                    // Moves observation to the current field's unit, or to nothing when field or
                    // unit is null, so only this row's field is watched.
                    updateRegistration(0, fieldUnit);


                    // read field.unit.get()
                    fieldUnitGet = (fieldUnit != null) ? fieldUnit.get() : null;


                    // read field.unit.get() == item
                    unitItemBoolean = (fieldUnitGet) == (item);
                // The comparison above uses reference equality, so only the same DatabaseUnit
                // object counts as selected. When both the unit and the item are null they are
                // equal, and the selected colour is used.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(unitItemBoolean) {
                            // 0x40 and 0x20 only record which colour branch was taken; nothing
                            // later in this method reads them.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read field.unit.get() == item ? @color/unit_selected : @color/unit_unselected
                    unitItemColor = unitItemBoolean ? getColorFromResource(mboundView0, R.color.unit_selected) : getColorFromResource(mboundView0, R.color.unit_unselected);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // The chosen colour int is wrapped into a drawable and set as the background of the
            // root FrameLayout.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(unitItemColor));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The callback object never changes, so it is attached only on a full refresh.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Applied through the app's own setText binding adapter.
            DataBindingAdaptersKt.setText(this.titleView, itemLabel);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        UnitListAdapter.ClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // item
        DatabaseUnit item = mItem;
        // field
        DomainField.AbstractInput field = mField;



        // With no listener the click is dropped; field and item are passed as held at click time
        // and may be null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.pressedUnit(field, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
