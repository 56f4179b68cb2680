/*
 * Gives typed access to the nine child views of the fragment_settings_support layout, so callers
 * do not repeat id lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated view to bind directly. bind resolves every child in a fixed order and calls the
 * private constructor only after all of them are found, so every binding it returns has all fields
 * set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized deviceId;

  @NonNull
  public final AppCompatImageView iconMail;

  @NonNull
  public final LinearLayoutCompat idLayout;

  @NonNull
  public final TextViewCustomLocalized mail;

  @NonNull
  public final TextViewCustomLocalized model;

  @NonNull
  public final LinearLayoutCompat modelLayout;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final TextViewCustomLocalized version;

  @NonNull
  public final LinearLayoutCompat versionLayout;

  /**
   * Private so that bind is the only way to build an instance. It stores the references without
   * checking them, relying on bind having already rejected nulls.
   */
  private FragmentSettingsSupportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized deviceId, @NonNull AppCompatImageView iconMail,
      @NonNull LinearLayoutCompat idLayout, @NonNull TextViewCustomLocalized mail,
      @NonNull TextViewCustomLocalized model, @NonNull LinearLayoutCompat modelLayout,
      @NonNull TextViewCustomLocalized title, @NonNull TextViewCustomLocalized version,
      @NonNull LinearLayoutCompat versionLayout) {
    this.rootView = rootView;
    this.deviceId = deviceId;
    this.iconMail = iconMail;
    this.idLayout = idLayout;
    this.mail = mail;
    this.model = model;
    this.modelLayout = modelLayout;
    this.title = title;
    this.version = version;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_* attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which is the
    // view bind needs, while parent still supplies layout params. Attaching is done by hand
    // afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSupportBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Each step assigns id before it searches, so after a break id still holds the view that
    // failed. Lookups run in the order written, and only the first gap is reported.
    missingId: {
      id = R.id.device_id;
      TextViewCustomLocalized deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.icon_mail;
      AppCompatImageView iconMail = ViewBindings.findChildViewById(rootView, id);
      if (iconMail == null) {
        break missingId;
      }

      id = R.id.id_layout;
      LinearLayoutCompat idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.mail;
      TextViewCustomLocalized mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.model;
      TextViewCustomLocalized model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.model_layout;
      LinearLayoutCompat modelLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      TextViewCustomLocalized version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_layout;
      LinearLayoutCompat versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      return new FragmentSettingsSupportBinding((LinearLayoutCompat) rootView, deviceId, iconMail,
          idLayout, mail, model, modelLayout, title, version, versionLayout);
    }
    // Example: if every view but icon_mail is present, the block exits after that lookup.
    // getResourceName turns the numeric id into its package:type/entry name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
