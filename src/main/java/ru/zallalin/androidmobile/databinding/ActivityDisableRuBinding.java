/*
 * Turns the activity_disable_ru layout into an object with typed fields, and wraps its header in a
 * nested HeaderLogoBinding. Both inflate overloads pass the new root to bind. bind looks up
 * close_button, header_layout and text_view in that order and stops at the first one missing. The
 * header view is not stored raw: bind passes it to HeaderLogoBinding.bind, and the headerLayout
 * field holds the binding that call returns.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ActivityDisableRuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable closeButton;

  @NonNull
  public final HeaderLogoBinding headerLayout;

  @NonNull
  public final TextViewCustomLocalized textView;

  private ActivityDisableRuBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable closeButton,
      @NonNull HeaderLogoBinding headerLayout, @NonNull TextViewCustomLocalized textView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisableRuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so bind receives the inflated root;
   * attaching happens afterwards, only when attachToParent is true and parent is non-null.
   */
  @NonNull
  public static ActivityDisableRuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disable_ru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisableRuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ButtonCustomLocalizedLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by HeaderLogoBinding.bind.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The nested bind runs before text_view is looked up, so it is called even when text_view
      // turns out to be missing.
      HeaderLogoBinding binding_headerLayout = HeaderLogoBinding.bind(headerLayout);

      id = R.id.text_view;
      TextViewCustomLocalized textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivityDisableRuBinding((FrameLayout) rootView, closeButton, binding_headerLayout,
          textView);
    }
    // id still holds the last id that was assigned, which is the lookup that failed and caused the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
