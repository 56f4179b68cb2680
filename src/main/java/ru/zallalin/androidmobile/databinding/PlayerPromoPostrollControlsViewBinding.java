/*
 * Binds the player_promo_postroll_controls_view layout: a back button, a skip button, a
 * promoMetaLayout frame, and a promo_meta_container child wrapped as a
 * PostrollMetaPosterItemBinding. inflate builds the view tree and bind looks up each child in a
 * fixed order, so an instance exists only when all four were found.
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

public final class PlayerPromoPostrollControlsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  /**
   * Nested binding for the promo_meta_container child; its own views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final PostrollMetaPosterItemBinding promoMetaContainer;

  @NonNull
  public final FrameLayout promoMetaLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable skipPromoContent;

  private PlayerPromoPostrollControlsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton,
      @NonNull PostrollMetaPosterItemBinding promoMetaContainer,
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
  public static PlayerPromoPostrollControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPromoPostrollControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating with false, so the bound root is this layout's root and not
    // the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.player_promo_postroll_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPromoPostrollControlsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found.
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.promo_meta_container;
      // Fetched as a plain View because it is passed to PostrollMetaPosterItemBinding.bind instead
      // of being stored.
      View promoMetaContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoMetaContainer == null) {
        break missingId;
      }
      // This nested bind runs before promo_meta_layout and skip_promo_content are looked up, so an
      // exception from it leaves this method before those IDs are checked.
      PostrollMetaPosterItemBinding binding_promoMetaContainer = PostrollMetaPosterItemBinding.bind(promoMetaContainer);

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

      // The constructor only stores these references; rootView must be a ConstraintLayout, or this
      // cast fails.
      return new PlayerPromoPostrollControlsViewBinding((ConstraintLayout) rootView, backButton,
          binding_promoMetaContainer, promoMetaLayout, skipPromoContent);
    }
    // Turns the failing int ID into its package:type/entry name; for example, a layout with no
    // skip_promo_content reports that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
