/*
 * Wraps the inflated fragment_create_pin_in_settings_base layout: a LinearLayoutCompat root with a
 * confirm button and a code entry field. inflate builds the views and calls bind, which finds both
 * children by id and builds the instance only when both exist. FragmentCreatePinInSettingsBinding
 * reuses this bind on its included base_layout view, so that view needs the same children and root
 * type.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;

public final class FragmentCreatePinInSettingsBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  /**
   * Private; only bind creates instances, after checking each view for null.
   */
  private FragmentCreatePinInSettingsBaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable confirmButton,
      @NonNull CodeConfirmEditTextLoggerable txtCodeEntry) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.txtCodeEntry = txtCodeEntry;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePinInSettingsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePinInSettingsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned; the parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.fragment_create_pin_in_settings_base, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePinInSettingsBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // Only descendants of rootView are searched; a view with this id but of the wrong class
      // throws ClassCastException on assignment.
      ButtonCustomLocalizedLoggerable confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.txt_code_entry;
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
        break missingId;
      }

      // Any root that is not a LinearLayoutCompat, including an included view from an outer
      // binding, fails this cast with ClassCastException.
      return new FragmentCreatePinInSettingsBaseBinding((LinearLayoutCompat) rootView, confirmButton,
          txtCodeEntry);
    }
    // Names the first failed lookup; if both children are missing, only confirm_button is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
