/*
 * Shows a suggestion item in a single text view: the title as the text, a start icon chosen by the
 * item's type, and a click listener attached to the view. setItem sets dirty bit 0x1,
 * setClickListener sets 0x2 and invalidateAll sets 0x4, and executeBindings reads and clears these
 * bits under the lock. Clicks arrive through mCallback1 in _internalCallbackOnClick. That method
 * reads mItem and mClickListener at click time, then reports either the item id as a topic or the
 * title as a keyword. Because of this, a new listener or item takes effect on the next click,
 * without waiting for a binding pass.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemSearchSuggestionBindingImpl extends ListItemSearchSuggestionBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public ListItemSearchSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only 1 slot is mapped, because the text view is itself the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemSearchSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // setTag(null) clears the view's plain tag. setRootTag then records this binding on the
        // same view, which is also the root.
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone gates attaching the click listener. It also falls inside the 0x5
                // mask, so the title, icon and listener are all applied in the first pass.
                mDirtyFlags = 0x4L;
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
        // The item id is checked first, then the listener id. Any other id returns false.
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter.ClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x2 appears in neither mask tested by executeBindings (0x5 and 0x4). Setting the
            // listener therefore schedules a pass that changes nothing on screen, and the callback
            // still picks up the new listener when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            mDirtyFlags = 0;
        }
        com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem item = mItem;
        java.lang.String itemTitle = null;
        boolean isSearchHit = false;
        com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem.Type itemType = null;
        android.graphics.drawable.Drawable drawableStart = null;

        // 0x5 combines the item bit 0x1 with the invalidate bit 0x4. For example, after setItem
        // alone the flags are 0x1, which passes this test but not the 0x4 listener test.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves the title and type null. isSearchHit then stays false, so the
                // row shows null text with the search icon.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.type
                    itemType = item.getType();
                }


                // read (item.type == com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem.Type.SearchHit)
                isSearchHit = (itemType) == (com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem.Type.SearchHit);
            if((dirtyFlags & 0x5L) != 0) {
                if(isSearchHit) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // search hits show a document icon, keywords a search icon
                drawableStart = androidx.appcompat.content.res.AppCompatResources.getDrawable(textView.getContext(), isSearchHit ? R.drawable.outline_description_24 :R.drawable.baseline_search_black_24);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The text and the start drawable are applied under the same mask, so they always
            // change together.
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.textView, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textView, drawableStart);
        }
        // After the first pass, bit 0x4 only returns through invalidateAll, so the listener is
        // attached once per invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.textView.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem item = mItem;
        // clickListener
        com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter.ClickListener clickListener = mClickListener;


        // A null item makes the click do nothing, even if a listener is set.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            boolean itemTypeSearchHit = false;
            // item.type
            com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem.Type itemType = null;
            // item.type
            itemType = item.getType();
            // item.type == com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem.Type.SearchHit
            itemTypeSearchHit = (itemType) == (com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem.Type.SearchHit);

            // Only the SearchHit constant takes this branch. Every other type, including a null
            // type, falls through to the keyword branch.
            if (itemTypeSearchHit) {



                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    // item.id
                    java.lang.String itemId = item.getId();

                    // A search hit reports its id, not its title.
                    clickListener.pressedTopic(itemId);
                }
            }
            else {

                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    // item.title
                    java.lang.String itemTitle = item.getTitle();

                    // A keyword suggestion reports its displayed title as the keyword text.
                    clickListener.pressedKeyword(itemTitle);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): item.type != SearchHit ? R.drawable.baseline_search_black_24
        flag 4 (0x10L): item.type == SearchHit ? R.drawable.outline_description_24
    flag mapping end*/
}
