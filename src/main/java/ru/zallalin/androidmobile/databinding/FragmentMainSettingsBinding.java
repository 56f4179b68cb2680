/*
 * Binds the fragment_main_settings layout, whose root is a NestedScrollView, to typed references:
 * six FragmentContainerView slots, a bold-title header, a localized logout text view, a list block
 * and a shimmer placeholder. bind resolves ten children by id in a fixed order, wraps the header
 * in HeaderTitleBoldBinding, and constructs the instance only after all of them are found. Either
 * inflate overload ends in bind. Any missing id aborts with NullPointerException naming it, so a
 * returned binding never carries null fields.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMainSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The six FragmentContainerView fields are only the containers; views of any fragment placed in
   * them are not reachable through this binding.
   */
  @NonNull
  public final FragmentContainerView bannerLayout;

  @NonNull
  public final FragmentContainerView deviceActions;

  @NonNull
  public final FragmentContainerView gracePeriodBannerWarning;

  /**
   * Holds HeaderTitleBoldBinding built over the header child, so views inside that include are
   * reached through it.
   */
  @NonNull
  public final HeaderTitleBoldBinding header;

  @NonNull
  public final TextViewCustomLocalized logoutButton;

  @NonNull
  public final FragmentContainerView profileLayout;

  @NonNull
  public final FragmentContainerView settingsList;

  @NonNull
  public final LinearLayout settingsListBlock;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final FragmentContainerView subscriptionListLayout;

  private FragmentMainSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView bannerLayout, @NonNull FragmentContainerView deviceActions,
      @NonNull FragmentContainerView gracePeriodBannerWarning, @NonNull HeaderTitleBoldBinding header,
      @NonNull TextViewCustomLocalized logoutButton, @NonNull FragmentContainerView profileLayout,
      @NonNull FragmentContainerView settingsList, @NonNull LinearLayout settingsListBlock,
      @NonNull ShimmerFrameLayout shimmerView,
      @NonNull FragmentContainerView subscriptionListLayout) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.deviceActions = deviceActions;
    this.gracePeriodBannerWarning = gracePeriodBannerWarning;
    this.header = header;
    this.logoutButton = logoutButton;
    this.profileLayout = profileLayout;
    this.settingsList = settingsList;
    this.settingsListBlock = settingsListBlock;
    this.shimmerView = shimmerView;
    this.subscriptionListLayout = subscriptionListLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies LayoutParams; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.banner_layout;
      FragmentContainerView bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.device_actions;
      FragmentContainerView deviceActions = ViewBindings.findChildViewById(rootView, id);
      if (deviceActions == null) {
        break missingId;
      }

      id = R.id.grace_period_banner_warning;
      FragmentContainerView gracePeriodBannerWarning = ViewBindings.findChildViewById(rootView, id);
      if (gracePeriodBannerWarning == null) {
        break missingId;
      }

      // header is fetched as a plain View and then wrapped; a missing header breaks out before
      // HeaderTitleBoldBinding.bind runs.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleBoldBinding binding_header = HeaderTitleBoldBinding.bind(header);

      id = R.id.logout_button;
      TextViewCustomLocalized logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      FragmentContainerView profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.settings_list;
      FragmentContainerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      // settings_list and settings_list_block are separate ids: the first is a fragment container,
      // the second a LinearLayout, and both must exist.
      id = R.id.settings_list_block;
      LinearLayout settingsListBlock = ViewBindings.findChildViewById(rootView, id);
      if (settingsListBlock == null) {
        break missingId;
      }

      // ShimmerFrameLayout comes from the Facebook shimmer library; this binding only holds it and
      // never starts or stops its shimmer.
      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.subscription_list_layout;
      FragmentContainerView subscriptionListLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionListLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView, after all ten lookups
      // have passed.
      return new FragmentMainSettingsBinding((NestedScrollView) rootView, bannerLayout, deviceActions,
          gracePeriodBannerWarning, binding_header, logoutButton, profileLayout, settingsList,
          settingsListBlock, shimmerView, subscriptionListLayout);
    }
    // Example: a layout lacking only shimmer_view passes the first eight checks and fails at
    // R.id.shimmer_view, and the message ends in id/shimmer_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
