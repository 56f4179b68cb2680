/*
 * Holds the views of the item_home_row_experiment_banner_line_main_list layout, whose root is a
 * ConstraintLayoutBlock. inflate creates the tree and passes the root to bind. bind reuses the
 * root itself as bannerExperimentMain, then finds six children by id in a fixed order: two
 * buttons, an inner ConstraintLayoutScrollable, an image and two text views. The first lookup that
 * returns null ends bind with an exception naming that id, so a returned holder has every field
 * set. rootView and bannerExperimentMain end up referring to the same view.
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

public final class ItemHomeRowExperimentBannerLineMainListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same view object in bannerExperimentMain.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ConstraintLayoutBlock bannerExperimentMain;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buySubscription90DaysWithDiscount;

  @NonNull
  public final ConstraintLayoutScrollable constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewCustomLocalized textView;

  @NonNull
  public final TextViewCustomLocalized textView6;

  @NonNull
  public final ButtonCustomLocalizedLoggerable tryForFree7Days;

  private ItemHomeRowExperimentBannerLineMainListBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ConstraintLayoutBlock bannerExperimentMain,
      @NonNull ButtonCustomLocalizedLoggerable buySubscription90DaysWithDiscount,
      @NonNull ConstraintLayoutScrollable constraintLayout, @NonNull ImageView imageView,
      @NonNull TextViewCustomLocalized textView, @NonNull TextViewCustomLocalized textView6,
      @NonNull ButtonCustomLocalizedLoggerable tryForFree7Days) {
    this.rootView = rootView;
    this.bannerExperimentMain = bannerExperimentMain;
    this.buySubscription90DaysWithDiscount = buySubscription90DaysWithDiscount;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.textView6 = textView6;
    this.tryForFree7Days = tryForFree7Days;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRowExperimentBannerLineMainListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRowExperimentBannerLineMainListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so bind always receives the banner root.
    // A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_row_experiment_banner_line_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRowExperimentBannerLineMainListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is the banner block itself, so it is cast rather than looked up. A root of
      // another type throws ClassCastException before any id is checked, and that error does not
      // go through the missing-id message.
      ConstraintLayoutBlock bannerExperimentMain = (ConstraintLayoutBlock) rootView;

      // From here each lookup sets id first, so a break always leaves id pointing at the view that
      // was not found.
      id = R.id.buy_subscription_90_days_with_discount;
      ButtonCustomLocalizedLoggerable buySubscription90DaysWithDiscount = ViewBindings.findChildViewById(rootView, id);
      if (buySubscription90DaysWithDiscount == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayoutScrollable constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextViewCustomLocalized textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextViewCustomLocalized textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.try_for_free_7_days;
      ButtonCustomLocalizedLoggerable tryForFree7Days = ViewBindings.findChildViewById(rootView, id);
      if (tryForFree7Days == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. Both casts target the same type and
      // the same object.
      return new ItemHomeRowExperimentBannerLineMainListBinding((ConstraintLayoutBlock) rootView,
          bannerExperimentMain, buySubscription90DaysWithDiscount, constraintLayout, imageView,
          textView, textView6, tryForFree7Days);
    }
    // Example: if the two buttons and constraintLayout are found but image_view is not, id is
    // R.id.image_view. text_view, textView6 and try_for_free_7_days are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
