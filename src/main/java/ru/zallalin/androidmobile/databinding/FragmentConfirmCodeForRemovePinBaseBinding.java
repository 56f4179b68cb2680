/*
 * Binds fragment_confirm_code_for_remove_pin_base, whose LinearLayout root holds a code input, a
 * confirm button, refresh-code and SMS-limit texts in their own FrameLayouts, a title, a subtitle
 * and an included warning block. inflate builds the tree and hands it to bind. bind looks up ten
 * ids in a fixed order and throws a NullPointerException naming the first one missing. The warning
 * block is handled differently: it is found as a plain View and wrapped in its own
 * SettingsWarningBlockViewBinding. That gives a second binding, built during the same bind call,
 * for reaching its contents.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentConfirmCodeForRemovePinBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CodeConfirmEditTextLoggerable codeInput;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeButton;

  @NonNull
  public final FrameLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final FrameLayout smsLimitLayout;

  @NonNull
  public final TextViewCustomLocalized smsLimitText;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Holds the binding made from the view with id warning_block, not that view itself.
   */
  @NonNull
  public final SettingsWarningBlockViewBinding warningBlock;

  /**
   * Private, so bind is the only caller. By the time bind calls it, every argument has passed a
   * null check, and warningBlock is already a bound nested object.
   */
  private FragmentConfirmCodeForRemovePinBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CodeConfirmEditTextLoggerable codeInput,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeButton, @NonNull FrameLayout refreshCodeLayout,
      @NonNull TextViewCustomLocalized refreshCodeText, @NonNull FrameLayout smsLimitLayout,
      @NonNull TextViewCustomLocalized smsLimitText, @NonNull TextViewCustomLocalized txtSubtitle,
      @NonNull TextViewCustomLocalized txtTitle,
      @NonNull SettingsWarningBlockViewBinding warningBlock) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.confirmCodeButton = confirmCodeButton;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.smsLimitLayout = smsLimitLayout;
    this.smsLimitText = smsLimitText;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.warningBlock = warningBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false, the only combination that is valid without a
   * parent.
   */
  @NonNull
  public static FragmentConfirmCodeForRemovePinBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmCodeForRemovePinBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the manual addView below decides attachment. addView throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_code_for_remove_pin_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmCodeForRemovePinBaseBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves the missing view's id in place for the
    // message. Example: all views through txt_title exist but warning_block does not; id ends as
    // R.id.warning_block and the nested bind never runs.
    int id;
    missingId: {
      id = R.id.code_input;
      CodeConfirmEditTextLoggerable codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.confirm_code_button;
      ButtonCustomLocalizedLoggerable confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_button;
      TextViewCustomLocalized refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_layout;
      FrameLayout refreshCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeLayout == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.sms_limit_layout;
      FrameLayout smsLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsLimitLayout == null) {
        break missingId;
      }

      id = R.id.sms_limit_text;
      TextViewCustomLocalized smsLimitText = ViewBindings.findChildViewById(rootView, id);
      if (smsLimitText == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextViewCustomLocalized txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.warning_block;
      // Fetched as plain View because only its presence is checked here. Typed access to its
      // contents comes from the nested bind that follows.
      View warningBlock = ViewBindings.findChildViewById(rootView, id);
      if (warningBlock == null) {
        break missingId;
      }
      // Runs only after warning_block was found, so it never receives null. Anything it throws
      // propagates out of this bind unchanged, without passing through the message below.
      SettingsWarningBlockViewBinding binding_warningBlock = SettingsWarningBlockViewBinding.bind(warningBlock);

      // The LinearLayout cast comes last, after every lookup and the nested bind succeeded.
      return new FragmentConfirmCodeForRemovePinBaseBinding((LinearLayout) rootView, codeInput,
          confirmCodeButton, refreshCodeButton, refreshCodeLayout, refreshCodeText, smsLimitLayout,
          smsLimitText, txtSubtitle, txtTitle, binding_warningBlock);
    }
    // Reached only from a break inside the labeled block. The NullPointerException message carries
    // the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
