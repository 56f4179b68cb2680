/*
 * Binds the devices settings layout, whose root is a ConstraintLayout, to typed fields for a
 * recycler list and two text views. Both inflate overloads funnel into bind, which resolves the
 * three ids in declaration order and constructs the object only when all are found. A missing id
 * ends the search at the first gap, so only that one id appears in the thrown message.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicesRecycler;

  @NonNull
  public final TextViewCustomLocalized tvStub;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private FragmentSettingsDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicesRecycler, @NonNull TextViewCustomLocalized tvStub,
      @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.devicesRecycler = devicesRecycler;
    this.tvStub = tvStub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not applied, since the
    // inflater has no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; reaching its
    // end means every view was found and the method has already returned.
    missingId: {
      id = R.id.devices_recycler;
      RecyclerView devicesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (devicesRecycler == null) {
        break missingId;
      }

      id = R.id.tv_stub;
      TextViewCustomLocalized tvStub = ViewBindings.findChildViewById(rootView, id);
      if (tvStub == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSettingsDevicesBinding((ConstraintLayout) rootView, devicesRecycler,
          tvStub, tvTitle);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
