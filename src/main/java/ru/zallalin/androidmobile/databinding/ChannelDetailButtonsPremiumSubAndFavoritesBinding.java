/*
 * Holds typed references to the views of the channel_detail_buttons_premium_sub_and_favorites
 * layout, whose root is a ConstraintLayout. Callers either inflate the layout with one of the
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which looks
 * up each of the seven required children by id and stops with an exception at the first one that
 * is absent. The fields it fills are final and were checked against null, so callers can use them
 * without further checks.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ChannelDetailButtonsPremiumSubAndFavoritesBinding implements ViewBinding {
  /**
   * The root that getRoot returns; it stays private while the child views are public for direct
   * use.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoritesAddButton;

  @NonNull
  public final FrameLayout favoritesLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoritesRemoveButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable premiumButton;

  @NonNull
  public final LinearLayout premiumTitleLayout;

  @NonNull
  public final TextViewCustomLocalized textViewPremiumRate;

  /**
   * Private so that instances come only from bind, which has already rejected any null argument.
   */
  private ChannelDetailButtonsPremiumSubAndFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout baseLayout, @NonNull ButtonCustomLocalizedLoggerable favoritesAddButton,
      @NonNull FrameLayout favoritesLayout, @NonNull ButtonCustomLocalizedLoggerable favoritesRemoveButton,
      @NonNull ButtonCustomLocalizedLoggerable premiumButton,
      @NonNull LinearLayout premiumTitleLayout, @NonNull TextViewCustomLocalized textViewPremiumRate) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.favoritesAddButton = favoritesAddButton;
    this.favoritesLayout = favoritesLayout;
    this.favoritesRemoveButton = favoritesRemoveButton;
    this.premiumButton = premiumButton;
    this.premiumTitleLayout = premiumTitleLayout;
    this.textViewPremiumRate = textViewPremiumRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelDetailButtonsPremiumSubAndFavoritesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflater has no parent from which to
    // build layout params for the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelDetailButtonsPremiumSubAndFavoritesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but attachToRoot false: the inflater uses parent only to build matching layout
    // params, and the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.channel_detail_buttons_premium_sub_and_favorites, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since this call throws
      // NullPointerException on a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelDetailButtonsPremiumSubAndFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that was not found,
    // and only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.base_layout;
      // findChildViewById searches only below rootView, and the lookups run in this order, so when
      // several views are missing the earliest one here is the one reported.
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.favorites_add_button;
      ButtonCustomLocalizedLoggerable favoritesAddButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesAddButton == null) {
        break missingId;
      }

      id = R.id.favorites_layout;
      FrameLayout favoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.favorites_remove_button;
      ButtonCustomLocalizedLoggerable favoritesRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRemoveButton == null) {
        break missingId;
      }

      id = R.id.premium_button;
      ButtonCustomLocalizedLoggerable premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.premium_title_layout;
      LinearLayout premiumTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitleLayout == null) {
        break missingId;
      }

      id = R.id.text_view_premium_rate;
      TextViewCustomLocalized textViewPremiumRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewPremiumRate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new ChannelDetailButtonsPremiumSubAndFavoritesBinding((ConstraintLayout) rootView,
          baseLayout, favoritesAddButton, favoritesLayout, favoritesRemoveButton, premiumButton,
          premiumTitleLayout, textViewPremiumRate);
    }
    // Example: if favorites_layout is missing, id equals R.id.favorites_layout, getResourceName
    // gives its package:type/entry name, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
