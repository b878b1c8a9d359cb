/*
 * Binds a search query string into the header text view of a row whose root is a
 * LinearLayoutCompat. Calling setQuery stores the string, sets dirty bit 0x1 and asks for a
 * rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the
 * lock, then pushes the query through the app's setText adapter when either bit is set.
 * mDirtyFlags is the state shared by the setters and the binding pass, and it is always read or
 * written while synchronized on this.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.BR;

public class ListItemSearchResultHeaderBindingImpl extends ListItemSearchResultHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView headerTextView;

    public ListItemSearchResultHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: slot 0 is the root and slot 1 is the header text. This
        // layout has no included layouts and no views found only by id, so both static tables are
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemSearchResultHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Both views have their plain tags cleared after mapping, so those tags are left free for
        // other use.
        this.mboundView0.setTag(null);
        this.headerTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.headerTextView.setTag(null);
        setRootTag(root);
        // This first pass runs even if no query is ever supplied, in which case setText receives
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so the initial all-ones value is replaced by
                // the single bit 0x2. That bit alone satisfies the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Any other variable id leaves the binding untouched and returns false, so the caller can
        // tell the id is not used here.
        if (BR.query == variableId) {
            setQuery((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuery(@Nullable String Query) {
        this.mQuery = Query;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is scheduled, and the rebind itself runs later.
        notifyPropertyChanged(BR.query);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed in one locked step. A setter that runs during this
            // pass therefore sets fresh bits for the next pass, and its change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String query = mQuery;
        // 0x3 is the query bit 0x1 combined with the invalidate bit 0x2. After invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 = 0x2, so the text is set.
        if ((dirtyFlags & 0x3L) != 0) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.headerTextView, query);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): query
        flag 1 (0x2L): null
    flag mapping end*/
}
