/*
 * Binds the fragment_genre_detail layout: a header bound with HeaderMainBackBinding, a
 * RecyclerView under list_genre and a ProgressBar under progress_genre. bind looks them up in that
 * order and throws a NullPointerException naming the first id it cannot find. The root must be a
 * ConstraintLayout. The inflate overloads only create the tree, optionally attach it, then call
 * bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentGenreDetailBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderMainBackBinding header;

  @NonNull
  public final RecyclerView listGenre;

  @NonNull
  public final ProgressBar progressGenre;

  private FragmentGenreDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderMainBackBinding header, @NonNull RecyclerView listGenre,
      @NonNull ProgressBar progressGenre) {
    this.rootView = rootView;
    this.header = header;
    this.listGenre = listGenre;
    this.progressGenre = progressGenre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching is done by hand. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_genre_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before the list is looked up, so a failure inside
      // HeaderMainBackBinding.bind propagates from there first.
      HeaderMainBackBinding binding_header = HeaderMainBackBinding.bind(header);

      id = R.id.list_genre;
      // A view with id list_genre that is not a RecyclerView gives ClassCastException rather than
      // the missing-id error.
      RecyclerView listGenre = ViewBindings.findChildViewById(rootView, id);
      if (listGenre == null) {
        break missingId;
      }

      id = R.id.progress_genre;
      ProgressBar progressGenre = ViewBindings.findChildViewById(rootView, id);
      if (progressGenre == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentGenreDetailBinding((ConstraintLayout) rootView, binding_header, listGenre,
          progressGenre);
    }
    // For example, if progress_genre is absent, id still holds R.id.progress_genre, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
