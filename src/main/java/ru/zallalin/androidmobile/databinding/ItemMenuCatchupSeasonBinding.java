/*
 * Turns the item_menu_catchup_season layout into a typed holder for its root and its title text
 * view. inflate builds the view tree and hands its root to bind, which casts the root, looks up
 * title among the root's children and fails fast if title is absent. The root is stored twice,
 * privately as rootView and publicly as mainView, so getRoot and mainView always return the same
 * object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemMenuCatchupSeasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemMenuCatchupSeasonBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCatchupSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCatchupSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is done
    // by hand below, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_menu_catchup_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCatchupSeasonBinding bind(@NonNull View rootView) {
    // A root of any other class throws ClassCastException here, before title is searched.
    ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

    TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemMenuCatchupSeasonBinding((ConstraintLayoutLoggerable) rootView, mainView, title);
  }
}
