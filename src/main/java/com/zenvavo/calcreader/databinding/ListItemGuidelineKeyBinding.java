/*
 * Wraps a layout whose root view is itself a Guideline, so leftGuideline and the root are the same
 * object. inflate always inflates without attaching, adds the view to the parent only when
 * attachToParent is true, and then hands the view to bind.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenvavo.calcreader.R;

public final class ListItemGuidelineKeyBinding implements ViewBinding {

    @NonNull
    public final Guideline leftGuideline;

    private final Guideline rootView;

    private ListItemGuidelineKeyBinding(@NonNull Guideline rootView,
                                        @NonNull Guideline leftGuideline) {
        this.rootView = rootView;
        this.leftGuideline = leftGuideline;
    }

    @Override
    @NonNull
    public Guideline getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemGuidelineKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemGuidelineKeyBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.list_item_guideline_key, parent, false);
        // With attachToParent true, a null parent fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemGuidelineKeyBinding bind(@NonNull View rootView) {
        // A null root is reported by name here, before the cast. A root that is not a Guideline
        // fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        Guideline leftGuideline = (Guideline) rootView;

        return new ListItemGuidelineKeyBinding((Guideline) rootView, leftGuideline);
    }
}
