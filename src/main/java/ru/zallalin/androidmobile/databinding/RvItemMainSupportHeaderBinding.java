/*
 * Binds a header row holding one text view: bind requires textview_header under the root, casts
 * the root to ConstraintLayout and builds the holder, while inflate creates the tree and delegates
 * to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RvItemMainSupportHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textviewHeader;

  private RvItemMainSupportHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textviewHeader) {
    this.rootView = rootView;
    this.textviewHeader = textviewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMainSupportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainSupportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params suited to the
    // parent; the addView below attaches only when asked.
    View root = inflater.inflate(R.layout.rv_item_main_support_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainSupportHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The only required child; when it is absent, id keeps this value for the message below.
      id = R.id.textview_header;
      AppCompatTextView textviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textviewHeader == null) {
        break missingId;
      }

      // The root cast happens only after the lookup, so a wrong root class surfaces as
      // ClassCastException once the header view exists.
      return new RvItemMainSupportHeaderBinding((ConstraintLayout) rootView, textviewHeader);
    }
    // getResourceName resolves the integer id to its resource name, such as textview_header, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
