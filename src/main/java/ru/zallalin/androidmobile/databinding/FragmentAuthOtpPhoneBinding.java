/*
 * Binds the fragment_auth_otp_phone layout, holding its LinearLayout root, the
 * FragmentAuthOtpPhoneBaseBinding of its base_layout child and the header binding. bind finds
 * base_layout, binds it fully, then finds header, and throws on the first missing view.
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

public final class FragmentAuthOtpPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthOtpPhoneBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  private FragmentAuthOtpPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthOtpPhoneBaseBinding baseLayout, @NonNull HeaderBackLogoCloseBinding header) {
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
  public static FragmentAuthOtpPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthOtpPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; a parent only supplies
    // layout params until addView attaches it.
    View root = inflater.inflate(R.layout.fragment_auth_otp_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthOtpPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // This nested bind throws on its own missing views, such as txt_code_entry, before header is
      // even searched, so the message can name a view inside base_layout.
      FragmentAuthOtpPhoneBaseBinding baseLayout_binding = FragmentAuthOtpPhoneBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoCloseBinding header_binding = HeaderBackLogoCloseBinding.bind(header);

      // Casting to LinearLayout throws ClassCastException for any other root type.
      return new FragmentAuthOtpPhoneBinding((LinearLayout) rootView, baseLayout_binding,
          header_binding);
    }
    // A missing header gives "Missing required view with ID: <package>:id/header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
