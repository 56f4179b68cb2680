/*
 * Binds the view tree of R.layout.fragment_settings_support_kartina to typed, non-null references,
 * so callers reach each widget by field instead of repeated id lookups. Either inflate overload
 * inflates that layout and hands the resulting root to bind. bind looks up every required id
 * beneath the root in a fixed order. It then either builds an instance through the private
 * constructor or throws, naming the first id it could not find. An instance holds only view
 * references: the root comes back from getRoot, and the public final fields keep pointing at the
 * same views for the binding's lifetime.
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

/**
 * Holds one public final reference per required view plus the private root; each is assigned once
 * in the constructor and never reassigned.
 */
public final class FragmentSettingsSupportKartinaBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayoutCompat; bind casts its argument to this type, so the
   * layout's root element must be a LinearLayoutCompat or a subclass.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized deviceId;

  @NonNull
  public final AppCompatImageView iconMail;

  /**
   * Bound from R.id.icon_phone, an id separate from the numbered icon_phone_0 to icon_phone_8, so
   * it is not part of the indexed set below.
   */
  @NonNull
  public final AppCompatImageView iconPhone;

  /**
   * iconPhone0 to iconPhone8 are bound from icon_phone_0 to icon_phone_8; the digit in each field
   * name matches the id suffix, and the same indexing runs through phone0 to phone8 and
   * phoneLayout0 to phoneLayout8.
   */
  @NonNull
  public final AppCompatImageView iconPhone0;

  @NonNull
  public final AppCompatImageView iconPhone1;

  @NonNull
  public final AppCompatImageView iconPhone2;

  @NonNull
  public final AppCompatImageView iconPhone3;

  @NonNull
  public final AppCompatImageView iconPhone4;

  @NonNull
  public final AppCompatImageView iconPhone5;

  @NonNull
  public final AppCompatImageView iconPhone6;

  @NonNull
  public final AppCompatImageView iconPhone7;

  @NonNull
  public final AppCompatImageView iconPhone8;

  @NonNull
  public final LinearLayoutCompat idLayout;

  @NonNull
  public final TextViewCustomLocalized mail;

  @NonNull
  public final LinearLayoutCompat mainEmailLayout;

  @NonNull
  public final LinearLayoutCompat mainPhoneLayout;

  @NonNull
  public final TextViewCustomLocalized model;

  @NonNull
  public final LinearLayoutCompat modelLayout;

  /**
   * Bound from R.id.phone, which is distinct from the numbered phone_0 to phone_8 ids.
   */
  @NonNull
  public final TextViewCustomLocalized phone;

  @NonNull
  public final TextViewCustomLocalized phone0;

  @NonNull
  public final TextViewCustomLocalized phone1;

  @NonNull
  public final TextViewCustomLocalized phone2;

  @NonNull
  public final TextViewCustomLocalized phone3;

  @NonNull
  public final TextViewCustomLocalized phone4;

  @NonNull
  public final TextViewCustomLocalized phone5;

  @NonNull
  public final TextViewCustomLocalized phone6;

  @NonNull
  public final TextViewCustomLocalized phone7;

  @NonNull
  public final TextViewCustomLocalized phone8;

  @NonNull
  public final LinearLayoutCompat phoneLayout0;

  @NonNull
  public final LinearLayoutCompat phoneLayout1;

  @NonNull
  public final LinearLayoutCompat phoneLayout2;

  @NonNull
  public final LinearLayoutCompat phoneLayout3;

  @NonNull
  public final LinearLayoutCompat phoneLayout4;

  @NonNull
  public final LinearLayoutCompat phoneLayout5;

  @NonNull
  public final LinearLayoutCompat phoneLayout6;

  @NonNull
  public final LinearLayoutCompat phoneLayout7;

  @NonNull
  public final LinearLayoutCompat phoneLayout8;

  /**
   * phonesLayout1 and phonesLayout2 come from phones_layout_1 and phones_layout_2, ids different
   * from phone_layout_1 and phone_layout_2 despite the near-identical names; mixing them up would
   * bind the wrong container.
   */
  @NonNull
  public final LinearLayoutCompat phonesLayout1;

  @NonNull
  public final LinearLayoutCompat phonesLayout2;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final TextViewCustomLocalized version;

  @NonNull
  public final LinearLayoutCompat versionLayout;

  private FragmentSettingsSupportKartinaBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized deviceId, @NonNull AppCompatImageView iconMail,
      @NonNull AppCompatImageView iconPhone, @NonNull AppCompatImageView iconPhone0,
      @NonNull AppCompatImageView iconPhone1, @NonNull AppCompatImageView iconPhone2,
      @NonNull AppCompatImageView iconPhone3, @NonNull AppCompatImageView iconPhone4,
      @NonNull AppCompatImageView iconPhone5, @NonNull AppCompatImageView iconPhone6,
      @NonNull AppCompatImageView iconPhone7, @NonNull AppCompatImageView iconPhone8,
      @NonNull LinearLayoutCompat idLayout, @NonNull TextViewCustomLocalized mail,
      @NonNull LinearLayoutCompat mainEmailLayout, @NonNull LinearLayoutCompat mainPhoneLayout,
      @NonNull TextViewCustomLocalized model, @NonNull LinearLayoutCompat modelLayout,
      @NonNull TextViewCustomLocalized phone, @NonNull TextViewCustomLocalized phone0,
      @NonNull TextViewCustomLocalized phone1, @NonNull TextViewCustomLocalized phone2,
      @NonNull TextViewCustomLocalized phone3, @NonNull TextViewCustomLocalized phone4,
      @NonNull TextViewCustomLocalized phone5, @NonNull TextViewCustomLocalized phone6,
      @NonNull TextViewCustomLocalized phone7, @NonNull TextViewCustomLocalized phone8,
      @NonNull LinearLayoutCompat phoneLayout0, @NonNull LinearLayoutCompat phoneLayout1,
      @NonNull LinearLayoutCompat phoneLayout2, @NonNull LinearLayoutCompat phoneLayout3,
      @NonNull LinearLayoutCompat phoneLayout4, @NonNull LinearLayoutCompat phoneLayout5,
      @NonNull LinearLayoutCompat phoneLayout6, @NonNull LinearLayoutCompat phoneLayout7,
      @NonNull LinearLayoutCompat phoneLayout8, @NonNull LinearLayoutCompat phonesLayout1,
      @NonNull LinearLayoutCompat phonesLayout2, @NonNull TextViewCustomLocalized title,
      @NonNull TextViewCustomLocalized version, @NonNull LinearLayoutCompat versionLayout) {
    this.rootView = rootView;
    this.deviceId = deviceId;
    this.iconMail = iconMail;
    this.iconPhone = iconPhone;
    this.iconPhone0 = iconPhone0;
    this.iconPhone1 = iconPhone1;
    this.iconPhone2 = iconPhone2;
    this.iconPhone3 = iconPhone3;
    this.iconPhone4 = iconPhone4;
    this.iconPhone5 = iconPhone5;
    this.iconPhone6 = iconPhone6;
    this.iconPhone7 = iconPhone7;
    this.iconPhone8 = iconPhone8;
    this.idLayout = idLayout;
    this.mail = mail;
    this.mainEmailLayout = mainEmailLayout;
    this.mainPhoneLayout = mainPhoneLayout;
    this.model = model;
    this.modelLayout = modelLayout;
    this.phone = phone;
    this.phone0 = phone0;
    this.phone1 = phone1;
    this.phone2 = phone2;
    this.phone3 = phone3;
    this.phone4 = phone4;
    this.phone5 = phone5;
    this.phone6 = phone6;
    this.phone7 = phone7;
    this.phone8 = phone8;
    this.phoneLayout0 = phoneLayout0;
    this.phoneLayout1 = phoneLayout1;
    this.phoneLayout2 = phoneLayout2;
    this.phoneLayout3 = phoneLayout3;
    this.phoneLayout4 = phoneLayout4;
    this.phoneLayout5 = phoneLayout5;
    this.phoneLayout6 = phoneLayout6;
    this.phoneLayout7 = phoneLayout7;
    this.phoneLayout8 = phoneLayout8;
    this.phonesLayout1 = phonesLayout1;
    this.phonesLayout2 = phonesLayout2;
    this.title = title;
    this.version = version;
    this.versionLayout = versionLayout;
  }

  /**
   * Returns the same root view on every call; every bound field was found beneath this view.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not resolved
   * against a container and the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsSupportKartinaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the attach branch of the three-argument overload
    // is not taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSupportKartinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching: the parent is used only so the root gets
    // layout params suited to it, and with false LayoutInflater returns the inflated root rather
    // than the parent, which is what bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.fragment_settings_support_kartina, parent, false);
    // Attachment is done by hand after inflating; with attachToParent true the parent must be
    // non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of this layout: it is cast to LinearLayoutCompat, so another
   * root type fails with ClassCastException. Each required id must also resolve beneath it, or a
   * NullPointerException names the first one missing. bind does no inflation, so it can also wrap
   * a view inflated elsewhere.
   */
  @NonNull
  public static FragmentSettingsSupportKartinaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block has one normal exit, the return at its end; each failed lookup breaks out
    // of it, skipping the constructor call and falling through to the exception code with id still
    // holding the failing lookup's value.
    missingId: {
      // Lookup order decides which id is reported when several are missing: if both mail and title
      // are absent, id is left at R.id.mail, because that check runs first and stops the search.
      id = R.id.device_id;
      // The generic findChildViewById takes its return type from the assignment, so a view whose
      // id matches but whose class differs fails with ClassCastException here rather than with the
      // missing-view message.
      TextViewCustomLocalized deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.icon_mail;
      AppCompatImageView iconMail = ViewBindings.findChildViewById(rootView, id);
      if (iconMail == null) {
        break missingId;
      }

      id = R.id.icon_phone;
      AppCompatImageView iconPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.icon_phone_0;
      AppCompatImageView iconPhone0 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone0 == null) {
        break missingId;
      }

      id = R.id.icon_phone_1;
      AppCompatImageView iconPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone1 == null) {
        break missingId;
      }

      id = R.id.icon_phone_2;
      AppCompatImageView iconPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone2 == null) {
        break missingId;
      }

      id = R.id.icon_phone_3;
      AppCompatImageView iconPhone3 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone3 == null) {
        break missingId;
      }

      id = R.id.icon_phone_4;
      AppCompatImageView iconPhone4 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone4 == null) {
        break missingId;
      }

      id = R.id.icon_phone_5;
      AppCompatImageView iconPhone5 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone5 == null) {
        break missingId;
      }

      id = R.id.icon_phone_6;
      AppCompatImageView iconPhone6 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone6 == null) {
        break missingId;
      }

      id = R.id.icon_phone_7;
      AppCompatImageView iconPhone7 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone7 == null) {
        break missingId;
      }

      id = R.id.icon_phone_8;
      AppCompatImageView iconPhone8 = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone8 == null) {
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

      id = R.id.main_email_layout;
      LinearLayoutCompat mainEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainEmailLayout == null) {
        break missingId;
      }

      id = R.id.main_phone_layout;
      LinearLayoutCompat mainPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPhoneLayout == null) {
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

      id = R.id.phone;
      TextViewCustomLocalized phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_0;
      TextViewCustomLocalized phone0 = ViewBindings.findChildViewById(rootView, id);
      if (phone0 == null) {
        break missingId;
      }

      id = R.id.phone_1;
      TextViewCustomLocalized phone1 = ViewBindings.findChildViewById(rootView, id);
      if (phone1 == null) {
        break missingId;
      }

      id = R.id.phone_2;
      TextViewCustomLocalized phone2 = ViewBindings.findChildViewById(rootView, id);
      if (phone2 == null) {
        break missingId;
      }

      id = R.id.phone_3;
      TextViewCustomLocalized phone3 = ViewBindings.findChildViewById(rootView, id);
      if (phone3 == null) {
        break missingId;
      }

      id = R.id.phone_4;
      TextViewCustomLocalized phone4 = ViewBindings.findChildViewById(rootView, id);
      if (phone4 == null) {
        break missingId;
      }

      id = R.id.phone_5;
      TextViewCustomLocalized phone5 = ViewBindings.findChildViewById(rootView, id);
      if (phone5 == null) {
        break missingId;
      }

      id = R.id.phone_6;
      TextViewCustomLocalized phone6 = ViewBindings.findChildViewById(rootView, id);
      if (phone6 == null) {
        break missingId;
      }

      id = R.id.phone_7;
      TextViewCustomLocalized phone7 = ViewBindings.findChildViewById(rootView, id);
      if (phone7 == null) {
        break missingId;
      }

      id = R.id.phone_8;
      TextViewCustomLocalized phone8 = ViewBindings.findChildViewById(rootView, id);
      if (phone8 == null) {
        break missingId;
      }

      id = R.id.phone_layout_0;
      LinearLayoutCompat phoneLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout0 == null) {
        break missingId;
      }

      id = R.id.phone_layout_1;
      LinearLayoutCompat phoneLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout1 == null) {
        break missingId;
      }

      id = R.id.phone_layout_2;
      LinearLayoutCompat phoneLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout2 == null) {
        break missingId;
      }

      id = R.id.phone_layout_3;
      LinearLayoutCompat phoneLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout3 == null) {
        break missingId;
      }

      id = R.id.phone_layout_4;
      LinearLayoutCompat phoneLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout4 == null) {
        break missingId;
      }

      id = R.id.phone_layout_5;
      LinearLayoutCompat phoneLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout5 == null) {
        break missingId;
      }

      id = R.id.phone_layout_6;
      LinearLayoutCompat phoneLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout6 == null) {
        break missingId;
      }

      id = R.id.phone_layout_7;
      LinearLayoutCompat phoneLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout7 == null) {
        break missingId;
      }

      id = R.id.phone_layout_8;
      LinearLayoutCompat phoneLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout8 == null) {
        break missingId;
      }

      id = R.id.phones_layout_1;
      LinearLayoutCompat phonesLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (phonesLayout1 == null) {
        break missingId;
      }

      id = R.id.phones_layout_2;
      LinearLayoutCompat phonesLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (phonesLayout2 == null) {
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

      // Every local here has passed its null check, so the constructor receives only non-null
      // views; the cast of rootView is not checked at compile time and is where a wrong root type
      // fails.
      return new FragmentSettingsSupportKartinaBinding((LinearLayoutCompat) rootView, deviceId,
          iconMail, iconPhone, iconPhone0, iconPhone1, iconPhone2, iconPhone3, iconPhone4,
          iconPhone5, iconPhone6, iconPhone7, iconPhone8, idLayout, mail, mainEmailLayout,
          mainPhoneLayout, model, modelLayout, phone, phone0, phone1, phone2, phone3, phone4,
          phone5, phone6, phone7, phone8, phoneLayout0, phoneLayout1, phoneLayout2, phoneLayout3,
          phoneLayout4, phoneLayout5, phoneLayout6, phoneLayout7, phoneLayout8, phonesLayout1,
          phonesLayout2, title, version, versionLayout);
    }
    // Reached only after a break; getResourceName turns the integer id into its full
    // package:type/entry name so the message is readable, and it needs the id to be defined in the
    // resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so any binding returned by bind,
    // or by either inflate overload, has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
