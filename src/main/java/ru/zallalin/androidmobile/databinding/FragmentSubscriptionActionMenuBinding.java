/*
 * Binds the fragment_subscription_action_menu layout: a LinearLayout root holding two image views,
 * a header container, a loggable action item and two localized text views. bind resolves six
 * children by id in a fixed order and also exposes the root as subActionsLayout. The inflate
 * overloads inflate the layout and delegate to bind. The first id not found stops binding with a
 * NullPointerException naming that resource, so a holder is only built with every field non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSubscriptionActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView devicesMenuIcon;

  @NonNull
  public final LinearLayout subActionsLayout;

  @NonNull
  public final ConstraintLayout subsActionsMenuHeader;

  @NonNull
  public final ConstraintLayoutLoggerable subscriptionActionItem;

  @NonNull
  public final TextViewCustomLocalized subscriptionActionItemTitle;

  @NonNull
  public final AppCompatImageView subscriptionActionMenuArrow;

  @NonNull
  public final TextViewCustomLocalized titleSubsActionsMenu;

  private FragmentSubscriptionActionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView devicesMenuIcon, @NonNull LinearLayout subActionsLayout,
      @NonNull ConstraintLayout subsActionsMenuHeader,
      @NonNull ConstraintLayoutLoggerable subscriptionActionItem,
      @NonNull TextViewCustomLocalized subscriptionActionItemTitle,
      @NonNull AppCompatImageView subscriptionActionMenuArrow,
      @NonNull TextViewCustomLocalized titleSubsActionsMenu) {
    this.rootView = rootView;
    this.devicesMenuIcon = devicesMenuIcon;
    this.subActionsLayout = subActionsLayout;
    this.subsActionsMenuHeader = subsActionsMenuHeader;
    this.subscriptionActionItem = subscriptionActionItem;
    this.subscriptionActionItemTitle = subscriptionActionItemTitle;
    this.subscriptionActionMenuArrow = subscriptionActionMenuArrow;
    this.titleSubsActionsMenu = titleSubsActionsMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container until
    // one is assigned.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens separately below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionActionMenuBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the shared throw, with id still holding the
    // id that failed.
    missingId: {
      id = R.id.devices_menu_icon;
      AppCompatImageView devicesMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (devicesMenuIcon == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById never returns the root. It sits
      // between lookups but can fail only with ClassCastException, never through the labeled
      // block.
      LinearLayout subActionsLayout = (LinearLayout) rootView;

      id = R.id.subs_actions_menu_header;
      ConstraintLayout subsActionsMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (subsActionsMenuHeader == null) {
        break missingId;
      }

      id = R.id.subscription_action_item;
      ConstraintLayoutLoggerable subscriptionActionItem = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActionItem == null) {
        break missingId;
      }

      // Searched from the root rather than from subscriptionActionItem, so it is found at any
      // depth below the root.
      id = R.id.subscription_action_item_title;
      TextViewCustomLocalized subscriptionActionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActionItemTitle == null) {
        break missingId;
      }

      id = R.id.subscription_action_menu_arrow;
      AppCompatImageView subscriptionActionMenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActionMenuArrow == null) {
        break missingId;
      }

      id = R.id.title_subs_actions_menu;
      TextViewCustomLocalized titleSubsActionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleSubsActionsMenu == null) {
        break missingId;
      }

      return new FragmentSubscriptionActionMenuBinding((LinearLayout) rootView, devicesMenuIcon,
          subActionsLayout, subsActionsMenuHeader, subscriptionActionItem,
          subscriptionActionItemTitle, subscriptionActionMenuArrow, titleSubsActionsMenu);
    }
    // If the first four children were found, id is R.id.subscription_action_menu_arrow here.
    // getResourceName turns it into the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
