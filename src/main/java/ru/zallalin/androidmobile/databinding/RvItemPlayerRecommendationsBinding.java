/*
 * Gives code typed access to the player recommendations card row: its badge strip, its image and
 * its root layout. inflate creates the row from its layout and forwards it to bind. bind fetches
 * each child by id, then either constructs the holder or throws an error that names the missing
 * id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class RvItemPlayerRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  private RvItemPlayerRecommendationsBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull AppCompatImageView imageView,
      @NonNull ConstraintLayoutLoggerable mainLayout) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPlayerRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must position the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPlayerRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; actual attachment happens below and only when
    // the flag is set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_player_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPlayerRecommendationsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Checks run card_badge first, then image_view, and id tracks the current one, so a row
    // missing both reports card_badge.
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // mainLayout is the root cast to its row type rather than a searched child, so it is the
      // same object getRoot returns; another root class throws ClassCastException here.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      return new RvItemPlayerRecommendationsBinding((ConstraintLayoutLoggerable) rootView,
          cardBadge, imageView, mainLayout);
    }
    // The resource name, in package:id/name form, is appended to the message, e.g. "...:
    // <package>:id/image_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
