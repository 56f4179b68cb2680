/*
 * Binds the header_title_bold_with_back layout: a ConstraintLayout root holding a back button and
 * a title text view. inflate builds the tree, adds it to the parent only when attachToParent is
 * true, and then calls bind. bind finds header_back_button and then header_title_view, and fails
 * with a NullPointerException naming the first one that is missing. titleLayout is the root
 * itself, so it and getRoot return one object.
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

public final class HeaderTitleBoldWithBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable headerBackButton;

  @NonNull
  public final TextViewCustomLocalized headerTitleView;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * The constructor is private, so instances come only from bind, which ensures all three fields
   * are non-null.
   */
  private HeaderTitleBoldWithBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable headerBackButton,
      @NonNull TextViewCustomLocalized headerTitleView, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.headerTitleView = headerTitleView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleBoldWithBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleBoldWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses the parent for layout params only; the branch below
    // does the attaching.
    View root = inflater.inflate(R.layout.header_title_bold_with_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleBoldWithBackBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The back button is checked first, so if both children are missing the message names
      // header_back_button.
      id = R.id.header_back_button;
      ImageButtonLoggerable headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.header_title_view;
      TextViewCustomLocalized headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root that is not a ConstraintLayout still fails
      // here with ClassCastException even when both children are present.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new HeaderTitleBoldWithBackBinding((ConstraintLayout) rootView, headerBackButton,
          headerTitleView, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
