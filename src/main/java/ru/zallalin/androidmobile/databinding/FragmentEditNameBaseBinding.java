/*
 * Holds the edit-name form, which has a save button and a name input, under a ConstraintLayout
 * root. inflate loads the layout and bind checks btn_save and then edit_text_name, failing on the
 * first that is absent. FragmentEditNameBinding.bind below calls this class's bind on its
 * base_layout child, so these rules also govern that outer screen.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;

public final class FragmentEditNameBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final InputCustomLoggerable editTextName;

  private FragmentEditNameBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull InputCustomLoggerable editTextName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editTextName = editTextName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNameBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNameBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root. The parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_edit_name_base, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNameBaseBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Setting id before the lookup lets the error after the block name btn_save if it is absent.
      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_text_name;
      // A view with this id whose class is not InputCustomLoggerable throws ClassCastException
      // rather than the missing-view message.
      InputCustomLoggerable editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. When this bind is reached through
      // FragmentEditNameBinding, that root is the base_layout view it found.
      return new FragmentEditNameBaseBinding((ConstraintLayout) rootView, btnSave, editTextName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
