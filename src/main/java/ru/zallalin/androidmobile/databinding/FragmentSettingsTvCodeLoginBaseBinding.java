/*
 * Binds the TV-code login form layout, whose root must be a LinearLayout holding the login button,
 * the code entry field and the title. bind fills the fields in declaration order and throws naming
 * the first id it cannot find. The container field is the root itself, not a separate child. This
 * binding is also built nested inside FragmentSettingsTvCodeLoginBinding, whose bind passes it the
 * view found there by id.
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
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsTvCodeLoginBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnLogin;

  /**
   * Same object as rootView: bind assigns it from the root cast, so getRoot and container are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CodeConfirmEditTextLoggerable editTextCode;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private FragmentSettingsTvCodeLoginBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnLogin, @NonNull LinearLayout container,
      @NonNull CodeConfirmEditTextLoggerable editTextCode,
      @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.container = container;
    this.editTextCode = editTextCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsTvCodeLoginBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsTvCodeLoginBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the manual addView below is the only attach. A true
    // attachToParent with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.fragment_settings_tv_code_login_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsTvCodeLoginBaseBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_login;
      ButtonCustomLocalizedLoggerable btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The cast happens before edit_text_code and tv_title are checked, so a root that is not a
      // LinearLayout raises ClassCastException even if those views are also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edit_text_code;
      CodeConfirmEditTextLoggerable editTextCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSettingsTvCodeLoginBaseBinding((LinearLayout) rootView, btnLogin,
          container, editTextCode, tvTitle);
    }
    // Only reached by a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
