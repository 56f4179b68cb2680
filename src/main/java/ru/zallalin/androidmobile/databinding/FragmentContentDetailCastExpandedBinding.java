/*
 * Binds the fragment_content_detail_cast_expanded layout: a ConstraintLayout root with a
 * RecyclerView and a nested header bound through HeaderContentDetailBinding. inflate builds the
 * tree, attaches it to parent only when asked, and calls bind. bind checks cast_recyclerview, then
 * header_layout, and throws naming the first one absent.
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

public final class FragmentContentDetailCastExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView castRecyclerview;

  @NonNull
  public final HeaderContentDetailBinding headerLayout;

  private FragmentContentDetailCastExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView castRecyclerview, @NonNull HeaderContentDetailBinding headerLayout) {
    this.rootView = rootView;
    this.castRecyclerview = castRecyclerview;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailCastExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailCastExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail_cast_expanded, parent, false);
    // Needs a non-null parent when true. The root is attached before bind, so it stays in parent
    // if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailCastExpandedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any break jumps to the throw below, and the only normal exit is the return.
    missingId: {
      id = R.id.cast_recyclerview;
      RecyclerView castRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (castRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Exceptions from the nested header bind propagate unchanged.
      HeaderContentDetailBinding binding_headerLayout = HeaderContentDetailBinding.bind(headerLayout);

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentContentDetailCastExpandedBinding((ConstraintLayout) rootView,
          castRecyclerview, binding_headerLayout);
    }
    // If both children are missing, cast_recyclerview is named, as the first null ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
