/*
 * Binds a menu list item made of an icon, a title and a subtitle on a ConstraintLayoutLoggerable
 * root. inflate creates the layout and calls bind. bind finds the icon, casts the root into
 * mainView, then finds the subtitle and the title. The first child not found ends the search with
 * a NullPointerException naming its ID.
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

public final class RvItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final TextViewCustomLocalized subtitle;

  @NonNull
  public final TextViewCustomLocalized title;

  private RvItemMenuBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayoutLoggerable mainView,
      @NonNull TextViewCustomLocalized subtitle, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainView = mainView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately by addView, so a caller that passes true must also pass a
    // parent.
    View root = inflater.inflate(R.layout.rv_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search so that, on break, it names the one view whose lookup
    // returned null. The resource name lookup after the block depends on that.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast runs after the icon is found. If the root is of another type, it throws
      // ClassCastException here before subtitle or title are checked.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.subtitle;
      // subtitle and title share the TextViewCustomLocalized type. Each is matched by its own ID,
      // so swapping the IDs in the layout would swap the fields without any error.
      TextViewCustomLocalized subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and mainView receive the same object, cast twice.
      return new RvItemMenuBinding((ConstraintLayoutLoggerable) rootView, icon, mainView, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
