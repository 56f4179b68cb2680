/*
 * Binds the fragment_notifications_block_settings layout, whose LinearLayout root holds a title, a
 * license agreement text and three included switch rows for email, push and SMS, each wrapped in
 * its own generated binding. inflate creates the view tree and forwards its root to bind. bind
 * resolves the five children in a fixed order and builds the binding only when all are present;
 * otherwise it throws with the first missing ID. The fields are set once in the private
 * constructor and never change.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentNotificationsBlockSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included email row; its inner views are reached through this object rather than
   * from the root directly.
   */
  @NonNull
  public final AccountSettingsNotificationsEmailBinding emailNotificationsSwitch;

  @NonNull
  public final TextViewCustomLocalized licenseAgreementText;

  @NonNull
  public final AccountSettingsNotificationsPushBinding pushNotificationsSwitch;

  @NonNull
  public final AccountSettingsNotificationsSmsBinding smsNotificationsSwitch;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  private FragmentNotificationsBlockSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AccountSettingsNotificationsEmailBinding emailNotificationsSwitch,
      @NonNull TextViewCustomLocalized licenseAgreementText,
      @NonNull AccountSettingsNotificationsPushBinding pushNotificationsSwitch,
      @NonNull AccountSettingsNotificationsSmsBinding smsNotificationsSwitch,
      @NonNull TextViewCustomLocalized titleBlock) {
    this.rootView = rootView;
    this.emailNotificationsSwitch = emailNotificationsSwitch;
    this.licenseAgreementText = licenseAgreementText;
    this.pushNotificationsSwitch = pushNotificationsSwitch;
    this.smsNotificationsSwitch = smsNotificationsSwitch;
    this.titleBlock = titleBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBlockSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no parent to resolve against, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBlockSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, which bind
    // expects; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_notifications_block_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBlockSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still set to that view's ID. So if
    // license_agreement_text and title_block are both absent, the exception names only
    // license_agreement_text, which is checked earlier.
    missingId: {
      id = R.id.email_notifications_switch;
      View emailNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationsSwitch == null) {
        break missingId;
      }
      AccountSettingsNotificationsEmailBinding binding_emailNotificationsSwitch = AccountSettingsNotificationsEmailBinding.bind(emailNotificationsSwitch);

      id = R.id.license_agreement_text;
      // The generic lookup result is cast to TextViewCustomLocalized on assignment, so a view of
      // another type under this ID throws ClassCastException instead of the missing-view
      // exception.
      TextViewCustomLocalized licenseAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementText == null) {
        break missingId;
      }

      id = R.id.push_notifications_switch;
      View pushNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsSwitch == null) {
        break missingId;
      }
      AccountSettingsNotificationsPushBinding binding_pushNotificationsSwitch = AccountSettingsNotificationsPushBinding.bind(pushNotificationsSwitch);

      id = R.id.sms_notifications_switch;
      View smsNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationsSwitch == null) {
        break missingId;
      }
      AccountSettingsNotificationsSmsBinding binding_smsNotificationsSwitch = AccountSettingsNotificationsSmsBinding.bind(smsNotificationsSwitch);

      id = R.id.title_block;
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new FragmentNotificationsBlockSettingsBinding((LinearLayout) rootView,
          binding_emailNotificationsSwitch, licenseAgreementText, binding_pushNotificationsSwitch,
          binding_smsNotificationsSwitch, titleBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
