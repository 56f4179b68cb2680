/*
 * Binds the shorts slider layout: a ConstraintLayoutBlock root holding a ViewPager2 for the
 * slides, a LinearLayout button container, two image buttons and a title text. inflate builds the
 * tree and passes it to bind. bind looks up five children by id, takes the root itself as
 * containerSlider, and either returns the complete binding or throws naming the first missing id.
 * FragmentShortsSliderContainerBinding also calls this bind, on a view included in its own layout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentShortsSliderContainerBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final TextViewCustomLocalized bottomButtonsShortsTitle;

  @NonNull
  public final LinearLayout buttonContainerShorts;

  /**
   * Not found by id but set to the root itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayoutBlock containerSlider;

  @NonNull
  public final ImageButtonLoggerable favouriteShortsButton;

  @NonNull
  public final ImageButtonLoggerable skipShortsButton;

  @NonNull
  public final ViewPager2 storiesSliderViewpager;

  private FragmentShortsSliderContainerBaseBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull TextViewCustomLocalized bottomButtonsShortsTitle,
      @NonNull LinearLayout buttonContainerShorts,
      @NonNull ConstraintLayoutBlock containerSlider,
      @NonNull ImageButtonLoggerable favouriteShortsButton,
      @NonNull ImageButtonLoggerable skipShortsButton, @NonNull ViewPager2 storiesSliderViewpager) {
    this.rootView = rootView;
    this.bottomButtonsShortsTitle = bottomButtonsShortsTitle;
    this.buttonContainerShorts = buttonContainerShorts;
    this.containerSlider = containerSlider;
    this.favouriteShortsButton = favouriteShortsButton;
    this.skipShortsButton = skipShortsButton;
    this.storiesSliderViewpager = storiesSliderViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortsSliderContainerBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortsSliderContainerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the flag below decides, and it needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.fragment_shorts_slider_container_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortsSliderContainerBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_buttons_shorts_title;
      // If a view with this id exists but is not a TextViewCustomLocalized, the implicit cast from
      // the generic lookup throws ClassCastException rather than yielding null.
      TextViewCustomLocalized bottomButtonsShortsTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsShortsTitle == null) {
        break missingId;
      }

      id = R.id.button_container_shorts;
      LinearLayout buttonContainerShorts = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerShorts == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById skips rootView itself and searches only below it.
      // When bound through the outer slider binding, rootView is the included view, which must
      // therefore be a ConstraintLayoutBlock.
      ConstraintLayoutBlock containerSlider = (ConstraintLayoutBlock) rootView;

      id = R.id.favourite_shorts_button;
      ImageButtonLoggerable favouriteShortsButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteShortsButton == null) {
        break missingId;
      }

      id = R.id.skip_shorts_button;
      ImageButtonLoggerable skipShortsButton = ViewBindings.findChildViewById(rootView, id);
      if (skipShortsButton == null) {
        break missingId;
      }

      id = R.id.stories_slider_viewpager;
      ViewPager2 storiesSliderViewpager = ViewBindings.findChildViewById(rootView, id);
      if (storiesSliderViewpager == null) {
        break missingId;
      }

      return new FragmentShortsSliderContainerBaseBinding((ConstraintLayoutBlock) rootView,
          bottomButtonsShortsTitle, buttonContainerShorts, containerSlider, favouriteShortsButton,
          skipShortsButton, storiesSliderViewpager);
    }
    // If only skip_shorts_button is missing, id still holds its value when the block is left, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
