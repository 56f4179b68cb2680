/*
 * Binds the meta section: a LinearLayout root with three required LinearLayout children, a
 * collapse view, a container and an expand view. inflate produces the tree and delegates to bind.
 * bind resolves the children in that order and either returns a binding holding them or throws a
 * NullPointerException naming the first absent ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentContentDetailMetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collapseView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout expandView;

  private FragmentContentDetailMetaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collapseView, @NonNull LinearLayout containerLayout,
      @NonNull LinearLayout expandView) {
    this.rootView = rootView;
    this.collapseView = collapseView;
    this.containerLayout = containerLayout;
    this.expandView = expandView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailMetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree that the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_detail_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailMetaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All three children are typed as LinearLayout, so a view that has the right ID but a
    // different type fails at the generic assignment with ClassCastException rather than at the
    // null check.
    missingId: {
      id = R.id.collapse_view;
      LinearLayout collapseView = ViewBindings.findChildViewById(rootView, id);
      if (collapseView == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.expand_view;
      LinearLayout expandView = ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      return new FragmentContentDetailMetaBinding((LinearLayout) rootView, collapseView,
          containerLayout, expandView);
    }
    // Only a break reaches this, with id still holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
