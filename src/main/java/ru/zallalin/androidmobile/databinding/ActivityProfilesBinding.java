/*
 * Binds the activity_profiles layout, whose FrameLayout root is also exposed as main and which
 * holds a FrameLayout child with the container_edit_users id. inflate creates the hierarchy
 * unattached, optionally attaches it to parent, and calls bind. bind looks up the child, throws a
 * NullPointerException naming its id if it is absent, and builds the holder.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityProfilesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerEditUsers;

  @NonNull
  public final FrameLayout main;

  private ActivityProfilesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerEditUsers, @NonNull FrameLayout main) {
    this.rootView = rootView;
    this.containerEditUsers = containerEditUsers;
    this.main = main;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root for bind; a null parent with attachToParent
    // true throws in addView.
    View root = inflater.inflate(R.layout.activity_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If container_edit_users is not found, id still holds it, so the message ends in
    // :id/container_edit_users.
    missingId: {
      id = R.id.container_edit_users;
      FrameLayout containerEditUsers = ViewBindings.findChildViewById(rootView, id);
      if (containerEditUsers == null) {
        break missingId;
      }

      // main is the root itself, so main and getRoot refer to one FrameLayout; another root type
      // throws ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      return new ActivityProfilesBinding((FrameLayout) rootView, containerEditUsers, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
