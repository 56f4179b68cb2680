/*
 * Inflates or wraps the view_no_connection_error layout, a ConstraintLayout root with five
 * required children: a close button, a header FrameLayout, a main button, and subtitle and title
 * text views. Both inflate overloads produce the root and pass it to bind. bind searches the
 * children in a fixed order, stops at the first one missing and throws with that view's resource
 * name. A returned binding therefore has all five fields set, and getRoot gives back the view bind
 * received.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/** A view binding for {@link androidx.constraintlayout.widget.ConstraintLayout}. */
@SuppressWarnings("unused")
public final class ViewNoConnectionErrorBinding implements ViewBinding {
  @androidx.annotation.NonNull private final ConstraintLayout rootView;

  @androidx.annotation.NonNull public final ImageButtonLoggerable closeButton;

  @androidx.annotation.NonNull public final FrameLayout headerLayout;

  @androidx.annotation.NonNull public final ButtonCustomLocalizedLoggerable mainButton;

  @androidx.annotation.NonNull public final TextViewCustomLocalized subtitleTextView;

  @androidx.annotation.NonNull public final AppCompatTextView titleTextView;

  private ViewNoConnectionErrorBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageButtonLoggerable closeButton,
      @androidx.annotation.NonNull FrameLayout headerLayout,
      @androidx.annotation.NonNull ButtonCustomLocalizedLoggerable mainButton,
      @androidx.annotation.NonNull TextViewCustomLocalized subtitleTextView,
      @androidx.annotation.NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.mainButton = mainButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ViewNoConnectionErrorBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ViewNoConnectionErrorBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. parent,
    // if given, only supplies layout params until it is added below, and attachToParent true
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_no_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ViewNoConnectionErrorBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Order is close_button, header_layout, main_button, subtitle_text_view, title_text_view. For
    // example, if only title_text_view is absent, the first four succeed, id ends as
    // R.id.title_text_view and the message names it.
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
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewNoConnectionErrorBinding((ConstraintLayout) rootView, closeButton, headerLayout,
          mainButton, subtitleTextView, titleTextView);
    }
    // Turns the last id tried into a package:type/entry resource name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
