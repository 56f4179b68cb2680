package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class AccountSettingsPhoneBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final ConstraintLayoutLoggerable mainBlock;

  @NonNull
  public final TextViewCustomLocalized phoneText;

  @NonNull
  public final TextViewCustomLocalized titleText;

  private AccountSettingsPhoneBlockBinding(@NonNull ConstraintLayoutLoggerable rootView, @NonNull AppCompatImageView arrowImage, @NonNull ConstraintLayoutLoggerable mainBlock, @NonNull TextViewCustomLocalized phoneText, @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.mainBlock = mainBlock;
    this.phoneText = phoneText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingsPhoneBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsPhoneBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_settings_phone_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsPhoneBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      ConstraintLayoutLoggerable mainBlock = (ConstraintLayoutLoggerable) rootView;

      id = R.id.phone_text;
      TextViewCustomLocalized phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AccountSettingsPhoneBlockBinding((ConstraintLayoutLoggerable) rootView, arrowImage, mainBlock, phoneText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
