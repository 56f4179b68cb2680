/*
 * Binds R.layout.fragment_settings_account_yandex_unlink, whose root is a LinearLayoutBlock
 * holding a header and the base unlink form. bind finds those two children and passes each to its
 * own binding's bind. It then returns an instance in which rootView and llMainBlock are the same
 * object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

/**
 * A view binding class for the layout file R.layout.fragment_settings_account_yandex_unlink. This
 * class is intended to streamline view access without repeated findViewById() calls.
 */
public final class FragmentSettingsAccountYandexUnlinkBinding implements ViewBinding {

  private final LinearLayoutBlock rootView;
  /**
   * Built by FragmentSettingAccountYandexUnlinkBaseBinding.bind on the base_layout child, so that
   * layout's four views are checked while this binding is created.
   */
  public final FragmentSettingAccountYandexUnlinkBaseBinding baseLayout;
  public final HeaderAccountSettingsCloseBinding header;
  /**
   * Same object as rootView, exposed as a public field.
   */
  public final LinearLayoutBlock llMainBlock;

  private FragmentSettingsAccountYandexUnlinkBinding(LinearLayoutBlock rootView,
      FragmentSettingAccountYandexUnlinkBaseBinding baseLayout,
      HeaderAccountSettingsCloseBinding header, LinearLayoutBlock llMainBlock) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
    this.llMainBlock = llMainBlock;
  }

  @Override
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccountYandexUnlinkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAccountYandexUnlinkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_account_yandex_unlink, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAccountYandexUnlinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_layout;
      // Any view with this id passes here; the nested bind then casts it to ConstraintLayout and,
      // if one of its children is absent, throws with that child's id, such as R.id.tilc_pass,
      // rather than an id from this layout.
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentSettingAccountYandexUnlinkBaseBinding binding_baseLayout = FragmentSettingAccountYandexUnlinkBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsCloseBinding binding_header = HeaderAccountSettingsCloseBinding.bind(header);

      // The root is passed twice because llMainBlock is the root itself; a root of any other type
      // throws ClassCastException.
      return new FragmentSettingsAccountYandexUnlinkBinding((LinearLayoutBlock) rootView,
          binding_baseLayout, binding_header, (LinearLayoutBlock) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
