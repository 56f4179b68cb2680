/*
 * Binds the first boarding button block: a LinearLayout root with continue, language and login
 * buttons plus a localized title. inflate builds the tree and defers to bind. bind checks the
 * children in the order btn_continue, btn_language, btn_login, itemTitle and passes them to the
 * private constructor. The first one absent from the layout aborts binding with a
 * NullPointerException naming its resource id, so every field of a constructed binding is
 * non-null.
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
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemBlockBtnBoarding1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other two button fields share one type but are separate views, each found under
   * its own id.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable btnContinue;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnLanguage;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnLogin;

  @NonNull
  public final TextViewCustomLocalized itemTitle;

  private ItemBlockBtnBoarding1Binding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnContinue,
      @NonNull ButtonCustomLocalizedLoggerable btnLanguage,
      @NonNull ButtonCustomLocalizedLoggerable btnLogin,
      @NonNull TextViewCustomLocalized itemTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnLanguage = btnLanguage;
    this.btnLogin = btnLogin;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockBtnBoarding1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockBtnBoarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root rather than parent, while parent still shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.item_block_btn_boarding1, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBtnBoarding1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it holds the first missing view;
      // e.g. with both continue and language present but login missing, the message names
      // btn_login.
      id = R.id.btn_continue;
      ButtonCustomLocalizedLoggerable btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_language;
      ButtonCustomLocalizedLoggerable btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_login;
      ButtonCustomLocalizedLoggerable btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // This id is written in camelCase unlike the others, so it must match the layout exactly as
      // itemTitle for the lookup to succeed.
      id = R.id.itemTitle;
      TextViewCustomLocalized itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemBlockBtnBoarding1Binding((LinearLayout) rootView, btnContinue, btnLanguage,
          btnLogin, itemTitle);
    }
    // getResourceName yields the full name, e.g. ru.zallalin.androidmobile:id/btn_login, used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
