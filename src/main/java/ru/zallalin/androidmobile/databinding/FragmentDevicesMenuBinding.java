/*
 * Binds the fragment_devices_menu layout, a LinearLayout root with text, image and layout
 * children, to twelve public fields. bind checks eleven child IDs in a fixed order and takes the
 * twelfth field, devicesLayout, from the root itself by cast. The first missing ID ends the lookup
 * with a NullPointerException naming it. Otherwise all fields are filled and the binding is
 * returned. The inflate overloads only create the view tree from the layout and delegate to bind.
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

public final class FragmentDevicesMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. devicesLayout points at the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomLocalized devicesCountTitle;

  /**
   * This field and enteringQrTvItem must be ConstraintLayoutLoggerable, or a subclass, in the
   * layout, since bind assigns the found views to that type.
   */
  @NonNull
  public final ConstraintLayoutLoggerable devicesItem;

  @NonNull
  public final TextViewCustomLocalized devicesItemTitle;

  /**
   * Not looked up by ID: bind assigns the root view here, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout devicesLayout;

  @NonNull
  public final AppCompatImageView devicesListMenuArrow;

  @NonNull
  public final AppCompatImageView devicesMenuArrow;

  @NonNull
  public final ConstraintLayout devicesMenuHeader;

  @NonNull
  public final AppCompatImageView devicesMenuIcon;

  @NonNull
  public final AppCompatImageView devicesUsingIcon;

  @NonNull
  public final ConstraintLayoutLoggerable enteringQrTvItem;

  @NonNull
  public final TextViewCustomLocalized enteringQrTvItemTitle;

  @NonNull
  public final TextViewCustomLocalized titleDevicesMenu;

  /**
   * Private, so only bind builds instances, after every lookup has returned non-null.
   */
  private FragmentDevicesMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomLocalized devicesCountTitle,
      @NonNull ConstraintLayoutLoggerable devicesItem,
      @NonNull TextViewCustomLocalized devicesItemTitle, @NonNull LinearLayout devicesLayout,
      @NonNull AppCompatImageView devicesListMenuArrow,
      @NonNull AppCompatImageView devicesMenuArrow, @NonNull ConstraintLayout devicesMenuHeader,
      @NonNull AppCompatImageView devicesMenuIcon, @NonNull AppCompatImageView devicesUsingIcon,
      @NonNull ConstraintLayoutLoggerable enteringQrTvItem,
      @NonNull TextViewCustomLocalized enteringQrTvItemTitle,
      @NonNull TextViewCustomLocalized titleDevicesMenu) {
    this.rootView = rootView;
    this.devicesCountTitle = devicesCountTitle;
    this.devicesItem = devicesItem;
    this.devicesItemTitle = devicesItemTitle;
    this.devicesLayout = devicesLayout;
    this.devicesListMenuArrow = devicesListMenuArrow;
    this.devicesMenuArrow = devicesMenuArrow;
    this.devicesMenuHeader = devicesMenuHeader;
    this.devicesMenuIcon = devicesMenuIcon;
    this.devicesUsingIcon = devicesUsingIcon;
    this.enteringQrTvItem = enteringQrTvItem;
    this.enteringQrTvItemTitle = enteringQrTvItemTitle;
    this.titleDevicesMenu = titleDevicesMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is required when attachToParent is true, because addView on a null parent throws
   * NullPointerException. The inflater gets attach false, so the root is added only once, here.
   */
  @NonNull
  public static FragmentDevicesMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_devices_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesMenuBinding bind(@NonNull View rootView) {
    // Each missing required child leaves the block with its ID, which is then reported.
    int id;
    // IDs are checked in this order: devices_count_title, devices_item, devices_item_title,
    // devices_list_menu_arrow, devices_menu_arrow, devices_menu_header, devices_menu_icon,
    // devices_using_icon, entering_qr_tv_item, entering_qr_tv_item_title, title_devices_menu.
    missingId: {
      id = R.id.devices_count_title;
      TextViewCustomLocalized devicesCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (devicesCountTitle == null) {
        break missingId;
      }

      id = R.id.devices_item;
      ConstraintLayoutLoggerable devicesItem = ViewBindings.findChildViewById(rootView, id);
      if (devicesItem == null) {
        break missingId;
      }

      id = R.id.devices_item_title;
      TextViewCustomLocalized devicesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (devicesItemTitle == null) {
        break missingId;
      }

      // This cast sits between the third and fourth lookups. A root that is not a LinearLayout
      // throws ClassCastException here, before devices_list_menu_arrow or any later ID is checked.
      LinearLayout devicesLayout = (LinearLayout) rootView;

      id = R.id.devices_list_menu_arrow;
      AppCompatImageView devicesListMenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (devicesListMenuArrow == null) {
        break missingId;
      }

      id = R.id.devices_menu_arrow;
      AppCompatImageView devicesMenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (devicesMenuArrow == null) {
        break missingId;
      }

      id = R.id.devices_menu_header;
      // Typed as a plain ConstraintLayout, unlike the two ConstraintLayoutLoggerable items, so any
      // ConstraintLayout under this ID is accepted.
      ConstraintLayout devicesMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (devicesMenuHeader == null) {
        break missingId;
      }

      id = R.id.devices_menu_icon;
      AppCompatImageView devicesMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (devicesMenuIcon == null) {
        break missingId;
      }

      id = R.id.devices_using_icon;
      AppCompatImageView devicesUsingIcon = ViewBindings.findChildViewById(rootView, id);
      if (devicesUsingIcon == null) {
        break missingId;
      }

      id = R.id.entering_qr_tv_item;
      ConstraintLayoutLoggerable enteringQrTvItem = ViewBindings.findChildViewById(rootView, id);
      if (enteringQrTvItem == null) {
        break missingId;
      }

      id = R.id.entering_qr_tv_item_title;
      TextViewCustomLocalized enteringQrTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (enteringQrTvItemTitle == null) {
        break missingId;
      }

      id = R.id.title_devices_menu;
      TextViewCustomLocalized titleDevicesMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleDevicesMenu == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Four adjacent AppCompatImageView
      // parameters and several TextViewCustomLocalized ones share types, so a swap would compile
      // but bind the wrong views.
      return new FragmentDevicesMenuBinding((LinearLayout) rootView, devicesCountTitle, devicesItem,
          devicesItemTitle, devicesLayout, devicesListMenuArrow, devicesMenuArrow,
          devicesMenuHeader, devicesMenuIcon, devicesUsingIcon, enteringQrTvItem,
          enteringQrTvItemTitle, titleDevicesMenu);
    }
    // For instance, a layout lacking entering_qr_tv_item passes the first eight lookups and leaves
    // id at R.id.entering_qr_tv_item, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
