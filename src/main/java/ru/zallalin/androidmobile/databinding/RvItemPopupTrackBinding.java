/*
 * Binds one popup track row: two image views, a title view and the root constraint layout, which
 * also appears as mainLayout. Callers inflate the row or bind an existing one. bind looks up
 * children in a fixed order and stops at the first missing id, so only that id is reported even if
 * several are absent.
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

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemPopupTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView checkedView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleView;

  private RvItemPopupTrackBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull AppCompatImageView checkedView, @NonNull AppCompatImageView iconView,
      @NonNull ConstraintLayoutLoggerable mainLayout, @NonNull TextViewCustomLocalized titleView) {
    this.rootView = rootView;
    this.checkedView = checkedView;
    this.iconView = iconView;
    this.mainLayout = mainLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPopupTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPopupTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the explicit addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.rv_item_popup_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPopupTrackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checked_view, icon_view, title_view. If both icon_view and title_view are
    // missing, the error names icon_view because the break happens there first.
    missingId: {
      id = R.id.checked_view;
      AppCompatImageView checkedView = ViewBindings.findChildViewById(rootView, id);
      if (checkedView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // mainLayout is the root itself, cast rather than looked up, so it and rootView refer to one
      // object.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.title_view;
      TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This cast repeats the one made for mainLayout, so a root of the wrong type would already
      // have thrown ClassCastException before reaching here.
      return new RvItemPopupTrackBinding((ConstraintLayoutLoggerable) rootView, checkedView,
          iconView, mainLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
