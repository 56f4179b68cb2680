/*
 * Binds the rv_item_content_detail_seria layout: eight typed child views, the root exposed a
 * second time as mainLayout, and a nested WatchedContentDetailFrameBinding for the
 * watched_progressbar child. The inflate methods hand the inflated root to bind. bind resolves
 * each child in a fixed order and builds the nested binding from the watched_progressbar view,
 * then constructs the object. If any lookup fails, none of the found views are kept; the ID of the
 * failed lookup is turned into an exception instead. Both getRoot and mainLayout return the same
 * object, so a change made through either affects the one root view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.DownloadButtonControlLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailSeriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final DownloadButtonControlLoggerable downloadLayout;

  @NonNull
  public final CardView imageLayout;

  /**
   * Refers to the same view as rootView. It is set by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final ConstraintLayout paramsLayout;

  @NonNull
  public final TextViewCustomLocalized subtitleTextview;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  /**
   * Holds the binding of a child layout, not a view. Its own fields give access to that frame's
   * children.
   */
  @NonNull
  public final WatchedContentDetailFrameBinding watchedProgressbar;

  private RvItemContentDetailSeriaBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull DownloadButtonControlLoggerable downloadLayout, @NonNull CardView imageLayout,
      @NonNull ConstraintLayoutLoggerable mainLayout, @NonNull ConstraintLayout paramsLayout,
      @NonNull TextViewCustomLocalized subtitleTextview,
      @NonNull AppCompatImageView thumbnailImageview,
      @NonNull TextViewCustomLocalized titleTextview,
      @NonNull WatchedContentDetailFrameBinding watchedProgressbar) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.descriptionTextview = descriptionTextview;
    this.downloadLayout = downloadLayout;
    this.imageLayout = imageLayout;
    this.mainLayout = mainLayout;
    this.paramsLayout = paramsLayout;
    this.subtitleTextview = subtitleTextview;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
    this.watchedProgressbar = watchedProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailSeriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailSeriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params. attachToRoot is kept false so the item root, not the
    // parent, comes back for bind, and a requested attachment is done by addView below, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_content_detail_seria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailSeriaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so it names the failing child when the block is left by a
    // break. For example, with both params_layout and title_textview absent, the break happens at
    // params_layout, and only that name reaches the message.
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.download_layout;
      DownloadButtonControlLoggerable downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // No lookup and no id update are needed here, because the root is this view. A root of
      // another type throws a ClassCastException at this cast.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.params_layout;
      ConstraintLayout paramsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paramsLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextViewCustomLocalized subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.watched_progressbar;
      // Fetched as a plain View because only the nested binding below needs its concrete type.
      View watchedProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgressbar == null) {
        break missingId;
      }
      // Any exception thrown while binding the nested frame propagates out of this bind unchanged,
      // so no binding for this item is created.
      WatchedContentDetailFrameBinding binding_watchedProgressbar = WatchedContentDetailFrameBinding.bind(watchedProgressbar);

      // The root is cast again for the rootView parameter. It is the same object already stored in
      // mainLayout.
      return new RvItemContentDetailSeriaBinding((ConstraintLayoutLoggerable) rootView, cardBadge,
          descriptionTextview, downloadLayout, imageLayout, mainLayout, paramsLayout,
          subtitleTextview, thumbnailImageview, titleTextview, binding_watchedProgressbar);
    }
    // getResourceName gives the package:type/entry form of the missing ID, so the message can be
    // matched against the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
