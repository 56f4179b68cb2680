/*
 * Binds the header_logo_main layout, a ConstraintLayout root exposed again as header, with six
 * required children: a Lottie animation view, the home logo view, a media route button, a profile
 * switch block, a toggle text and an image view. inflate inflates the layout and passes its root
 * to bind, which looks the children up in field order and builds the binding only when all six are
 * found. Given a ConstraintLayout root, any absent child makes bind throw NullPointerException
 * naming the first missing ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.activities.main.home.views.MainHomeLogoView;

public final class HeaderLogoMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LottieAnimationView found by the child_switch ID; it is the first lookup, so its absence is
   * reported ahead of any other missing child.
   */
  @NonNull
  public final LottieAnimationView childSwitch;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final MainHomeLogoView homeLogoImageview;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  /**
   * A nested ConstraintLayout located by ID like the other children, distinct from the root that
   * backs header.
   */
  @NonNull
  public final ConstraintLayout switchProfileBlock;

  @NonNull
  public final AppCompatTextView textToggle;

  @NonNull
  public final ImageView vpnView;

  private HeaderLogoMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView childSwitch, @NonNull ConstraintLayout header,
      @NonNull MainHomeLogoView homeLogoImageview, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull ConstraintLayout switchProfileBlock, @NonNull AppCompatTextView textToggle,
      @NonNull ImageView vpnView) {
    this.rootView = rootView;
    this.childSwitch = childSwitch;
    this.header = header;
    this.homeLogoImageview = homeLogoImageview;
    this.mediaRouteButton = mediaRouteButton;
    this.switchProfileBlock = switchProfileBlock;
    this.textToggle = textToggle;
    this.vpnView = vpnView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLogoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLogoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so root is always this layout's ConstraintLayout and
    // not parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.header_logo_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLogoMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.child_switch;
      LottieAnimationView childSwitch = ViewBindings.findChildViewById(rootView, id);
      if (childSwitch == null) {
        break missingId;
      }

      // The cast runs after only child_switch has been checked; a root of another type throws
      // ClassCastException before the remaining lookups.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.home_logo_imageview;
      MainHomeLogoView homeLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (homeLogoImageview == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.switch_profile_block;
      ConstraintLayout switchProfileBlock = ViewBindings.findChildViewById(rootView, id);
      if (switchProfileBlock == null) {
        break missingId;
      }

      // Example: if text_toggle and vpn_view are both absent, this check breaks first, so id stays
      // R.id.text_toggle and the message names it.
      id = R.id.text_toggle;
      AppCompatTextView textToggle = ViewBindings.findChildViewById(rootView, id);
      if (textToggle == null) {
        break missingId;
      }

      id = R.id.vpn_view;
      ImageView vpnView = ViewBindings.findChildViewById(rootView, id);
      if (vpnView == null) {
        break missingId;
      }

      return new HeaderLogoMainBinding((ConstraintLayout) rootView, childSwitch, header,
          homeLogoImageview, mediaRouteButton, switchProfileBlock, textToggle, vpnView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
