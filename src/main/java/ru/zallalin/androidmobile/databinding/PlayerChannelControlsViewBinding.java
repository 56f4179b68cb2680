/*
 * Binds the player channel-controls layout to typed, non-null references for each of its required
 * views. Callers either use one of the two inflate overloads, which both end in bind, or call bind
 * directly on a root that is already inflated. bind looks up every child by id in a fixed order
 * inside a labeled block. The first view that is absent aborts the bind with an exception that
 * names its id, and only when all views are found is the private constructor called. The instance
 * holds no state beyond these references, and the root ConstraintLayout also serves as
 * backgroundContainer.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable;
import ru.zallalin.analytics.views.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuView;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once an object exists.
 */
public final class PlayerChannelControlsViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached through getRoot, whose return type
   * narrows the interface's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable addToFavoritesButton;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for a child
   * view.
   */
  @NonNull
  public final ConstraintLayout backgroundContainer;

  @NonNull
  public final AppCompatImageView backgroundGradient;

  @NonNull
  public final MenuView channelsMenuRecycler;

  @NonNull
  public final RecyclerViewBlockable channelsRecycler;

  @NonNull
  public final LinearLayoutCompat epgControlsLayout;

  @NonNull
  public final RecyclerViewBlockable epgRecycler;

  @NonNull
  public final ConstraintLayout favoritesError;

  @NonNull
  public final ImageButtonLoggerable imageCatchupNext;

  @NonNull
  public final ImageButtonLoggerable imageCatchupPrevious;

  @NonNull
  public final ImageView imageError;

  @NonNull
  public final ImageButtonLoggerable ivPlayerPlay;

  @NonNull
  public final LinearLayoutCompat layoutBottomControls;

  @NonNull
  public final ConstraintLayout layoutTimer;

  @NonNull
  public final ButtonCustomLocalized liveButton;

  @NonNull
  public final MenuView menuEpgRecycler;

  @NonNull
  public final ProgressBar progressbarBuffer;

  @NonNull
  public final LinearLayoutCompat ratingAgeLayout;

  @NonNull
  public final TextViewCustomLocalized ratingAgeTextview;

  @NonNull
  public final TextViewCustomLocalized remainingTimerText;

  @NonNull
  public final ImageButtonLoggerable removeFromFavoritesButton;

  @NonNull
  public final ButtonCustomLocalized settingsButton;

  @NonNull
  public final FrameLayout shimmerView;

  @NonNull
  public final AppCompatSeekBar timeBar;

  @NonNull
  public final TextViewCustomLocalized timerText;

  @NonNull
  public final TextViewCustomLocalized timetableTitle;

  @NonNull
  public final TextViewCustomLocalized titleChannelDetail;

  @NonNull
  public final ButtonCustomLocalized toLiveButton;

  /**
   * Called only from bind after every lookup has succeeded; the arguments are stored as given, so
   * their order must match the call at the end of bind.
   */
  private PlayerChannelControlsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable addToFavoritesButton,
      @NonNull ConstraintLayout backgroundContainer, @NonNull AppCompatImageView backgroundGradient,
      @NonNull MenuView channelsMenuRecycler, @NonNull RecyclerViewBlockable channelsRecycler,
      @NonNull LinearLayoutCompat epgControlsLayout, @NonNull RecyclerViewBlockable epgRecycler,
      @NonNull ConstraintLayout favoritesError, @NonNull ImageButtonLoggerable imageCatchupNext,
      @NonNull ImageButtonLoggerable imageCatchupPrevious, @NonNull ImageView imageError,
      @NonNull ImageButtonLoggerable ivPlayerPlay,
      @NonNull LinearLayoutCompat layoutBottomControls, @NonNull ConstraintLayout layoutTimer,
      @NonNull ButtonCustomLocalized liveButton, @NonNull MenuView menuEpgRecycler,
      @NonNull ProgressBar progressbarBuffer, @NonNull LinearLayoutCompat ratingAgeLayout,
      @NonNull TextViewCustomLocalized ratingAgeTextview,
      @NonNull TextViewCustomLocalized remainingTimerText,
      @NonNull ImageButtonLoggerable removeFromFavoritesButton,
      @NonNull ButtonCustomLocalized settingsButton, @NonNull FrameLayout shimmerView,
      @NonNull AppCompatSeekBar timeBar, @NonNull TextViewCustomLocalized timerText,
      @NonNull TextViewCustomLocalized timetableTitle,
      @NonNull TextViewCustomLocalized titleChannelDetail,
      @NonNull ButtonCustomLocalized toLiveButton) {
    this.rootView = rootView;
    this.addToFavoritesButton = addToFavoritesButton;
    this.backgroundContainer = backgroundContainer;
    this.backgroundGradient = backgroundGradient;
    this.channelsMenuRecycler = channelsMenuRecycler;
    this.channelsRecycler = channelsRecycler;
    this.epgControlsLayout = epgControlsLayout;
    this.epgRecycler = epgRecycler;
    this.favoritesError = favoritesError;
    this.imageCatchupNext = imageCatchupNext;
    this.imageCatchupPrevious = imageCatchupPrevious;
    this.imageError = imageError;
    this.ivPlayerPlay = ivPlayerPlay;
    this.layoutBottomControls = layoutBottomControls;
    this.layoutTimer = layoutTimer;
    this.liveButton = liveButton;
    this.menuEpgRecycler = menuEpgRecycler;
    this.progressbarBuffer = progressbarBuffer;
    this.ratingAgeLayout = ratingAgeLayout;
    this.ratingAgeTextview = ratingAgeTextview;
    this.remainingTimerText = remainingTimerText;
    this.removeFromFavoritesButton = removeFromFavoritesButton;
    this.settingsButton = settingsButton;
    this.shimmerView = shimmerView;
    this.timeBar = timeBar;
    this.timerText = timerText;
    this.timetableTitle = timetableTitle;
    this.titleChannelDetail = titleChannelDetail;
    this.toLiveButton = toLiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so a caller adding it to a container gets the
    // whole layout.
    return rootView;
  }

  @NonNull
  public static PlayerChannelControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root receives no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerChannelControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent, while parent still supplies the layout params; bind below depends on getting that
    // root.
    View root = inflater.inflate(R.layout.player_channel_controls_view, parent, false);
    // Attachment is done by hand here, so parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id fails here, right after inflation, rather than later
    // when a field is used.
    return bind(root);
  }

  /**
   * Accepts any root already inflated from this layout, for example one held by a list item; that
   * root must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static PlayerChannelControlsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, skipping construction and falling through to
    // the throw with id still holding the view that was not found. Lookups run in field order, so
    // only the first missing view is reported: if both time_bar and timer_text are absent, the
    // message names time_bar.
    missingId: {
      id = R.id.add_to_favorites_button;
      // findChildViewById returns null when no view carries the id; the assignment also casts to
      // the declared type, so a view with the right id but the wrong class fails with
      // ClassCastException instead of the missing-view error.
      ImageButtonLoggerable addToFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (addToFavoritesButton == null) {
        break missingId;
      }

      // The root is the background container, so there is no lookup and no null check here; a root
      // of another type fails this cast.
      ConstraintLayout backgroundContainer = (ConstraintLayout) rootView;

      id = R.id.background_gradient;
      AppCompatImageView backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.channels_menu_recycler;
      MenuView channelsMenuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelsMenuRecycler == null) {
        break missingId;
      }

      id = R.id.channels_recycler;
      RecyclerViewBlockable channelsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecycler == null) {
        break missingId;
      }

      id = R.id.epg_controls_layout;
      LinearLayoutCompat epgControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (epgControlsLayout == null) {
        break missingId;
      }

      id = R.id.epg_recycler;
      RecyclerViewBlockable epgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (epgRecycler == null) {
        break missingId;
      }

      id = R.id.favorites_error;
      ConstraintLayout favoritesError = ViewBindings.findChildViewById(rootView, id);
      if (favoritesError == null) {
        break missingId;
      }

      id = R.id.image_catchup_next;
      ImageButtonLoggerable imageCatchupNext = ViewBindings.findChildViewById(rootView, id);
      if (imageCatchupNext == null) {
        break missingId;
      }

      id = R.id.image_catchup_previous;
      ImageButtonLoggerable imageCatchupPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imageCatchupPrevious == null) {
        break missingId;
      }

      id = R.id.image_error;
      ImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.iv_player_play;
      ImageButtonLoggerable ivPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerPlay == null) {
        break missingId;
      }

      id = R.id.layout_bottom_controls;
      LinearLayoutCompat layoutBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomControls == null) {
        break missingId;
      }

      id = R.id.layout_timer;
      ConstraintLayout layoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimer == null) {
        break missingId;
      }

      id = R.id.live_button;
      ButtonCustomLocalized liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.menu_epg_recycler;
      MenuView menuEpgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuEpgRecycler == null) {
        break missingId;
      }

      id = R.id.progressbar_buffer;
      ProgressBar progressbarBuffer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarBuffer == null) {
        break missingId;
      }

      id = R.id.rating_age_layout;
      LinearLayoutCompat ratingAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeLayout == null) {
        break missingId;
      }

      id = R.id.rating_age_textview;
      TextViewCustomLocalized ratingAgeTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeTextview == null) {
        break missingId;
      }

      id = R.id.remaining_timer_text;
      TextViewCustomLocalized remainingTimerText = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimerText == null) {
        break missingId;
      }

      id = R.id.remove_from_favorites_button;
      ImageButtonLoggerable removeFromFavoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFromFavoritesButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ButtonCustomLocalized settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      FrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.time_bar;
      AppCompatSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextViewCustomLocalized timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.timetable_title;
      TextViewCustomLocalized timetableTitle = ViewBindings.findChildViewById(rootView, id);
      if (timetableTitle == null) {
        break missingId;
      }

      id = R.id.title_channel_detail;
      TextViewCustomLocalized titleChannelDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleChannelDetail == null) {
        break missingId;
      }

      id = R.id.to_live_button;
      ButtonCustomLocalized toLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (toLiveButton == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it is the same object already
      // passed as backgroundContainer.
      return new PlayerChannelControlsViewBinding((ConstraintLayout) rootView, addToFavoritesButton,
          backgroundContainer, backgroundGradient, channelsMenuRecycler, channelsRecycler,
          epgControlsLayout, epgRecycler, favoritesError, imageCatchupNext, imageCatchupPrevious,
          imageError, ivPlayerPlay, layoutBottomControls, layoutTimer, liveButton, menuEpgRecycler,
          progressbarBuffer, ratingAgeLayout, ratingAgeTextview, remainingTimerText,
          removeFromFavoritesButton, settingsButton, shimmerView, timeBar, timerText, timetableTitle,
          titleChannelDetail, toLiveButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, for example package:id/time_bar, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the view's name replaces a later null dereference somewhere in code that
    // uses the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
