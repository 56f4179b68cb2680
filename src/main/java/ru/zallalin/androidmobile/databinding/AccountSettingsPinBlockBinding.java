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

public final class AccountSettingsPinBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final ConstraintLayoutLoggerable container;

  @NonNull
  public final TextViewCustomLocalized pinText;

  @NonNull
  public final TextViewCustomLocalized titleText;

  private AccountSettingsPinBlockBinding(@NonNull ConstraintLayoutLoggerable rootView, @NonNull AppCompatImageView arrowImage, @NonNull ConstraintLayoutLoggerable container, @NonNull TextViewCustomLocalized pinText, @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.container = container;
    this.pinText = pinText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingsPinBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsPinBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_settings_pin_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsPinBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      ConstraintLayoutLoggerable container = (ConstraintLayoutLoggerable) rootView;

      id = R.id.pin_text;
      TextViewCustomLocalized pinText = ViewBindings.findChildViewById(rootView, id);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AccountSettingsPinBlockBinding((ConstraintLayoutLoggerable) rootView, arrowImage, container, pinText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
