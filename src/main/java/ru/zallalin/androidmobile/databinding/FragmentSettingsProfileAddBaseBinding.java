/*
 * Binds the profile form layout, with avatar, child switch, subtitle and name input, to typed
 * fields. FragmentSettingsProfileAddBinding.bind uses it on its base_layout child, and the inflate
 * methods can also create it standalone. bind checks seven children in a fixed order and builds
 * the binding only if all are present, otherwise it throws naming the first missing ID. All fields
 * are final and refer to one view tree.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.SwitchCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsProfileAddBaseBinding implements ViewBinding {
  /**
   * Typed as plain ConstraintLayout; unlike the other screen bindings, no public field also points
   * at the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayoutLoggerable avatarContainer;

  @NonNull
  public final AppCompatImageView avatarImageview;

  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final ConstraintLayout childContainer;

  @NonNull
  public final SwitchCustomLoggerable childSwitch;

  @NonNull
  public final TextViewCustomLocalized subtitleTextview;

  @NonNull
  public final InputCustomLoggerable tilcName;

  /**
   * Private, so an instance exists only after bind has found all seven views.
   */
  private FragmentSettingsProfileAddBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayoutLoggerable avatarContainer,
      @NonNull AppCompatImageView avatarImageview, @NonNull ConstraintLayout backgroundView,
      @NonNull ConstraintLayout childContainer, @NonNull SwitchCustomLoggerable childSwitch,
      @NonNull TextViewCustomLocalized subtitleTextview, @NonNull InputCustomLoggerable tilcName) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarImageview = avatarImageview;
    this.backgroundView = backgroundView;
    this.childContainer = childContainer;
    this.childSwitch = childSwitch;
    this.subtitleTextview = subtitleTextview;
    this.tilcName = tilcName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsProfileAddBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attaching off: the root stays unattached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsProfileAddBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the layout's own root is returned, then attaches below only on
    // request. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_profile_add_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsProfileAddBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A null lookup breaks out with id still holding that view's ID. Lookups search only below
    // rootView, so when reached from the outer screen binding only the included base_layout
    // subtree is searched.
    missingId: {
      id = R.id.avatar_container;
      ConstraintLayoutLoggerable avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatar_imageview;
      AppCompatImageView avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.background_view;
      ConstraintLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.child_container;
      ConstraintLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.child_switch;
      SwitchCustomLoggerable childSwitch = ViewBindings.findChildViewById(rootView, id);
      if (childSwitch == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextViewCustomLocalized subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.tilc_name;
      InputCustomLoggerable tilcName = ViewBindings.findChildViewById(rootView, id);
      if (tilcName == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root is cast to ConstraintLayout, so a
      // root of another type throws ClassCastException.
      return new FragmentSettingsProfileAddBaseBinding((ConstraintLayout) rootView, avatarContainer,
          avatarImageview, backgroundView, childContainer, childSwitch, subtitleTextview, tilcName);
    }
    // Turns the failing numeric ID into its resource name for the message, for example one ending
    // in id/tilc_name when the name input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
