/*
 * Binds the views of a promo button row with add and remove favorite buttons in normal and small
 * sizes, a favorites container, and mute and unmute buttons. Both inflate overloads inflate the
 * layout and call bind. Other bindings also call bind on an included view. bind requires every
 * listed ID and wraps them in an instance rooted at a LinearLayoutCompat.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class PromoButtonsFavoriteAndMuteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The add and remove buttons each come in a normal and a small form. All four are separate views
   * that must all exist in the layout.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteAddButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteAddButtonSmall;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteRemoveButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteRemoveButtonSmall;

  /**
   * Holder view for the favorite buttons, found by its own ID and required like the buttons.
   */
  @NonNull
  public final FrameLayout favoritesLayout;

  /**
   * Mute and unmute are two distinct views rather than one toggled button, and both are required.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable muteButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable unmuteButton;

  private PromoButtonsFavoriteAndMuteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable favoriteAddButton,
      @NonNull ButtonCustomLocalizedLoggerable favoriteAddButtonSmall,
      @NonNull ButtonCustomLocalizedLoggerable favoriteRemoveButton,
      @NonNull ButtonCustomLocalizedLoggerable favoriteRemoveButtonSmall,
      @NonNull FrameLayout favoritesLayout, @NonNull ButtonCustomLocalizedLoggerable muteButton,
      @NonNull ButtonCustomLocalizedLoggerable unmuteButton) {
    this.rootView = rootView;
    this.favoriteAddButton = favoriteAddButton;
    this.favoriteAddButtonSmall = favoriteAddButtonSmall;
    this.favoriteRemoveButton = favoriteRemoveButton;
    this.favoriteRemoveButtonSmall = favoriteRemoveButtonSmall;
    this.favoritesLayout = favoritesLayout;
    this.muteButton = muteButton;
    this.unmuteButton = unmuteButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoButtonsFavoriteAndMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoButtonsFavoriteAndMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. That keeps root as the row
    // itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.promo_buttons_favorite_and_mute, parent, false);
    // Attaching needs a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoButtonsFavoriteAndMuteBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the error path with id holding that ID. The first missing view
    // in declaration order is the one reported.
    missingId: {
      id = R.id.favorite_add_button;
      ButtonCustomLocalizedLoggerable favoriteAddButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAddButton == null) {
        break missingId;
      }

      id = R.id.favorite_add_button_small;
      ButtonCustomLocalizedLoggerable favoriteAddButtonSmall = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAddButtonSmall == null) {
        break missingId;
      }

      id = R.id.favorite_remove_button;
      ButtonCustomLocalizedLoggerable favoriteRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRemoveButton == null) {
        break missingId;
      }

      id = R.id.favorite_remove_button_small;
      ButtonCustomLocalizedLoggerable favoriteRemoveButtonSmall = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRemoveButtonSmall == null) {
        break missingId;
      }

      // The favorites layout is checked after the four favorite buttons, so if both a button and
      // this view are missing, the button is named.
      id = R.id.favorites_layout;
      FrameLayout favoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.mute_button;
      ButtonCustomLocalizedLoggerable muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.unmute_button;
      ButtonCustomLocalizedLoggerable unmuteButton = ViewBindings.findChildViewById(rootView, id);
      if (unmuteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; a different root type makes this cast throw
      // ClassCastException.
      return new PromoButtonsFavoriteAndMuteBinding((LinearLayoutCompat) rootView,
          favoriteAddButton, favoriteAddButtonSmall, favoriteRemoveButton,
          favoriteRemoveButtonSmall, favoritesLayout, muteButton, unmuteButton);
    }
    // The numeric ID becomes its resource name, for example one ending in id/mute_button, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
