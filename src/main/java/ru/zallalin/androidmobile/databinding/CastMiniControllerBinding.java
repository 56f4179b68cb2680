/*
 * Wraps the cast_mini_controller layout, whose LinearLayout root holds an icon, a title and a
 * subtitle, three image buttons, a progress bar, a view with the id center and a RelativeLayout
 * container. inflate builds the view tree from the resource and passes its root to bind. bind
 * checks that each required child is present in a fixed order, then stores them all in final
 * fields through the private constructor. The root is exposed twice, through getRoot() and through
 * containerAll, so both give the same LinearLayout object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class CastMiniControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView button0;

  @NonNull
  public final ImageView button1;

  @NonNull
  public final ImageView button2;

  @NonNull
  public final View center;

  @NonNull
  public final LinearLayout containerAll;

  @NonNull
  public final RelativeLayout containerCurrent;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private CastMiniControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageView button0,
      @NonNull ImageView button1, @NonNull ImageView button2, @NonNull View center,
      @NonNull LinearLayout containerAll, @NonNull RelativeLayout containerCurrent,
      @NonNull ImageView iconView, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.center = center;
    this.containerAll = containerAll;
    this.containerCurrent = containerCurrent;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastMiniControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastMiniControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by addView below instead. When attachToParent is
    // true, the root is appended as the parent's last child after inflation, and the parent
    // supplies layout params in either case.
    View root = inflater.inflate(R.layout.cast_mini_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastMiniControllerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Children are checked in this order: button_0, button_1, button_2, center,
      // container_current, icon_view, progressBar, subtitle_view, title_view. The first absent one
      // stops the search, so reordering these steps changes which id the error reports when
      // several are missing.
      id = R.id.button_0;
      ImageView button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      ImageView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      ImageView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // containerAll is the root itself rather than a child, so it is cast instead of searched for
      // and has no null check. A root that is not a LinearLayout throws ClassCastException here,
      // before the remaining ids are tried.
      LinearLayout containerAll = (LinearLayout) rootView;

      id = R.id.container_current;
      RelativeLayout containerCurrent = ViewBindings.findChildViewById(rootView, id);
      if (containerCurrent == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CastMiniControllerBinding((LinearLayout) rootView, button0, button1, button2,
          center, containerAll, containerCurrent, iconView, progressBar, subtitleView, titleView);
    }
    // id holds the id whose lookup failed, and getResourceName turns it into the
    // package:type/entry form for the message; a missing title view, for instance, is reported by
    // its title_view resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
