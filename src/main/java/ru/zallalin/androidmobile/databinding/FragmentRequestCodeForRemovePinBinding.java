/*
 * Binds the fragment_request_code_for_remove_pin layout, whose ConstraintLayoutBlock root holds
 * two sub-layouts with ids base_layout and header. bind finds each under the root and wraps it,
 * the first with FragmentRequestCodeForRemovePinBaseBinding.bind and the second with
 * HeaderCloseBackLogoBinding.bind. The nested bindings become the baseLayout and header fields,
 * through which the inner buttons and texts are reached.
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
public final class FragmentRequestCodeForRemovePinBinding implements ViewBinding {
    private final ConstraintLayoutBlock rootView;
    public final FragmentRequestCodeForRemovePinBaseBinding baseLayout;
    public final HeaderCloseBackLogoBinding header;

    private FragmentRequestCodeForRemovePinBinding(@NonNull ConstraintLayoutBlock rootView,
            @NonNull FragmentRequestCodeForRemovePinBaseBinding baseLayout,
            @NonNull HeaderCloseBackLogoBinding header) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.header = header;
      }

@NonNull
@Override
public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

public static FragmentRequestCodeForRemovePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

public static FragmentRequestCodeForRemovePinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the view is added to it below just when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_code_for_remove_pin, parent, false);
    if (attachToParent) {
        parent.addView(root);
      }
    return bind(root);
  }

public static FragmentRequestCodeForRemovePinBinding bind(@NonNull View rootView) {
    // При отсутствии представления выходим из блока и сообщаем его идентификатор
    int id;
    missingId: {
        // base_layout is looked up first, so it is the id named when both sub-layouts are missing.
        id = R.id.base_layout;
        View baseLayout = ViewBindings.findChildViewById(rootView, id);
        if (baseLayout == null) {
            break missingId;
          }
        // Its five children are checked inside the nested bind; if one is missing, that call
        // throws with the child's id and header is never looked up.
        FragmentRequestCodeForRemovePinBaseBinding baseLayoutBinding = FragmentRequestCodeForRemovePinBaseBinding.bind(baseLayout);

        id = R.id.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
            break missingId;
          }
        // The header view is handed on as found; any checks on its contents happen inside
        // HeaderCloseBackLogoBinding.bind.
        HeaderCloseBackLogoBinding headerBinding = HeaderCloseBackLogoBinding.bind(header);

        return new FragmentRequestCodeForRemovePinBinding((ConstraintLayoutBlock) rootView, baseLayoutBinding,
            headerBinding);
      }
    // Only reached by a break, so id is base_layout or header, whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
