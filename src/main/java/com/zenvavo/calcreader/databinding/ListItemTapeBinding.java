/*
 * Declares the binding contract for a tape row. It exposes five views: a background
 * ConstraintLayout, a foreground FrameLayout, a delete image, a creation-time text and the tape
 * text. It also holds a bindable DatabaseTape and a TapeListAdapter click listener. The getters
 * return the stored fields, and a subclass supplies the setters that store the values and schedule
 * rebinding. Every inflate and bind overload resolves to the list_item_tape layout, and the
 * overloads without a component use DataBindingUtil's default one.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.settings.DatabaseTape;
import com.zenvavo.calcreader.ui.adapter.TapeListAdapter;

/**
 * The views are public and final, so code holding the binding can reach them directly without
 * looking them up by id.
 */
public abstract class ListItemTapeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final AppCompatTextView createdAtTextView;

  @NonNull
  public final AppCompatImageView deleteImageView;

  @NonNull
  public final FrameLayout foregroundView;

  @NonNull
  public final AppCompatTextView tapeTextView;

  @Bindable
  protected TapeListAdapter.ClickListener mClickListener;

  @Bindable
  protected DatabaseTape mTape;

  /**
   * A subclass must pass the views in this exact order: background, creation text, delete image,
   * foreground, tape text. The types of the two text views match, so swapping them would compile
   * without error but bind the wrong view.
   */
  protected ListItemTapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundView, AppCompatTextView createdAtTextView,
      AppCompatImageView deleteImageView, FrameLayout foregroundView,
      AppCompatTextView tapeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.createdAtTextView = createdAtTextView;
    this.deleteImageView = deleteImageView;
    this.foregroundView = foregroundView;
    this.tapeTextView = tapeTextView;
  }

  /**
   * This setter is left abstract. The subclass decides which dirty bit it sets and how rebinding
   * is scheduled.
   */
  public abstract void setClickListener(@Nullable TapeListAdapter.ClickListener clickListener);

  @Nullable
  public TapeListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Stores the tape shown by this row. A null tape is allowed by the annotation.
   */
  public abstract void setTape(@Nullable DatabaseTape tape);

  @Nullable
  public DatabaseTape getTape() {
    return mTape;
  }

  @NonNull
  public static ListItemTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater adds the row to parent. A null parent builds a
    // detached row.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates list_item_tape and returns its binding, passing the given component
    // along.
    return ViewDataBinding.<ListItemTapeBinding>inflateInternal(inflater, R.layout.list_item_tape, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemTapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row is built unattached, and LayoutInflater ignores the root's layout
    // params.
    return ViewDataBinding.<ListItemTapeBinding>inflateInternal(inflater, R.layout.list_item_tape, null, false, component);
  }

  public static ListItemTapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTapeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_tape.
    return (ListItemTapeBinding)bind(component, view, R.layout.list_item_tape);
  }
}
