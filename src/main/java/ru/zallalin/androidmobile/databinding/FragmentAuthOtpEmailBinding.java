/*
 * Binds the fragment_auth_otp_email layout, keeping its LinearLayout root and nested bindings for
 * the base_layout and header children. Both inflate overloads build the view tree and hand it to
 * bind. bind finds each child by id, binds it, and throws if either child is absent, so an
 * instance exists only once both were found.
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

public final class FragmentAuthOtpEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthOtpEmailBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  private FragmentAuthOtpEmailBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthOtpEmailBaseBinding baseLayout, @NonNull HeaderBackLogoCloseBinding header) {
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
  public static FragmentAuthOtpEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthOtpEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root instead
    // of parent. A given parent only supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_auth_otp_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthOtpEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out here with id still holding the id just tried, which the lines
    // after the block turn into the message.
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentAuthOtpEmailBaseBinding baseLayout_binding = FragmentAuthOtpEmailBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoCloseBinding header_binding = HeaderBackLogoCloseBinding.bind(header);

      return new FragmentAuthOtpEmailBinding((LinearLayout) rootView, baseLayout_binding,
          header_binding);
    }
    // getResourceName gives the package:type/entry form, so a missing header reports "Missing
    // required view with ID: <package>:id/header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
