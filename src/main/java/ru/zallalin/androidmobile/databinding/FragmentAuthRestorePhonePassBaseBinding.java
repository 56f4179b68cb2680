/*
 * Holds typed references to six child views of the restore-by-phone base layout: two loggerable
 * localized buttons, one AppCompatTextView and three localized text views. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up each child by id below the root.
 * The constructor runs only after every lookup succeeded, so all fields are non-null; if any child
 * is absent, bind throws instead of returning a partial binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthRestorePhonePassBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable enterOtherWay;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final AppCompatTextView mainErrorText;

  @NonNull
  public final TextViewCustomLocalized restorePassSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtLoginTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Private, so the only way in is bind, after all six children were found.
   */
  private FragmentAuthRestorePhonePassBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable enterOtherWay,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull AppCompatTextView mainErrorText,
      @NonNull TextViewCustomLocalized restorePassSubtitle,
      @NonNull TextViewCustomLocalized txtLoginTitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.enterOtherWay = enterOtherWay;
    this.mainButton = mainButton;
    this.mainErrorText = mainErrorText;
    this.restorePassSubtitle = restorePassSubtitle;
    this.txtLoginTitle = txtLoginTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthRestorePhonePassBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRestorePhonePassBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from returning the parent; the parent, when given,
    // lends the root its layout params, and attaching by hand needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_restore_phone_pass_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRestorePhonePassBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and the first null breaks out with id naming that view, so a
    // layout lacking several views reports only the first.
    missingId: {
      id = R.id.enter_other_way;
      // The generic findChildViewById casts at this assignment, so a view with this id of another
      // class throws ClassCastException instead of being reported as missing.
      ButtonCustomLocalizedLoggerable enterOtherWay = ViewBindings.findChildViewById(rootView, id);
      if (enterOtherWay == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.main_error_text;
      AppCompatTextView mainErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mainErrorText == null) {
        break missingId;
      }

      id = R.id.restore_pass_subtitle;
      TextViewCustomLocalized restorePassSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (restorePassSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_login_title;
      TextViewCustomLocalized txtLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentAuthRestorePhonePassBaseBinding((LinearLayout) rootView, enterOtherWay,
          mainButton, mainErrorText, restorePassSubtitle, txtLoginTitle, txtTitle);
    }
    // For example, with txt_login_title absent, id holds R.id.txt_login_title and the message ends
    // with its package:id/txt_login_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
