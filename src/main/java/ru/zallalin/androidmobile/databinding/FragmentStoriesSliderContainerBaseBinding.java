/*
 * Binds the fragment_stories_slider_container_base layout, whose FrameLayoutBlock root holds a
 * ViewPager2. The inflate overloads inflate the layout and delegate to bind, which
 * FragmentStoriesSliderContainerBinding.bind also calls on its base_layout child. If the pager
 * isn't found, bind throws a NullPointerException naming its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;

public final class FragmentStoriesSliderContainerBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final FrameLayoutBlock containerSlider;

  @NonNull
  public final ViewPager2 storiesSliderViewpager;

  private FragmentStoriesSliderContainerBaseBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull FrameLayoutBlock containerSlider, @NonNull ViewPager2 storiesSliderViewpager) {
    this.rootView = rootView;
    this.containerSlider = containerSlider;
    this.storiesSliderViewpager = storiesSliderViewpager;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesSliderContainerBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesSliderContainerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stories_slider_container_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesSliderContainerBaseBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the root's descendants, so the root itself is taken by cast.
    // The cast runs first, so a root of another type fails with ClassCastException before the
    // pager lookup.
    FrameLayoutBlock containerSlider = (FrameLayoutBlock) rootView;

    // With a single required child, the check and throw are inline rather than in a labeled block.
    int id = R.id.stories_slider_viewpager;
    ViewPager2 storiesSliderViewpager = ViewBindings.findChildViewById(rootView, id);
    if (storiesSliderViewpager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentStoriesSliderContainerBaseBinding((FrameLayoutBlock) rootView, containerSlider,
      storiesSliderViewpager);
  }
}
