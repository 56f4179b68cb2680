/*
 * Inflates the resend-code bottom sheet layout and gathers its required views into one immutable
 * holder, so callers reach each view through a final field instead of repeated lookups. Both
 * inflate overloads end in bind. bind looks up each child id in a fixed order and calls the
 * private constructor only after every lookup succeeds, so an instance never exists with a view
 * left unset. The root must be a FrameLayoutBlock, and it fills two slots: the root and
 * standardBottomSheet.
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

public final class FragmentModalBottomSheetAuthResendCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonSms;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonTelegram;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayoutBlock standardBottomSheet;

  @NonNull
  public final TextViewCustomLocalized subtextBottomsheetButtonSms;

  @NonNull
  public final TextViewCustomLocalized subtextBottomsheetButtonTelegram;

  @NonNull
  public final TextViewCustomLocalized textContentTitle;

  @NonNull
  public final LinearLayout titleLayout;

  private FragmentModalBottomSheetAuthResendCodeBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonSms,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonTelegram,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayoutBlock standardBottomSheet,
      @NonNull TextViewCustomLocalized subtextBottomsheetButtonSms,
      @NonNull TextViewCustomLocalized subtextBottomsheetButtonTelegram,
      @NonNull TextViewCustomLocalized textContentTitle, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.bottomsheetButtonSms = bottomsheetButtonSms;
    this.bottomsheetButtonTelegram = bottomsheetButtonTelegram;
    this.closeButton = closeButton;
    this.standardBottomSheet = standardBottomSheet;
    this.subtextBottomsheetButtonSms = subtextBottomsheetButtonSms;
    this.subtextBottomsheetButtonTelegram = subtextBottomsheetButtonTelegram;
    this.textContentTitle = textContentTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetAuthResendCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetAuthResendCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. Passing
    // parent still lets the inflater build the root's layout params from it. If attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_auth_resend_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only once the root is already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetAuthResendCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below, with id still holding the failed lookup.
    // Checks run in field order, so if both SMS buttons were absent, only bottomsheet_button_sms
    // would be named.
    missingId: {
      id = R.id.bottomsheet_button_sms;
      // findChildViewById takes its return type from the variable. A view that has this id but a
      // different class fails here with ClassCastException, not with the missing-view message.
      ButtonCustomLocalizedLoggerable bottomsheetButtonSms = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonSms == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_telegram;
      ButtonCustomLocalizedLoggerable bottomsheetButtonTelegram = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonTelegram == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root itself is used instead of a child lookup, so id is not updated here. A root of
      // any other class throws ClassCastException rather than reaching the missing-id message.
      FrameLayoutBlock standardBottomSheet = (FrameLayoutBlock) rootView;

      id = R.id.subtext_bottomsheet_button_sms;
      TextViewCustomLocalized subtextBottomsheetButtonSms = ViewBindings.findChildViewById(rootView, id);
      if (subtextBottomsheetButtonSms == null) {
        break missingId;
      }

      id = R.id.subtext_bottomsheet_button_telegram;
      TextViewCustomLocalized subtextBottomsheetButtonTelegram = ViewBindings.findChildViewById(rootView, id);
      if (subtextBottomsheetButtonTelegram == null) {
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

      return new FragmentModalBottomSheetAuthResendCodeBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonSms, bottomsheetButtonTelegram, closeButton, standardBottomSheet,
          subtextBottomsheetButtonSms, subtextBottomsheetButtonTelegram, textContentTitle,
          titleLayout);
    }
    // Resolves the numeric id to its full resource name. For example, a failed close button lookup
    // yields ru.zallalin.androidmobile:id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
