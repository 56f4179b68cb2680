/*
 * Binds the fragment_auth_confirm_phone_pass layout, whose LinearLayout root contains two nested
 * sections: base_layout, bound as a FragmentAuthConfirmPhonePassBaseBinding, and header, bound as
 * a HeaderBackLogoCloseBinding. inflate builds the view tree and passes it to bind. bind finds
 * each section by id, hands it to that section type's own bind, and throws, naming the id, when a
 * section is absent.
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

public final class FragmentAuthConfirmPhonePassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthConfirmPhonePassBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  private FragmentAuthConfirmPhonePassBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthConfirmPhonePassBaseBinding baseLayout,
      @NonNull HeaderBackLogoCloseBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthConfirmPhonePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthConfirmPhonePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_confirm_phone_pass, parent, false);
    // When attachToParent is true, parent has to be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthConfirmPhonePassBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A break here skips the constructor call and reaches the throw with id holding the missing
    // section's id.
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind runs before header is looked up, so a view missing inside base_layout
      // throws from FragmentAuthConfirmPhonePassBaseBinding.bind with its own id, and header is
      // never checked.
      FragmentAuthConfirmPhonePassBaseBinding baseLayoutBinding = FragmentAuthConfirmPhonePassBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderBackLogoCloseBinding.bind applies its own checks to the header view and can throw
      // for ids inside it.
      HeaderBackLogoCloseBinding headerBinding = HeaderBackLogoCloseBinding.bind(header);

      return new FragmentAuthConfirmPhonePassBinding((LinearLayout) rootView, baseLayoutBinding,
          headerBinding);
    }
    // Only the two section ids looked up in this method are reported here; misses inside the
    // sections are reported by the nested bind calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
