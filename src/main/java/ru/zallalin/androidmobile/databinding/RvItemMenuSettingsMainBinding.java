/*
 * Gives typed access to the rv_item_menu_settings_main layout, whose root is a
 * LinearLayoutLoggerable containing an image and a localized text view. inflate builds the layout
 * and passes its root to bind. bind casts the root into mainItemContainer, then finds the two
 * children by id in order. It returns the immutable instance only when both are present and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemMenuSettingsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  /**
   * Holds the root view itself, stored through a cast in bind, so it and rootView are the same
   * object.
   */
  @NonNull
  public final LinearLayoutLoggerable mainItemContainer;

  @NonNull
  public final AppCompatImageView rvItemImage;

  @NonNull
  public final TextViewCustomLocalized rvItemText;

  private RvItemMenuSettingsMainBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutLoggerable mainItemContainer, @NonNull AppCompatImageView rvItemImage,
      @NonNull TextViewCustomLocalized rvItemText) {
    this.rootView = rootView;
    this.mainItemContainer = mainItemContainer;
    this.rvItemImage = rvItemImage;
    this.rvItemText = rvItemText;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMenuSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMenuSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the item root as the return value; the parent, if
    // any, only provides LayoutParams here.
    View root = inflater.inflate(R.layout.rv_item_menu_settings_main, parent, false);
    // When this is true the parent cannot be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMenuSettingsMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast has no id to report, so a root of the wrong type throws ClassCastException
      // instead of the missing-view message.
      LinearLayoutLoggerable mainItemContainer = (LinearLayoutLoggerable) rootView;

      id = R.id.rv_item_image;
      // findChildViewById returns null rather than throwing for an absent id, which is what lets
      // the labeled break route to the error below.
      AppCompatImageView rvItemImage = ViewBindings.findChildViewById(rootView, id);
      if (rvItemImage == null) {
        break missingId;
      }

      id = R.id.rv_item_text;
      TextViewCustomLocalized rvItemText = ViewBindings.findChildViewById(rootView, id);
      if (rvItemText == null) {
        break missingId;
      }

      return new RvItemMenuSettingsMainBinding((LinearLayoutLoggerable) rootView, mainItemContainer,
          rvItemImage, rvItemText);
    }
    // For example, if both children are missing the lookup stops at rv_item_image, so only its
    // package:id/rv_item_image name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
