/*
 * Binds fragment_modal_bottom_sheet_create_child_profile, whose root is a LinearLayoutBlock, so
 * getRoot returns that type rather than a ConstraintLayout. The holder exposes cancel and OK
 * ButtonCustomLocalizedLoggerable buttons, a close ImageButtonLoggerable, the inner
 * standard_bottom_sheet ConstraintLayout, and two TextViews. Both inflate overloads end in bind,
 * which resolves the six ids in a fixed order. bind builds the holder only when every one is
 * found; otherwise it throws a NullPointerException naming the first missing id.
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

/**
 * The constructor is private and every field is final, so instances come only from bind and the
 * views they hold do not change after creation.
 */
public final class FragmentModalBottomSheetCreateChildProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonCancel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonOk;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView subtextCreateCp;

  @NonNull
  public final TextView textCreateCp;

  private FragmentModalBottomSheetCreateChildProfileBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonCancel,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonOk,
      @NonNull ImageButtonLoggerable closeButton, @NonNull ConstraintLayout standardBottomSheet,
      @NonNull TextView subtextCreateCp, @NonNull TextView textCreateCp) {
    this.rootView = rootView;
    this.bottomsheetButtonCancel = bottomsheetButtonCancel;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.closeButton = closeButton;
    this.standardBottomSheet = standardBottomSheet;
    this.subtextCreateCp = subtextCreateCp;
    this.textCreateCp = textCreateCp;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetCreateChildProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetCreateChildProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout params here. The later addView does the attaching
    // and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_create_child_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetCreateChildProfileBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // Lookups run in the order cancel, OK, close, standard sheet, subtext, text. For example, with
    // the first three present and standard_bottom_sheet absent, the break leaves id at
    // R.id.standard_bottom_sheet and the last two are never searched. Each assignment also casts
    // to the declared type, so a view with a matching id but another class throws
    // ClassCastException instead.
    missingId: {
      id = R.id.bottomsheet_button_cancel;
      ButtonCustomLocalizedLoggerable bottomsheetButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonCancel == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_ok;
      ButtonCustomLocalizedLoggerable bottomsheetButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonOk == null) {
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

      id = R.id.subtext_create_cp;
      TextView subtextCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (subtextCreateCp == null) {
        break missingId;
      }

      id = R.id.text_create_cp;
      TextView textCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (textCreateCp == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutBlock only here, after all six lookups. A root of another
      // type therefore passes every id check and then fails with ClassCastException.
      return new FragmentModalBottomSheetCreateChildProfileBinding((LinearLayoutBlock) rootView,
          bottomsheetButtonCancel, bottomsheetButtonOk, closeButton, standardBottomSheet,
          subtextCreateCp, textCreateCp);
    }
    // The message uses the resource name of whichever id was stored last before the break, so the
    // error points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
