/*
 * Binds one text field's HTML, WebViewClient and JavaScript interface onto the layout's single
 * WebView. Each setter stores its value, sets its own bit in mDirtyFlags under the object's lock
 * and requests a rebind. executeBindings later takes and clears those bits and pushes only the
 * changed values to the view. invalidateAll sets bit 0x8, which every mask in executeBindings
 * includes, so a full rebind reapplies all three values.
 */
package com.zenvavo.calcreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.ui.DataBindingAdaptersKt;
import com.zenvavo.calcreader.ui.adapter.TopicAdapter;

public class ListItemFieldTextBindingImpl extends ListItemFieldTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit set of pending changes, laid out in the flag mapping at the end of the class. It starts
     * with every bit set and is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListItemFieldTextBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemFieldTextBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, 0, (WebView) bindings[0]);
        this.webView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds all three values.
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
        // A value of the wrong type fails the cast with ClassCastException. An unknown id returns
        // false, so the caller can tell that this layout has no such variable.
        if (BR.item == variableId) {
            setItem((DomainField.Text) variable);
        } else if (BR.webViewClient == variableId) {
            setWebViewClient((WebViewClient) variable);
        } else if (BR.javascriptInterface == variableId) {
            setJavascriptInterface((TopicAdapter.TextFieldJavascriptInterface) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setJavascriptInterface(@Nullable TopicAdapter.TextFieldJavascriptInterface JavascriptInterface) {
        this.mJavascriptInterface = JavascriptInterface;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.javascriptInterface);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable DomainField.Text Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setWebViewClient(@Nullable WebViewClient WebViewClient) {
        this.mWebViewClient = WebViewClient;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.webViewClient);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is no field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter called during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemHtml = null;
        DomainField.Text item = mItem;
        WebViewClient webViewClient = mWebViewClient;
        TopicAdapter.TextFieldJavascriptInterface javascriptInterface = mJavascriptInterface;

        // 0x9 is the item bit plus the invalidateAll bit. Example: after only setWebViewClient,
        // dirtyFlags is 0x2, so the HTML and interface steps are skipped and only the client is
        // reassigned. A null item leaves itemHtml null, and that null is passed to setHtml.
        if ((dirtyFlags & 0x9L) != 0) {

            if (item != null) {
                // read item.html
                itemHtml = item.getHtml();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            DataBindingAdaptersKt.setHtml(this.webView, itemHtml);
        }
        // 0xa is the webViewClient bit plus invalidateAll, and 0xc below is the
        // javascriptInterface bit plus invalidateAll.
        if ((dirtyFlags & 0xaL) != 0) {
            this.webView.setWebViewClient(webViewClient);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            DataBindingAdaptersKt.setJavascriptInterface(this.webView, javascriptInterface);
        }
    }
    // flag mapping
    // 0: item
    // 1: webViewClient
    // 2: javascriptInterface
    // 3: invalidateAll
}
