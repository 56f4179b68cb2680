/*
 * Maps one inflated rv_item_catchup_detail_catchup layout onto typed fields. bind first takes the
 * root itself, cast to ConstraintLayoutScrollable, as cardViewCatchup. It then checks eight child
 * ids in a fixed order and builds the instance only when all are found. There are no nested
 * bindings. The first missing child ends binding with a NullPointerException naming it, and a root
 * of another type fails the cast before any lookup.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCatchupDetailCatchupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  /**
   * The root itself, not a child: bind assigns the same object here and to rootView.
   */
  @NonNull
  public final ConstraintLayoutScrollable cardViewCatchup;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final TextViewCustomLocalized genreCatchup;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final TextViewCustomLocalized ratingCatchup;

  /**
   * Typed as CardView; the channel logo image inside it is the separate
   * thumbnailImageviewChannelLogo field.
   */
  @NonNull
  public final CardView thumbnailChannelLogo;

  @NonNull
  public final ShapeableImageView thumbnailImageviewCatchup;

  @NonNull
  public final AppCompatImageView thumbnailImageviewChannelLogo;

  @NonNull
  public final TextViewCustomLocalized titleCatchup;

  /**
   * Private; bind calls it only after all eight lookups return views.
   */
  private RvItemCatchupDetailCatchupBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull ConstraintLayoutScrollable cardViewCatchup, @NonNull AppCompatImageView divider,
      @NonNull TextViewCustomLocalized genreCatchup, @NonNull LinearLayoutCompat llContainer,
      @NonNull TextViewCustomLocalized ratingCatchup, @NonNull CardView thumbnailChannelLogo,
      @NonNull ShapeableImageView thumbnailImageviewCatchup,
      @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
      @NonNull TextViewCustomLocalized titleCatchup) {
    this.rootView = rootView;
    this.cardViewCatchup = cardViewCatchup;
    this.divider = divider;
    this.genreCatchup = genreCatchup;
    this.llContainer = llContainer;
    this.ratingCatchup = ratingCatchup;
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
  public static RvItemCatchupDetailCatchupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCatchupDetailCatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root; a non-null parent only
    // provides its layout params.
    View root = inflater.inflate(R.layout.rv_item_catchup_detail_catchup, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCatchupDetailCatchupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Done before any lookup and with no id check: a root of another type throws
      // ClassCastException here, before id is ever assigned.
      ConstraintLayoutScrollable cardViewCatchup = (ConstraintLayoutScrollable) rootView;

      // From here each lookup sets id first, so a break always leaves id naming the view that was
      // not found.
      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.genre_catchup;
      TextViewCustomLocalized genreCatchup = ViewBindings.findChildViewById(rootView, id);
      if (genreCatchup == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rating_catchup;
      TextViewCustomLocalized ratingCatchup = ViewBindings.findChildViewById(rootView, id);
      if (ratingCatchup == null) {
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
      AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.title_catchup;
      TextViewCustomLocalized titleCatchup = ViewBindings.findChildViewById(rootView, id);
      if (titleCatchup == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in cardViewCatchup.
      return new RvItemCatchupDetailCatchupBinding((ConstraintLayoutScrollable) rootView,
          cardViewCatchup, divider, genreCatchup, llContainer, ratingCatchup, thumbnailChannelLogo,
          thumbnailImageviewCatchup, thumbnailImageviewChannelLogo, titleCatchup);
    }
    // Example: if rating_catchup is the only absent view, the first three checks pass, id stays
    // R.id.rating_catchup, and its package:type/entry resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
