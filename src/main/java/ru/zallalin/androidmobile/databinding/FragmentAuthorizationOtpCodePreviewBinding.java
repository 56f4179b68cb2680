/*
 * Binds the OTP code preview screen layout: a LinearLayout root holding a header and a main
 * layout, each wrapped in its own binding. Both inflate overloads end in bind, which finds the two
 * children by id and throws if either is absent, so any returned instance has both fields set.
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

public final class FragmentAuthorizationOtpCodePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuthorizationHeaderBackCloseBinding header;

  @NonNull
  public final FragmentOtpAuthCodePreviewBaseBinding mainLayout;

  private FragmentAuthorizationOtpCodePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull AuthorizationHeaderBackCloseBinding header,
      @NonNull FragmentOtpAuthCodePreviewBaseBinding mainLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizationOtpCodePreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationOtpCodePreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; the parent only supplies
    // layout params, and the manual addView needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_authorization_otp_code_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationOtpCodePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Here the header comes first: it is looked up and bound before the main layout, so an absent
    // header is reported even when main_layout is absent too.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      AuthorizationHeaderBackCloseBinding binding_header = AuthorizationHeaderBackCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      FragmentOtpAuthCodePreviewBaseBinding binding_mainLayout = FragmentOtpAuthCodePreviewBaseBinding.bind(mainLayout);

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentAuthorizationOtpCodePreviewBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    // For example, with main_layout absent, id holds R.id.main_layout and the message ends with
    // its package:id/main_layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
