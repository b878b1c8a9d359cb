/*
 * Binds the dialog_add_link layout, a ConstraintLayout root, to final fields for its six children,
 * two of them EditTexts. inflate feeds the freshly inflated root into bind. bind resolves every
 * child by id and throws before construction if any is absent, so a returned binding never carries
 * a null view. The root type is enforced by a cast in bind, not by the inflate path.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculated.mobile.notes.R;

public final class DialogAddLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView icLink;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View invisibleView;

  @NonNull
  public final EditText linkName;

  @NonNull
  public final EditText linkUrl;

  @NonNull
  public final TextView saveButton;

  private DialogAddLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView icLink, @NonNull View invisibleView,
      @NonNull EditText linkName, @NonNull EditText linkUrl, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.icLink = icLink;
    this.invisibleView = invisibleView;
    this.linkName = linkName;
    this.linkUrl = linkUrl;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ic_link;
      // The generic lookup result is cast to ImageView on assignment. A view with id ic_link of
      // another type therefore throws ClassCastException here instead of reaching the missing-view
      // message.
      ImageView icLink = ViewBindings.findChildViewById(rootView, id);
      if (icLink == null) {
        break missingId;
      }

      id = R.id.invisible_view;
      View invisibleView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView == null) {
        break missingId;
      }

      id = R.id.link_name;
      EditText linkName = ViewBindings.findChildViewById(rootView, id);
      if (linkName == null) {
        break missingId;
      }

      id = R.id.link_url;
      EditText linkUrl = ViewBindings.findChildViewById(rootView, id);
      if (linkUrl == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; binding a view with another root type fails at this
      // cast.
      return new DialogAddLinkBinding((ConstraintLayout) rootView, cancelButton, icLink,
          invisibleView, linkName, linkUrl, saveButton);
    }
    // getResourceName yields a string like package:id/link_url, so the exception names the first
    // absent view in lookup order rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
