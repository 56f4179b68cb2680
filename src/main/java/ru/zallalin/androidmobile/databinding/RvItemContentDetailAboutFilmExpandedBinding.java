/*
 * Binds the rv_item_content_detail_about_film_expanded layout to typed references under a
 * LinearLayoutLoggerable root. As in the collapsed variant, the root also appears as the public
 * mainView field. Here the CardView is resolved from thumbnail_layout rather than card_view.
 * inflate builds the tree and hands its top view to bind. bind checks description_textview,
 * thumbnail_imageview, thumbnail_layout and title_textview in that order. It returns an immutable
 * holder, or throws naming the first id not found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailAboutFilmExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  /**
   * The same object as rootView, made public; it comes from casting the root, not from a search by
   * id.
   */
  @NonNull
  public final LinearLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final CardView thumbnailLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  /**
   * Reached only through bind, which passes the root twice: once as rootView and once as mainView.
   */
  private RvItemContentDetailAboutFilmExpandedBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull LinearLayoutLoggerable mainView, @NonNull AppCompatImageView thumbnailImageview,
      @NonNull CardView thumbnailLayout, @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.mainView = mainView;
    this.thumbnailImageview = thumbnailImageview;
    this.thumbnailLayout = thumbnailLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailAboutFilmExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent with no attachment, so the root has no container LayoutParams when
    // returned.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailAboutFilmExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent. Keeping it false and calling
    // addView below lets bind work on this item's own LinearLayoutLoggerable root.
    View root = inflater.inflate(R.layout.rv_item_content_detail_about_film_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailAboutFilmExpandedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutLoggerable throws ClassCastException here, after
      // description_textview is found but before the three later lookups. The cast cannot produce
      // null, so id is left untouched.
      LinearLayoutLoggerable mainView = (LinearLayoutLoggerable) rootView;

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      // thumbnail_layout is looked up after thumbnail_imageview. If both are absent, the exception
      // names thumbnail_imageview.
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

      // The second cast returns the same reference as mainView, so both fields point to one view.
      return new RvItemContentDetailAboutFilmExpandedBinding((LinearLayoutLoggerable) rootView,
          descriptionTextview, mainView, thumbnailImageview, thumbnailLayout, titleTextview);
    }
    // id keeps the value of the failed lookup; a missing title_textview, for instance, gives a
    // message naming that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
