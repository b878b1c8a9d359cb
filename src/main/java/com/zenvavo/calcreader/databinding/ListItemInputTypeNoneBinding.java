/*
 * Wraps the root view of list_item_input_type_none in a ViewBinding that holds no child
 * references, since this layout needs no bound views. Instances are created only through inflate
 * or bind.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvavo.calcreader.R;

public final class ListItemInputTypeNoneBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Private so every instance goes through bind and its null check.
     */
    private ListItemInputTypeNoneBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemInputTypeNoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemInputTypeNoneBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent without attaching, so the root gets layout params from the
        // parent but is added only on request.
        View root = inflater.inflate(R.layout.list_item_input_type_none, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemInputTypeNoneBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null is rejected here
        // explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ListItemInputTypeNoneBinding(rootView);
    }
}
