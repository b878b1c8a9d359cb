/*
 * Binds a topic and its chapter into a row. The topic's title goes into topicTextView,
 * titleWithSection(chapter) goes into chapterTextView, and a click on the root reports the topic
 * id. The dirty bits are topic 0x1, chapter 0x2, clickListener 0x4 and invalidate 0x8.
 * executeBindings recomputes only the text whose input bits are set. The background, delete image
 * and foreground views are found by id and passed to the base class with no bindings of their own.
 * The click callback reads mClickListener and mTopic when the click happens.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemTopicWithChapterBindingImpl extends ListItemTopicWithChapterBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three views have ids but no binding expressions. This table tells mapBindings which
        // array slots (3, 4 and 5) should receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_view, 3);
        sViewsWithIds.put(R.id.delete_image_view, 4);
        sViewsWithIds.put(R.id.foreground_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public ListItemTopicWithChapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 slots: 0 is the root, 1 the chapter text, 2 the topic text, and 3 to 5 come
        // from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemTopicWithChapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order 3, 1, 4, 5, 2 must match the base constructor's parameters: background,
        // chapter text, delete image, foreground, topic text.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tags are cleared only on the views that carry binding expressions. Slots 3 to 5 were
        // located by id instead.
        this.chapterTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topicTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside both text masks, 0x9 and 0xa, and also the listener mask
                // 0x8. The first pass therefore sets both texts and attaches the listener.
                mDirtyFlags = 0x8L;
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
        // The ids are checked in the order chapter, topic, clickListener. Any other id returns
        // false.
        if (BR.chapter == variableId) {
            setChapter((com.zenvavo.calcreader.data.database.library.DatabaseChapter) variable);
        }
        else if (BR.topic == variableId) {
            setTopic((com.zenvavo.calcreader.data.database.library.DatabaseTopic) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChapter(@Nullable com.zenvavo.calcreader.data.database.library.DatabaseChapter Chapter) {
        this.mChapter = Chapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chapter);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter.ClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x4 is in no mask tested by executeBindings, so only the click callback ever
            // sees a changed listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setTopic(@Nullable com.zenvavo.calcreader.data.database.library.DatabaseTopic Topic) {
        this.mTopic = Topic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topic);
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
        com.zenvavo.calcreader.data.database.library.DatabaseTopic topic = mTopic;
        java.lang.String topicTitle = null;
        com.zenvavo.calcreader.data.database.library.DatabaseChapter chapter = mChapter;
        java.lang.String com_zenvavo_calcreader_util_HelperKt_titleWithSection = null;

        // 0x9 is the topic bit 0x1 combined with invalidate 0x8. For example, setTopic alone gives
        // flags 0x1, which refreshes only the topic text. A null topic leaves topicTitle null.
        if ((dirtyFlags & 0x9L) != 0) {



                if (topic != null) {
                    // read topic.title
                    topicTitle = topic.getTitle();
                }
        }
        // 0xa is the chapter bit 0x2 combined with invalidate 0x8. Here titleWithSection is called
        // even when chapter is null, so how it handles null decides the chapter text.
        if ((dirtyFlags & 0xaL) != 0) {

                // read com.zenvavo.calcreader.util.HelperKt.titleWithSection(chapter)
                com_zenvavo_calcreader_util_HelperKt_titleWithSection = com.zenvavo.calcreader.util.HelperKt.titleWithSection(chapter);
        }

        // The same mask is tested twice: once to compute the value and once to apply it to the
        // view.
        if ((dirtyFlags & 0xaL) != 0) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.chapterTextView, com_zenvavo_calcreader_util_HelperKt_titleWithSection);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener goes on the root layout, so a tap anywhere on the row reaches the
            // callback.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.topicTextView, topicTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter.ClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // topic
        com.zenvavo.calcreader.data.database.library.DatabaseTopic topic = mTopic;
        // topic != null
        boolean topicJavaLangObjectNull = false;



        // If either the listener or the topic is null, the click is dropped without any effect.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            topicJavaLangObjectNull = (topic) != (null);
            if (topicJavaLangObjectNull) {


                // topic.id
                java.lang.String topicId = topic.getId();

                // Only the topic id is reported. The chapter is not used by the click.
                clickListener.pressedTopic(topicId);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topic
        flag 1 (0x2L): chapter
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
