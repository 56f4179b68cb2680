/*
 * Holds typed references to the views of the subscribe-notify-product bottom sheet layout, so
 * callers reach them without repeated id lookups. Either inflate overload builds the layout tree
 * and hands its root to bind. bind looks up five child views by id and builds the object only when
 * all five exist. Otherwise it throws, naming the first absent id. The root is kept privately and
 * handed back through getRoot for the caller to place in its own hierarchy.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentModalBottomSheetSubscribeNotifyProductBinding implements ViewBinding {
  /**
   * The layout's top view, typed as FrameLayout because bind casts the root to that class; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalized bottomsheetButtonOk;

  @NonNull
  public final ButtonCustomLocalized bottomsheetButtonRegister;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final TextView subtextCreateCp;

  @NonNull
  public final TextView textCreateCp;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentModalBottomSheetSubscribeNotifyProductBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalized bottomsheetButtonOk,
      @NonNull ButtonCustomLocalized bottomsheetButtonRegister,
      @NonNull ImageButtonLoggerable closeButton, @NonNull TextView subtextCreateCp,
      @NonNull TextView textCreateCp) {
    this.rootView = rootView;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.bottomsheetButtonRegister = bottomsheetButtonRegister;
    this.closeButton = closeButton;
    this.subtextCreateCp = subtextCreateCp;
    this.textCreateCp = textCreateCp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetSubscribeNotifyProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetSubscribeNotifyProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater derive the root's layout
    // params from parent yet return the root itself rather than parent. addView below then does
    // the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_subscribe_notify_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetSubscribeNotifyProductBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    // For example, if the two buttons are found but close_button is absent, the message names
    // close_button.
    missingId: {
      id = R.id.bottomsheet_button_ok;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view there has the id.
      ButtonCustomLocalized bottomsheetButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonOk == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_register;
      ButtonCustomLocalized bottomsheetButtonRegister = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonRegister == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new FragmentModalBottomSheetSubscribeNotifyProductBinding((FrameLayout) rootView,
          bottomsheetButtonOk, bottomsheetButtonRegister, closeButton, subtextCreateCp,
          textCreateCp);
    }
    // getResourceName turns the numeric id back into its full resource name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
