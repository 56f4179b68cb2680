/*
 * Turns the fragment_onboarding_animation_welcome_page layout, whose root is a MotionLayout, into
 * one object with final typed fields. The fields cover two buttons, four image slots, four
 * indicators, four title and subtitle pairs with their containers, and two background images.
 * inflate builds the tree and passes it to bind, which walks the ids in a fixed order, stops at
 * the first one that is absent and throws with its resource name. The image_second_view slot is
 * wrapped by FragmentOnboardingAnimationSecondScreenBinding.bind instead of being kept as a plain
 * view, so that section's own required views are checked in the same pass. Instances come only
 * from bind, through the private constructor.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOnboardingAnimationWelcomePageBinding implements ViewBinding {
  /**
   * The same MotionLayout object is also exposed as mainMotionLayoutOnboarding; getRoot returns
   * this private field.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FragmentContainerView imageFirstView;

  @NonNull
  public final FragmentContainerView imageFourthView;

  /**
   * Holds a nested binding rather than a View. Its getRoot gives the ConstraintLayout found under
   * image_second_view, and its public fields give that section's children.
   */
  @NonNull
  public final FragmentOnboardingAnimationSecondScreenBinding imageSecondView;

  @NonNull
  public final FragmentContainerView imageThirdView;

  /**
   * The four indicators are looked up in the order first, fourth, second, third, and that order
   * decides which one is reported when several are missing.
   */
  @NonNull
  public final ImageFilterView indicatorViewFirst;

  @NonNull
  public final ImageFilterView indicatorViewFourth;

  @NonNull
  public final ImageFilterView indicatorViewSecond;

  @NonNull
  public final ImageFilterView indicatorViewThird;

  @NonNull
  public final ButtonCustomLocalizedLoggerable loginButton;

  /**
   * This field is not looked up by id: bind assigns rootView itself here, so it and getRoot refer
   * to the same object.
   */
  @NonNull
  public final MotionLayout mainMotionLayoutOnboarding;

  @NonNull
  public final AppCompatImageView onboardingBackgroundBottom;

  @NonNull
  public final AppCompatImageView onboardingBackgroundTop;

  @NonNull
  public final TextViewCustomLocalized subtitleViewFirstText;

  @NonNull
  public final TextViewCustomLocalized subtitleViewFourthText;

  @NonNull
  public final TextViewCustomLocalized subtitleViewSecondText;

  @NonNull
  public final TextViewCustomLocalized subtitleViewThirdText;

  @NonNull
  public final ConstraintLayout titleViewFirstContainer;

  @NonNull
  public final TextViewCustomLocalized titleViewFirstText;

  @NonNull
  public final ConstraintLayout titleViewFourthContainer;

  @NonNull
  public final TextViewCustomLocalized titleViewFourthText;

  @NonNull
  public final ConstraintLayout titleViewSecondContainer;

  @NonNull
  public final TextViewCustomLocalized titleViewSecondText;

  @NonNull
  public final ConstraintLayout titleViewThirdContainer;

  @NonNull
  public final TextViewCustomLocalized titleViewThirdText;

  private FragmentOnboardingAnimationWelcomePageBinding(@NonNull MotionLayout rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull Guideline guideline,
      @NonNull FragmentContainerView imageFirstView,
      @NonNull FragmentContainerView imageFourthView,
      @NonNull FragmentOnboardingAnimationSecondScreenBinding imageSecondView,
      @NonNull FragmentContainerView imageThirdView, @NonNull ImageFilterView indicatorViewFirst,
      @NonNull ImageFilterView indicatorViewFourth, @NonNull ImageFilterView indicatorViewSecond,
      @NonNull ImageFilterView indicatorViewThird,
      @NonNull ButtonCustomLocalizedLoggerable loginButton,
      @NonNull MotionLayout mainMotionLayoutOnboarding,
      @NonNull AppCompatImageView onboardingBackgroundBottom,
      @NonNull AppCompatImageView onboardingBackgroundTop,
      @NonNull TextViewCustomLocalized subtitleViewFirstText,
      @NonNull TextViewCustomLocalized subtitleViewFourthText,
      @NonNull TextViewCustomLocalized subtitleViewSecondText,
      @NonNull TextViewCustomLocalized subtitleViewThirdText,
      @NonNull ConstraintLayout titleViewFirstContainer,
      @NonNull TextViewCustomLocalized titleViewFirstText,
      @NonNull ConstraintLayout titleViewFourthContainer,
      @NonNull TextViewCustomLocalized titleViewFourthText,
      @NonNull ConstraintLayout titleViewSecondContainer,
      @NonNull TextViewCustomLocalized titleViewSecondText,
      @NonNull ConstraintLayout titleViewThirdContainer,
      @NonNull TextViewCustomLocalized titleViewThirdText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.imageFirstView = imageFirstView;
    this.imageFourthView = imageFourthView;
    this.imageSecondView = imageSecondView;
    this.imageThirdView = imageThirdView;
    this.indicatorViewFirst = indicatorViewFirst;
    this.indicatorViewFourth = indicatorViewFourth;
    this.indicatorViewSecond = indicatorViewSecond;
    this.indicatorViewThird = indicatorViewThird;
    this.loginButton = loginButton;
    this.mainMotionLayoutOnboarding = mainMotionLayoutOnboarding;
    this.onboardingBackgroundBottom = onboardingBackgroundBottom;
    this.onboardingBackgroundTop = onboardingBackgroundTop;
    this.subtitleViewFirstText = subtitleViewFirstText;
    this.subtitleViewFourthText = subtitleViewFourthText;
    this.subtitleViewSecondText = subtitleViewSecondText;
    this.subtitleViewThirdText = subtitleViewThirdText;
    this.titleViewFirstContainer = titleViewFirstContainer;
    this.titleViewFirstText = titleViewFirstText;
    this.titleViewFourthContainer = titleViewFourthContainer;
    this.titleViewFourthText = titleViewFourthText;
    this.titleViewSecondContainer = titleViewSecondContainer;
    this.titleViewSecondText = titleViewSecondText;
    this.titleViewThirdContainer = titleViewThirdContainer;
    this.titleViewThirdText = titleViewThirdText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAnimationWelcomePageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root. Use the three-argument form when a container is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAnimationWelcomePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout's own root rather than
    // parent. addView below does the attaching and needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_animation_welcome_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAnimationWelcomePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned just before each lookup, so after a break it still holds the view that was
    // missing. For example, if close_button is present but guideline is absent, getResourceName
    // yields a name of the form package:id/guideline for the message.
    missingId: {
      id = R.id.close_button;
      // findChildViewById searches only beneath rootView, not rootView itself, and returns null
      // when nothing matches. The result is cast to the declared type, so a view with this id but
      // of another class fails with ClassCastException.
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_first_view;
      FragmentContainerView imageFirstView = ViewBindings.findChildViewById(rootView, id);
      if (imageFirstView == null) {
        break missingId;
      }

      id = R.id.image_fourth_view;
      FragmentContainerView imageFourthView = ViewBindings.findChildViewById(rootView, id);
      if (imageFourthView == null) {
        break missingId;
      }

      id = R.id.image_second_view;
      // Fetched as a plain View because it is only handed to the nested bind below.
      View imageSecondView = ViewBindings.findChildViewById(rootView, id);
      if (imageSecondView == null) {
        break missingId;
      }
      // The nested bind casts this view to ConstraintLayout and checks background_phone,
      // frame_shimmer_view and shimmer_view. If one of them is absent, it throws its own
      // NullPointerException naming that inner id; the exception leaves directly rather than
      // through missingId, and no lookup after this line runs.
      FragmentOnboardingAnimationSecondScreenBinding binding_imageSecondView = FragmentOnboardingAnimationSecondScreenBinding.bind(imageSecondView);

      id = R.id.image_third_view;
      FragmentContainerView imageThirdView = ViewBindings.findChildViewById(rootView, id);
      if (imageThirdView == null) {
        break missingId;
      }

      id = R.id.indicator_view_first;
      ImageFilterView indicatorViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViewFirst == null) {
        break missingId;
      }

      id = R.id.indicator_view_fourth;
      ImageFilterView indicatorViewFourth = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViewFourth == null) {
        break missingId;
      }

      id = R.id.indicator_view_second;
      ImageFilterView indicatorViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViewSecond == null) {
        break missingId;
      }

      id = R.id.indicator_view_third;
      ImageFilterView indicatorViewThird = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViewThird == null) {
        break missingId;
      }

      id = R.id.login_button;
      ButtonCustomLocalizedLoggerable loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // This needs no lookup or null check because rootView itself is used, and its position among
      // the lookups does not change which id gets reported. The cast requires the root to be a
      // MotionLayout, so a root of another type fails here, after the lookups above have already
      // succeeded.
      MotionLayout mainMotionLayoutOnboarding = (MotionLayout) rootView;

      id = R.id.onboarding_background_bottom;
      AppCompatImageView onboardingBackgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackgroundBottom == null) {
        break missingId;
      }

      id = R.id.onboarding_background_top;
      AppCompatImageView onboardingBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackgroundTop == null) {
        break missingId;
      }

      id = R.id.subtitle_view_first_text;
      TextViewCustomLocalized subtitleViewFirstText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleViewFirstText == null) {
        break missingId;
      }

      id = R.id.subtitle_view_fourth_text;
      TextViewCustomLocalized subtitleViewFourthText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleViewFourthText == null) {
        break missingId;
      }

      id = R.id.subtitle_view_second_text;
      TextViewCustomLocalized subtitleViewSecondText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleViewSecondText == null) {
        break missingId;
      }

      id = R.id.subtitle_view_third_text;
      TextViewCustomLocalized subtitleViewThirdText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleViewThirdText == null) {
        break missingId;
      }

      id = R.id.title_view_first_container;
      ConstraintLayout titleViewFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleViewFirstContainer == null) {
        break missingId;
      }

      id = R.id.title_view_first_text;
      TextViewCustomLocalized titleViewFirstText = ViewBindings.findChildViewById(rootView, id);
      if (titleViewFirstText == null) {
        break missingId;
      }

      id = R.id.title_view_fourth_container;
      ConstraintLayout titleViewFourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleViewFourthContainer == null) {
        break missingId;
      }

      id = R.id.title_view_fourth_text;
      TextViewCustomLocalized titleViewFourthText = ViewBindings.findChildViewById(rootView, id);
      if (titleViewFourthText == null) {
        break missingId;
      }

      id = R.id.title_view_second_container;
      ConstraintLayout titleViewSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleViewSecondContainer == null) {
        break missingId;
      }

      id = R.id.title_view_second_text;
      TextViewCustomLocalized titleViewSecondText = ViewBindings.findChildViewById(rootView, id);
      if (titleViewSecondText == null) {
        break missingId;
      }

      id = R.id.title_view_third_container;
      ConstraintLayout titleViewThirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleViewThirdContainer == null) {
        break missingId;
      }

      id = R.id.title_view_third_text;
      TextViewCustomLocalized titleViewThirdText = ViewBindings.findChildViewById(rootView, id);
      if (titleViewThirdText == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded. The same cast already passed for
      // mainMotionLayoutOnboarding, so it cannot fail at this point.
      return new FragmentOnboardingAnimationWelcomePageBinding((MotionLayout) rootView, closeButton,
          guideline, imageFirstView, imageFourthView, binding_imageSecondView, imageThirdView,
          indicatorViewFirst, indicatorViewFourth, indicatorViewSecond, indicatorViewThird,
          loginButton, mainMotionLayoutOnboarding, onboardingBackgroundBottom,
          onboardingBackgroundTop, subtitleViewFirstText, subtitleViewFourthText,
          subtitleViewSecondText, subtitleViewThirdText, titleViewFirstContainer,
          titleViewFirstText, titleViewFourthContainer, titleViewFourthText,
          titleViewSecondContainer, titleViewSecondText, titleViewThirdContainer,
          titleViewThirdText);
    }
    // Reached only through a break, when id holds the last id tried; getResourceName turns it into
    // a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
