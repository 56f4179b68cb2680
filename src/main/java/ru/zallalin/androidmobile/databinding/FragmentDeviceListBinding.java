/*
 * Binds the fragment_device_list layout: a ConstraintLayout root holding a container, a
 * device-limit text, a RecyclerView, a ShimmerFrameLayout and two included sublayouts. bind looks
 * up each child by ID in a fixed order, and the two included ones are found as plain views and
 * wrapped by their own binding classes. Any missing ID stops the lookup and is reported in a
 * NullPointerException, so a returned binding has every field set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewCustomLocalized deviceLimitTextView;

  /**
   * Filled by SettingsWarningBlockViewBinding.bind on the device_limit_warning view, so that
   * block's children are reached through this nested binding.
   */
  @NonNull
  public final SettingsWarningBlockViewBinding deviceLimitWarning;

  /**
   * Likewise a nested binding, built from the header_layout view.
   */
  @NonNull
  public final HeaderTitleBoldWithBackBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextViewCustomLocalized deviceLimitTextView,
      @NonNull SettingsWarningBlockViewBinding deviceLimitWarning,
      @NonNull HeaderTitleBoldWithBackBinding headerLayout, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.container = container;
    this.deviceLimitTextView = deviceLimitTextView;
    this.deviceLimitWarning = deviceLimitWarning;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException in addView. With a non-null
   * parent, the inflater only uses it for layout parameters, because its own attach flag is false.
   */
  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // Each missing required child leaves the block with its ID, which is then reported.
    int id;
    // Order of checks: container, device_limit_text_view, device_limit_warning, header_layout,
    // recycler_view, shimmer_view. The first absent one is the one named in the exception.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.device_limit_text_view;
      TextViewCustomLocalized deviceLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceLimitTextView == null) {
        break missingId;
      }

      id = R.id.device_limit_warning;
      // Typed as a plain View because it is only passed on to the nested binding's bind.
      View deviceLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (deviceLimitWarning == null) {
        break missingId;
      }
      // A nested bind runs as soon as its view is found, before later IDs are checked. It is
      // therefore called even when a later ID such as recycler_view turns out to be missing.
      SettingsWarningBlockViewBinding binding_deviceLimitWarning = SettingsWarningBlockViewBinding.bind(deviceLimitWarning);

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderTitleBoldWithBackBinding binding_headerLayout = HeaderTitleBoldWithBackBinding.bind(headerLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentDeviceListBinding((ConstraintLayout) rootView, container,
          deviceLimitTextView, binding_deviceLimitWarning, binding_headerLayout, recyclerView,
          shimmerView);
    }
    // Example: with shimmer_view missing, all five earlier lookups succeed, id ends as
    // R.id.shimmer_view, and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
