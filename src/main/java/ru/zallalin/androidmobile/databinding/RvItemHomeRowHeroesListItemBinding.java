/*
 * Holds typed references into the rv_item_home_row_heroes_list_item layout: a
 * ConstraintLayoutScrollable root with a background view and a hero image. Both inflate overloads
 * end in bind, which finds the two children by id and reuses the root for mainViewHeroes. As a
 * result getRoot and mainViewHeroes are the same object.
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
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

public final class RvItemHomeRowHeroesListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final AppCompatImageView heroImageview;

  @NonNull
  public final ConstraintLayoutScrollable mainViewHeroes;

  private RvItemHomeRowHeroesListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull View backgroundView, @NonNull AppCompatImageView heroImageview,
      @NonNull ConstraintLayoutScrollable mainViewHeroes) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.heroImageview = heroImageview;
    this.mainViewHeroes = mainViewHeroes;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowHeroesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowHeroesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. The view joins the parent
    // solely through the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_home_row_heroes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowHeroesListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // background_view is checked before hero_imageview, so the exception names background_view
    // whenever both are missing.
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.hero_imageview;
      AppCompatImageView heroImageview = ViewBindings.findChildViewById(rootView, id);
      if (heroImageview == null) {
        break missingId;
      }

      // No lookup is needed since the root is this view. A root of another type ends in a
      // ClassCastException rather than the missing-view error.
      ConstraintLayoutScrollable mainViewHeroes = (ConstraintLayoutScrollable) rootView;

      return new RvItemHomeRowHeroesListItemBinding((ConstraintLayoutScrollable) rootView,
          backgroundView, heroImageview, mainViewHeroes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id last assigned before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
