/*
 * Gives typed access to the views of the fragment_edit_phone_base layout: a save button, a phone
 * input, an error text and an input bound as tilcPass. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and builds the holder only when all four are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;

public final class FragmentEditPhoneBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final InputCustomLoggerable editTextPhone;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final InputCustomLoggerable tilcPass;

  private FragmentEditPhoneBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave, @NonNull InputCustomLoggerable editTextPhone,
      @NonNull AppCompatTextView errorText, @NonNull InputCustomLoggerable tilcPass) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editTextPhone = editTextPhone;
    this.errorText = errorText;
    this.tilcPass = tilcPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPhoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPhoneBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout params while still
    // returning the layout's own root, so bind always receives that root; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_edit_phone_base, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPhoneBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_text_phone;
      InputCustomLoggerable editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tilc_pass;
      InputCustomLoggerable tilcPass = ViewBindings.findChildViewById(rootView, id);
      if (tilcPass == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentEditPhoneBaseBinding((ConstraintLayout) rootView, btnSave, editTextPhone,
          errorText, tilcPass);
    }
    // Reached only through a break, with id set by the failed lookup; if error_text is absent,
    // btn_save and edit_text_phone pass, id is R.id.error_text, and the message ends with its full
    // name of the form package:id/error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
