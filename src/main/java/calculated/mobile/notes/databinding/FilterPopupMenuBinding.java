/*
 * Wraps the filter_popup_menu layout, resolving a divider and a text view by id into final fields
 * for the popup code. The inflate overloads create the view tree and hand it to bind, the single
 * place where lookups and the missing-view check happen.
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

public final class FilterPopupMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerNewest;

  @NonNull
  public final TextView filterNewest;

  private FilterPopupMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerNewest, @NonNull TextView filterNewest) {
    this.rootView = rootView;
    this.dividerNewest = dividerNewest;
    this.filterNewest = filterNewest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it waits for the attachToParent
    // check, so bind receives this layout's root.
    View root = inflater.inflate(R.layout.filter_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // If divider_newest is missing, the block exits before filter_newest is searched, so the
    // exception names only the first absent view.
    missingId: {
      id = R.id.divider_newest;
      View dividerNewest = ViewBindings.findChildViewById(rootView, id);
      if (dividerNewest == null) {
        break missingId;
      }

      id = R.id.filter_newest;
      TextView filterNewest = ViewBindings.findChildViewById(rootView, id);
      if (filterNewest == null) {
        break missingId;
      }

      // Requires the layout root itself to be a ConstraintLayout, since the cast throws otherwise.
      return new FilterPopupMenuBinding((ConstraintLayout) rootView, dividerNewest, filterNewest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
