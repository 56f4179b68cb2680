/*
 * Wraps the inflated fragment_create_pin_in_content_base layout: a LinearLayoutCompat root with a
 * confirm button and a code entry field. The inflate overloads create the view tree and pass the
 * root to bind, which requires both children and otherwise reports the first missing one.
 * FragmentCreatePinInContentBinding calls this bind on its included base_layout view, so that view
 * must meet the same requirements.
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

public final class FragmentCreatePinInContentBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  /**
   * Private; values arrive only from bind after its null checks.
   */
  private FragmentCreatePinInContentBaseBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentCreatePinInContentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePinInContentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself is returned; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_create_pin_in_content_base, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePinInContentBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // Searches only below rootView; a view with this id but of another class fails with
      // ClassCastException.
      ButtonCustomLocalizedLoggerable confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.txt_code_entry;
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, including an included view handed in by an outer
      // binding, or the cast throws ClassCastException.
      return new FragmentCreatePinInContentBaseBinding((LinearLayoutCompat) rootView, confirmButton,
          txtCodeEntry);
    }
    // Reports the first failed lookup; if confirm_button is absent, txt_code_entry is never
    // checked and the message names confirm_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
