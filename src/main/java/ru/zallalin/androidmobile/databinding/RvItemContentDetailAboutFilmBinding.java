/*
 * Gives typed access to the rv_item_content_detail_about_film layout, whose root is a
 * ConstraintLayoutScrollable. That root is exposed twice, privately through getRoot and publicly
 * as mainView, alongside a CardView, an AppCompatImageView and two TextViewCustomLocalized
 * children. inflate builds the tree and passes the top view to bind. bind resolves the four
 * children by id, in order, but takes mainView straight from the root without a lookup. It returns
 * a holder with final fields, or throws naming the first child id missing.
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
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailAboutFilmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  /**
   * mainView and rootView refer to the same object; the root is not searched for by id, so no
   * lookup can fail for it.
   */
  @NonNull
  public final ConstraintLayoutScrollable mainView;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  /**
   * Private; bind is its only caller and passes the root in both the rootView and the mainView
   * positions.
   */
  private RvItemContentDetailAboutFilmBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull CardView cardView, @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull ConstraintLayoutScrollable mainView, @NonNull AppCompatImageView thumbnailImageview,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionTextview = descriptionTextview;
    this.mainView = mainView;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailAboutFilmBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and no attachment, leaving placement and LayoutParams to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailAboutFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this item's root. Passing true would return
    // the parent, which bind could not cast to ConstraintLayoutScrollable.
    View root = inflater.inflate(R.layout.rv_item_content_detail_about_film, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailAboutFilmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of the wrong type throws ClassCastException
      // before thumbnail_imageview and title_textview are checked. id is not updated here, because
      // a cast never yields null.
      ConstraintLayoutScrollable mainView = (ConstraintLayoutScrollable) rootView;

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

      // Casts the root a second time for the rootView argument; both casts yield the same
      // reference as mainView.
      return new RvItemContentDetailAboutFilmBinding((ConstraintLayoutScrollable) rootView, cardView,
          descriptionTextview, mainView, thumbnailImageview, titleTextview);
    }
    // Reports the lookup that failed; for example, a missing title_textview, after the three
    // earlier checks pass, yields a message naming title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
