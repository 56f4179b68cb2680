/*
 * Wraps the header_title_delete_profile layout. inflate builds the view tree, and bind looks up
 * the back button, the delete button and the title view, then keeps them with the root in final
 * fields. Callers get typed references to those widgets without repeating id lookups, and getRoot
 * hands back the top ConstraintLayout to place on screen. Both inflate overloads end in bind, so a
 * layout missing any of the three ids fails the same way.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class HeaderTitleDeleteProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable headerBackButton;

  @NonNull
  public final ImageViewLoggerable headerDeleteButton;

  @NonNull
  public final TextViewCustomLocalized headerTitleView;

  /**
   * This is the root view itself rather than a child lookup, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  private HeaderTitleDeleteProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable headerBackButton,
      @NonNull ImageViewLoggerable headerDeleteButton,
      @NonNull TextViewCustomLocalized headerTitleView, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.headerDeleteButton = headerDeleteButton;
    this.headerTitleView = headerTitleView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleDeleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleDeleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while attaching
    // is done separately below. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.header_title_delete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleDeleteProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that came back null. For example, if the back button is found but header_delete_button is
    // absent, the exception names header_delete_button.
    missingId: {
      id = R.id.header_back_button;
      ImageButtonLoggerable headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.header_delete_button;
      ImageViewLoggerable headerDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (headerDeleteButton == null) {
        break missingId;
      }

      id = R.id.header_title_view;
      TextViewCustomLocalized headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new HeaderTitleDeleteProfileBinding((ConstraintLayout) rootView, headerBackButton,
          headerDeleteButton, headerTitleView, titleLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
