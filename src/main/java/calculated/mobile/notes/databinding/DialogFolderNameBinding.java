/*
 * Binds the dialog_folder_name layout, a ConstraintLayout root, to final fields for five children:
 * four TextViews and one plain View. Instances come only from bind, reached directly or through
 * either inflate overload. bind checks the children by id in field order and throws on the first
 * absent one, so a built binding has every field non-null.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class DialogFolderNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView descDialog;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View invisibleView;

  @NonNull
  public final TextView moveButton;

  @NonNull
  public final TextView titleDeleteItem;

  private DialogFolderNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView descDialog, @NonNull View invisibleView,
      @NonNull TextView moveButton, @NonNull TextView titleDeleteItem) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descDialog = descDialog;
    this.invisibleView = invisibleView;
    this.moveButton = moveButton;
    this.titleDeleteItem = titleDeleteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater. Attaching happens through addView below,
    // so bind always sees the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_folder_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if cancel_button and desc_dialog are found but invisible_view is not, id stays
    // R.id.invisible_view after the break, and move_button and title_delete_item are never looked
    // up.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.desc_dialog;
      TextView descDialog = ViewBindings.findChildViewById(rootView, id);
      if (descDialog == null) {
        break missingId;
      }

      id = R.id.invisible_view;
      View invisibleView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView == null) {
        break missingId;
      }

      id = R.id.move_button;
      TextView moveButton = ViewBindings.findChildViewById(rootView, id);
      if (moveButton == null) {
        break missingId;
      }

      id = R.id.title_delete_item;
      TextView titleDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDeleteItem == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new DialogFolderNameBinding((ConstraintLayout) rootView, cancelButton, descDialog,
          invisibleView, moveButton, titleDeleteItem);
    }
    // Converts the failing id to its package:id/name string so the thrown message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
