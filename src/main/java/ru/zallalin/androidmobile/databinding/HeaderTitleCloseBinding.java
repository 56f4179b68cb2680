/*
 * Binds the header_title_close layout and exposes a close button and a title text view under a
 * ConstraintLayout root. Both inflate overloads end in bind, which checks close_button and then
 * header_title_view and only then builds the holder, so no field of a returned instance is null. A
 * missing child ends in a NullPointerException whose message gives that child's full resource
 * name. titleLayout is simply the root cast again.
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

public final class HeaderTitleCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final TextViewCustomLocalized headerTitleView;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * The constructor is private, so bind's checks are the only route to an instance.
   */
  private HeaderTitleCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull TextViewCustomLocalized headerTitleView,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerTitleView = headerTitleView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below attaches only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.header_title_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleCloseBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_title_view;
      TextViewCustomLocalized headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      // This needs a ConstraintLayout root; any other root type fails the cast with
      // ClassCastException rather than the missing-view error.
      return new HeaderTitleCloseBinding((ConstraintLayout) rootView, closeButton, headerTitleView,
          titleLayout);
    }
    // getResourceName turns the int id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
