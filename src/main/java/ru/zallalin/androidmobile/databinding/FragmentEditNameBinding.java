/*
 * Wraps the edit-name screen as two nested bindings, a form and a header, under a
 * LinearLayoutBlock root. bind finds base_layout first and then header. It hands each found view
 * to that part's own bind, so the child views are checked there rather than here. Callers reach
 * the inner widgets through the nested fields, for example baseLayout.btnSave.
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
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class FragmentEditNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final FragmentEditNameBaseBinding baseLayout;

  @NonNull
  public final HeaderAccountSettingsCloseBinding header;

  private FragmentEditNameBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull FragmentEditNameBaseBinding baseLayout,
      @NonNull HeaderAccountSettingsCloseBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it stays the layout's own root. Attaching is a separate
    // explicit step.
    View root = inflater.inflate(R.layout.fragment_edit_name, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNameBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.base_layout;
      // Found as a plain View because only its binding is kept. A missing base_layout breaks out
      // with id still naming it.
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // FragmentEditNameBaseBinding.bind casts this view to ConstraintLayout and requires btn_save
      // and edit_text_name inside it. Its own exception escapes from this call.
      FragmentEditNameBaseBinding binding_baseLayout = FragmentEditNameBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header comes second, so a broken form is reported before any problem with the
      // header.
      HeaderAccountSettingsCloseBinding binding_header = HeaderAccountSettingsCloseBinding.bind(header);

      // The root must be a LinearLayoutBlock, otherwise the cast throws ClassCastException.
      return new FragmentEditNameBinding((LinearLayoutBlock) rootView, binding_baseLayout,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
