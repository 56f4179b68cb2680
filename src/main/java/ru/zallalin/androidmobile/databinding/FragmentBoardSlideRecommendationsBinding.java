/*
 * Wraps the fragment_board_slide_recommendations layout, whose one required child is base_layout,
 * and exposes it as a FragmentBoardSlideRecommendationsBaseBinding. bind finds base_layout and
 * hands it to that class's bind, which checks content_list and the four other inner children. An
 * inner miss throws from there with the inner id, so the exception built here can only name
 * base_layout.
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

public final class FragmentBoardSlideRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inner views are reached only through this field, e.g. baseLayout.contentList.
   */
  @NonNull
  public final FragmentBoardSlideRecommendationsBaseBinding baseLayout;

  private FragmentBoardSlideRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentBoardSlideRecommendationsBaseBinding baseLayout) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSlideRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root element receives no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives the inflated root rather than parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board_slide_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideRecommendationsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentBoardSlideRecommendationsBaseBinding binding_baseLayout = FragmentBoardSlideRecommendationsBaseBinding.bind(baseLayout);

      return new FragmentBoardSlideRecommendationsBinding((ConstraintLayout) rootView,
          binding_baseLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
