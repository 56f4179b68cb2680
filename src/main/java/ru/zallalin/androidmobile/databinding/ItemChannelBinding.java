/*
 * Maps the item_channel layout, rooted in a LinearLayoutLoggerable, to typed fields for its image,
 * background, number, age rating icon and title. inflate builds the tree and hands the root to
 * bind. bind resolves five child ids in order and uses the root as mainLayout, then calls the
 * private constructor. A missing child instead ends bind with a NullPointerException naming the id
 * that was not found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.LinearLayoutLoggerable;
import ru.zallalin.analytics.views.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout layoutChannelBackground;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final AppCompatTextView numberText;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final TextViewLoggerable title;

  private ItemChannelBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout layoutChannelBackground,
      @NonNull LinearLayoutLoggerable mainLayout,
      @NonNull AppCompatTextView numberText, @NonNull AppCompatImageView ratingAgeIcon,
      @NonNull TextViewLoggerable title) {
    this.rootView = rootView;
    this.image = image;
    this.layoutChannelBackground = layoutChannelBackground;
    this.mainLayout = mainLayout;
    this.numberText = numberText;
    this.ratingAgeIcon = ratingAgeIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root instead of the parent; bind relies on
    // that.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // All lookups share one exit that reports the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets the exit report the exact view not found; if
      // number_text and title are both absent, number_text is reported.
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

      // The root itself serves as mainLayout, so there is no lookup and no null check.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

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
      TextViewLoggerable title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five lookups returned views, and mainLayout is the same reference as the root.
      return new ItemChannelBinding((LinearLayoutLoggerable) rootView, image,
          layoutChannelBackground, mainLayout, numberText, ratingAgeIcon, title);
    }
    // getResourceName returns package:type/entry text, such as ru.zallalin.androidmobile:id/title,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
