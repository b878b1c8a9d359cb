/*
 * Declares the binding contract for a search-suggestion row that holds one text view, a suggestion
 * item and a click listener. The getters return the stored protected fields, and the concrete
 * subclass supplies the setters. Every static inflate and bind overload resolves to the
 * list_item_search_suggestion layout through ViewDataBinding. The overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem;
import com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter;

public abstract class ListItemSearchSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView;

  /**
   * This field is protected so the subclass setter can write it and the click callback can read it
   * at click time.
   */
  @Bindable
  protected SearchSuggestionListAdapter.ClickListener mClickListener;

  @Bindable
  protected SearchSuggestionListItem mItem;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. The text view is fixed once here,
   * because the field is final.
   */
  protected ListItemSearchSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  /**
   * In ListItemSearchSuggestionBindingImpl this setter stores the listener, sets dirty bit 0x2 and
   * requests a rebind.
   */
  public abstract void setClickListener(@Nullable SearchSuggestionListAdapter.ClickListener clickListener);

  @Nullable
  public SearchSuggestionListAdapter.ClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * In ListItemSearchSuggestionBindingImpl this setter stores the item, sets dirty bit 0x1 and
   * requests a rebind, which refreshes the title and icon.
   */
  public abstract void setItem(@Nullable SearchSuggestionListItem item);

  @Nullable
  public SearchSuggestionListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater adds the new row to parent. Callers that hand
    // the row to a list usually pass false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListItemSearchSuggestionBinding>inflateInternal(inflater, R.layout.list_item_search_suggestion, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is built unattached, and LayoutInflater ignores the root's layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSearchSuggestionBinding>inflateInternal(inflater, R.layout.list_item_search_suggestion, null, false, component);
  }

  public static ListItemSearchSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSearchSuggestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_search_suggestion.
    return (ListItemSearchSuggestionBinding)bind(component, view, R.layout.list_item_search_suggestion);
  }
}
