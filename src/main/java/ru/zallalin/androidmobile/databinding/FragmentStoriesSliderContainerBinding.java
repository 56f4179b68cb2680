/*
 * Binds the fragment_stories_slider_container layout: a ConstraintLayoutBlock root with left and
 * right image buttons and a nested base layout. The nested layout is bound through
 * FragmentStoriesSliderContainerBaseBinding. bind finds each child by id in a fixed order and
 * hands the base_layout child to the nested binding's bind, so its pager is resolved as well. It
 * returns a holder only when all lookups succeed, and the inflate overloads inflate the layout and
 * pass its root to bind.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class FragmentStoriesSliderContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final FragmentStoriesSliderContainerBaseBinding baseLayout;

  @NonNull
  public final ConstraintLayoutBlock sliderContainerView;

  @NonNull
  public final ImageButtonLoggerable storiesLeftButton;

  @NonNull
  public final ImageButtonLoggerable storiesRightButton;

  private FragmentStoriesSliderContainerBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentStoriesSliderContainerBaseBinding baseLayout,
      @NonNull ConstraintLayoutBlock sliderContainerView,
      @NonNull ImageButtonLoggerable storiesLeftButton,
      @NonNull ImageButtonLoggerable storiesRightButton) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.sliderContainerView = sliderContainerView;
    this.storiesLeftButton = storiesLeftButton;
    this.storiesRightButton = storiesRightButton;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesSliderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesSliderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stories_slider_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesSliderContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_layout;
      FragmentStoriesSliderContainerBaseBinding baseLayout;
      View baseLayout_;
      if ((baseLayout_ = ViewBindings.findChildViewById(rootView, id)) != null) {
        // The nested bind can throw its own NullPointerException naming stories_slider_viewpager.
        // That exception escapes from here instead of one for base_layout, and the button lookups
        // below never run.
        baseLayout = FragmentStoriesSliderContainerBaseBinding.bind(baseLayout_);
      } else {
        break missingId;
      }

      // findChildViewById never returns the root, because it scans only descendants, so the field
      // is the root cast. A root that isn't a ConstraintLayoutBlock throws ClassCastException
      // here, not through the labeled block.
      ConstraintLayoutBlock sliderContainerView = (ConstraintLayoutBlock) rootView;

      id = R.id.stories_left_button;
      ImageButtonLoggerable storiesLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (storiesLeftButton == null) {
        break missingId;
      }

      id = R.id.stories_right_button;
      ImageButtonLoggerable storiesRightButton = ViewBindings.findChildViewById(rootView, id);
      if (storiesRightButton == null) {
        break missingId;
      }

      return new FragmentStoriesSliderContainerBinding((ConstraintLayoutBlock) rootView, baseLayout,
          sliderContainerView, storiesLeftButton, storiesRightButton);
    }
    // Reached only through break, so id names the lookup that returned null. For example, it is
    // stories_right_button when base_layout and the left button were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
