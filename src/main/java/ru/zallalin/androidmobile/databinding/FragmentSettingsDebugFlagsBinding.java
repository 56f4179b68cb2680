/*
 * Holds typed references to the views of the debug flags screen: four switches and a header under
 * a FrameLayout root. inflate builds the tree and passes its root to bind. bind looks up each view
 * by ID and either returns a complete binding or throws a NullPointerException naming the first ID
 * it cannot find. The header becomes its own nested binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentSettingsDebugFlagsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat featureAutoSwipeSwitch;

  @NonNull
  public final HeaderTitleBackBinding header;

  @NonNull
  public final SwitchCompat onboardingSkipSwitch;

  @NonNull
  public final SwitchCompat playerAutoHideControlsSwitch;

  @NonNull
  public final SwitchCompat playerDebugViewSwitch;

  private FragmentSettingsDebugFlagsBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat featureAutoSwipeSwitch, @NonNull HeaderTitleBackBinding header,
      @NonNull SwitchCompat onboardingSkipSwitch,
      @NonNull SwitchCompat playerAutoHideControlsSwitch,
      @NonNull SwitchCompat playerDebugViewSwitch) {
    this.rootView = rootView;
    this.featureAutoSwipeSwitch = featureAutoSwipeSwitch;
    this.header = header;
    this.onboardingSkipSwitch = onboardingSkipSwitch;
    this.playerAutoHideControlsSwitch = playerAutoHideControlsSwitch;
    this.playerDebugViewSwitch = playerDebugViewSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDebugFlagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDebugFlagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root that bind expects.
    // Attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_settings_debug_flags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, since the constructor call casts it. Lookups run in field
   * order. For example, if both header and player_debug_view_switch were missing, the message
   * would name header.
   */
  @NonNull
  public static FragmentSettingsDebugFlagsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.feature_auto_swipe_switch;
      SwitchCompat featureAutoSwipeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (featureAutoSwipeSwitch == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped in a HeaderTitleBackBinding, so its children are reached
      // through that binding rather than through fields here.
      HeaderTitleBackBinding binding_header = HeaderTitleBackBinding.bind(header);

      id = R.id.onboarding_skip_switch;
      SwitchCompat onboardingSkipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSkipSwitch == null) {
        break missingId;
      }

      id = R.id.player_auto_hide_controls_switch;
      SwitchCompat playerAutoHideControlsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playerAutoHideControlsSwitch == null) {
        break missingId;
      }

      id = R.id.player_debug_view_switch;
      SwitchCompat playerDebugViewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playerDebugViewSwitch == null) {
        break missingId;
      }

      return new FragmentSettingsDebugFlagsBinding((FrameLayout) rootView, featureAutoSwipeSwitch,
          binding_header, onboardingSkipSwitch, playerAutoHideControlsSwitch,
          playerDebugViewSwitch);
    }
    // id still holds the ID whose lookup failed, because each ID is assigned just before its
    // search. getResourceName gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
