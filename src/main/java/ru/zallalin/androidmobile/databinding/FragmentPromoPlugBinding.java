/*
 * Binds the promo-plug layout: a back button, two FrameLayout containers, a poster image, and an
 * included meta item wrapped in its own PostrollMetaPosterItemBinding. inflate delegates to bind.
 * bind checks each id in order and throws an error naming the first missing one. Otherwise it
 * casts the root to ConstraintLayout and builds the binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class FragmentPromoPlugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  /**
   * Nested binding over the included view found under promo_meta_container, not the raw View.
   */
  @NonNull
  public final PostrollMetaPosterItemBinding promoMetaContainer;

  @NonNull
  public final FrameLayout promoMetaLayout;

  @NonNull
  public final FrameLayout promoPlugContainer;

  @NonNull
  public final ImageView promoPlugPoster;

  private FragmentPromoPlugBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton,
      @NonNull PostrollMetaPosterItemBinding promoMetaContainer,
      @NonNull FrameLayout promoMetaLayout, @NonNull FrameLayout promoPlugContainer,
      @NonNull ImageView promoPlugPoster) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.promoMetaContainer = promoMetaContainer;
    this.promoMetaLayout = promoMetaLayout;
    this.promoPlugContainer = promoPlugContainer;
    this.promoPlugPoster = promoPlugPoster;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoPlugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoPlugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; when attachToParent is true, the root is added
    // by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_promo_plug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoPlugBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Labeled block: a null lookup breaks to the throw after it, and a full set returns from
    // inside, so only the first missing id is reported.
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.promo_meta_container;
      View promoMetaContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoMetaContainer == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing include is reported as
      // promo_meta_container; promo_meta_layout and the later ids are checked after the nested
      // bind.
      PostrollMetaPosterItemBinding binding_promoMetaContainer = PostrollMetaPosterItemBinding.bind(promoMetaContainer);

      id = R.id.promo_meta_layout;
      FrameLayout promoMetaLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoMetaLayout == null) {
        break missingId;
      }

      id = R.id.promo_plug_container;
      FrameLayout promoPlugContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoPlugContainer == null) {
        break missingId;
      }

      id = R.id.promo_plug_poster;
      ImageView promoPlugPoster = ViewBindings.findChildViewById(rootView, id);
      if (promoPlugPoster == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentPromoPlugBinding((ConstraintLayout) rootView, backButton,
          binding_promoMetaContainer, promoMetaLayout, promoPlugContainer, promoPlugPoster);
    }
    // Example: if only promo_plug_poster is missing, id was last set to R.id.promo_plug_poster, so
    // the message names promo_plug_poster.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
