/*
 * Binds the fragment_main_menu layout, whose root is a ConstraintLayoutBlockable, to nineteen
 * typed view references, eight of them MenuCustomViewLoggerable views. The inflate overloads build
 * the view tree and delegate to bind. bind walks the required ids one by one and either returns a
 * fully populated instance or throws naming the first absent id. The root fills two fields: it is
 * stored privately for getRoot and also exposed as mainLayout. All fields are final, so a binding
 * describes one inflated tree for as long as it is kept.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuCustomViewLoggerable;

public final class FragmentMainMenuBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayoutBlockable, so getRoot returns that type and callers can use its
   * members without a cast.
   */
  @NonNull
  private final ConstraintLayoutBlockable rootView;

  /**
   * Declared as plain View, so bind accepts a view of any class with this id; the same holds for
   * divider.
   */
  @NonNull
  public final View avatarFrame;

  @NonNull
  public final MenuCustomViewLoggerable catchupsLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final MenuCustomViewLoggerable favouritesLayout;

  @NonNull
  public final MenuCustomViewLoggerable homeLayout;

  @NonNull
  public final TextViewCustomLocalized itemProfileNameChange;

  /**
   * The same object as rootView. bind casts the root for it because findChildViewById only
   * searches below the root.
   */
  @NonNull
  public final ConstraintLayoutBlockable mainLayout;

  @NonNull
  public final MenuCustomViewLoggerable moviesLayout;

  @NonNull
  public final AppCompatImageView profileAvatar;

  @NonNull
  public final ConstraintLayout profileAvatarLayout;

  @NonNull
  public final ConstraintLayout profileExtraInfo;

  @NonNull
  public final ConstraintLayoutLoggerable profileLayout;

  @NonNull
  public final TextViewCustomLocalized profileName;

  @NonNull
  public final MenuCustomViewLoggerable searchLayout;

  @NonNull
  public final MenuCustomViewLoggerable seriesLayout;

  @NonNull
  public final MenuCustomViewLoggerable settingsLayout;

  @NonNull
  public final ImageView subscribeIcon;

  @NonNull
  public final ButtonCustomLocalized subscribeLayout;

  @NonNull
  public final MenuCustomViewLoggerable tvLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMainMenuBinding(@NonNull ConstraintLayoutBlockable rootView,
      @NonNull View avatarFrame, @NonNull MenuCustomViewLoggerable catchupsLayout,
      @NonNull View divider, @NonNull MenuCustomViewLoggerable favouritesLayout,
      @NonNull MenuCustomViewLoggerable homeLayout,
      @NonNull TextViewCustomLocalized itemProfileNameChange,
      @NonNull ConstraintLayoutBlockable mainLayout, @NonNull MenuCustomViewLoggerable moviesLayout,
      @NonNull AppCompatImageView profileAvatar, @NonNull ConstraintLayout profileAvatarLayout,
      @NonNull ConstraintLayout profileExtraInfo,
      @NonNull ConstraintLayoutLoggerable profileLayout,
      @NonNull TextViewCustomLocalized profileName, @NonNull MenuCustomViewLoggerable searchLayout,
      @NonNull MenuCustomViewLoggerable seriesLayout,
      @NonNull MenuCustomViewLoggerable settingsLayout, @NonNull ImageView subscribeIcon,
      @NonNull ButtonCustomLocalized subscribeLayout, @NonNull MenuCustomViewLoggerable tvLayout) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.catchupsLayout = catchupsLayout;
    this.divider = divider;
    this.favouritesLayout = favouritesLayout;
    this.homeLayout = homeLayout;
    this.itemProfileNameChange = itemProfileNameChange;
    this.mainLayout = mainLayout;
    this.moviesLayout = moviesLayout;
    this.profileAvatar = profileAvatar;
    this.profileAvatarLayout = profileAvatarLayout;
    this.profileExtraInfo = profileExtraInfo;
    this.profileLayout = profileLayout;
    this.profileName = profileName;
    this.searchLayout = searchLayout;
    this.seriesLayout = seriesLayout;
    this.settingsLayout = settingsLayout;
    this.subscribeIcon = subscribeIcon;
    this.subscribeLayout = subscribeLayout;
    this.tvLayout = tvLayout;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlockable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent supply layout params,
    // while the add happens only when attachToParent asks for it; in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The ids are checked in alphabetical order of their names, so the reported id is the
      // alphabetically first missing one. If an id occurs more than once, findChildViewById
      // returns the match under the earliest direct child that contains it.
      id = R.id.avatar_frame;
      View avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.catchups_layout;
      MenuCustomViewLoggerable catchupsLayout = ViewBindings.findChildViewById(rootView, id);
      if (catchupsLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.favourites_layout;
      MenuCustomViewLoggerable favouritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouritesLayout == null) {
        break missingId;
      }

      id = R.id.home_layout;
      MenuCustomViewLoggerable homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.item_profile_name_change;
      // The generic lookup result is cast on assignment, so a view with this id but a different
      // class fails here with ClassCastException. The missing-view error covers only absence.
      TextViewCustomLocalized itemProfileNameChange = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileNameChange == null) {
        break missingId;
      }

      // No id is set for this step because the root is not searched for. A root of another type
      // throws ClassCastException here, before the remaining lookups run.
      ConstraintLayoutBlockable mainLayout = (ConstraintLayoutBlockable) rootView;

      id = R.id.movies_layout;
      MenuCustomViewLoggerable moviesLayout = ViewBindings.findChildViewById(rootView, id);
      if (moviesLayout == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      AppCompatImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profile_avatar_layout;
      ConstraintLayout profileAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarLayout == null) {
        break missingId;
      }

      id = R.id.profile_extra_info;
      ConstraintLayout profileExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileExtraInfo == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      ConstraintLayoutLoggerable profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextViewCustomLocalized profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.search_layout;
      MenuCustomViewLoggerable searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.series_layout;
      MenuCustomViewLoggerable seriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (seriesLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      MenuCustomViewLoggerable settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_icon;
      ImageView subscribeIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscribeIcon == null) {
        break missingId;
      }

      id = R.id.subscribe_layout;
      ButtonCustomLocalized subscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLayout == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      MenuCustomViewLoggerable tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainLayout, so both fields refer to one view.
      return new FragmentMainMenuBinding((ConstraintLayoutBlockable) rootView, avatarFrame,
          catchupsLayout, divider, favouritesLayout, homeLayout, itemProfileNameChange, mainLayout,
          moviesLayout, profileAvatar, profileAvatarLayout, profileExtraInfo, profileLayout,
          profileName, searchLayout, seriesLayout, settingsLayout, subscribeIcon, subscribeLayout,
          tvLayout);
    }
    // Example: with every view present except subscribe_icon, id holds R.id.subscribe_icon.
    // getResourceName turns it into a package:id/subscribe_icon name, and the exception message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
