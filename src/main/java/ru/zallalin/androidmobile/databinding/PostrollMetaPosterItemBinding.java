/*
 * Binds the views of the postroll meta poster layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and hand its root to bind.
 * bind looks up each required child by ID and wraps the included button layout in its own
 * PromoButtonsWatchAndFavoriteBinding. The resulting instance holds only final references to those
 * views.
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

public final class PostrollMetaPosterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final MetaDataFlexBoxLayout metaLabelLayout;

  @NonNull
  public final AppCompatImageView metaPoster;

  /**
   * This is the binding of the included button layout, not a raw view. Its own bind has already
   * resolved that layout's children.
   */
  @NonNull
  public final PromoButtonsWatchAndFavoriteBinding watchAndFavoriteStub;

  private PostrollMetaPosterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonsContainer, @NonNull MetaDataFlexBoxLayout metaLabelLayout,
      @NonNull AppCompatImageView metaPoster,
      @NonNull PromoButtonsWatchAndFavoriteBinding watchAndFavoriteStub) {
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
  public static PostrollMetaPosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostrollMetaPosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // parent's type. Attaching is left to the explicit addView below, so root stays the layout's
    // own root for bind.
    View root = inflater.inflate(R.layout.postroll_meta_poster_item, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostrollMetaPosterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID that was missing. The error
    // therefore names the first absent view in this order: buttons container, label layout,
    // poster, then the stub.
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

      id = R.id.watch_and_favorite_stub;
      View watchAndFavoriteStub = ViewBindings.findChildViewById(rootView, id);
      if (watchAndFavoriteStub == null) {
        break missingId;
      }
      // If a child inside the included layout is missing, PromoButtonsWatchAndFavoriteBinding.bind
      // fails with its own exception before this line returns.
      PromoButtonsWatchAndFavoriteBinding binding = PromoButtonsWatchAndFavoriteBinding.bind(watchAndFavoriteStub);

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PostrollMetaPosterItemBinding((ConstraintLayout) rootView, buttonsContainer,
          metaLabelLayout, metaPoster, binding);
    }
    // getResourceName turns the numeric ID into its full resource name, which ends in something
    // like id/meta_poster, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
