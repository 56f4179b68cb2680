/*
 * Binds a row layout: a LinearLayout root holding an AppCompatImageView and two
 * TextViewCustomLocalized views, found by img_google_pay, title_block and txt_block. Both inflate
 * overloads end in bind, which looks the ids up in that order and throws before construction on
 * the first one absent, so all three fields are non-null. Callers reach the row's views through
 * these final fields and the root through getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemAccountSettingsSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgGooglePay;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  @NonNull
  public final TextViewCustomLocalized txtBlock;

  private RvItemAccountSettingsSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgGooglePay, @NonNull TextViewCustomLocalized titleBlock,
      @NonNull TextViewCustomLocalized txtBlock) {
    this.rootView = rootView;
    this.imgGooglePay = imgGooglePay;
    this.titleBlock = titleBlock;
    this.txtBlock = txtBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAccountSettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAccountSettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.rv_item_account_settings_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAccountSettingsSubscriptionsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // If both img_google_pay and a text view are absent, the error names img_google_pay, because
      // it is checked first.
      id = R.id.img_google_pay;
      AppCompatImageView imgGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (imgGooglePay == null) {
        break missingId;
      }

      id = R.id.title_block;
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.txt_block;
      TextViewCustomLocalized txtBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtBlock == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new RvItemAccountSettingsSubscriptionsBinding((LinearLayout) rootView, imgGooglePay,
          titleBlock, txtBlock);
    }
    // Here id holds whichever of the three lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
