/*
 * Exposes the seven views of the item_channel_player layout as typed fields, with a
 * ConstraintLayoutLoggerable as the root. inflate builds the tree and passes it to bind, which
 * looks up frame, image, layout_channel_background, number_text, rating_age_icon and title in that
 * order and stops at the first absent one. mainLayout is the root itself, so getRoot and
 * mainLayout return the same object. An instance is built only when every lookup succeeds, so its
 * fields are non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.analytics.views.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemChannelPlayerBinding implements ViewBinding {
  /**
   * Declared with the loggerable type so getRoot can return it without callers casting.
   */
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout layoutChannelBackground;

  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final AppCompatTextView numberText;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final TextViewLoggerable title;

  private ItemChannelPlayerBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull FrameLayout frame, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout layoutChannelBackground,
      @NonNull ConstraintLayoutLoggerable mainLayout, @NonNull AppCompatTextView numberText,
      @NonNull AppCompatImageView ratingAgeIcon, @NonNull TextViewLoggerable title) {
    this.rootView = rootView;
    this.frame = frame;
    this.image = image;
    this.layoutChannelBackground = layoutChannelBackground;
    this.mainLayout = mainLayout;
    this.numberText = numberText;
    this.ratingAgeIcon = ratingAgeIcon;
    this.title = title;
  }

  /**
   * Narrows the View return type of ViewBinding to the root's concrete class.
   */
  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; attaching, if asked, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.item_channel_player, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any break skips the constructor and falls through to the throw below, with
    // id left at the failed lookup.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_channel_background;
      ConstraintLayout layoutChannelBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutChannelBackground == null) {
        break missingId;
      }

      // A cast, not a lookup, so id still holds layout_channel_background; a root of another class
      // throws a ClassCastException rather than the missing-view error.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.number_text;
      AppCompatTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      id = R.id.title;
      // The result is cast to TextViewLoggerable by the assignment, so a view of another class
      // under this id throws a ClassCastException instead of returning null.
      TextViewLoggerable title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemChannelPlayerBinding((ConstraintLayoutLoggerable) rootView, frame, image,
          layoutChannelBackground, mainLayout, numberText, ratingAgeIcon, title);
    }
    // For example, a missing title leaves id at R.id.title, and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
