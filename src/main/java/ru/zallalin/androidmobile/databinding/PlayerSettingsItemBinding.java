/*
 * Binds the player settings row layout, whose root is a ConstraintLayoutLoggerable, to its check
 * image, icon and title. The inflate overloads lead into bind, which checks the three child ids in
 * order and throws on the first one that is absent. The root is reused as mainLayout and returned
 * by getRoot with its concrete type.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * Objects exist only after bind has found every child, since the constructor is private.
 */
public final class PlayerSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ImageView checkedImageview;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Refers to the root itself, not to a child view.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private PlayerSettingsItemBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ImageView checkedImageview, @NonNull AppCompatImageView iconView,
      @NonNull ConstraintLayoutLoggerable mainLayout, @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.checkedImageview = checkedImageview;
    this.iconView = iconView;
    this.mainLayout = mainLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row's own root, which bind needs; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.player_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The lookup order checked_imageview, icon_view, title_textview decides which id the error
    // names when several are missing.
    missingId: {
      id = R.id.checked_imageview;
      ImageView checkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageview == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // This cast sits between lookups but cannot break out of the block; a root of another class
      // fails here with ClassCastException.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new PlayerSettingsItemBinding((ConstraintLayoutLoggerable) rootView, checkedImageview,
          iconView, mainLayout, titleTextview);
    }
    // Only a break reaches this point, so id names the view that was not found, reported by its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
