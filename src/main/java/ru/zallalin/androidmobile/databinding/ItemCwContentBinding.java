/*
 * Binds the item_cw_content layout, whose children include a nested watched layout that gets its
 * own WatchedCwFrameBinding. inflate builds the tree and defers to bind, which checks image,
 * main_view, rating_age_icon, subtitle, title and watched in that order and throws on the first
 * missing one. The watched view is then handed to WatchedCwFrameBinding.bind, so the nested layout
 * is bound as part of binding this item. mainView is found by id, so it is a different object from
 * the root.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ItemCwContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Holds a binding for the included layout rather than a raw view; its root is the view found
   * under the watched id.
   */
  @NonNull
  public final WatchedCwFrameBinding watched;

  private ItemCwContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout mainView,
      @NonNull AppCompatImageView ratingAgeIcon, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull WatchedCwFrameBinding watched) {
    this.rootView = rootView;
    this.image = image;
    this.mainView = mainView;
    this.ratingAgeIcon = ratingAgeIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.watched = watched;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCwContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCwContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item root, which is what bind needs.
    View root = inflater.inflate(R.layout.item_cw_content, parent, false);
    // A true flag with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCwContentBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the id of the lookup that failed, since each step sets it first.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watched;
      // Fetched as a plain View because the nested binding, not this class, maps it to its own
      // children.
      View watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }
      // Runs only once the watched view is found; any exception thrown inside the nested bind
      // propagates out of this method, bypassing the message below.
      WatchedCwFrameBinding binding_watched = WatchedCwFrameBinding.bind(watched);

      // The root is cast to ConstraintLayout only here, after every lookup and the nested bind
      // succeed.
      return new ItemCwContentBinding((ConstraintLayout) rootView, image, mainView, ratingAgeIcon,
          subtitle, title, binding_watched);
    }
    // Only lookups made directly in this method reach this message; the name comes from the failed
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
