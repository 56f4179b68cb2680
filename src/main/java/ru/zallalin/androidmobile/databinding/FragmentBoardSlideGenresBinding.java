/*
 * Wraps the fragment_board_slide_genres layout, whose one required child is base_layout, and
 * exposes that child as a FragmentBoardSlideGenresBaseBinding. bind finds base_layout and
 * delegates to that class's bind, so the inner view's five children are checked as well. A miss
 * inside throws from the nested bind with the inner id, not from here.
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

public final class FragmentBoardSlideGenresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The genre list and blocks are reached only through this field, e.g. baseLayout.listGenres.
   */
  @NonNull
  public final FragmentBoardSlideGenresBaseBinding baseLayout;

  private FragmentBoardSlideGenresBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentBoardSlideGenresBaseBinding baseLayout) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSlideGenresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind gets the layout root rather than parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board_slide_genres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideGenresBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentBoardSlideGenresBaseBinding binding_baseLayout = FragmentBoardSlideGenresBaseBinding.bind(baseLayout);

      // Both roots must be ConstraintLayout: this one is cast here, and the inner one inside the
      // nested bind.
      return new FragmentBoardSlideGenresBinding((ConstraintLayout) rootView, binding_baseLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
