/*
 * Binds the dialog_delete_note layout to final fields for its ConstraintLayout root and six
 * children, most of them TextViews. Callers get an instance from an inflate overload, which
 * inflates the layout and calls bind, or by calling bind on a view already inflated from this
 * layout. bind finds each child by id in field order. It either returns a binding with all views
 * present or throws, naming the first view it could not find.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class DialogDeleteNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView descDialog;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final View invisibleView;

  @NonNull
  public final TextView titleDeleteItem;

  private DialogDeleteNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView deleteButton, @NonNull TextView descDialog,
      @NonNull ImageView icDelete, @NonNull View invisibleView, @NonNull TextView titleDeleteItem) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.descDialog = descDialog;
    this.icDelete = icDelete;
    this.invisibleView = invisibleView;
    this.titleDeleteItem = titleDeleteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the explicit addView attaches instead. This
    // keeps root equal to the inflated layout in both cases.
    View root = inflater.inflate(R.layout.dialog_delete_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so the break carries the failing id. For example, if
    // cancel_button and delete_button exist but desc_dialog does not, id is R.id.desc_dialog and
    // the lookups from ic_delete onward are skipped.
    missingId: {
      id = R.id.cancel_button;
      // The search is limited to rootView's tree, so ids repeated in other dialog layouts, such as
      // cancel_button, do not interfere.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.desc_dialog;
      TextView descDialog = ViewBindings.findChildViewById(rootView, id);
      if (descDialog == null) {
        break missingId;
      }

      id = R.id.ic_delete;
      ImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.invisible_view;
      View invisibleView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView == null) {
        break missingId;
      }

      id = R.id.title_delete_item;
      TextView titleDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDeleteItem == null) {
        break missingId;
      }

      return new DialogDeleteNoteBinding((ConstraintLayout) rootView, cancelButton, deleteButton,
          descDialog, icDelete, invisibleView, titleDeleteItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
