/*
 * Binds a settings layout whose one required child is the btn_log_out button. The inflate
 * overloads build the layout and delegate to bind, and bind checks for that child. The result
 * holds the root and the button for callers to read directly.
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

public final class ItemSettingsTwoBtnBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnLogOut;

  private ItemSettingsTwoBtnBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnLogOut) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTwoBtnBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTwoBtnBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only sizes the new root's layout params. Attaching is a
    // separate addView call, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_settings_two_btn_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTwoBtnBlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_log_out;
      ButtonCustomLocalizedLoggerable btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      // This is reached only when the button was found. The root is cast to LinearLayout, so a
      // layout with a different root type throws ClassCastException instead of returning a
      // binding.
      return new ItemSettingsTwoBtnBlockBinding((LinearLayout) rootView, btnLogOut);
    }
    // The id still holds the lookup that failed, so the message reports that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
