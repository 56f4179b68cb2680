/*
 * Wraps the view tree of the fragment_modal_bottom_sheet_control_cw layout and keeps typed
 * references to its three action buttons, close button, title and subtitle texts and title row.
 * Callers get a binding either by inflating the layout through one of the two inflate methods or
 * by handing an existing tree to bind. Both paths end in bind, which resolves every child by id
 * and builds the binding through the private constructor. The root is stored twice, as rootView
 * for getRoot and as standardBottomSheet, and both point at the same FrameLayoutBlock.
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
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentModalBottomSheetControlCwBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonAbout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonRemove;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonSeason;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayoutBlock standardBottomSheet;

  @NonNull
  public final TextViewCustomLocalized subtextSerial;

  @NonNull
  public final TextViewCustomLocalized textContentTitle;

  @NonNull
  public final LinearLayout titleLayout;

  private FragmentModalBottomSheetControlCwBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonAbout,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonRemove,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonSeason,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayoutBlock standardBottomSheet,
      @NonNull TextViewCustomLocalized subtextSerial,
      @NonNull TextViewCustomLocalized textContentTitle, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.bottomsheetButtonAbout = bottomsheetButtonAbout;
    this.bottomsheetButtonRemove = bottomsheetButtonRemove;
    this.bottomsheetButtonSeason = bottomsheetButtonSeason;
    this.closeButton = closeButton;
    this.standardBottomSheet = standardBottomSheet;
    this.subtextSerial = subtextSerial;
    this.textContentTitle = textContentTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetControlCwBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and the root stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetControlCwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so that the root's layout params are generated from it, and attaching is left
    // to the next step.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_control_cw, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because this call would otherwise
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetControlCwBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // id is assigned before each lookup so that a break leaves it holding the id that failed. For
    // example, if close_button is absent, the first three lookups succeed, id equals
    // R.id.close_button at the break, and that resource name goes into the exception message.
    missingId: {
      id = R.id.bottomsheet_button_about;
      ButtonCustomLocalizedLoggerable bottomsheetButtonAbout = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonAbout == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_remove;
      ButtonCustomLocalizedLoggerable bottomsheetButtonRemove = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonRemove == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_season;
      ButtonCustomLocalizedLoggerable bottomsheetButtonSeason = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonSeason == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken by cast
      // instead. id is not updated here because this step cannot yield null, but a root of any
      // other type throws ClassCastException.
      FrameLayoutBlock standardBottomSheet = (FrameLayoutBlock) rootView;

      id = R.id.subtext_serial;
      TextViewCustomLocalized subtextSerial = ViewBindings.findChildViewById(rootView, id);
      if (subtextSerial == null) {
        break missingId;
      }

      id = R.id.text_content_title;
      TextViewCustomLocalized textContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textContentTitle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // This is reached only when all seven child lookups returned non-null views.
      return new FragmentModalBottomSheetControlCwBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonAbout, bottomsheetButtonRemove, bottomsheetButtonSeason, closeButton,
          standardBottomSheet, subtextSerial, textContentTitle, titleLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and it throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
