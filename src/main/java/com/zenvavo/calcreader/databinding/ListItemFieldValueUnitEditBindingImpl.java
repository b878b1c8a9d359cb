/*
 * Connects a field item's unit list and two adapters to a value pager and a unit list in one
 * list-item layout. Setters for item, fieldValueAdapter and unitListAdapter each set one bit in
 * mDirtyFlags and request a rebind. executeBindings then applies only the view updates whose mask
 * matches. The unit list's visibility follows the item's unit count. The pager's user swiping is
 * turned off only on a full invalidation, which the constructor triggers, so its page changes only
 * from code.
 */
package com.zenvavo.calcreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.library.DatabaseUnit;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.ui.adapter.FieldValueAdapter;
import com.zenvavo.calcreader.ui.adapter.UnitListAdapter;

import java.util.List;

public class ListItemFieldValueUnitEditBindingImpl extends ListItemFieldValueUnitEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the included guideline's id to slot 4 of the bindings array, after slots 0 to 3 for
        // the frame, the constraint layout, the pager and the recycler view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unit_guideline, 4);
    }

    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final ConstraintLayout constraintLayout;

    private long mDirtyFlags = -1L;

    public ListItemFieldValueUnitEditBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemFieldValueUnitEditBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // unitGuideline is bound from slot 4 when that view was found and is null otherwise. The
        // recycler view and the pager come from slots 3 and 2.
        super(bindingComponent, root, 0, bindings[4] != null ? ListItemGuidelineUnitBinding.bind((View) bindings[4]) : null, (RecyclerView) bindings[3]
                , (ViewPager2) bindings[2]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.unitRecyclerView.setTag(null);
        this.valueViewPager.setTag(null);
        setRootTag(root);
        // Marks a full rebind so that the first pass sets both adapters, the visibility and the
        // pager's input mode.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((DomainField.AbstractInput) variable);
        } else if (BR.fieldValueAdapter == variableId) {
            setFieldValueAdapter((FieldValueAdapter) variable);
        } else if (BR.unitListAdapter == variableId) {
            setUnitListAdapter((UnitListAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable DomainField.AbstractInput Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setFieldValueAdapter(@Nullable FieldValueAdapter FieldValueAdapter) {
        this.mFieldValueAdapter = FieldValueAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fieldValueAdapter);
        super.requestRebind();
    }

    @Override
    public void setUnitListAdapter(@Nullable UnitListAdapter UnitListAdapter) {
        this.mUnitListAdapter = UnitListAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.unitListAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DomainField.AbstractInput item = mItem;
        FieldValueAdapter fieldValueAdapter = mFieldValueAdapter;
        UnitListAdapter unitListAdapter = mUnitListAdapter;

        // These defaults stay in place when the item bits are clean. They are applied only under
        // the same 0x9 mask that computes them.
        int unitRecyclerViewVisibility = 0;
        boolean itemUnitListSizeInt1 = false;
        List<DatabaseUnit> itemUnitList = null;
        int itemUnitListSize = 0;

        if ((dirtyFlags & 0x9L) != 0) {


            // A null item or a null unit list leaves the size at 0, so both lead to the hidden
            // case.
            if (item != null) {
                // read item.unitList
                itemUnitList = item.getUnitList();
            }


            if (itemUnitList != null) {
                // read item.unitList.size()
                itemUnitListSize = itemUnitList.size();
            }


            // read item.unitList.size() > 1
            itemUnitListSizeInt1 = (itemUnitListSize) > (1);
            // Records the chosen branch in bit 0x20 (more than one unit) or bit 0x10 (one unit or
            // none). This changes only the local copy; mDirtyFlags is not touched.
            if ((dirtyFlags & 0x9L) != 0) {
                if (itemUnitListSizeInt1) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // the unit list is shown only when there is more than one unit to choose from
            unitRecyclerViewVisibility = ((itemUnitListSizeInt1) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // 0xc is the unitListAdapter bit plus invalidateAll, and 0xa below is the
        // fieldValueAdapter bit plus invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {

            this.unitRecyclerView.setAdapter(unitListAdapter);
        }
        // Example: a list with one unit gives size 1, and 1 > 1 is false, so the list is
        // INVISIBLE. INVISIBLE keeps its layout space, unlike GONE.
        if ((dirtyFlags & 0x9L) != 0) {

            this.unitRecyclerView.setVisibility(unitRecyclerViewVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.valueViewPager.setAdapter(fieldValueAdapter);
        }
        // Only the invalidateAll bit 0x8 passes this mask. Swiping is therefore disabled on the
        // first bind and on later invalidateAll calls, and no setter triggers it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.valueViewPager.setUserInputEnabled(false);
        }
    }
    // flag mapping
    // 0: item
    // 1: fieldValueAdapter
    // 2: unitListAdapter
    // 3: invalidateAll
    // 4: item.unitList.size() > 1 is false
    // 5: item.unitList.size() > 1 is true
}
