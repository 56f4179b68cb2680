/*
 * Exposes the notifications settings layout, whose root is a ConstraintLayout, as typed fields.
 * These include a list container, a RecyclerView, a placeholder text view, two shimmer-related
 * frames and a nested HeaderTitleBoldWithBackBinding. The inflate methods inflate
 * R.layout.fragment_settings_notifications_pulls and hand the root to bind. bind resolves the
 * children in a fixed order and throws a NullPointerException naming the first ID it cannot find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentSettingsNotificationsPullsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Looked up from the root independently of shimmerView; bind does not check whether one of the
   * two contains the other.
   */
  @NonNull
  public final FrameLayout frameShimmerView;

  /**
   * A binding object rather than a view, built by passing the view with R.id.header_layout to
   * HeaderTitleBoldWithBackBinding.bind.
   */
  @NonNull
  public final HeaderTitleBoldWithBackBinding headerLayout;

  @NonNull
  public final RecyclerView notificationRecyclerview;

  /**
   * Required like every other field, so bind fails on a layout that lacks placeholder_text,
   * whether or not the placeholder is ever shown.
   */
  @NonNull
  public final TextViewCustomLocalized placeholderText;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentSettingsNotificationsPullsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout frameShimmerView,
      @NonNull HeaderTitleBoldWithBackBinding headerLayout,
      @NonNull RecyclerView notificationRecyclerview,
      @NonNull TextViewCustomLocalized placeholderText, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.container = container;
    this.frameShimmerView = frameShimmerView;
    this.headerLayout = headerLayout;
    this.notificationRecyclerview = notificationRecyclerview;
    this.placeholderText = placeholderText;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNotificationsPullsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to give the root its layout params; attaching happens through addView, so
   * the root is what gets bound, and parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentSettingsNotificationsPullsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_notifications_pulls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNotificationsPullsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is container, frame_shimmer_view, header_layout,
      // notification_recyclerview, placeholder_text and shimmer_view, and the first null decides
      // which ID the exception names.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frame_shimmer_view;
      FrameLayout frameShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (frameShimmerView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Kept as a plain View only until the nested binding is built from it; a null result breaks
      // out before HeaderTitleBoldWithBackBinding.bind is called.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderTitleBoldWithBackBinding binding_headerLayout = HeaderTitleBoldWithBackBinding.bind(headerLayout);

      id = R.id.notification_recyclerview;
      RecyclerView notificationRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecyclerview == null) {
        break missingId;
      }

      id = R.id.placeholder_text;
      TextViewCustomLocalized placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      // The result type comes from the variable, so a view with this ID that is not a
      // ShimmerFrameLayout throws ClassCastException instead of breaking out.
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentSettingsNotificationsPullsBinding((ConstraintLayout) rootView, container,
          frameShimmerView, binding_headerLayout, notificationRecyclerview, placeholderText,
          shimmerView);
    }
    // id still holds the ID of the failed lookup; for example, a missing notification_recyclerview
    // yields a message ending with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
