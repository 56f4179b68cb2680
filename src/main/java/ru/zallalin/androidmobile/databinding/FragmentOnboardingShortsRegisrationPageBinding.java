/*
 * Binds the fragment_onboarding_shorts_regisration_page layout to seven non-null view fields plus
 * its ConstraintLayout root. Control runs from an inflate overload into bind, which checks the
 * required ids one after another and builds the binding only when every one resolves. Otherwise
 * bind throws a NullPointerException naming the first id it could not find, so callers never
 * receive a partly filled instance. Fields are final and set once, so they stay tied to the view
 * tree inflated or passed in at creation.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOnboardingShortsRegisrationPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ButtonCustomLocalized loginButton;

  @NonNull
  public final ConstraintLayoutBlock mainBlock;

  @NonNull
  public final ButtonCustomLocalized registrationButton;

  @NonNull
  public final TextViewCustomLocalized subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private FragmentOnboardingShortsRegisrationPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayout headerLayout,
      @NonNull ButtonCustomLocalized loginButton, @NonNull ConstraintLayoutBlock mainBlock,
      @NonNull ButtonCustomLocalized registrationButton,
      @NonNull TextViewCustomLocalized subtitleTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.loginButton = loginButton;
    this.mainBlock = mainBlock;
    this.registrationButton = registrationButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingShortsRegisrationPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingShortsRegisrationPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The view is attached afterwards when
    // attachToParent is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_shorts_regisration_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, and that exception passes straight out of inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingShortsRegisrationPageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the listed order, and the first null breaks out with id still set to that
    // view. For example, if header_layout and login_button are both absent, only header_layout is
    // reported, because the scan stops at the first gap.
    missingId: {
      id = R.id.close_button;
      // findChildViewById takes its return type from the variable it is assigned to. A view that
      // has this id but a different class fails with ClassCastException at this assignment rather
      // than producing null.
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      ButtonCustomLocalized loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.main_block;
      ConstraintLayoutBlock mainBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainBlock == null) {
        break missingId;
      }

      id = R.id.registration_button;
      ButtonCustomLocalized registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextViewCustomLocalized subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentOnboardingShortsRegisrationPageBinding((ConstraintLayout) rootView,
          closeButton, headerLayout, loginButton, mainBlock, registrationButton, subtitleTextView,
          titleTextView);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so the message reads as
    // the layout's id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
