/*
 * Gives typed, final access to the views of the rv_item_genre_list layout, whose root is a
 * LinearLayoutLoggerable. inflate builds the layout and passes its root to bind, which finds six
 * required children by id: a badge container, two images and three localized text views. The
 * immutable instance is created only when all six are found. Otherwise a NullPointerException
 * names the first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemGenreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgPlay;

  /**
   * The root view itself, stored by a cast in bind, so it is the same object as getRoot's result.
   */
  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized txtSoon;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private RvItemGenreListBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull ImageView img, @NonNull ImageView imgPlay,
      @NonNull LinearLayoutLoggerable mainLayout, @NonNull TextViewCustomLocalized txtSoon,
      @NonNull TextViewCustomLocalized txtSubtitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.img = img;
    this.imgPlay = imgPlay;
    this.mainLayout = mainLayout;
    this.txtSoon = txtSoon;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemGenreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemGenreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the result is the item root; any parent is used only for
    // LayoutParams and for the optional addView below.
    View root = inflater.inflate(R.layout.rv_item_genre_list, parent, false);
    // Attaching requires a non-null parent; a null parent with attachToParent true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order (card_badge, img, imgPlay, then the three text views) and stop at
   * the first missing one.
   */
  @NonNull
  public static RvItemGenreListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      // The root is cast here without an id check, so a root that is not a LinearLayoutLoggerable
      // throws ClassCastException at this point.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.txtSoon;
      TextViewCustomLocalized txtSoon = ViewBindings.findChildViewById(rootView, id);
      if (txtSoon == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextViewCustomLocalized txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RvItemGenreListBinding((LinearLayoutLoggerable) rootView, cardBadge, img, imgPlay,
          mainLayout, txtSoon, txtSubtitle, txtTitle);
    }
    // For example, if txtSoon is missing while the views before it exist, id holds R.id.txtSoon
    // and the message ends with its package:id/txtSoon name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
