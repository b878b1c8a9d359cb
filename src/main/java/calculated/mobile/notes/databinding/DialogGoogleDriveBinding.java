/*
 * Binds the dialog_google_drive layout, a ConstraintLayout root, to final fields for four
 * children: three TextViews and an ImageView. Either inflate overload inflates the layout and
 * hands its root to bind. bind finds each child by id and constructs the binding only after all
 * four are found, throwing on the first one it cannot find.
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

public final class DialogGoogleDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView descDialog;

  @NonNull
  public final ImageView icGoogleDrive;

  @NonNull
  public final TextView titleDeleteItem;

  private DialogGoogleDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueButton, @NonNull TextView descDialog,
      @NonNull ImageView icGoogleDrive, @NonNull TextView titleDeleteItem) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.descDialog = descDialog;
    this.icGoogleDrive = icGoogleDrive;
    this.titleDeleteItem = titleDeleteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so when attachToParent is true, so the root passed
    // to bind is the inflated layout itself.
    View root = inflater.inflate(R.layout.dialog_google_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleDriveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If continue_button and desc_dialog exist but ic_google_drive
    // does not, id holds R.id.ic_google_drive at the break and title_delete_item is not searched.
    missingId: {
      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.desc_dialog;
      TextView descDialog = ViewBindings.findChildViewById(rootView, id);
      if (descDialog == null) {
        break missingId;
      }

      id = R.id.ic_google_drive;
      // An ic_google_drive view of another type throws ClassCastException at this assignment, not
      // the missing-view error.
      ImageView icGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (icGoogleDrive == null) {
        break missingId;
      }

      id = R.id.title_delete_item;
      TextView titleDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDeleteItem == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new DialogGoogleDriveBinding((ConstraintLayout) rootView, continueButton, descDialog,
          icGoogleDrive, titleDeleteItem);
    }
    // Turns the stored id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
