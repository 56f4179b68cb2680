/*
 * Binds the fragment_content_detail_additionals_expanded layout: a ConstraintLayout root holding a
 * RecyclerView and a nested header bound through HeaderContentDetailBinding. inflate creates the
 * tree, attaches it only on request, and calls bind. bind checks additionals_recyclerview before
 * header_layout and either returns a complete instance or throws naming the first missing id.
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

public final class FragmentContentDetailAdditionalsExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView additionalsRecyclerview;

  @NonNull
  public final HeaderContentDetailBinding headerLayout;

  private FragmentContentDetailAdditionalsExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView additionalsRecyclerview,
      @NonNull HeaderContentDetailBinding headerLayout) {
    this.rootView = rootView;
    this.additionalsRecyclerview = additionalsRecyclerview;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailAdditionalsExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailAdditionalsExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root matching layout params
    // without adding it yet.
    View root = inflater.inflate(R.layout.fragment_content_detail_additionals_expanded, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailAdditionalsExpandedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The labelled block holds both lookups, and leaving it by break always leads to the throw.
    missingId: {
      id = R.id.additionals_recyclerview;
      RecyclerView additionalsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (additionalsRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Errors raised by the nested header bind propagate unchanged.
      HeaderContentDetailBinding binding_headerLayout = HeaderContentDetailBinding.bind(headerLayout);

      // Needs a ConstraintLayout root; otherwise the cast throws ClassCastException.
      return new FragmentContentDetailAdditionalsExpandedBinding((ConstraintLayout) rootView,
          additionalsRecyclerview, binding_headerLayout);
    }
    // With both children missing, only additionals_recyclerview is reported, since the first null
    // ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
