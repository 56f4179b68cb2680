/*
 * Binds an outer shorts slider layout whose ConstraintLayoutBlock root includes the base slider
 * layout. bind finds the included view by id and hands it to
 * FragmentShortsSliderContainerBaseBinding.bind, so all the base views are checked in the same
 * call, and exposes the result as baseLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;

public final class FragmentShortsSliderContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final FragmentShortsSliderContainerBaseBinding baseLayout;

  /**
   * Same object as the root, which getRoot also returns.
   */
  @NonNull
  public final ConstraintLayoutBlock sliderContainerView;

  private FragmentShortsSliderContainerBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentShortsSliderContainerBaseBinding baseLayout,
      @NonNull ConstraintLayoutBlock sliderContainerView) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.sliderContainerView = sliderContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortsSliderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortsSliderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shorts_slider_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortsSliderContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.base_layout;
      // Only the include itself is checked here; the views inside it are required by the nested
      // bind.
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // A missing child of the include surfaces as the nested bind's own exception, naming that
      // child's id rather than base_layout, and it is not caught here.
      FragmentShortsSliderContainerBaseBinding binding_baseLayout = FragmentShortsSliderContainerBaseBinding.bind(baseLayout);

      // Cast rather than looked up, because the lookup searches only below rootView.
      ConstraintLayoutBlock sliderContainerView = (ConstraintLayoutBlock) rootView;

      return new FragmentShortsSliderContainerBinding((ConstraintLayoutBlock) rootView,
          binding_baseLayout, sliderContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
