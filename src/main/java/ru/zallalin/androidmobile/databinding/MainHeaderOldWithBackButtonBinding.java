/*
 * Binds the header layout that has a back button: a ConstraintLayout root with a
 * FrameLayoutLoggerable back button, a logo image and a localized title. bind requires all three
 * children, checking them in the order back button, logo, title, and returns a binding only when
 * each is found. Because the constructor is private, inflate and bind are the only ways to obtain
 * an instance.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class MainHeaderOldWithBackButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the layout used a view class at header_back_button that is not a FrameLayoutLoggerable, the
   * assignment of the lookup result in bind would fail with a ClassCastException.
   */
  @NonNull
  public final FrameLayoutLoggerable headerBackButton;

  @NonNull
  public final AppCompatImageView headerLogo;

  @NonNull
  public final TextViewCustomLocalized headerTitle;

  private MainHeaderOldWithBackButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayoutLoggerable headerBackButton, @NonNull AppCompatImageView headerLogo,
      @NonNull TextViewCustomLocalized headerTitle) {
    this.rootView = rootView;
    this.headerBackButton = headerBackButton;
    this.headerLogo = headerLogo;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHeaderOldWithBackButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHeaderOldWithBackButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; parent is given only so the root's XML
    // layout parameters are generated for it.
    View root = inflater.inflate(R.layout.main_header_old_with_back_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHeaderOldWithBackButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.header_back_button;
      FrameLayoutLoggerable headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.header_logo;
      AppCompatImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextViewCustomLocalized headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new MainHeaderOldWithBackButtonBinding((ConstraintLayout) rootView, headerBackButton,
          headerLogo, headerTitle);
    }
    // Only reached after a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
