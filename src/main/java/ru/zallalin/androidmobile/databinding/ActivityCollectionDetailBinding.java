/*
 * Gives typed access to the activity_collection_detail layout: a ConstraintLayout root, a
 * FrameLayout container and a header held as a nested MainHeaderLightBinding. inflate builds the
 * tree and passes it to bind, which finds the container and then the header by id, binds the
 * header's own subtree, and returns a full binding or throws naming the first id not found.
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

public final class ActivityCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A nested binding for the header subtree rather than the header view; its own views are reached
   * through it.
   */
  @NonNull
  public final MainHeaderLightBinding header;

  private ActivityCollectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull MainHeaderLightBinding header) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so layout params are taken from it; attaching, if
    // requested, follows.
    View root = inflater.inflate(R.layout.activity_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run container first, then header; a break leaves id set to whichever was not found.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is known to be non-null here; whatever the nested bind throws escapes this
      // method directly instead of reaching the id message below.
      MainHeaderLightBinding headerBinding = MainHeaderLightBinding.bind(header);

      // The root cast fails with ClassCastException unless the layout's root is a
      // ConstraintLayout.
      return new ActivityCollectionDetailBinding((ConstraintLayout) rootView, container,
          headerBinding);
    }
    // getResourceName converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
