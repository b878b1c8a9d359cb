/*
 * Binds the dialog_add_file layout, whose root is a ConstraintLayout, to a set of final public
 * view fields. Both inflate overloads inflate that layout and pass its root to bind. bind looks up
 * each child by id and creates an instance only when every lookup succeeds, so no field of a built
 * binding is null. Code that already holds a view inflated from this layout can call bind directly
 * instead of inflating.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class DialogAddFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addContainer;

  @NonNull
  public final LinearLayout addFolder;

  @NonNull
  public final LinearLayout addNote;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final View divider;

  private DialogAddFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addContainer, @NonNull LinearLayout addFolder,
      @NonNull LinearLayout addNote, @NonNull TextView cancelButton, @NonNull View divider) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.addFolder = addFolder;
    this.addNote = addNote;
    this.cancelButton = cancelButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was handed to bind, typed as ConstraintLayout instead of View.
    return rootView;
  }

  @NonNull
  public static DialogAddFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. When attachToParent is
    // true the root is added afterwards, so the binding always wraps the inflated root and never
    // parent.
    View root = inflater.inflate(R.layout.dialog_add_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, with id set before each one. If add_folder is present but
    // add_note is absent, id holds R.id.add_note at the break, and cancel_button and divider are
    // never searched.
    missingId: {
      id = R.id.add_container;
      CardView addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.add_folder;
      LinearLayout addFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolder == null) {
        break missingId;
      }

      id = R.id.add_note;
      LinearLayout addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new DialogAddFileBinding((ConstraintLayout) rootView, addContainer, addFolder,
          addNote, cancelButton, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
