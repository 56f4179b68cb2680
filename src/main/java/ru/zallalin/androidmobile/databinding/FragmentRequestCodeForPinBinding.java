/*
 * Binds the fragment_request_code_for_pin layout, whose root is a ConstraintLayoutBlock, by
 * locating two sub-layouts and wrapping each in its own binding. bind finds the views with ids
 * base_layout and header under the root and hands them to
 * FragmentRequestSmsCodeForPinBaseBinding.bind and HeaderCloseLogoBinding.bind, so the inner views
 * are reached through the baseLayout and header fields rather than directly.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;

/** Класс обеспечивает прямой доступ к представлениям. */
public final class FragmentRequestCodeForPinBinding implements ViewBinding {
    private final ConstraintLayoutBlock rootView;
    public final FragmentRequestSmsCodeForPinBaseBinding baseLayout;
    public final HeaderCloseLogoBinding header;

    private FragmentRequestCodeForPinBinding(@NonNull ConstraintLayoutBlock rootView,
            @NonNull FragmentRequestSmsCodeForPinBaseBinding baseLayout, @NonNull HeaderCloseLogoBinding header) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.header = header;
      }

@NonNull
@Override
public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

public static FragmentRequestCodeForPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

public static FragmentRequestCodeForPinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached; attaching is a separate
    // addView, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_code_for_pin, parent, false);
    if (attachToParent) {
        parent.addView(root);
      }
    return bind(root);
  }

public static FragmentRequestCodeForPinBinding bind(@NonNull View rootView) {
    // При отсутствии представления выходим из блока и сообщаем его идентификатор
    int id;
    missingId: {
        // The order of checks sets which id is reported: if base_layout and header are both
        // missing, the message names base_layout.
        id = R.id.base_layout;
        View baseLayout = ViewBindings.findChildViewById(rootView, id);
        if (baseLayout == null) {
            break missingId;
          }
        // The nested bind checks its own five children and throws its own exception, naming one of
        // them, before header is looked up.
        FragmentRequestSmsCodeForPinBaseBinding baseLayoutBinding = FragmentRequestSmsCodeForPinBaseBinding.bind(baseLayout);

        id = R.id.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
            break missingId;
          }
        HeaderCloseLogoBinding headerBinding = HeaderCloseLogoBinding.bind(header);

        return new FragmentRequestCodeForPinBinding((ConstraintLayoutBlock) rootView, baseLayoutBinding,
            headerBinding);
      }
    // id is whichever of the two ids failed last, turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
