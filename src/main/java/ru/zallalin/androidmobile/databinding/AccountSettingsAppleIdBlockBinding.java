/*
 * Turns the account_settings_apple_id_block layout into an object with one typed field per view.
 * Either inflate overload builds the view tree and passes its root to bind, and bind can also be
 * called on a view that is already inflated. bind finds each required child by id, checks that it
 * exists and builds the final holder, whose fields never change afterwards. The root view is also
 * stored as appleIdBlockMainLayout, so that field and getRoot return the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class AccountSettingsAppleIdBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutLoggerable appleIdBlockMainLayout;

  @NonNull
  public final TextViewLoggerable appleIdEmail;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayoutLoggerable blockText;

  @NonNull
  public final TextViewCustomLocalized textTitleBlock;

  private AccountSettingsAppleIdBlockBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutLoggerable appleIdBlockMainLayout,
      @NonNull TextViewLoggerable appleIdEmail, @NonNull ImageView arrow,
      @NonNull LinearLayoutLoggerable blockText, @NonNull TextViewCustomLocalized textTitleBlock) {
    this.rootView = rootView;
    this.appleIdBlockMainLayout = appleIdBlockMainLayout;
    this.appleIdEmail = appleIdEmail;
    this.arrow = arrow;
    this.blockText = blockText;
    this.textTitleBlock = textTitleBlock;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_* attributes have no container to apply to, and the view
   * is left unattached for the caller to place.
   */
  @NonNull
  public static AccountSettingsAppleIdBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsAppleIdBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the inflated root and not the
    // parent. A given parent still supplies layout params, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.account_settings_apple_id_block, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsAppleIdBlockBinding bind(@NonNull View rootView) {
    // The root is the main layout itself, so it needs no lookup and can never be reported as
    // missing. A root of any other type fails this cast with ClassCastException.
    LinearLayoutLoggerable appleIdBlockMainLayout = (LinearLayoutLoggerable) rootView;
    int id;
    // Each step sets id before it searches, so a break leaves id at the first child that was not
    // found. For example, with no arrow child, the apple_id_email lookup succeeds, the arrow
    // lookup breaks, and the message names the arrow id.
    missingId: {
      id = R.id.apple_id_email;
      TextViewLoggerable appleIdEmail = ViewBindings.findChildViewById(rootView, id);
      if (appleIdEmail == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.block_text;
      LinearLayoutLoggerable blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.text_title_block;
      TextViewCustomLocalized textTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBlock == null) {
        break missingId;
      }

      return new AccountSettingsAppleIdBlockBinding((LinearLayoutLoggerable) rootView,
          appleIdBlockMainLayout, appleIdEmail, arrow, blockText, textTitleBlock);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, for example one
    // ending in id/arrow, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
