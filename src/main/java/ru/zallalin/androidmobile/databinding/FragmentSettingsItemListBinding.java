/*
 * Wraps the settings list layout in an object that exposes its root and eighteen child views as
 * typed final fields, so callers can reach them without repeated lookups. Callers get an instance
 * from one of the two inflate methods, which inflate R.layout.fragment_settings_item_list and hand
 * the root to bind. They can also call bind directly on a view already inflated from that layout.
 * bind looks up each required child by ID in a fixed order and stops at the first one that is
 * missing, naming it in a NullPointerException. Once built, the field references never change and
 * point into the inflated hierarchy.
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
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsItemListBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, and the same object as settingsItemList, because bind casts
   * the one root view for both fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each LinearLayoutLoggerable row field is paired with a TextViewCustomLocalized title field
   * that is looked up right after it, and bind throws if either one is absent.
   */
  @NonNull
  public final LinearLayoutLoggerable accountAndSubscriptionItem;

  @NonNull
  public final TextViewCustomLocalized accountAndSubscriptionItemTitle;

  @NonNull
  public final LinearLayoutLoggerable applicationSettingsItem;

  @NonNull
  public final TextViewCustomLocalized applicationSettingsItemTitle;

  @NonNull
  public final LinearLayoutLoggerable debugItem;

  @NonNull
  public final TextViewCustomLocalized debugItemTitle;

  /**
   * Looked up from the root like every other child, so titleDevicesMenu is not searched for inside
   * this header.
   */
  @NonNull
  public final ConstraintLayout devicesMenuHeader;

  @NonNull
  public final LinearLayoutLoggerable notificationsItem;

  /**
   * This is the only image view in the list, and it must really be an AppCompatImageView, because
   * a view of another class with this ID fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView notificationsItemImage;

  @NonNull
  public final TextViewCustomLocalized notificationsItemTitle;

  @NonNull
  public final LinearLayoutLoggerable promoItem;

  @NonNull
  public final TextViewCustomLocalized promoItemTitle;

  /**
   * This is not a child lookup: it holds the root view itself, so this field and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout settingsItemList;

  @NonNull
  public final LinearLayoutLoggerable supportItem;

  @NonNull
  public final TextViewCustomLocalized supportItemTitle;

  @NonNull
  public final LinearLayoutLoggerable termsConditionsItem;

  @NonNull
  public final TextViewCustomLocalized termsConditionsItemTitle;

  @NonNull
  public final TextViewCustomLocalized titleDevicesMenu;

  /**
   * Private, so instances come only from bind, which passes only non-null views; the constructor
   * stores the references as given and checks nothing.
   */
  private FragmentSettingsItemListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutLoggerable accountAndSubscriptionItem,
      @NonNull TextViewCustomLocalized accountAndSubscriptionItemTitle,
      @NonNull LinearLayoutLoggerable applicationSettingsItem,
      @NonNull TextViewCustomLocalized applicationSettingsItemTitle,
      @NonNull LinearLayoutLoggerable debugItem, @NonNull TextViewCustomLocalized debugItemTitle,
      @NonNull ConstraintLayout devicesMenuHeader,
      @NonNull LinearLayoutLoggerable notificationsItem,
      @NonNull AppCompatImageView notificationsItemImage,
      @NonNull TextViewCustomLocalized notificationsItemTitle,
      @NonNull LinearLayoutLoggerable promoItem, @NonNull TextViewCustomLocalized promoItemTitle,
      @NonNull LinearLayout settingsItemList, @NonNull LinearLayoutLoggerable supportItem,
      @NonNull TextViewCustomLocalized supportItemTitle,
      @NonNull LinearLayoutLoggerable termsConditionsItem,
      @NonNull TextViewCustomLocalized termsConditionsItemTitle,
      @NonNull TextViewCustomLocalized titleDevicesMenu) {
    this.rootView = rootView;
    this.accountAndSubscriptionItem = accountAndSubscriptionItem;
    this.accountAndSubscriptionItemTitle = accountAndSubscriptionItemTitle;
    this.applicationSettingsItem = applicationSettingsItem;
    this.applicationSettingsItemTitle = applicationSettingsItemTitle;
    this.debugItem = debugItem;
    this.debugItemTitle = debugItemTitle;
    this.devicesMenuHeader = devicesMenuHeader;
    this.notificationsItem = notificationsItem;
    this.notificationsItemImage = notificationsItemImage;
    this.notificationsItemTitle = notificationsItemTitle;
    this.promoItem = promoItem;
    this.promoItemTitle = promoItemTitle;
    this.settingsItemList = settingsItemList;
    this.supportItem = supportItem;
    this.supportItemTitle = supportItemTitle;
    this.termsConditionsItem = termsConditionsItem;
    this.termsConditionsItemTitle = termsConditionsItemTitle;
    this.titleDevicesMenu = titleDevicesMenu;
  }

  /**
   * Returns the stored root directly without any lookup; it is the view a fragment would use as
   * its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attachment, the inflater ignores the root's layout_ attributes, and
   * the caller must add the returned root to a hierarchy.
   */
  @NonNull
  public static FragmentSettingsItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so that it can build layout params for the root, and
   * attaching is left to addView below; when attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentSettingsItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent instead of the layout root, so
    // false is passed here and the root stays the value that gets bound.
    View root = inflater.inflate(R.layout.fragment_settings_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing ID throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Fetches each child by its R.id and keeps the ID currently being tried in id, so the failure
   * path below can name it; it either returns a fully populated binding or throws.
   */
  @NonNull
  public static FragmentSettingsItemListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps with break missingId to the shared error code after this block;
    // only the return statement inside the block skips that code.
    missingId: {
      // Example: if the layout lacked debug_item_title, the first five lookups succeed, the sixth
      // returns null with id still set to R.id.debug_item_title, and the message ends with that
      // ID's resource name in the form package:id/debug_item_title.
      id = R.id.account_and_subscription_item;
      // findChildViewById returns null when no view under rootView has the ID; the result type is
      // inferred from the variable, so a view of a different class throws ClassCastException here
      // instead of breaking out.
      LinearLayoutLoggerable accountAndSubscriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (accountAndSubscriptionItem == null) {
        break missingId;
      }

      id = R.id.account_and_subscription_item_title;
      TextViewCustomLocalized accountAndSubscriptionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountAndSubscriptionItemTitle == null) {
        break missingId;
      }

      id = R.id.application_settings_item;
      LinearLayoutLoggerable applicationSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (applicationSettingsItem == null) {
        break missingId;
      }

      id = R.id.application_settings_item_title;
      TextViewCustomLocalized applicationSettingsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (applicationSettingsItemTitle == null) {
        break missingId;
      }

      id = R.id.debug_item;
      LinearLayoutLoggerable debugItem = ViewBindings.findChildViewById(rootView, id);
      if (debugItem == null) {
        break missingId;
      }

      id = R.id.debug_item_title;
      TextViewCustomLocalized debugItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (debugItemTitle == null) {
        break missingId;
      }

      id = R.id.devices_menu_header;
      ConstraintLayout devicesMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (devicesMenuHeader == null) {
        break missingId;
      }

      id = R.id.notifications_item;
      LinearLayoutLoggerable notificationsItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationsItem == null) {
        break missingId;
      }

      id = R.id.notifications_item_image;
      AppCompatImageView notificationsItemImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationsItemImage == null) {
        break missingId;
      }

      id = R.id.notifications_item_title;
      TextViewCustomLocalized notificationsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationsItemTitle == null) {
        break missingId;
      }

      id = R.id.promo_item;
      LinearLayoutLoggerable promoItem = ViewBindings.findChildViewById(rootView, id);
      if (promoItem == null) {
        break missingId;
      }

      id = R.id.promo_item_title;
      TextViewCustomLocalized promoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoItemTitle == null) {
        break missingId;
      }

      // No lookup is done here: the list is the root itself, so id is left unchanged, and a root
      // that is not a LinearLayout throws ClassCastException at this line.
      LinearLayout settingsItemList = (LinearLayout) rootView;

      id = R.id.support_item;
      LinearLayoutLoggerable supportItem = ViewBindings.findChildViewById(rootView, id);
      if (supportItem == null) {
        break missingId;
      }

      id = R.id.support_item_title;
      TextViewCustomLocalized supportItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportItemTitle == null) {
        break missingId;
      }

      id = R.id.terms_conditions_item;
      LinearLayoutLoggerable termsConditionsItem = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsItem == null) {
        break missingId;
      }

      id = R.id.terms_conditions_item_title;
      TextViewCustomLocalized termsConditionsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsItemTitle == null) {
        break missingId;
      }

      id = R.id.title_devices_menu;
      TextViewCustomLocalized titleDevicesMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleDevicesMenu == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null; casting the root again for
      // rootView gives the same object as settingsItemList.
      return new FragmentSettingsItemListBinding((LinearLayout) rootView, accountAndSubscriptionItem,
          accountAndSubscriptionItemTitle, applicationSettingsItem, applicationSettingsItemTitle,
          debugItem, debugItemTitle, devicesMenuHeader, notificationsItem, notificationsItemImage,
          notificationsItemTitle, promoItem, promoItemTitle, settingsItemList, supportItem,
          supportItemTitle, termsConditionsItem, termsConditionsItemTitle, titleDevicesMenu);
    }
    // id still holds the ID of the first lookup that failed, and getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
