/*
 * Declares the data-binding view holder for the fragment_add_note layout. Final fields expose the
 * action bar, title field, RichEditor and toolbar views, while ViewDataBinding supplies root
 * handling and binding execution. The class is abstract, so the static factories never construct
 * it directly. Instead they ask ViewDataBinding to create the concrete binding for the layout id
 * and cast the result. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(), then defer to the deprecated overloads that take one
 * explicitly.
 */
package calculated.mobile.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import calculated.mobile.notes.R;
import calculated.mobile.notes.shared.utils.RichEditor;

public abstract class FragmentAddNoteBinding extends ViewDataBinding {
  @NonNull
  public final View actionBar;

  @NonNull
  public final ImageView alignmentCenter;

  @NonNull
  public final ImageView alignmentEnd;

  @NonNull
  public final ImageView alignmentLeft;

  @NonNull
  public final FrameLayout allWindow;

  @NonNull
  public final ImageView bold;

  @NonNull
  public final ImageView bullet;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final LinearLayout editorContainer;

  @NonNull
  public final RelativeLayout icBack;

  @NonNull
  public final TextView icBackText;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final ImageView italic;

  @NonNull
  public final ImageView link;

  @NonNull
  public final ConstraintLayout notePage;

  @NonNull
  public final EditText noteTitleEdit;

  @NonNull
  public final ImageView orderNumber;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout scrollNestedWeb;

  @NonNull
  public final ConstraintLayout tools;

  @NonNull
  public final HorizontalScrollView toolsLayout;

  @NonNull
  public final ImageView underline;

  /**
   * Protected, so only a concrete subclass builds it. The first three arguments go unchanged to
   * ViewDataBinding. The view arguments must come in exactly this order, since each is assigned to
   * its field by position.
   */
  protected FragmentAddNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actionBar, ImageView alignmentCenter, ImageView alignmentEnd, ImageView alignmentLeft,
      FrameLayout allWindow, ImageView bold, ImageView bullet, RichEditor editor,
      LinearLayout editorContainer, RelativeLayout icBack, TextView icBackText, ImageView icDelete,
      ImageView icMore, ImageView italic, ImageView link, ConstraintLayout notePage,
      EditText noteTitleEdit, ImageView orderNumber, TextView pageTitle,
      LinearLayout scrollNestedWeb, ConstraintLayout tools, HorizontalScrollView toolsLayout,
      ImageView underline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.alignmentCenter = alignmentCenter;
    this.alignmentEnd = alignmentEnd;
    this.alignmentLeft = alignmentLeft;
    this.allWindow = allWindow;
    this.bold = bold;
    this.bullet = bullet;
    this.editor = editor;
    this.editorContainer = editorContainer;
    this.icBack = icBack;
    this.icBackText = icBackText;
    this.icDelete = icDelete;
    this.icMore = icMore;
    this.italic = italic;
    this.link = link;
    this.notePage = notePage;
    this.noteTitleEdit = noteTitleEdit;
    this.orderNumber = orderNumber;
    this.pageTitle = pageTitle;
    this.scrollNestedWeb = scrollNestedWeb;
    this.tools = tools;
    this.toolsLayout = toolsLayout;
    this.underline = underline;
  }

  public static FragmentAddNoteBinding bind(@NonNull View view) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // registered.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds the binding class mapped to fragment_add_note and instantiates it
    // on the view; the cast works because that class extends this one.
    return (FragmentAddNoteBinding)bind(component, view, R.layout.fragment_add_note);
  }

  @NonNull
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater.inflate, attachToRoot true adds the view to root, while false with a
    // non-null root only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_add_note and binds it in one step, returning the data
    // binding rather than the raw view.
    return (FragmentAddNoteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_note, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root stays detached and gets no
    // parent-derived layout params.
    return (FragmentAddNoteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_note, null, false, component);
  }
}
