/*
 * Binds the fragment_edit_phone layout, whose LinearLayoutBlock root holds two included layouts: a
 * base layout bound through FragmentEditPhoneBaseBinding and a header bound through
 * HeaderAccountSettingsCloseBinding. bind finds each include by id and hands its inner lookups to
 * that include's own bind. A missing view at either level therefore ends in a NullPointerException
 * naming its id.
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

public final class FragmentEditPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  /**
   * Nested binding for the included base layout; its views are reached as baseLayout.btnSave and
   * so on, not directly on this class.
   */
  @NonNull
  public final FragmentEditPhoneBaseBinding baseLayout;

  @NonNull
  public final HeaderAccountSettingsCloseBinding header;

  private FragmentEditPhoneBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull FragmentEditPhoneBaseBinding baseLayout,
      @NonNull HeaderAccountSettingsCloseBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Runs before the header lookup, so if the base layout lacks one of its own views, the inner
      // bind throws with that inner id and the header is never checked.
      FragmentEditPhoneBaseBinding baseLayoutBinding = FragmentEditPhoneBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsCloseBinding headerBinding = HeaderAccountSettingsCloseBinding.bind(header);

      // The root must be a LinearLayoutBlock; any other root type throws ClassCastException here.
      return new FragmentEditPhoneBinding((LinearLayoutBlock) rootView, baseLayoutBinding,
          headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
