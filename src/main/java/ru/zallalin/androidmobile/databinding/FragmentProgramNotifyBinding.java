/*
 * Ties the views of the program-notify layout to typed fields: inflate builds the tree from the
 * layout resource and passes its root to bind, which finds each required child by id before the
 * private constructor runs. A tree without any one of them makes bind throw, so no field of a
 * returned binding is ever null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentProgramNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlockable rootView;

  @NonNull
  public final ButtonCustomLocalized buttonCancel;

  @NonNull
  public final ButtonCustomLocalized buttonOk;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Same object as rootView, because bind takes it by casting the root, not by looking it up by
   * id.
   */
  @NonNull
  public final LinearLayoutBlockable mainView;

  private FragmentProgramNotifyBinding(@NonNull LinearLayoutBlockable rootView,
      @NonNull ButtonCustomLocalized buttonCancel, @NonNull ButtonCustomLocalized buttonOk,
      @NonNull ImageView logo, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayoutBlockable mainView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.logo = logo;
    this.mainLayout = mainLayout;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public LinearLayoutBlockable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the parent supply layout params for
    // the root, while the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_program_notify, parent, false);
    // With true here a null parent is not allowed, because addView on it would throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramNotifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before it runs, so a break leaves id on the view that was absent: with
    // button_ok missing, the message names button_ok even though button_cancel was found.
    missingId: {
      id = R.id.button_cancel;
      ButtonCustomLocalized buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      ButtonCustomLocalized buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself comes from a cast; a
      // layout root of another type throws ClassCastException here.
      LinearLayoutBlockable mainView = (LinearLayoutBlockable) rootView;

      return new FragmentProgramNotifyBinding((LinearLayoutBlockable) rootView, buttonCancel,
          buttonOk, logo, mainLayout, mainView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
