/*
 * Wraps the item_home_row_featured_replace_banner_line_main_list layout. Its root is a
 * ConstraintLayoutBlock containing a ConstraintLayoutScrollable, two TextViewCustomLocalized
 * views, an ImageView and a ButtonCustomLocalizedLoggerable. inflate builds the tree, and bind
 * resolves the five children by id into final fields. The root is exposed twice, through getRoot()
 * and as bannerExperimentMain, both the same object. A layout lacking any of the five ids makes
 * bind throw before a binding exists.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemHomeRowFeaturedReplaceBannerLineMainListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  /**
   * Same instance as rootView. No id lookup is made for it.
   */
  @NonNull
  public final ConstraintLayoutBlock bannerExperimentMain;

  @NonNull
  public final ConstraintLayoutScrollable constraintLayout;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final ButtonCustomLocalizedLoggerable tryForFree7Days;

  private ItemHomeRowFeaturedReplaceBannerLineMainListBinding(
      @NonNull ConstraintLayoutBlock rootView,
      @NonNull ConstraintLayoutBlock bannerExperimentMain,
      @NonNull ConstraintLayoutScrollable constraintLayout,
      @NonNull TextViewCustomLocalized description, @NonNull ImageView imageView,
      @NonNull TextViewCustomLocalized title,
      @NonNull ButtonCustomLocalizedLoggerable tryForFree7Days) {
    this.rootView = rootView;
    this.bannerExperimentMain = bannerExperimentMain;
    this.constraintLayout = constraintLayout;
    this.description = description;
    this.imageView = imageView;
    this.title = title;
    this.tryForFree7Days = tryForFree7Days;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRowFeaturedReplaceBannerLineMainListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRowFeaturedReplaceBannerLineMainListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind then casts.
    // With true it would return parent instead.
    View root = inflater.inflate(R.layout.item_home_row_featured_replace_banner_line_main_list,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRowFeaturedReplaceBannerLineMainListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first and has no null check, so a root of another type throws
      // ClassCastException before any child lookup runs.
      ConstraintLayoutBlock bannerExperimentMain = (ConstraintLayoutBlock) rootView;

      // There are five lookups in this order: constraintLayout, description, image_view, title,
      // try_for_free_7_days. At a break, id holds the one last tried, so a missing title with the
      // first three present yields a message naming title.
      id = R.id.constraintLayout;
      ConstraintLayoutScrollable constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.try_for_free_7_days;
      ButtonCustomLocalizedLoggerable tryForFree7Days = ViewBindings.findChildViewById(rootView, id);
      if (tryForFree7Days == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, and it refers to the same object as
      // bannerExperimentMain.
      return new ItemHomeRowFeaturedReplaceBannerLineMainListBinding((ConstraintLayoutBlock) rootView,
          bannerExperimentMain, constraintLayout, description, imageView, title, tryForFree7Days);
    }
    // Reached only through a break. getResourceName converts the id into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
