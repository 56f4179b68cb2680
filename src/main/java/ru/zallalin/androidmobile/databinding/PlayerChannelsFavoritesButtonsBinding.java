/*
 * Binds the two favorites buttons of the player_channels_favorites_buttons layout to typed fields.
 * inflate adds that layout's views straight into the given parent and then binds against the
 * parent, so getRoot returns the caller's parent rather than a new view. bind can also be called
 * directly on any view that already contains both buttons.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class PlayerChannelsFavoritesButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButtonLoggerable favoritesAddButton;

  @NonNull
  public final ImageButtonLoggerable favoritesRemoveButton;

  private PlayerChannelsFavoritesButtonsBinding(@NonNull View rootView,
      @NonNull ImageButtonLoggerable favoritesAddButton,
      @NonNull ImageButtonLoggerable favoritesRemoveButton) {
    this.rootView = rootView;
    this.favoritesAddButton = favoritesAddButton;
    this.favoritesRemoveButton = favoritesRemoveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerChannelsFavoritesButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the layout is inflated into parent and parent becomes the
    // binding root; a null here fails with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so its return value is not kept
    // and bind searches parent instead.
    inflater.inflate(R.layout.player_channels_favorites_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerChannelsFavoritesButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found,
    // so one throw site serves both lookups.
    missingId: {
      id = R.id.favorites_add_button;
      ImageButtonLoggerable favoritesAddButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesAddButton == null) {
        break missingId;
      }

      id = R.id.favorites_remove_button;
      ImageButtonLoggerable favoritesRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRemoveButton == null) {
        break missingId;
      }

      return new PlayerChannelsFavoritesButtonsBinding(rootView, favoritesAddButton,
          favoritesRemoveButton);
    }
    // Produces a "package:type/entry" name, e.g. one ending in id/favorites_remove_button when
    // only the add button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
