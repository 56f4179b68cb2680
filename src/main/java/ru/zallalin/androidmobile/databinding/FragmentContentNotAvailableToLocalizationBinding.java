/*
 * Wraps the inflated fragment_content_not_available_to_localization layout, exposing its root
 * ConstraintLayout and five child views as final fields. The inflate overloads inflate the layout
 * and hand its root to bind. bind resolves each child by id in a fixed order and builds the
 * instance only if all five are found; otherwise it throws an error naming the first missing id.
 * No nested bindings are built here, so every field is a plain view reference found by one lookup.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentContentNotAvailableToLocalizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ButtonCustomLocalized mainButton;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Private, so callers must go through bind, which has already made sure each argument is
   * non-null.
   */
  private FragmentContentNotAvailableToLocalizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayout headerLayout,
      @NonNull ButtonCustomLocalized mainButton, @NonNull AppCompatTextView subtitleTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.mainButton = mainButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentNotAvailableToLocalizationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentNotAvailableToLocalizationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout root itself; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_content_not_available_to_localization, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentNotAvailableToLocalizationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close_button;
      // The lookup is generic and its cast is unchecked, so a view that has this id but a
      // different class fails with ClassCastException when it is assigned.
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
      ButtonCustomLocalized mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      AppCompatTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentContentNotAvailableToLocalizationBinding((ConstraintLayout) rootView,
          closeButton, headerLayout, mainButton, subtitleTextView, titleTextView);
    }
    // id is the resource id of the first lookup that failed; for example, a layout without
    // main_button stops at that step and reports R.id.main_button even if later views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
