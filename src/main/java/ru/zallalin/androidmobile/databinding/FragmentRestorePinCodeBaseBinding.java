/*
 * Binds the fragment_restore_pin_code_base layout, a LinearLayout holding a confirm button, error
 * text, a refresh-code frame and its text, plus title and subtitle texts. bind finds these six
 * children in a fixed order, stops at the first missing one and reports its id, and otherwise
 * builds the binding. FragmentRestorePinCodeBinding.bind calls this bind on the view it finds as
 * main_layout, so failures here also come out of that outer bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/** Класс обеспечивает прямой доступ к представлениям. */
public final class FragmentRestorePinCodeBaseBinding implements ViewBinding {
    /**
     * bind casts the view it receives to LinearLayout without looking it up, so a root of another
     * type fails with ClassCastException once all six children are found.
     */
    private final LinearLayout rootView;
    public final ButtonCustomLocalizedLoggerable confirmButton;
    public final AppCompatTextView errorText;
    public final FrameLayout refreshCodeLayout;
    public final TextViewCustomLocalized refreshCodeText;
    public final TextViewCustomLocalized txtSubtitle;
    public final TextViewCustomLocalized txtTitle;

    private FragmentRestorePinCodeBaseBinding(@NonNull LinearLayout rootView,
            @NonNull ButtonCustomLocalizedLoggerable confirmButton, @NonNull AppCompatTextView errorText,
            @NonNull FrameLayout refreshCodeLayout, @NonNull TextViewCustomLocalized refreshCodeText,
            @NonNull TextViewCustomLocalized txtSubtitle, @NonNull TextViewCustomLocalized txtTitle) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.errorText = errorText;
        this.refreshCodeLayout = refreshCodeLayout;
        this.refreshCodeText = refreshCodeText;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
      }

@NonNull
@Override
public LinearLayout getRoot() {
    return rootView;
  }

public static FragmentRestorePinCodeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

public static FragmentRestorePinCodeBaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the addView that follows
    // attaches only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_restore_pin_code_base, parent, false);
    if (attachToParent) {
        parent.addView(root);
      }
    return bind(root);
  }

public static FragmentRestorePinCodeBaseBinding bind(@NonNull View rootView) {
    // При отсутствии представления выходим из блока и сообщаем его идентификатор
    int id;
    // The six lookups run in the order below, and each writes its id into id before checking, so
    // the message names the first missing child. With txt_subtitle absent, id is R.id.txt_subtitle
    // at the break and txt_title is never looked up.
    missingId: {
        id = R.id.confirm_button;
        // The result is assigned to the declared widget type; a view with this id but another
        // class would raise ClassCastException instead of the missing-view message.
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

        // Reached only when all six lookups returned views, so each field is non-null.
        return new FragmentRestorePinCodeBaseBinding((LinearLayout) rootView, confirmButton, errorText,
            refreshCodeLayout, refreshCodeText, txtSubtitle, txtTitle);
      }
    // Resource name of the id that failed, put into the NullPointerException; this path never
    // produces a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
