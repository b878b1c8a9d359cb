/*
 * Exposes the four child views of the dialog_note_moved layout as final fields, so dialog code can
 * use them directly. Inflation through either inflate overload always ends in bind, which resolves
 * the children by id and constructs the object. A view that was already inflated can be passed to
 * bind directly.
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

public final class DialogNoteMovedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final ImageView icLink;

  private DialogNoteMovedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogDesc, @NonNull TextView dialogTitle, @NonNull TextView doneButton,
      @NonNull ImageView icLink) {
    this.rootView = rootView;
    this.dialogDesc = dialogDesc;
    this.dialogTitle = dialogTitle;
    this.doneButton = doneButton;
    this.icLink = icLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteMovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteMovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_note_moved, parent, false);
    if (attachToParent) {
      // Attachment happens here rather than in the inflater call, so bind always receives the
      // layout's own root and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteMovedBinding bind(@NonNull View rootView) {
    int id;
    // At the first id that findChildViewById cannot resolve, the break skips the constructor and
    // id still holds that id. It is then turned into a readable resource name for the exception.
    // For example, a layout lacking ic_link passes three checks and then fails naming ic_link.
    missingId: {
      id = R.id.dialog_desc;
      TextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.ic_link;
      ImageView icLink = ViewBindings.findChildViewById(rootView, id);
      if (icLink == null) {
        break missingId;
      }

      return new DialogNoteMovedBinding((ConstraintLayout) rootView, dialogDesc, dialogTitle,
          doneButton, icLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
