/*
 * Binds the fragment_modal_bottom_sheet_pin_telegram_resend_code layout, which offers two resend
 * buttons, each with its own subtext view, plus a close button, a title and a title row. A caller
 * obtains the binding by inflating the layout or by passing an inflated tree to bind. Both routes
 * funnel into bind, which looks up the children by id and constructs the binding only when every
 * one is found. The root is exposed both through getRoot and as standardBottomSheet, which are the
 * same FrameLayoutBlock.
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

public final class FragmentModalBottomSheetPinTelegramResendCodeBinding implements ViewBinding {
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

  private FragmentModalBottomSheetPinTelegramResendCodeBinding(@NonNull FrameLayoutBlock rootView,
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
  public static FragmentModalBottomSheetPinTelegramResendCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetPinTelegramResendCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach in every case. The parent only supplies layout params,
    // and attaching is done in the following step when requested.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_pin_telegram_resend_code, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because this call would throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetPinTelegramResendCodeBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // The search order is sms button, telegram button, close button, the two subtexts, title, then
    // title row. If, say, subtext_bottomsheet_button_sms is missing, id holds that value at the
    // break, the three later lookups are skipped, and only that name is reported.
    missingId: {
      id = R.id.bottomsheet_button_sms;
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

      // findChildViewById cannot return the root itself, so the root is cast directly. A root of
      // another type throws ClassCastException, and id keeps the close button's value because this
      // step cannot fail by returning null.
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

      // This is reached only after all seven child lookups have returned non-null views.
      return new FragmentModalBottomSheetPinTelegramResendCodeBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonSms, bottomsheetButtonTelegram, closeButton, standardBottomSheet,
          subtextBottomsheetButtonSms, subtextBottomsheetButtonTelegram, textContentTitle,
          titleLayout);
    }
    // The failing id is turned into its package:type/entry resource name; an unknown id would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
