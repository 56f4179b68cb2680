/*
 * Wraps the code-confirmation layout: a LinearLayout root holding a text input layout, two
 * buttons, a FrameLayout, a plain TextView and three localized text views. Inflation ends in bind,
 * which looks up eight child ids in field-name order and throws a NullPointerException naming the
 * first one that is missing. mainCodeLayout is not looked up but is the root cast to LinearLayout,
 * so it and getRoot always refer to the same view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthPhoneConfirmCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalized mainButton;

  @NonNull
  public final LinearLayout mainCodeLayout;

  /**
   * Declared as a plain TextView, unlike the localized text views here, so the view under
   * phone_label may be any TextView subclass.
   */
  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final ButtonCustomLocalized refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeError;

  @NonNull
  public final FrameLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeTimerLabel;

  @NonNull
  public final TextInputLayoutLocalized tilcCode;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentAuthPhoneConfirmCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalized mainButton, @NonNull LinearLayout mainCodeLayout,
      @NonNull TextView phoneLabel, @NonNull ButtonCustomLocalized refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeError, @NonNull FrameLayout refreshCodeLayout,
      @NonNull TextViewCustomLocalized refreshCodeTimerLabel,
      @NonNull TextInputLayoutLocalized tilcCode, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.mainCodeLayout = mainCodeLayout;
    this.phoneLabel = phoneLabel;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeError = refreshCodeError;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeTimerLabel = refreshCodeTimerLabel;
    this.tilcCode = tilcCode;
    this.title = title;
  }

  /**
   * Returns LinearLayout, narrowing the interface's View type, so no cast is needed to use the
   * root as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneConfirmCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater builds matching layout params. Attaching happens
   * through addView afterwards, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentAuthPhoneConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_phone_confirm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneConfirmCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.main_button;
      ButtonCustomLocalized mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // Cast right after the first lookup. If the root is a ViewGroup but not a LinearLayout and
      // main_button exists, a ClassCastException is thrown here before any other id is checked; if
      // main_button is missing, its NullPointerException comes first.
      LinearLayout mainCodeLayout = (LinearLayout) rootView;

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.refresh_code_button;
      ButtonCustomLocalized refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_error;
      TextViewCustomLocalized refreshCodeError = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeError == null) {
        break missingId;
      }

      id = R.id.refresh_code_layout;
      FrameLayout refreshCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeLayout == null) {
        break missingId;
      }

      id = R.id.refresh_code_timer_label;
      TextViewCustomLocalized refreshCodeTimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeTimerLabel == null) {
        break missingId;
      }

      id = R.id.tilc_code;
      TextInputLayoutLocalized tilcCode = ViewBindings.findChildViewById(rootView, id);
      if (tilcCode == null) {
        break missingId;
      }

      // The id title is also used in the email-and-password layout, but lookups search only under
      // this root, so the two never clash. If title alone is absent, the seven lookups before it
      // pass and the message names id/title.
      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // mainCodeLayout and the first argument are the same object, which is why getRoot() and
      // mainCodeLayout are interchangeable.
      return new FragmentAuthPhoneConfirmCodeBinding((LinearLayout) rootView, mainButton,
          mainCodeLayout, phoneLabel, refreshCodeButton, refreshCodeError, refreshCodeLayout,
          refreshCodeTimerLabel, tilcCode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
