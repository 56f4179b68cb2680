/*
 * Binds the fragment_request_sms_code_for_pin_base layout, a LinearLayoutCompat with a confirm
 * button, error text, refresh-code frame and text, and a phone text. Both inflate overloads end in
 * bind, which checks the five children in a fixed order and builds the object only when all are
 * present. FragmentRequestCodeForPinBinding.bind uses this bind for the view it finds as
 * base_layout, so an exception raised here propagates out of that outer bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/** Класс обеспечивает прямой доступ к представлениям. */
public final class FragmentRequestSmsCodeForPinBaseBinding implements ViewBinding {
    /**
     * Obtained by casting the view given to bind; no lookup checks it, so a root of another type
     * ends in ClassCastException at construction.
     */
    private final LinearLayoutCompat rootView;
    public final ButtonCustomLocalizedLoggerable confirmButton;
    public final AppCompatTextView errorText;
    public final FrameLayout refreshCodeLayout;
    public final TextViewCustomLocalized refreshCodeText;
    public final AppCompatTextView textPhone;

    private FragmentRequestSmsCodeForPinBaseBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ButtonCustomLocalizedLoggerable confirmButton, @NonNull AppCompatTextView errorText,
            @NonNull FrameLayout refreshCodeLayout, @NonNull TextViewCustomLocalized refreshCodeText,
            @NonNull AppCompatTextView textPhone) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.errorText = errorText;
        this.refreshCodeLayout = refreshCodeLayout;
        this.refreshCodeText = refreshCodeText;
        this.textPhone = textPhone;
      }

@NonNull
@Override
public LinearLayoutCompat getRoot() {
    return rootView;
  }

public static FragmentRequestSmsCodeForPinBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

public static FragmentRequestSmsCodeForPinBaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater only uses parent to derive layout params; the addView below
    // attaches on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_sms_code_for_pin_base, parent, false);
    if (attachToParent) {
        parent.addView(root);
      }
    return bind(root);
  }

public static FragmentRequestSmsCodeForPinBaseBinding bind(@NonNull View rootView) {
    // При отсутствии представления выходим из блока и сообщаем его идентификатор
    int id;
    // id is updated before every lookup and the block is left on the first null, so the id
    // reported after the block is the first one missing. If refresh_code_layout is absent, for
    // example, id equals R.id.refresh_code_layout and the two later lookups do not run.
    missingId: {
        id = R.id.confirm_button;
        // The result is assigned to the declared widget type, so a view with this id but another
        // class fails with ClassCastException rather than the missing-view message.
        ButtonCustomLocalizedLoggerable confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            break missingId;
          }

        id = R.id.error_text;
        AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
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

        id = R.id.text_phone;
        AppCompatTextView textPhone = ViewBindings.findChildViewById(rootView, id);
        if (textPhone == null) {
            break missingId;
          }

        // Reached only after five non-null lookups, so every exposed field is set.
        return new FragmentRequestSmsCodeForPinBaseBinding((LinearLayoutCompat) rootView, confirmButton,
            errorText, refreshCodeLayout, refreshCodeText, textPhone);
      }
    // The failing id's resource name goes into a NullPointerException; this path never returns a
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
