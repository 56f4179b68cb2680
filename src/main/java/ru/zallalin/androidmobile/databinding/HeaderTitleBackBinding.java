/*
 * Binds the header_title_back layout, a LinearLayoutCompat root holding a back button and a title
 * text view. Every inflate path ends in bind, which looks up header_back_button and then
 * header_title_view. It stops at the first one that is absent with a NullPointerException naming
 * it. titleLayout is not looked up: it is the root cast again, so titleLayout and getRoot return
 * the same view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class HeaderTitleBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButtonLoggerable headerBackButton;

  @NonNull
  public final TextViewCustomLocalized headerTitleView;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  private HeaderTitleBackBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButtonLoggerable headerBackButton,
      @NonNull TextViewCustomLocalized headerTitleView,
      @NonNull LinearLayoutCompat titleLayout) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.headerTitleView = headerTitleView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent below decides whether the root joins
    // the parent.
    View root = inflater.inflate(R.layout.header_title_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleBackBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_back_button;
      ImageButtonLoggerable headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      // id is reassigned before each lookup; if the back button exists but this view does not, id
      // keeps R.id.header_title_view and the error names it.
      id = R.id.header_title_view;
      TextViewCustomLocalized headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      // This cast requires a LinearLayoutCompat root; any other root type raises
      // ClassCastException here, after both children were found.
      LinearLayoutCompat titleLayout = (LinearLayoutCompat) rootView;

      return new HeaderTitleBackBinding((LinearLayoutCompat) rootView, headerBackButton,
          headerTitleView, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
