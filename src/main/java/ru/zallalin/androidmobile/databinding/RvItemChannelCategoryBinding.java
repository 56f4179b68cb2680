/*
 * Gives typed access to the views of the rv_item_channel_category layout, whose root is a
 * LinearLayoutLoggerable. bind finds the category_icon and txt_category children and also exposes
 * the root as llCategoryChannelText. It then builds the binding, or throws a NullPointerException
 * naming the first missing ID.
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
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemChannelCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView categoryIcon;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for a
   * child with this name.
   */
  @NonNull
  public final LinearLayoutLoggerable llCategoryChannelText;

  @NonNull
  public final TextViewCustomLocalized txtCategory;

  private RvItemChannelCategoryBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull AppCompatImageView categoryIcon,
      @NonNull LinearLayoutLoggerable llCategoryChannelText,
      @NonNull TextViewCustomLocalized txtCategory) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.llCategoryChannelText = llCategoryChannelText;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChannelCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, since attachToRoot is false. It must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_channel_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChannelCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that could not be found.
    missingId: {
      id = R.id.category_icon;
      AppCompatImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      // This cast comes after the category_icon check. If category_icon is missing, that is
      // reported before a wrong root type would throw ClassCastException.
      LinearLayoutLoggerable llCategoryChannelText = (LinearLayoutLoggerable) rootView;

      id = R.id.txt_category;
      TextViewCustomLocalized txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      return new RvItemChannelCategoryBinding((LinearLayoutLoggerable) rootView, categoryIcon,
          llCategoryChannelText, txtCategory);
    }
    // For example, if txt_category is absent, id is R.id.txt_category, and the message ends with a
    // name like package:id/txt_category.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
