/*
 * Binds the views of the preroll meta poster layout to typed fields. Both inflate overloads
 * inflate that layout and pass its root to bind. bind resolves the buttons container, the label
 * layout, the poster image and an included button layout, which it wraps in
 * PromoButtonsFavoriteAndMuteBinding. A lookup that fails raises an exception naming the missing
 * ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;

public final class PrerollMetaPosterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final MetaDataFlexBoxLayout metaLabelLayout;

  @NonNull
  public final AppCompatImageView metaPoster;

  /**
   * This holds the nested binding built from the included layout, so its buttons are reached as
   * this field's members.
   */
  @NonNull
  public final PromoButtonsFavoriteAndMuteBinding watchFavoriteAndMuteStub;

  private PrerollMetaPosterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonsContainer, @NonNull MetaDataFlexBoxLayout metaLabelLayout,
      @NonNull AppCompatImageView metaPoster,
      @NonNull PromoButtonsFavoriteAndMuteBinding watchFavoriteAndMuteStub) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.metaLabelLayout = metaLabelLayout;
    this.metaPoster = metaPoster;
    this.watchFavoriteAndMuteStub = watchFavoriteAndMuteStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrerollMetaPosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrerollMetaPosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here. Attaching happens explicitly below, so root
    // is always the inflated layout's own root.
    View root = inflater.inflate(R.layout.preroll_meta_poster_item, parent, false);
    // Callers that pass true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrerollMetaPosterItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single error exit. Every break leaves id set to the lookup that
    // returned null, and later lookups are skipped.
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
      AppCompatImageView metaPoster = ViewBindings.findChildViewById(rootView, id);
      if (metaPoster == null) {
        break missingId;
      }

      // The field name mentions watch, but the nested binding type bound to this view is
      // PromoButtonsFavoriteAndMuteBinding.
      id = R.id.watch_favorite_and_mute_stub;
      View watchFavoriteAndMuteStub = ViewBindings.findChildViewById(rootView, id);
      if (watchFavoriteAndMuteStub == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws for the first one it
      // cannot find.
      PromoButtonsFavoriteAndMuteBinding binding = PromoButtonsFavoriteAndMuteBinding.bind(watchFavoriteAndMuteStub);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PrerollMetaPosterItemBinding((ConstraintLayout) rootView, buttonsContainer,
          metaLabelLayout, metaPoster, binding);
    }
    // The message carries the resource name of the first missing view, for example a name ending
    // in id/buttons_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
