/*
 * Wraps the header_main_my_back layout and exposes its back button and title text view as final
 * fields beside the ConstraintLayout root. inflate creates the view tree, attaches it to the
 * parent only when asked, and hands it to bind. bind checks back_button and then title_text_view,
 * and builds a holder only after both are found; otherwise a NullPointerException names the first
 * absent id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class HeaderMainMyBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  /**
   * The constructor is private, so bind is the only path to an instance and its non-null checks
   * cannot be skipped.
   */
  private HeaderMainMyBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull TextViewCustomLocalized titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMainMyBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMainMyBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_main_my_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMainMyBackBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // id is reassigned before each lookup so the error below can report this view; for example,
      // a layout with back_button but no title_text_view yields a message naming title_text_view.
      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new HeaderMainMyBackBinding((ConstraintLayout) rootView, backButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
