/*
 * Binds R.layout.fragment_settings_app, whose root is a LinearLayoutLoggerable. bind resolves the
 * required children in a fixed order, wrapping three of them in their own bindings and taking the
 * switches and localized text views directly. It then builds an instance in which settingsApp and
 * rootView are the same object. The first absent id stops binding with a NullPointerException
 * naming it, so each view field found here is non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.SwitchCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * A view binding class for the layout file R.layout.fragment_settings_app. This class is intended
 * to streamline view access without repeated findViewById() calls.
 */
public final class FragmentSettingsAppBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to LinearLayoutLoggerable; it is also stored as settingsApp.
   */
  private final LinearLayoutLoggerable rootView;
  /**
   * Nested binding built from the downloads_quality child; its inner views are reached through it.
   */
  public final DownloadsQualitySettingsBlockBinding downloadsQuality;
  public final SwitchCustomLoggerable downloadsSwitch;
  public final TextViewCustomLocalized downloadsTextSwitch;
  public final TextViewCustomLocalized downloadsTitle;
  public final HeaderTitleBoldWithBackBinding header;
  public final SwitchCustomLoggerable networkSwitch;
  public final TextViewCustomLocalized networkTextSwitch;
  public final TextViewCustomLocalized networkTitle;
  public final LinearLayoutLoggerable settingsApp;
  /**
   * Nested binding for the storage_view_include child, the last one built before the constructor
   * runs.
   */
  public final StorageViewBinding storageViewInclude;

  private FragmentSettingsAppBinding(LinearLayoutLoggerable rootView,
      DownloadsQualitySettingsBlockBinding downloadsQuality, SwitchCustomLoggerable downloadsSwitch,
      TextViewCustomLocalized downloadsTextSwitch, TextViewCustomLocalized downloadsTitle,
      HeaderTitleBoldWithBackBinding header, SwitchCustomLoggerable networkSwitch,
      TextViewCustomLocalized networkTextSwitch, TextViewCustomLocalized networkTitle,
      LinearLayoutLoggerable settingsApp, StorageViewBinding storageViewInclude) {
    this.rootView = rootView;
    this.downloadsQuality = downloadsQuality;
    this.downloadsSwitch = downloadsSwitch;
    this.downloadsTextSwitch = downloadsTextSwitch;
    this.downloadsTitle = downloadsTitle;
    this.header = header;
    this.networkSwitch = networkSwitch;
    this.networkTextSwitch = networkTextSwitch;
    this.networkTitle = networkTitle;
    this.settingsApp = settingsApp;
    this.storageViewInclude = storageViewInclude;
  }

  @Override
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root so bind can cast it; parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_settings_app, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAppBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id holding the missing view's id, and every lookup
    // after it is skipped.
    missingId: {
      id = R.id.downloads_quality;
      // Looked up as a plain View; only DownloadsQualitySettingsBlockBinding.bind deals with its
      // concrete type.
      View downloadsQuality = ViewBindings.findChildViewById(rootView, id);
      if (downloadsQuality == null) {
        break missingId;
      }
      // This nested bind runs before downloads_switch is searched, so anything it throws comes
      // first.
      DownloadsQualitySettingsBlockBinding binding_downloadsQuality = DownloadsQualitySettingsBlockBinding.bind(downloadsQuality);

      id = R.id.downloads_switch;
      SwitchCustomLoggerable downloadsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (downloadsSwitch == null) {
        break missingId;
      }

      id = R.id.downloads_text_switch;
      TextViewCustomLocalized downloadsTextSwitch = ViewBindings.findChildViewById(rootView, id);
      if (downloadsTextSwitch == null) {
        break missingId;
      }

      id = R.id.downloads_title;
      TextViewCustomLocalized downloadsTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadsTitle == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.network_switch;
      SwitchCustomLoggerable networkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (networkSwitch == null) {
        break missingId;
      }

      id = R.id.network_text_switch;
      TextViewCustomLocalized networkTextSwitch = ViewBindings.findChildViewById(rootView, id);
      if (networkTextSwitch == null) {
        break missingId;
      }

      id = R.id.network_title;
      TextViewCustomLocalized networkTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkTitle == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, since findChildViewById searches only the root's
      // descendants; a root that is not a LinearLayoutLoggerable throws ClassCastException here,
      // before storage_view_include is searched.
      LinearLayoutLoggerable settingsApp = (LinearLayoutLoggerable) rootView;

      id = R.id.storage_view_include;
      View storageViewInclude = ViewBindings.findChildViewById(rootView, id);
      if (storageViewInclude == null) {
        break missingId;
      }
      StorageViewBinding binding_storageViewInclude = StorageViewBinding.bind(storageViewInclude);

      // The root was already cast for settingsApp, so both references passed here are the same
      // object.
      return new FragmentSettingsAppBinding((LinearLayoutLoggerable) rootView,
          binding_downloadsQuality, downloadsSwitch, downloadsTextSwitch, downloadsTitle,
          binding_header, networkSwitch, networkTextSwitch, networkTitle, settingsApp,
          binding_storageViewInclude);
    }
    // Example: a layout lacking network_title stops at that lookup, so the message carries that
    // id's resource name and storage_view_include is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
