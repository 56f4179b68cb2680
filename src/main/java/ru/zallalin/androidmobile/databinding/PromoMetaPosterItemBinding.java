/*
 * Binds the promo poster item layout. bind finds three direct views by id, then finds the
 * watch_and_favorite_stub view and binds it with PromoButtonsWatchAndFavoriteBinding, so callers
 * get a typed holder for that sub-layout as well. inflate builds the layout and routes its root
 * through the same bind.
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

import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;

public final class PromoMetaPosterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final MetaDataFlexBoxLayout metaLabelLayout;

  @NonNull
  public final ImageView metaPoster;

  /**
   * This is a binding object, not a view. It is built by handing the found stub view to
   * PromoButtonsWatchAndFavoriteBinding.bind.
   */
  @NonNull
  public final PromoButtonsWatchAndFavoriteBinding watchAndFavoriteStub;

  private PromoMetaPosterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonsContainer, @NonNull MetaDataFlexBoxLayout metaLabelLayout,
      @NonNull ImageView metaPoster, @NonNull PromoButtonsWatchAndFavoriteBinding watchAndFavoriteStub) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.metaLabelLayout = metaLabelLayout;
    this.metaPoster = metaPoster;
    this.watchAndFavoriteStub = watchAndFavoriteStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoMetaPosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoMetaPosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params. Adding to the parent is
    // done explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.promo_meta_poster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoMetaPosterItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The four lookups run in field order. The first one that returns null ends the block, and the
    // views after it are not searched.
    missingId: {
      id = R.id.buttons_container;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.meta_label_layout;
      MetaDataFlexBoxLayout metaLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLabelLayout == null) {
        break missingId;
      }

      id = R.id.meta_poster;
      ImageView metaPoster = ViewBindings.findChildViewById(rootView, id);
      if (metaPoster == null) {
        break missingId;
      }

      id = R.id.watch_and_favorite_stub;
      // The stub is fetched as a plain View because its type is checked by the nested binding, not
      // here.
      View watchAndFavoriteStub = ViewBindings.findChildViewById(rootView, id);
      if (watchAndFavoriteStub == null) {
        break missingId;
      }
      // Any exception from the nested bind, such as a missing view inside the sub-layout, passes
      // out of this method unchanged. The null check above covers only the stub view itself.
      PromoButtonsWatchAndFavoriteBinding binding_watchAndFavoriteStub = PromoButtonsWatchAndFavoriteBinding.bind(watchAndFavoriteStub);

      // The root is cast to ConstraintLayout, so a layout with another root type fails here after
      // all four lookups have succeeded.
      return new PromoMetaPosterItemBinding((ConstraintLayout) rootView, buttonsContainer,
          metaLabelLayout, metaPoster, binding_watchAndFavoriteStub);
    }
    // id holds whichever of the four ids was being looked up when the search broke off.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
