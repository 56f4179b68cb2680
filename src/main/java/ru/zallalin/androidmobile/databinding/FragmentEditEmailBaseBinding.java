/*
 * Binds the fragment_edit_email_base layout: a ConstraintLayout root with one save button and two
 * input fields. inflate builds the view tree from the layout resource and then calls bind. bind
 * looks up the three children by id in a set order and throws a NullPointerException naming the
 * first one that is absent. FragmentEditEmailBinding uses it as the binding for its base_layout
 * include.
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

public final class FragmentEditEmailBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final InputCustomLoggerable tilcEmail;

  @NonNull
  public final InputCustomLoggerable tilcPass;

  private FragmentEditEmailBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave, @NonNull InputCustomLoggerable tilcEmail,
      @NonNull InputCustomLoggerable tilcPass) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.tilcEmail = tilcEmail;
    this.tilcPass = tilcPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEmailBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEmailBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root; it is added to
    // the parent afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_email_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditEmailBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.tilc_email;
      // Both fields are looked up as InputCustomLoggerable; a view with the id but another class
      // fails the cast with an exception rather than giving null.
      InputCustomLoggerable tilcEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilcEmail == null) {
        break missingId;
      }

      id = R.id.tilc_pass;
      InputCustomLoggerable tilcPass = ViewBindings.findChildViewById(rootView, id);
      if (tilcPass == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new FragmentEditEmailBaseBinding((ConstraintLayout) rootView, btnSave, tilcEmail,
          tilcPass);
    }
    // For example, with btn_save and tilc_email present but tilc_pass absent, the message gives
    // the full resource name of tilc_pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
