/*
 * Binds the prime banner row: a ConstraintLayoutBlock root holding a title layout with its title
 * text, a description text and a recycler view of items. Both inflate overloads end in bind, which
 * finds each child by id and stops at the first missing one. bind then wraps the children with the
 * root. mainView is the root itself.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;

public final class RvItemHomeRowPrimeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  @NonNull
  public final ConstraintLayoutBlock mainView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatTextView titleTextview;

  private RvItemHomeRowPrimeBannerBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull AppCompatTextView descriptionTextview, @NonNull RecyclerView itemsRecyclerview,
      @NonNull ConstraintLayoutBlock mainView, @NonNull LinearLayout titleLayout,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainView = mainView;
    this.titleLayout = titleLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowPrimeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowPrimeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. The actual add happens in the branch
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_home_row_prime_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowPrimeBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run description, items, title layout, title text, and the first missing one leaves
    // its id in id for the error below. For example, with only title_textview absent, the first
    // three succeed and the message names title_textview.
    missingId: {
      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // This view is cast rather than looked up, because mainView is the root. A root that is not
      // a ConstraintLayoutBlock throws ClassCastException here.
      ConstraintLayoutBlock mainView = (ConstraintLayoutBlock) rootView;

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowPrimeBannerBinding((ConstraintLayoutBlock) rootView,
          descriptionTextview, itemsRecyclerview, mainView, titleLayout, titleTextview);
    }
    // The message joins the fixed prefix with the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
