/*
 * Holds typed references to the feature-onboarding bottom sheet layout
 * fragment_modal_bottom_sheet_feature_onboarding, whose root is a FrameLayoutBlock. bind looks up
 * six child views under the root and creates the instance once all six are found. The
 * mainBlockView field is never looked up. It is the root itself, so mainBlockView and getRoot
 * return the same object. A missing child stops binding with a NullPointerException that names the
 * first absent id in field order.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentModalBottomSheetFeatureOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final AppCompatImageView bannerImageView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * Same object as rootView, exposed as a public field while rootView stays private behind
   * getRoot.
   */
  @NonNull
  public final FrameLayoutBlock mainBlockView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized subtitleTextView;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  private FragmentModalBottomSheetFeatureOnboardingBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull AppCompatImageView bannerImageView, @NonNull ImageButtonLoggerable closeButton,
      @NonNull LinearLayout descriptionContainer, @NonNull FrameLayoutBlock mainBlockView,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized subtitleTextView,
      @NonNull TextViewCustomLocalized titleTextView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.closeButton = closeButton;
    this.descriptionContainer = descriptionContainer;
    this.mainBlockView = mainBlockView;
    this.mainButton = mainButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated detached and takes no layout params from a
   * container.
   */
  @NonNull
  public static FragmentModalBottomSheetFeatureOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetFeatureOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only resolves layout params; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_feature_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetFeatureOnboardingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.banner_image_view;
      AppCompatImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Every lookup, including those for views that may sit inside this container, searches from
      // the root.
      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // No lookup and no null check here. The cast throws ClassCastException when the root is not
      // a FrameLayoutBlock, before the remaining three ids are checked.
      FrameLayoutBlock mainBlockView = (FrameLayoutBlock) rootView;

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextViewCustomLocalized subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Same cast again; it cannot fail here because the earlier cast succeeded.
      return new FragmentModalBottomSheetFeatureOnboardingBinding((FrameLayoutBlock) rootView,
          bannerImageView, closeButton, descriptionContainer, mainBlockView, mainButton,
          subtitleTextView, titleTextView);
    }
    // If close_button is absent, for example, id was last set to R.id.close_button and the message
    // names that entry; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
