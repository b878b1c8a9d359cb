/*
 * Declares the binding contract for a topic row with a chapter text view and a topic text view. It
 * also holds two bindable values, a LibraryData and a DatabaseTopicWithChapter. The getters return
 * the stored protected fields, and a subclass supplies the setters that store values and schedule
 * rebinding. Every static inflate and bind overload resolves to list_item_topic, and the overloads
 * without a component use DataBindingUtil's default component.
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
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter;
import com.zenvavo.calcreader.data.domain.util.LibraryData;

public abstract class ListItemTopicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView chapterTextView;

  @NonNull
  public final AppCompatTextView topicTextView;

  @Bindable
  protected LibraryData mLibraryData;

  @Bindable
  protected DatabaseTopicWithChapter mTopicWithChapter;

  /**
   * The order is chapter view first, then topic view. Both have the same type, so a swapped call
   * would compile and fill the wrong view.
   */
  protected ListItemTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView chapterTextView, AppCompatTextView topicTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterTextView = chapterTextView;
    this.topicTextView = topicTextView;
  }

  /**
   * This setter is left abstract, and the argument may be null.
   */
  public abstract void setLibraryData(@Nullable LibraryData libraryData);

  @Nullable
  public LibraryData getLibraryData() {
    return mLibraryData;
  }

  /**
   * This setter is left abstract, and the argument may be null.
   */
  public abstract void setTopicWithChapter(@Nullable DatabaseTopicWithChapter topicWithChapter);

  @Nullable
  public DatabaseTopicWithChapter getTopicWithChapter() {
    return mTopicWithChapter;
  }

  @NonNull
  public static ListItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater adds the row to parent right away.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates list_item_topic and returns its binding along with the component.
    return ViewDataBinding.<ListItemTopicBinding>inflateInternal(inflater, R.layout.list_item_topic, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row is created detached, and the root's layout params are ignored by
    // LayoutInflater.
    return ViewDataBinding.<ListItemTopicBinding>inflateInternal(inflater, R.layout.list_item_topic, null, false, component);
  }

  public static ListItemTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_topic.
    return (ListItemTopicBinding)bind(component, view, R.layout.list_item_topic);
  }
}
