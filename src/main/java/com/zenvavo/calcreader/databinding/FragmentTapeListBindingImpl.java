/*
 * Keeps the visibility of the empty-list text view in step with the view model's tape list.
 * mDirtyFlags records what changed: 0x1 for the observed tapes LiveData, 0x2 for the view model
 * and 0x4 for a full invalidation. setViewModel, a LiveData change and invalidateAll each set a
 * bit and ask for a rebind. executeBindings then takes and clears the flags under the same lock,
 * re-reads getTapes(), registers it as observed field 0 and shows the text only when the list is
 * empty.
 */
package com.zenvavo.calcreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.settings.DatabaseTape;
import com.zenvavo.calcreader.viewmodel.TapeListViewModel;

import java.util.List;

public class FragmentTapeListBindingImpl extends FragmentTapeListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // mapBindings fills a 3-slot array: slot 2 is the RecyclerView found by this id, and slots 0
    // and 1 are read in the constructor as the root FrameLayout and the empty-list text view.
    sViewsWithIds.put(R.id.recycler_view, 2);
  }
  // views
  @NonNull
  private final FrameLayout rootLayout;
  @NonNull
  private final AppCompatTextView emptyTextView;
  // dirty flag
  private  long mDirtyFlags = -1L;

  public FragmentTapeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentTapeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed fields: the tapes LiveData, in slot 0.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.emptyTextView = (AppCompatTextView) bindings[1];
    this.emptyTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because executeBindings tests all three input bits with the
        // 0x7 mask, so 0x4 alone forces a full recompute.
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
    if (BR.viewModel == variableId) {
      setViewModel((TapeListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TapeListViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // Set under the same lock that executeBindings uses to read and clear the flags, so a
        // change made during a bind in progress is not lost.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTapes((LiveData<List<DatabaseTape>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTapes(LiveData<List<DatabaseTape>> Tapes, int fieldId) {
    // Only a whole-value change, BR._all, marks the tapes dirty; returning true makes the base
    // class schedule a rebind, while other field ids are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing in one locked step means a change that arrives during this bind sets
    // fresh bits and leads to another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TapeListViewModel viewModel = mViewModel;
    int emptyTextVisibility = 0;
    LiveData<List<DatabaseTape>> viewModelTapes = null;
    List<DatabaseTape> viewModelTapesValue = null;
    boolean viewModelTapesEmpty = false;

    if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tapes
                    viewModelTapes = viewModel.getTapes();
                }
                // Called even with null, so slot 0 always follows the LiveData of the current view
                // model.
                updateLiveDataRegistration(0, viewModelTapes);

                if (viewModelTapes != null) {
                    // read viewModel.tapes.getValue()
                    viewModelTapesValue = viewModelTapes.getValue();
                }
                // read viewModel.tapes.getValue().empty
                viewModelTapesEmpty = false;
                // A null value, before the LiveData holds a list, counts as not empty, so the text
                // stays invisible.
                if (viewModelTapesValue != null) {// null check
                    viewModelTapesEmpty = viewModelTapesValue.isEmpty();
                }

            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelTapesEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.tapes.getValue().empty ? 0 : 4
                emptyTextVisibility = ((viewModelTapesEmpty) ? (View.VISIBLE) : (View.INVISIBLE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.emptyTextView.setVisibility((emptyTextVisibility));
    }
  }

}
