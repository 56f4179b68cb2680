/*
 * Binds a ConstraintLayout-rooted layout made of a close button, a header frame, a progress bar,
 * an included success stub and a web view. inflate builds the tree detached and attaches it on
 * request. bind looks up the five views in a fixed order and stops at the first one missing. The
 * success stub is wrapped in its own binding, and that binding's bind runs before the web view is
 * checked.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class FragmentLittleHouseWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ProgressBar progress;

  /**
   * Held as a nested binding rather than a View, so callers reach the stub's children through it.
   */
  @NonNull
  public final PaymentSuccessStubBinding successStub;

  @NonNull
  public final WebView webview;

  private FragmentLittleHouseWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayout header,
      @NonNull ProgressBar progress, @NonNull PaymentSuccessStubBinding successStub,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
    this.progress = progress;
    this.successStub = successStub;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLittleHouseWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLittleHouseWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does so only when asked, and it needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.fragment_little_house_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLittleHouseWebBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.close_button;
      // Each lookup is cast to its field type on assignment, so a view of the wrong type throws
      // ClassCastException rather than taking the null branch.
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.success_stub;
      View successStub = ViewBindings.findChildViewById(rootView, id);
      if (successStub == null) {
        break missingId;
      }
      // The stub's own bind may throw for a view missing inside it, and it does so before the web
      // view is looked up.
      PaymentSuccessStubBinding successStub_binding = PaymentSuccessStubBinding.bind(successStub);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentLittleHouseWebBinding((ConstraintLayout) rootView, closeButton, header,
          progress, successStub_binding, webview);
    }
    // If close_button, header and progress are found but success_stub is not, id still holds
    // R.id.success_stub and the message names it; the web view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
