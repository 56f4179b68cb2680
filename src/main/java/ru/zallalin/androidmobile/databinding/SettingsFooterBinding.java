package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class SettingsFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized textCopyright;

  @NonNull
  public final TextViewCustomLocalized tvAppVersion;

  private SettingsFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized textCopyright,
      @NonNull TextViewCustomLocalized tvAppVersion) {
    this.rootView = rootView;
    this.textCopyright = textCopyright;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView attaches the root, and the
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.settings_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFooterBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. text_copyright is checked before tv_app_version, so a footer
    // lacking both reports text_copyright.
    int id;
    missingId: {
      id = R.id.text_copyright;
      // A view of an incompatible class under this id throws ClassCastException on assignment,
      // instead of being reported as missing.
      TextViewCustomLocalized textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextViewCustomLocalized tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The cast runs only after both children are found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SettingsFooterBinding((ConstraintLayout) rootView, textCopyright, tvAppVersion);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // <package>:id/tv_app_version".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
