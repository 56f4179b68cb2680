package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class AuthV2RefreshQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshQrButton;

  @NonNull
  public final FrameLayout refreshQrFrame;

  private AuthV2RefreshQrBinding(@NonNull FrameLayout rootView, @NonNull ButtonCustomLocalizedLoggerable refreshQrButton, @NonNull FrameLayout refreshQrFrame) {
    this.rootView = rootView;
    this.refreshQrButton = refreshQrButton;
    this.refreshQrFrame = refreshQrFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthV2RefreshQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthV2RefreshQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_v2_refresh_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthV2RefreshQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_qr_button;
      ButtonCustomLocalizedLoggerable refreshQrButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshQrButton == null) {
        break missingId;
      }

      id = R.id.refresh_qr_frame;
      FrameLayout refreshQrFrame = ViewBindings.findChildViewById(rootView, id);
      if (refreshQrFrame == null) {
        break missingId;
      }

      return new AuthV2RefreshQrBinding((FrameLayout) rootView, refreshQrButton, refreshQrFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
