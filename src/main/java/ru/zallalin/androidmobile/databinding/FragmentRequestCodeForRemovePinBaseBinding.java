/*
 * Binds the fragment_request_code_for_remove_pin_base layout, a LinearLayoutCompat holding a
 * confirm button, an error text, a refresh-code frame with its text, and a phone text. Inflating
 * goes through bind, which looks up the five children in a fixed order and constructs the binding
 * only when every one is found. FragmentRequestCodeForRemovePinBinding.bind calls this bind on the
 * view it finds as base_layout, so failures here surface from that outer bind too.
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
public final class FragmentRequestCodeForRemovePinBaseBinding implements ViewBinding {
    /**
     * Not searched by bind; the passed view is cast to LinearLayoutCompat, so a different root
     * type ends in ClassCastException after all five lookups succeed.
     */
    private final LinearLayoutCompat rootView;
    public final ButtonCustomLocalizedLoggerable confirmButton;
    public final AppCompatTextView errorText;
    public final FrameLayout refreshCodeLayout;
    public final TextViewCustomLocalized refreshCodeText;
    public final AppCompatTextView textPhone;

    private FragmentRequestCodeForRemovePinBaseBinding(@NonNull LinearLayoutCompat rootView,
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

public static FragmentRequestCodeForRemovePinBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

public static FragmentRequestCodeForRemovePinBaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater only derives layout params from parent; the addView below
    // attaches when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_code_for_remove_pin_base, parent, false);
    if (attachToParent) {
        parent.addView(root);
      }
    return bind(root);
  }

public static FragmentRequestCodeForRemovePinBaseBinding bind(@NonNull View rootView) {
    // При отсутствии представления выходим из блока и сообщаем его идентификатор
    int id;
    // Each lookup first stores its id in id, then breaks out on null, so the code after the block
    // knows which view was missing. For example, if confirm_button is found but error_text is not,
    // id equals R.id.error_text when the break happens.
    missingId: {
        id = R.id.confirm_button;
        // The found view is assigned to the declared widget type; a view with this id but another
        // class would fail with ClassCastException instead of the missing-view exception.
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

        // Reached only when all five lookups returned views, so none of the final fields is ever
        // null.
        return new FragmentRequestCodeForRemovePinBaseBinding((LinearLayoutCompat) rootView, confirmButton,
            errorText, refreshCodeLayout, refreshCodeText, textPhone);
      }
    // Builds the message from the resource name of the id that failed, then throws
    // NullPointerException; nothing is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
