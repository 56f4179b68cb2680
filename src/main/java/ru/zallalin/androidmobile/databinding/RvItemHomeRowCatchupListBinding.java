/*
 * Binds a catch-up home row: a LinearLayoutBlock root with an all button and a RecyclerViewBlock
 * of items. It also holds a shimmer placeholder, a title area of image, layout and localized text,
 * and a warning area of icon, label and layout. bind resolves nine children in a fixed order and
 * throws at the first one it cannot find, naming that id. The holder is built only after all nine
 * succeed, and the root is also published as mainBlockView. Either inflate overload creates the
 * tree from rv_item_home_row_catchup_list and delegates to bind, so both paths apply the same
 * checks.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHomeRowCatchupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  /**
   * This field is typed as a plain LinearLayout. Whatever view carries all_button is cast to this
   * type when assigned in bind, so a different view class there fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout allButton;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerview;

  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final AppCompatImageView titleImage;

  @NonNull
  public final ConstraintLayoutLoggerable titleLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  @NonNull
  public final AppCompatImageView warningIcon;

  @NonNull
  public final TextViewCustomLocalized warningLabel;

  @NonNull
  public final ConstraintLayout warningLayout;

  private RvItemHomeRowCatchupListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull LinearLayout allButton, @NonNull RecyclerViewBlock itemsRecyclerview,
      @NonNull LinearLayoutBlock mainBlockView, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull AppCompatImageView titleImage, @NonNull ConstraintLayoutLoggerable titleLayout,
      @NonNull TextViewCustomLocalized titleTextview, @NonNull AppCompatImageView warningIcon,
      @NonNull TextViewCustomLocalized warningLabel, @NonNull ConstraintLayout warningLayout) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainBlockView = mainBlockView;
    this.shimmerView = shimmerView;
    this.titleImage = titleImage;
    this.titleLayout = titleLayout;
    this.titleTextview = titleTextview;
    this.warningIcon = warningIcon;
    this.warningLabel = warningLabel;
    this.warningLayout = warningLayout;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowCatchupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowCatchupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to compute layout params, and attach is false. The view is added
    // below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_home_row_catchup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowCatchupListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.all_button;
      LinearLayout allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.items_recyclerview;
      RecyclerViewBlock itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // mainBlockView is the same object as rootView. It is set between lookups, so a root that is
      // not a LinearLayoutBlock is caught only after all_button and items_recyclerview were found.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.title_image;
      AppCompatImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayoutLoggerable titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The warning icon, label and layout are required like the other views. A layout lacking any
      // of them makes bind throw with that id.
      id = R.id.warning_icon;
      AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warning_label;
      TextViewCustomLocalized warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      ConstraintLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      return new RvItemHomeRowCatchupListBinding((LinearLayoutBlock) rootView, allButton,
          itemsRecyclerview, mainBlockView, shimmerView, titleImage, titleLayout, titleTextview,
          warningIcon, warningLabel, warningLayout);
    }
    // For example, suppose all_button through title_textview are found but warning_icon is not.
    // Then id still holds R.id.warning_icon, the message names that id, and the later
    // warning_label check never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
