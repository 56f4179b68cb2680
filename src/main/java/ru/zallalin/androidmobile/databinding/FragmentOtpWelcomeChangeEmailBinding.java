/*
 * Wraps the change-email screen, a LinearLayout root holding a header and a main layout, and
 * exposes each as its own nested binding. Both inflate overloads end in bind. bind looks up the
 * two children by id in a fixed order and hands each to that type's own bind method. It returns
 * the binding only when both are found, and otherwise throws with the name of the first missing
 * id.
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

public final class FragmentOtpWelcomeChangeEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithCloseBinding header;

  @NonNull
  public final FragmentOtpWelcomeChangeEmailBaseBinding mainLayout;

  private FragmentOtpWelcomeChangeEmailBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTitleBoldWithCloseBinding header,
      @NonNull FragmentOtpWelcomeChangeEmailBaseBinding mainLayout) {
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
  public static FragmentOtpWelcomeChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpWelcomeChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets that parent's layout params. false keeps the
    // inflater from attaching it, so the addView below is the single attach. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_otp_welcome_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpWelcomeChangeEmailBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Header is checked before main layout, so when both are absent the error names header.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleBoldWithCloseBinding binding_header = HeaderTitleBoldWithCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      FragmentOtpWelcomeChangeEmailBaseBinding binding_mainLayout = FragmentOtpWelcomeChangeEmailBaseBinding.bind(mainLayout);

      return new FragmentOtpWelcomeChangeEmailBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    // The error carries the full resource name, for example one ending in id/main_layout when only
    // that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
