/*
 * Holds typed references to the shorts onboarding bottom sheet layout
 * fragment_modal_bottom_sheet_onboarding_shorts, rooted at a FrameLayoutBlock. inflate builds the
 * tree and passes it to bind. bind requires six children under the root, among them a ViewFlipper
 * and a button container, and calls the private constructor only when all six are found. Unlike
 * the feature onboarding sheet, no field aliases the root, so the root is reachable only through
 * getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentModalBottomSheetOnboardingShortsBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonOk;

  @NonNull
  public final LinearLayout buttonContainerShorts;

  @NonNull
  public final ImageButtonLoggerable closeFakeButton;

  @NonNull
  public final TextViewCustomLocalized subtextCreateCp;

  @NonNull
  public final TextViewCustomLocalized textCreateCp;

  /**
   * Only the flipper itself is bound; its pages have no fields here.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentModalBottomSheetOnboardingShortsBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonOk,
      @NonNull LinearLayout buttonContainerShorts,
      @NonNull ImageButtonLoggerable closeFakeButton,
      @NonNull TextViewCustomLocalized subtextCreateCp,
      @NonNull TextViewCustomLocalized textCreateCp, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.buttonContainerShorts = buttonContainerShorts;
    this.closeFakeButton = closeFakeButton;
    this.subtextCreateCp = subtextCreateCp;
    this.textCreateCp = textCreateCp;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetOnboardingShortsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetOnboardingShortsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only resolves layout params and addView controls
    // attachment; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_onboarding_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetOnboardingShortsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.bottomsheet_button_ok;
      // findChildViewById returns the found view cast to the declared type. A view with this id
      // but of another class therefore throws ClassCastException here instead of being reported as
      // missing.
      ButtonCustomLocalizedLoggerable bottomsheetButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonOk == null) {
        break missingId;
      }

      id = R.id.button_container_shorts;
      LinearLayout buttonContainerShorts = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerShorts == null) {
        break missingId;
      }

      id = R.id.close_fake_button;
      ImageButtonLoggerable closeFakeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeFakeButton == null) {
        break missingId;
      }

      id = R.id.subtext_create_cp;
      TextViewCustomLocalized subtextCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (subtextCreateCp == null) {
        break missingId;
      }

      id = R.id.text_create_cp;
      TextViewCustomLocalized textCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (textCreateCp == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when rootView is not a FrameLayoutBlock, and that
      // check happens only after all six lookups have passed.
      return new FragmentModalBottomSheetOnboardingShortsBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonOk, buttonContainerShorts, closeFakeButton, subtextCreateCp,
          textCreateCp, viewFlipper);
    }
    // id holds the failing lookup, e.g. R.id.view_flipper when only the flipper is absent, and
    // getResourceName turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
