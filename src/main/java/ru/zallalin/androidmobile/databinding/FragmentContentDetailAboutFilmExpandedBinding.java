/*
 * Binds the fragment_content_detail_about_film_expanded layout: a ConstraintLayout root holding a
 * RecyclerView and a nested header bound through HeaderContentDetailBinding. inflate creates the
 * tree, attaches it to parent only on request, and passes it to bind. bind checks the RecyclerView
 * before the header and throws naming whichever id is absent first.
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

public final class FragmentContentDetailAboutFilmExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView aboutFilmRecyclerview;

  @NonNull
  public final HeaderContentDetailBinding headerLayout;

  private FragmentContentDetailAboutFilmExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView aboutFilmRecyclerview,
      @NonNull HeaderContentDetailBinding headerLayout) {
    this.rootView = rootView;
    this.aboutFilmRecyclerview = aboutFilmRecyclerview;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailAboutFilmExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailAboutFilmExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot is false, so the step below decides whether
    // to attach.
    View root = inflater.inflate(R.layout.fragment_content_detail_about_film_expanded, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailAboutFilmExpandedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break leaves the block for the throw below, and only the return at the end of the block
    // avoids it.
    missingId: {
      id = R.id.about_film_recyclerview;
      RecyclerView aboutFilmRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (aboutFilmRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Exceptions from the nested header bind propagate unchanged rather than as this class's
      // missing-view error.
      HeaderContentDetailBinding binding_headerLayout = HeaderContentDetailBinding.bind(headerLayout);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentContentDetailAboutFilmExpandedBinding((ConstraintLayout) rootView,
          aboutFilmRecyclerview, binding_headerLayout);
    }
    // If both children are missing, only about_film_recyclerview is named, since the first null
    // stops the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
