/*
 * Wraps the inflated onboarding feature dialog layout in an object that holds its FrameLayout root
 * and six required child views as final fields. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * finds each child by id and builds the instance through the private constructor. A layout missing
 * any of the six ids makes bind throw instead of returning a partly filled binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOnboardingFeatureDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutBlockable attributesLayout;

  @NonNull
  public final ButtonCustomLocalized buttonStart;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewCustomLocalized titleText;

  /**
   * Private, so instances only come from bind, which has already checked that every argument was
   * found in the layout.
   */
  private FragmentOnboardingFeatureDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutBlockable attributesLayout, @NonNull ButtonCustomLocalized buttonStart,
      @NonNull TextViewCustomLocalized description, @NonNull Guideline guideline,
      @NonNull ImageView image, @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.attributesLayout = attributesLayout;
    this.buttonStart = buttonStart;
    this.description = description;
    this.guideline = guideline;
    this.image = image;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFeatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached for the caller to
    // add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFeatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent is passed only so the root's layout
    // parameters are generated for it, and attaching is done separately below. Passing true for
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_onboarding_feature_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFeatureDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.attributes_layout;
      // The generic lookup is cast to the declared type on assignment, so a view with this id but
      // a different class fails with ClassCastException rather than returning null.
      LinearLayoutBlockable attributesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributesLayout == null) {
        break missingId;
      }

      id = R.id.button_start;
      ButtonCustomLocalized buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentOnboardingFeatureDialogBinding((FrameLayout) rootView, attributesLayout,
          buttonStart, description, guideline, image, titleText);
    }
    // Reached only through a break. id still holds the id of the lookup that failed, which
    // getResourceName turns into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
