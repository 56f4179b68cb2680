/*
 * Wraps the auth main layout, a ConstraintLayout root with one named FrameLayout child, in a
 * holder; both inflate overloads end in bind, which throws a NullPointerException naming that
 * child if it is missing.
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

public final class FragmentAuthMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the frame itself is held here; views placed inside it later are not fields of this
   * binding.
   */
  @NonNull
  public final FrameLayout emailContainer;

  private FragmentAuthMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emailContainer) {
    this.rootView = rootView;
    this.emailContainer = emailContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // With a single lookup, the throw below can only name email_container; a root that is not a
    // ViewGroup also ends up there, since only its children are searched.
    missingId: {
      id = R.id.email_container;
      FrameLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      // Cast after the lookup, so a root of another ViewGroup type that does contain the frame
      // fails with ClassCastException instead.
      return new FragmentAuthMainBinding((ConstraintLayout) rootView, emailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
