/*
 * Binds the full TV-code login screen: a ConstraintLayout root holding a header, a
 * NestedScrollView and the form layout. bind finds the header and form views by id and wraps each
 * in its own binding, so the form's button, code field and title are reached as
 * mainLayout.btnLogin, mainLayout.editTextCode and mainLayout.tvTitle. A failure inside the nested
 * FragmentSettingsTvCodeLoginBaseBinding.bind surfaces as that method's own NullPointerException,
 * naming the inner missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentSettingsTvCodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithBackBinding headerLayout;

  @NonNull
  public final NestedScrollView mainContainer;

  @NonNull
  public final FragmentSettingsTvCodeLoginBaseBinding mainLayout;

  private FragmentSettingsTvCodeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderTitleBoldWithBackBinding headerLayout,
      @NonNull NestedScrollView mainContainer,
      @NonNull FragmentSettingsTvCodeLoginBaseBinding mainLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.mainContainer = mainContainer;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsTvCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsTvCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent adds the root by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_tv_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsTvCodeLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderTitleBoldWithBackBinding binding_headerLayout = HeaderTitleBoldWithBackBinding.bind(headerLayout);

      id = R.id.main_container;
      NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // This runs after header_layout and main_container were found. The nested bind needs
      // mainLayout to be a LinearLayout containing btn_login, edit_text_code and tv_title, or it
      // throws before this binding is built.
      FragmentSettingsTvCodeLoginBaseBinding binding_mainLayout = FragmentSettingsTvCodeLoginBaseBinding.bind(mainLayout);

      return new FragmentSettingsTvCodeLoginBinding((ConstraintLayout) rootView,
          binding_headerLayout, mainContainer, binding_mainLayout);
    }
    // Here id is always one of the three outer ids; misses inside the form layout are thrown from
    // the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
