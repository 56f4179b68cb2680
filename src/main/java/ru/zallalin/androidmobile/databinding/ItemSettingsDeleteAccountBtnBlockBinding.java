/*
 * Binds the item_settings_delete_account_btn_block layout, whose root must be a LinearLayout, to
 * its one required button. inflate creates the views and passes the root to bind, which finds
 * btn_delete_account by id or throws a NullPointerException naming it.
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

public final class ItemSettingsDeleteAccountBtnBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnDeleteAccount;

  private ItemSettingsDeleteAccountBtnBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnDeleteAccount) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsDeleteAccountBtnBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsDeleteAccountBtnBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by inflate; addView below handles it, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_settings_delete_account_btn_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsDeleteAccountBtnBlockBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, id is kept for the error path so the message can name the missing
    // view.
    missingId: {
      id = R.id.btn_delete_account;
      ButtonCustomLocalizedLoggerable btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemSettingsDeleteAccountBtnBlockBinding((LinearLayout) rootView,
          btnDeleteAccount);
    }
    // Reached only when the button was not found; the message ends in id/btn_delete_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
