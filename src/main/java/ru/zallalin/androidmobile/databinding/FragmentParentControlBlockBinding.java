/*
 * Binds a parent-control block, a LinearLayout root holding a PIN sub-block and a localized title.
 * It exposes the root twice: once through getRoot and once as mainContainer. inflate builds the
 * views and calls bind. bind checks the PIN block, then the title. If either is absent, it throws
 * a NullPointerException naming that id.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentParentControlBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either reference apply to the
   * same view.
   */
  @NonNull
  public final LinearLayout mainContainer;

  /**
   * A nested binding built by AccountSettingsPinBlockBinding.bind from the child with id pin.
   */
  @NonNull
  public final AccountSettingsPinBlockBinding pin;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  private FragmentParentControlBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull AccountSettingsPinBlockBinding pin,
      @NonNull TextViewCustomLocalized titleBlock) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.pin = pin;
    this.titleBlock = titleBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentControlBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentControlBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView call below is the only place the root joins
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_parent_control_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentControlBlockBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Cast before any id lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when both children are present.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // pin is checked before title_block, so if both are missing the error names pin.
      id = R.id.pin;
      View pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }
      AccountSettingsPinBlockBinding binding_pin = AccountSettingsPinBlockBinding.bind(pin);

      id = R.id.title_block;
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as mainContainer.
      return new FragmentParentControlBlockBinding((LinearLayout) rootView, mainContainer,
          binding_pin, titleBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
