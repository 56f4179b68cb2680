/*
 * Binds a catch-up card item whose ConstraintLayoutScrollable root holds a description container,
 * a divider, and genre, age-rating and title text views. It also holds a linear container, a card
 * wrapping a channel-logo image, and a shapeable thumbnail image. bind first takes the root itself
 * as cardViewCatchup, then resolves nine children in field order and throws on the first missing
 * one. Both inflate overloads share that path. The resulting object exposes every resolved view as
 * a final field.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHomeRowCatchupListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  /**
   * This is not a child: this field and getRoot() return the same view object.
   */
  @NonNull
  public final ConstraintLayoutScrollable cardViewCatchup;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final AppCompatTextView genreCatchup;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final AppCompatTextView ratingAgeCatchup;

  /**
   * thumbnailChannelLogo is a CardView, while thumbnailImageviewChannelLogo is a separate
   * AppCompatImageView. bind resolves each by its own id and does not check where either sits in
   * the tree.
   */
  @NonNull
  public final CardView thumbnailChannelLogo;

  @NonNull
  public final ShapeableImageView thumbnailImageviewCatchup;

  @NonNull
  public final AppCompatImageView thumbnailImageviewChannelLogo;

  @NonNull
  public final TextViewCustomLocalized titleCatchup;

  private RvItemHomeRowCatchupListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull ConstraintLayoutScrollable cardViewCatchup,
      @NonNull ConstraintLayout descriptionContainer, @NonNull AppCompatImageView divider,
      @NonNull AppCompatTextView genreCatchup, @NonNull LinearLayoutCompat llContainer,
      @NonNull AppCompatTextView ratingAgeCatchup, @NonNull CardView thumbnailChannelLogo,
      @NonNull ShapeableImageView thumbnailImageviewCatchup,
      @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
      @NonNull TextViewCustomLocalized titleCatchup) {
    this.rootView = rootView;
    this.cardViewCatchup = cardViewCatchup;
    this.descriptionContainer = descriptionContainer;
    this.divider = divider;
    this.genreCatchup = genreCatchup;
    this.llContainer = llContainer;
    this.ratingAgeCatchup = ratingAgeCatchup;
    this.thumbnailChannelLogo = thumbnailChannelLogo;
    this.thumbnailImageviewCatchup = thumbnailImageviewCatchup;
    this.thumbnailImageviewChannelLogo = thumbnailImageviewChannelLogo;
    this.titleCatchup = titleCatchup;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowCatchupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowCatchupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_home_row_catchup_list_item, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it. The
    // one-argument overload passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowCatchupListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The cast happens before any id is set. A root of the wrong type throws ClassCastException
      // here, before any child lookup.
      ConstraintLayoutScrollable cardViewCatchup = (ConstraintLayoutScrollable) rootView;

      id = R.id.description_container;
      // Each lookup searches all descendants of the root, so description_container may sit at any
      // depth, and the first view found with the id is taken.
      ConstraintLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.genre_catchup;
      AppCompatTextView genreCatchup = ViewBindings.findChildViewById(rootView, id);
      if (genreCatchup == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rating_age_catchup;
      AppCompatTextView ratingAgeCatchup = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeCatchup == null) {
        break missingId;
      }

      id = R.id.thumbnail_channel_logo;
      CardView thumbnailChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailChannelLogo == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_catchup;
      ShapeableImageView thumbnailImageviewCatchup = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewCatchup == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_channel_logo;
      // The two channel-logo lookups are separate: finding the CardView does not mean its image is
      // found, and each gets its own null check.
      AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.title_catchup;
      TextViewCustomLocalized titleCatchup = ViewBindings.findChildViewById(rootView, id);
      if (titleCatchup == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned non-null, so every @NonNull field of
      // the new object holds a view.
      return new RvItemHomeRowCatchupListItemBinding((ConstraintLayoutScrollable) rootView,
          cardViewCatchup, descriptionContainer, divider, genreCatchup, llContainer,
          ratingAgeCatchup, thumbnailChannelLogo, thumbnailImageviewCatchup,
          thumbnailImageviewChannelLogo, titleCatchup);
    }
    // For example, if the layout lacks genre_catchup, the description_container and divider
    // lookups succeed and id is R.id.genre_catchup at the break. ll_container through
    // title_catchup are then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
