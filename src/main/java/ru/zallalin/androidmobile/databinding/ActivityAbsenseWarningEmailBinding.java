/*
 * Turns the activity_absense_warning_email layout into an object with one typed field per view,
 * rooted at a ConstraintLayoutBlock. Both inflate overloads create the view tree and pass its root
 * to bind. bind looks up five children by id in a fixed order and stops at the first one it cannot
 * find. The root also serves as mainBlock, so that field and getRoot return the same object. All
 * fields are final and are set only in the private constructor, which only bind calls after every
 * lookup has succeeded.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ActivityAbsenseWarningEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ConstraintLayoutBlock mainBlock;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private ActivityAbsenseWarningEmailBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayout headerLayout,
      @NonNull ConstraintLayoutBlock mainBlock, @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized subtitleTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.mainBlock = mainBlock;
    this.mainButton = mainButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_* attributes are not resolved against a container and
   * the view is left unattached.
   */
  @NonNull
  public static ActivityAbsenseWarningEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsenseWarningEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root that bind needs; with true it would
    // return the parent and the casts in bind would not match.
    View root = inflater.inflate(R.layout.activity_absense_warning_email, parent, false);
    // attachToParent true assumes parent is non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsenseWarningEmailBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: close_button, header_layout, main_button, subtitle_text_view,
    // title_text_view. For example, if only subtitle_text_view is absent, the first three succeed
    // and the message names subtitle_text_view.
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // mainBlock is the root cast to ConstraintLayoutBlock, not a child lookup, so it is placed
      // between lookups without its own null check.
      ConstraintLayoutBlock mainBlock = (ConstraintLayoutBlock) rootView;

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
      // AppCompatTextView is the declared type for the title, unlike the subtitle's
      // TextViewCustomLocalized, so the lookup result is typed to match each field.
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ActivityAbsenseWarningEmailBinding((ConstraintLayoutBlock) rootView, closeButton,
          headerLayout, mainBlock, mainButton, subtitleTextView, titleTextView);
    }
    // Reached only by a break, when id holds the first required id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
