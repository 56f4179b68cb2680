/*
 * Wraps the inflated language-interface selection layout and holds typed references to its cancel
 * and save buttons, its language list, and two included sub-layouts for the header and the
 * notification. inflate builds the view tree and hands it to bind, and a caller that already has
 * the view can call bind directly. bind looks up every required child by id and builds the binding
 * only when all are present.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentSettingsLanguageInterfaceSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButtonLang;

  /**
   * Binding of the included header layout rather than a raw view; the header's own views are
   * reached through it.
   */
  @NonNull
  public final HeaderTitleBackBinding headerLanguageInterface;

  @NonNull
  public final RecyclerView languagesRecyclerView;

  /**
   * Also an included layout, wrapped in its own binding in the same way as the header.
   */
  @NonNull
  public final NotificationChangeLanguageThisUserOnlyBinding notification;

  @NonNull
  public final ButtonCustomLocalizedLoggerable saveButton;

  private FragmentSettingsLanguageInterfaceSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable cancelButtonLang,
      @NonNull HeaderTitleBackBinding headerLanguageInterface,
      @NonNull RecyclerView languagesRecyclerView,
      @NonNull NotificationChangeLanguageThisUserOnlyBinding notification,
      @NonNull ButtonCustomLocalizedLoggerable saveButton) {
    this.rootView = rootView;
    this.cancelButtonLang = cancelButtonLang;
    this.headerLanguageInterface = headerLanguageInterface;
    this.languagesRecyclerView = languagesRecyclerView;
    this.notification = notification;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLanguageInterfaceSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLanguageInterfaceSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; false stops the
    // inflater from attaching it, so attachment happens at most once, under the flag below.
    View root = inflater.inflate(R.layout.fragment_settings_language_interface_selection, parent, false);
    // With the flag set, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLanguageInterfaceSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_button_lang;
      ButtonCustomLocalizedLoggerable cancelButtonLang = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonLang == null) {
        break missingId;
      }

      id = R.id.header_language_interface;
      View headerLanguageInterface = ViewBindings.findChildViewById(rootView, id);
      if (headerLanguageInterface == null) {
        break missingId;
      }
      // The found view is handed to the nested binding, which wraps the included header layout.
      HeaderTitleBackBinding binding_headerLanguageInterface = HeaderTitleBackBinding.bind(headerLanguageInterface);

      id = R.id.languages_recycler_view;
      RecyclerView languagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (languagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.notification;
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      NotificationChangeLanguageThisUserOnlyBinding binding_notification = NotificationChangeLanguageThisUserOnlyBinding.bind(notification);

      id = R.id.save_button;
      ButtonCustomLocalizedLoggerable saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to FrameLayout here, after
      // the checks.
      return new FragmentSettingsLanguageInterfaceSelectionBinding((FrameLayout) rootView,
          cancelButtonLang, binding_headerLanguageInterface, languagesRecyclerView,
          binding_notification, saveButton);
    }
    // Turns the numeric id into its resource name, so the message names the view rather than a
    // number; if only the save button is absent, the name ends in id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
