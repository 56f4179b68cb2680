/*
 * Wraps one inflated rv_item_home_row_channels_list layout and holds typed references to its
 * required views, so callers read fields instead of searching the view tree. Both inflate
 * overloads end in bind, which looks up each required child by id and either builds the binding or
 * throws an exception naming the first id it could not find. The root view is also stored as
 * mainBlockView, so those two fields always point at the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHomeRowChannelsListBinding implements ViewBinding {
  /**
   * Same object as mainBlockView; it is private and exposed through getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final TextViewCustomLocalized subtitleTextview;

  @NonNull
  public final AppCompatImageView titleImage;

  @NonNull
  public final ConstraintLayoutLoggerable titleLayout;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so every instance comes from bind, which has checked each argument for null before
   * calling this.
   */
  private RvItemHomeRowChannelsListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView,
      @NonNull TextViewCustomLocalized subtitleTextview, @NonNull AppCompatImageView titleImage,
      @NonNull ConstraintLayoutLoggerable titleLayout, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainBlockView = mainBlockView;
    this.subtitleTextview = subtitleTextview;
    this.titleImage = titleImage;
    this.titleLayout = titleLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root gets no layout params from a container
   * until it is added somewhere.
   */
  @NonNull
  public static RvItemHomeRowChannelsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowChannelsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater derive layout params from parent
    // without adding the view; the addView below attaches it only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_home_row_channels_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowChannelsListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Any break out of this labeled block skips the constructor and goes to the error path, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.items_recyclerview;
      // Lookup order decides the message: if both items_recyclerview and title_image are absent,
      // the block stops here and items_recyclerview is the id reported.
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the main block; this cast throws
      // ClassCastException if the layout's root is of another type.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.subtitle_textview;
      TextViewCustomLocalized subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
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
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowChannelsListBinding((LinearLayoutBlock) rootView, itemsRecyclerview,
          mainBlockView, subtitleTextview, titleImage, titleLayout, titleTextview);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
