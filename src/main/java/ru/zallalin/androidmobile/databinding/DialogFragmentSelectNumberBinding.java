/*
 * Binds a ConstraintLayout-rooted layout with up and down arrow images, a RecyclerView, a
 * LinearLayoutCompat named layoutError and a plain TextView title. inflate creates the view tree
 * and passes its root to bind, and bind may also wrap a root created elsewhere. All five children
 * are required: bind returns a binding only when every lookup succeeds and otherwise throws an
 * exception naming the first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class DialogFragmentSelectNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final LinearLayoutCompat layoutError;

  /**
   * A plain TextView, unlike the TextViewCustomLocalized titles held by the other bindings here.
   */
  @NonNull
  public final TextView titleTextview;

  private DialogFragmentSelectNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowUp,
      @NonNull RecyclerView contentRecycler, @NonNull LinearLayoutCompat layoutError,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.contentRecycler = contentRecycler;
    this.layoutError = layoutError;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; the root is attached through addView just
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_select_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectNumberBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order arrow_down, arrow_up, content_recycler, layout_error,
    // title_textview, and each one overwrites id first. A layout missing only layout_error
    // therefore fails on the fourth search, reports layout_error, and never checks title_textview.
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayoutCompat layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only after all five lookups are non-null; the root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogFragmentSelectNumberBinding((ConstraintLayout) rootView, arrowDown, arrowUp,
          contentRecycler, layoutError, titleTextview);
    }
    // On a missing view, getResourceName resolves id to its resource name, which is appended to
    // the fixed message text before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
