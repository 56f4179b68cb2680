/*
 * Binds the fragment_restore_pin_code layout, whose ConstraintLayoutBlock root is exposed both as
 * the root and as the container field. bind finds the header and main_layout sub-layouts under the
 * root and wraps them with HeaderCloseBackLogoBinding.bind and
 * FragmentRestorePinCodeBaseBinding.bind, so inner views are reached through the header and
 * mainLayout fields.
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
public final class FragmentRestorePinCodeBinding implements ViewBinding {
    private final ConstraintLayoutBlock rootView;
    /**
     * The same object as rootView: bind passes the cast root for both constructor arguments.
     */
    public final ConstraintLayoutBlock container;
    public final HeaderCloseBackLogoBinding header;
    public final FragmentRestorePinCodeBaseBinding mainLayout;

    private FragmentRestorePinCodeBinding(@NonNull ConstraintLayoutBlock rootView,
            @NonNull ConstraintLayoutBlock container, @NonNull HeaderCloseBackLogoBinding header,
            @NonNull FragmentRestorePinCodeBaseBinding mainLayout) {
        this.rootView = rootView;
        this.container = container;
        this.header = header;
        this.mainLayout = mainLayout;
      }

@NonNull
@Override
public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

public static FragmentRestorePinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

public static FragmentRestorePinCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; attaching is a separate addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_restore_pin_code, parent, false);
    if (attachToParent) {
        parent.addView(root);
      }
    return bind(root);
  }

public static FragmentRestorePinCodeBinding bind(@NonNull View rootView) {
    // Корневое представление одновременно служит контейнером
    ConstraintLayoutBlock container = (ConstraintLayoutBlock) rootView;

    int id;
    missingId: {
        // header is checked before main_layout, so it is the id reported when both are missing.
        id = R.id.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
            break missingId;
          }
        HeaderCloseBackLogoBinding headerBinding = HeaderCloseBackLogoBinding.bind(header);

        id = R.id.main_layout;
        View mainLayout = ViewBindings.findChildViewById(rootView, id);
        if (mainLayout == null) {
            break missingId;
          }
        // The nested bind checks its six children and throws its own exception, naming the first
        // missing one, before this binding is constructed.
        FragmentRestorePinCodeBaseBinding mainLayoutBinding = FragmentRestorePinCodeBaseBinding.bind(mainLayout);

        return new FragmentRestorePinCodeBinding((ConstraintLayoutBlock) rootView, container, headerBinding,
            mainLayoutBinding);
      }
    // id is header or main_layout, whichever lookup returned null, and its resource name goes into
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
