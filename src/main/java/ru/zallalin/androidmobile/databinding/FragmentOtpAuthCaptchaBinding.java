/*
 * Turns the fragment_otp_auth_captcha layout, whose root is a LinearLayout, into one object
 * holding two nested bindings, for header and main_layout. bind finds each child by id and
 * delegates to HeaderTitleBoldWithCloseBinding.bind and FragmentOtpAuthCaptchaBaseBinding.bind.
 * Binding this layout therefore checks the whole tree beneath it, including the base layout's
 * captcha and warning sections.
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

public final class FragmentOtpAuthCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithCloseBinding header;

  @NonNull
  public final FragmentOtpAuthCaptchaBaseBinding mainLayout;

  private FragmentOtpAuthCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTitleBoldWithCloseBinding header,
      @NonNull FragmentOtpAuthCaptchaBaseBinding mainLayout) {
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
  public static FragmentOtpAuthCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpAuthCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_otp_auth_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpAuthCaptchaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before main_layout is looked up, so a failure inside the header's
      // binding stops bind before main_layout is checked.
      HeaderTitleBoldWithCloseBinding binding_header = HeaderTitleBoldWithCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // A view missing inside main_layout makes FragmentOtpAuthCaptchaBaseBinding.bind throw with
      // that inner id rather than main_layout.
      FragmentOtpAuthCaptchaBaseBinding binding_mainLayout = FragmentOtpAuthCaptchaBaseBinding.bind(mainLayout);

      // The cast requires the root to be a LinearLayout; another type fails with
      // ClassCastException after both nested bindings have succeeded.
      return new FragmentOtpAuthCaptchaBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
