/*
 * Binds fragment_modal_bottom_sheet_max_profiles to a holder rooted at a LinearLayoutBlock. It
 * exposes cancel and OK ButtonCustomLocalizedLoggerable buttons, a close ImageButtonLoggerable,
 * the inner standard_bottom_sheet ConstraintLayout, and title and subtitle TextViews. inflate
 * creates the tree, optionally attaches it to a parent, and hands it to bind. bind checks the six
 * ids one after another and returns a fully populated holder or throws for the first absent one.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class FragmentModalBottomSheetMaxProfilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonCancel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonOk;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Reachable only from bind, which passes it views that all passed the null checks, so none of
   * the final fields is null.
   */
  private FragmentModalBottomSheetMaxProfilesBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonCancel,
      @NonNull ButtonCustomLocalizedLoggerable buttonOk, @NonNull ImageButtonLoggerable closeButton,
      @NonNull ConstraintLayout standardBottomSheet, @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.closeButton = closeButton;
    this.standardBottomSheet = standardBottomSheet;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetMaxProfilesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetMaxProfilesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false so parent contributes layout params without attaching. The
    // explicit addView below attaches only when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_max_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetMaxProfilesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // Order is button_cancel, button_ok, close_button, standard_bottom_sheet, text_view_subtitle,
    // text_view_title. If, say, text_view_subtitle is missing, id holds R.id.text_view_subtitle at
    // the break, and text_view_title is not looked up. A found view of the wrong class fails at
    // its assignment with ClassCastException, because the generic lookup casts to the declared
    // type.
    missingId: {
      id = R.id.button_cancel;
      ButtonCustomLocalizedLoggerable buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      ButtonCustomLocalizedLoggerable buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.text_view_subtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The LinearLayoutBlock cast happens after every id check. A layout with all six ids under a
      // different root type reaches this line and throws ClassCastException.
      return new FragmentModalBottomSheetMaxProfilesBinding((LinearLayoutBlock) rootView,
          buttonCancel, buttonOk, closeButton, standardBottomSheet, textViewSubtitle,
          textViewTitle);
    }
    // Resolves the id left by the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
