/*
 * Wraps an inflated button row so callers reach its ten child views through final fields instead
 * of repeated lookups. Both inflate overloads end in bind, which finds each required child by id
 * and passes them all to the private constructor. Every field is set once there and is non-null,
 * because bind throws before construction if any lookup fails. The root must be a
 * LinearLayoutCompat, since bind casts it to that type.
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

public final class PromoButtonsWatchAndFavoriteBinding implements ViewBinding {
  /**
   * The same view passed to bind and returned by getRoot; holding it keeps the whole tree
   * reachable through this object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public view field below comes from one findChildViewById lookup under the root and is
   * never reassigned, so a binding does not follow views added or replaced later.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteAddButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteAddButtonSmall;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteRemoveButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteRemoveButtonSmall;

  @NonNull
  public final FrameLayout favoritesLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable muteButton;

  @NonNull
  public final FrameLayout muteContainer;

  @NonNull
  public final ButtonCustomLocalizedLoggerable unmuteButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButtonWithText;

  /**
   * Private so that bind is the only way in, which means all eleven arguments have already been
   * checked for null.
   */
  private PromoButtonsWatchAndFavoriteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable favoriteAddButton,
      @NonNull ButtonCustomLocalizedLoggerable favoriteAddButtonSmall,
      @NonNull ButtonCustomLocalizedLoggerable favoriteRemoveButton,
      @NonNull ButtonCustomLocalizedLoggerable favoriteRemoveButtonSmall,
      @NonNull FrameLayout favoritesLayout, @NonNull ButtonCustomLocalizedLoggerable muteButton,
      @NonNull FrameLayout muteContainer, @NonNull ButtonCustomLocalizedLoggerable unmuteButton,
      @NonNull ButtonCustomLocalizedLoggerable watchButton,
      @NonNull ButtonCustomLocalizedLoggerable watchButtonWithText) {
    this.rootView = rootView;
    this.favoriteAddButton = favoriteAddButton;
    this.favoriteAddButtonSmall = favoriteAddButtonSmall;
    this.favoriteRemoveButton = favoriteRemoveButton;
    this.favoriteRemoveButtonSmall = favoriteRemoveButtonSmall;
    this.favoritesLayout = favoritesLayout;
    this.muteButton = muteButton;
    this.muteContainer = muteContainer;
    this.unmuteButton = unmuteButton;
    this.watchButton = watchButton;
    this.watchButtonWithText = watchButtonWithText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoButtonsWatchAndFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoButtonsWatchAndFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching yet; attachment is done by hand below so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.promo_buttons_watch_and_favorite, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoButtonsWatchAndFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The labeled block gives failure a single exit: any null lookup breaks out to the code after
    // it with id still set to that view, while full success returns from inside.
    missingId: {
      // Lookups run in this fixed order, so if several views are absent only the first one
      // reached, starting with favorite_add_button, is named in the error.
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

      id = R.id.mute_container;
      FrameLayout muteContainer = ViewBindings.findChildViewById(rootView, id);
      if (muteContainer == null) {
        break missingId;
      }

      id = R.id.unmute_button;
      ButtonCustomLocalizedLoggerable unmuteButton = ViewBindings.findChildViewById(rootView, id);
      if (unmuteButton == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      id = R.id.watch_button_with_text;
      ButtonCustomLocalizedLoggerable watchButtonWithText = ViewBindings.findChildViewById(rootView, id);
      if (watchButtonWithText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // LinearLayoutCompat.
      return new PromoButtonsWatchAndFavoriteBinding((LinearLayoutCompat) rootView,
          favoriteAddButton, favoriteAddButtonSmall, favoriteRemoveButton,
          favoriteRemoveButtonSmall, favoritesLayout, muteButton, muteContainer, unmuteButton,
          watchButton, watchButtonWithText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so an absent
    // mute_button, for example, is reported by a name ending in id/mute_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
