/*
 * Binds the rv_item_content_detail_seria_expanded layout. It exposes eleven looked-up children,
 * the root again as mainLayout, and a nested WatchedContentDetailFrameBinding. It differs from the
 * compact seria binding: instead of image_layout and params_layout it finds thumbnail_layout,
 * progress_textview, titles_container and top_layout. Both inflate methods funnel into bind. bind
 * resolves the children in alphabetical ID order, wraps watched_progressbar in its nested binding,
 * and only then constructs the object. Any missing child aborts the whole bind with an exception
 * naming that child, so callers never receive a partly filled binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.DownloadButtonControlLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailSeriaExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final DownloadButtonControlLoggerable downloadLayout;

  /**
   * Refers to the same view as rootView and getRoot. It comes from a cast of the root, not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  /**
   * A plain TextView, unlike the other text fields, which use the localized text view type.
   */
  @NonNull
  public final TextView progressTextview;

  @NonNull
  public final TextViewCustomLocalized subtitleTextview;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final CardView thumbnailLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  @NonNull
  public final LinearLayoutCompat titlesContainer;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Holds a nested binding of the frame, not the frame view itself. The frame's own children are
   * reached through it.
   */
  @NonNull
  public final WatchedContentDetailFrameBinding watchedProgressbar;

  private RvItemContentDetailSeriaExpandedBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull DownloadButtonControlLoggerable downloadLayout,
      @NonNull ConstraintLayoutLoggerable mainLayout, @NonNull TextView progressTextview,
      @NonNull TextViewCustomLocalized subtitleTextview,
      @NonNull AppCompatImageView thumbnailImageview, @NonNull CardView thumbnailLayout,
      @NonNull TextViewCustomLocalized titleTextview,
      @NonNull LinearLayoutCompat titlesContainer, @NonNull ConstraintLayout topLayout,
      @NonNull WatchedContentDetailFrameBinding watchedProgressbar) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.descriptionTextview = descriptionTextview;
    this.downloadLayout = downloadLayout;
    this.mainLayout = mainLayout;
    this.progressTextview = progressTextview;
    this.subtitleTextview = subtitleTextview;
    this.thumbnailImageview = thumbnailImageview;
    this.thumbnailLayout = thumbnailLayout;
    this.titleTextview = titleTextview;
    this.titlesContainer = titlesContainer;
    this.topLayout = topLayout;
    this.watchedProgressbar = watchedProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailSeriaExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailSeriaExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the item root, which is what bind requires. The
    // parent is used only for layout params, and when attachToParent is true the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_content_detail_seria_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailSeriaExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id first, so breaking out of the block leaves id set to the
    // child that failed. With progress_textview and top_layout both absent, the walk stops at
    // progress_textview, and top_layout is never checked.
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

      // Taken by cast because the root itself is this view. A root of another type throws a
      // ClassCastException here before any later child is checked.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.progress_textview;
      TextView progressTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressTextview == null) {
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

      id = R.id.thumbnail_layout;
      CardView thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayoutCompat titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.watched_progressbar;
      // Fetched as a plain View. Only the nested binding below works with the frame's structure.
      View watchedProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgressbar == null) {
        break missingId;
      }
      // Exceptions raised while binding the nested frame propagate out of this bind, so no
      // expanded binding is built.
      WatchedContentDetailFrameBinding binding_watchedProgressbar = WatchedContentDetailFrameBinding.bind(watchedProgressbar);

      // The root is cast again for the rootView parameter. This is the same instance as
      // mainLayout, so both fields share one view.
      return new RvItemContentDetailSeriaExpandedBinding((ConstraintLayoutLoggerable) rootView,
          cardBadge, descriptionTextview, downloadLayout, mainLayout, progressTextview,
          subtitleTextview, thumbnailImageview, thumbnailLayout, titleTextview, titlesContainer,
          topLayout, binding_watchedProgressbar);
    }
    // Reached only after a break, so id is the ID of a lookup that returned null. Its resource
    // name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
