/*
 * Binds the four required children of the channel_detail_buttons_watch_and_favorites layout, whose
 * root is a ConstraintLayout. Both inflate overloads funnel into bind, which finds each child by
 * id and throws NullPointerException naming the first one it cannot find, so a returned binding
 * always has every field set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class ChannelDetailButtonsWatchAndFavoritesBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoritesAddButton;

  @NonNull
  public final FrameLayout favoritesLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoritesRemoveButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButtonChannel;

  /**
   * Private, so that only bind can build an instance, and only after every lookup has succeeded.
   */
  private ChannelDetailButtonsWatchAndFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable favoritesAddButton,
      @NonNull FrameLayout favoritesLayout,
      @NonNull ButtonCustomLocalizedLoggerable favoritesRemoveButton,
      @NonNull ButtonCustomLocalizedLoggerable watchButtonChannel) {
    this.rootView = rootView;
    this.favoritesAddButton = favoritesAddButton;
    this.favoritesLayout = favoritesLayout;
    this.favoritesRemoveButton = favoritesRemoveButton;
    this.watchButtonChannel = watchButtonChannel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelDetailButtonsWatchAndFavoritesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelDetailButtonsWatchAndFavoritesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when parent is given, it only shapes the root's layout
    // params, and attaching happens in the step below.
    View root = inflater.inflate(R.layout.channel_detail_buttons_watch_and_favorites, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelDetailButtonsWatchAndFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // id is declared outside this block so that the code after it can still read which lookup
    // failed.
    missingId: {
      id = R.id.favorites_add_button;
      // Each assignment also checks the found view's class, so a view with this id of another type
      // throws ClassCastException rather than returning null.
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

      id = R.id.watch_button_channel;
      ButtonCustomLocalizedLoggerable watchButtonChannel = ViewBindings.findChildViewById(rootView, id);
      if (watchButtonChannel == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ChannelDetailButtonsWatchAndFavoritesBinding((ConstraintLayout) rootView,
          favoritesAddButton, favoritesLayout, favoritesRemoveButton, watchButtonChannel);
    }
    // Example: if only watch_button_channel is absent, the first three lookups pass, id ends as
    // R.id.watch_button_channel, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
