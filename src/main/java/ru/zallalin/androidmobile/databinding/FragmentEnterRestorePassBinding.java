/*
 * Binds the password restore screen as a back header plus the restore form body. Each is found by
 * id and bound by its own binding class. The root stays an uncast View, so any top element class
 * is accepted.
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

public final class FragmentEnterRestorePassBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEnterRestorePassBaseBinding baseLayout;

  @NonNull
  public final HeaderBackBinding header;

  private FragmentEnterRestorePassBinding(@NonNull View rootView,
      @NonNull FragmentEnterRestorePassBaseBinding baseLayout, @NonNull HeaderBackBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterRestorePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterRestorePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand here, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_restore_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterRestorePassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The body binding is built before the header lookup. A missing child inside base_layout
      // throws from the nested bind with the inner id, and the header is never checked.
      FragmentEnterRestorePassBaseBinding binding_baseLayout = FragmentEnterRestorePassBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      // rootView is passed without a cast, unlike the nested body binding, which needs a
      // LinearLayout.
      return new FragmentEnterRestorePassBinding(rootView, binding_baseLayout, binding_header);
    }
    // Only base_layout or header reaches this line. base_layout is checked first and is reported
    // when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
