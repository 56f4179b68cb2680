/*
 * Binds a custom menu item layout: a ConstraintLayout root holding a localized name text view and
 * an icon image. Callers can inflate R.layout.menu_custom_view_layout through one of the inflate
 * overloads, or pass an existing view to bind. Both paths run the same id checks and return a
 * binding whose fields are never null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class MenuCustomViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized itemTvName;

  /**
   * Bound from R.id.tv_icon as an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView tvIcon;

  private MenuCustomViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized itemTvName, @NonNull AppCompatImageView tvIcon) {
    this.rootView = rootView;
    this.itemTvName = itemTvName;
    this.tvIcon = tvIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached and, only if requested, appended as the last child of parent,
    // so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.menu_custom_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCustomViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.item_tv_name;
      TextViewCustomLocalized itemTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvName == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      AppCompatImageView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      // Both children were found, so the instance is complete; the cast assumes the inflated root
      // is a ConstraintLayout.
      return new MenuCustomViewLayoutBinding((ConstraintLayout) rootView, itemTvName, tvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
