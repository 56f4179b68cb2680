/*
 * Builds the PIN settings screen from two nested bindings under a LinearLayout root: the view with
 * R.id.base_layout is bound as FragmentSettingsPinBaseBinding, and the view with R.id.header as
 * HeaderAccountSettingsBackBinding. The inflate methods inflate R.layout.fragment_settings_pin and
 * pass the root to bind. bind fetches each nested root by ID, delegates to that binding's bind and
 * throws naming the first ID that is missing.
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

public final class FragmentSettingsPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers reach the delete button, the switch and the texts through this binding, whose bind
   * needs base_layout to be a ConstraintLayout with all five children present.
   */
  @NonNull
  public final FragmentSettingsPinBaseBinding baseLayout;

  @NonNull
  public final HeaderAccountSettingsBackBinding header;

  private FragmentSettingsPinBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentSettingsPinBaseBinding baseLayout,
      @NonNull HeaderAccountSettingsBackBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // FragmentSettingsPinBaseBinding.bind throws its own NullPointerException, for example one
      // naming delete_button, before the header is even looked up here.
      FragmentSettingsPinBaseBinding binding_baseLayout = FragmentSettingsPinBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsBackBinding binding_header = HeaderAccountSettingsBackBinding.bind(header);

      return new FragmentSettingsPinBinding((LinearLayout) rootView, binding_baseLayout,
          binding_header);
    }
    // Reached only when base_layout or header is missing; a missing child inside base_layout
    // throws from the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
