/*
 * Binds an inflated preroll controls layout and holds typed references to its back button, skip
 * button and meta frame, plus a nested binding for the meta container, so callers reach these
 * views without repeated lookups. Either inflate overload builds the view tree and passes it to
 * bind, or a caller hands an existing tree straight to bind. bind either returns a binding with
 * every field set or throws, so a returned instance never holds a missing view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class PlayerPromoPrerollControlsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  /**
   * Holds the binding built by PrerollMetaPosterItemBinding.bind on the view with id
   * promo_meta_container, rather than that view itself.
   */
  @NonNull
  public final PrerollMetaPosterItemBinding promoMetaContainer;

  @NonNull
  public final FrameLayout promoMetaLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable skipPromoContent;

  private PlayerPromoPrerollControlsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton,
      @NonNull PrerollMetaPosterItemBinding promoMetaContainer,
      @NonNull FrameLayout promoMetaLayout,
      @NonNull ButtonCustomLocalizedLoggerable skipPromoContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.promoMetaContainer = promoMetaContainer;
    this.promoMetaLayout = promoMetaLayout;
    this.skipPromoContent = skipPromoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPromoPrerollControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the call returns the layout's own root and
   * parent only supplies layout params; the root is then added by hand, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static PlayerPromoPrerollControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_promo_preroll_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPromoPrerollControlsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_button;
      // findChildViewById is generic, so a view with this id of another class makes the assignment
      // throw ClassCastException instead of returning null.
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.promo_meta_container;
      View promoMetaContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoMetaContainer == null) {
        break missingId;
      }
      // Runs only after the container was found; a failure inside this nested bind comes out of
      // that call, not from the throw below.
      PrerollMetaPosterItemBinding binding_promoMetaContainer = PrerollMetaPosterItemBinding.bind(promoMetaContainer);

      id = R.id.promo_meta_layout;
      FrameLayout promoMetaLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoMetaLayout == null) {
        break missingId;
      }

      id = R.id.skip_promo_content;
      ButtonCustomLocalizedLoggerable skipPromoContent = ViewBindings.findChildViewById(rootView, id);
      if (skipPromoContent == null) {
        break missingId;
      }

      return new PlayerPromoPrerollControlsViewBinding((ConstraintLayout) rootView, backButton,
          binding_promoMetaContainer, promoMetaLayout, skipPromoContent);
    }
    // Reached only by a break, and each break leaves before the next id is assigned, so id still
    // names the first lookup that failed; getResourceName turns it into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
