/*
 * Wraps the placeholder_content_detail layout in a holder for its ConstraintLayout root and one
 * required FrameLayout child. Both inflate overloads inflate the layout unattached, add it to the
 * parent when asked, and pass it to bind. bind either finds the child and builds the holder or
 * throws naming the missing id, so view1 is never null in a built instance.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlaceholderContentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout view1;

  private PlaceholderContentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout view1) {
    this.rootView = rootView;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added to it explicitly
    // after inflation.
    View root = inflater.inflate(R.layout.placeholder_content_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderContentDetailBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the labeled block still routes a missing view1 to the shared
    // error path, where id holds R.id.view1 for the message.
    missingId: {
      id = R.id.view1;
      FrameLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new PlaceholderContentDetailBinding((ConstraintLayout) rootView, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
