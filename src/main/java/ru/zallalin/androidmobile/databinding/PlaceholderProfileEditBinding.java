/*
 * Binds the placeholder_profile_edit layout, whose ConstraintLayout root must contain a child View
 * with ID layout_second. inflate delegates to bind, which looks up that child. If the child is
 * absent, bind throws a NullPointerException carrying the ID's resource name instead of returning
 * a holder.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlaceholderProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View layoutSecond;

  private PlaceholderProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull View layoutSecond) {
    this.rootView = rootView;
    this.layoutSecond = layoutSecond;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view. When attachToParent is true
    // the parent must be non-null, since the root is then added to it explicitly.
    View root = inflater.inflate(R.layout.placeholder_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the labelled block, skipping the constructor with id still set to
    // layout_second for the message.
    missingId: {
      id = R.id.layout_second;
      View layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      return new PlaceholderProfileEditBinding((ConstraintLayout) rootView, layoutSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
