/*
 * Wraps the change-phone screen, a LinearLayout root with a header and a main layout, as two
 * nested bindings. bind finds each child by id and passes it to that child type's bind. For the
 * main layout, that is FragmentOtpWelcomeChangePhoneBaseBinding.bind, which checks eight more ids.
 * A missing child at either level ends in a NullPointerException naming the absent id.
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

public final class FragmentOtpWelcomeChangePhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout, or the cast in bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithCloseBinding header;

  @NonNull
  public final FragmentOtpWelcomeChangePhoneBaseBinding mainLayout;

  private FragmentOtpWelcomeChangePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTitleBoldWithCloseBinding header,
      @NonNull FragmentOtpWelcomeChangePhoneBaseBinding mainLayout) {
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
  public static FragmentOtpWelcomeChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpWelcomeChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_welcome_change_phone, parent, false);
    // Attaching is left to this method rather than the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpWelcomeChangePhoneBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built as soon as header is found, so header's own checks run before main_layout is even
      // looked up.
      HeaderTitleBoldWithCloseBinding binding_header = HeaderTitleBoldWithCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // Example: if main_layout exists but lacks txt_title, the exception comes from the base
      // binding's bind and names txt_title, and this method never reaches its return.
      FragmentOtpWelcomeChangePhoneBaseBinding binding_mainLayout = FragmentOtpWelcomeChangePhoneBaseBinding.bind(mainLayout);

      return new FragmentOtpWelcomeChangePhoneBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    // The message names the id held when the block was left, which is the first top-level child
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
