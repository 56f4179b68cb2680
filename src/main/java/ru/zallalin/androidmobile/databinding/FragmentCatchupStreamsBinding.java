/*
 * Typed holder for fragment_catchup_streams, whose ConstraintLayout root must contain a
 * RecyclerView with ID content_recycler. inflate creates the views and bind checks that single
 * child. bind returns a holder only when the child exists and otherwise throws a
 * NullPointerException naming the ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentCatchupStreamsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRecycler;

  private FragmentCatchupStreamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRecycler) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchupStreamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupStreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout's own root. Attaching is
    // left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_catchup_streams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupStreamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search is limited to this rootView, so the same content_recycler ID in other layouts
      // cannot be picked up by mistake.
      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCatchupStreamsBinding((ConstraintLayout) rootView, contentRecycler);
    }
    // Reached only through break; for example, a missing recycler yields a message ending in
    // package:id/content_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
