/*
 * Wraps the item_menu_channel_horizontal layout in typed references to its icon and title children
 * plus the root, which is held privately as rootView and publicly as mainView. inflate creates the
 * view tree, optionally adds it to a parent, and hands the root to bind. bind finds each required
 * child in turn and fails with a message naming the first ID it cannot find.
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

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemMenuChannelHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemMenuChannelHorizontalBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayoutLoggerable mainView,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainView = mainView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuChannelHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuChannelHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_menu_channel_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuChannelHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id at the failed
    // view. If icon is found but title is not, id is R.id.title and the message names title; any
    // later lookups are skipped.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root itself serves as mainView; the cast throws ClassCastException for any other root
      // type.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMenuChannelHorizontalBinding((ConstraintLayoutLoggerable) rootView, icon,
          mainView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
