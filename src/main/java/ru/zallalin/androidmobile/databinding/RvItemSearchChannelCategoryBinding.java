/*
 * Gives typed access to the views of the rv_item_search_channel_category layout, which has a
 * LinearLayoutLoggerable root holding one required TextViewCustomLocalized. Both inflate overloads
 * build the layout and pass its root to bind. bind casts the root, looks up the text child by id
 * and stores both in final fields. bind can also wrap a view that was inflated elsewhere, as long
 * as it has this layout's shape.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemSearchChannelCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  /**
   * Refers to the same object as rootView; bind sets it by casting the root instead of searching,
   * since the root itself is this view.
   */
  @NonNull
  public final LinearLayoutLoggerable llCategoryChannelText;

  @NonNull
  public final TextViewCustomLocalized txtCategory;

  private RvItemSearchChannelCategoryBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutLoggerable llCategoryChannelText,
      @NonNull TextViewCustomLocalized txtCategory) {
    this.rootView = rootView;
    this.llCategoryChannelText = llCategoryChannelText;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSearchChannelCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSearchChannelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, while parent
    // still supplies the root's layout params. Attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rv_item_search_channel_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSearchChannelCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      LinearLayoutLoggerable llCategoryChannelText = (LinearLayoutLoggerable) rootView;

      id = R.id.txt_category;
      TextViewCustomLocalized txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      return new RvItemSearchChannelCategoryBinding((LinearLayoutLoggerable) rootView,
          llCategoryChannelText, txtCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
