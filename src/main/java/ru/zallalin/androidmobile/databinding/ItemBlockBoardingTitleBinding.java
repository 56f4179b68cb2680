/*
 * Binds the boarding title item layout, a ConstraintLayout root with one localized title view.
 * inflate builds the tree and defers to bind, which finds the title by id and passes it to the
 * private constructor. If the title is absent, bind throws a NullPointerException naming the
 * missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemBlockBoardingTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required child: bind never builds a binding without it, so this field is never null.
   */
  @NonNull
  public final TextViewCustomLocalized titleSlide;

  private ItemBlockBoardingTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized titleSlide) {
    this.rootView = rootView;
    this.titleSlide = titleSlide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockBoardingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockBoardingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's root instead of parent, while parent still supplies matching
    // layout params.
    View root = inflater.inflate(R.layout.item_block_boarding_title, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBoardingTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The only lookup, so a break here always reports R.id.title_slide.
      id = R.id.title_slide;
      TextViewCustomLocalized titleSlide = ViewBindings.findChildViewById(rootView, id);
      if (titleSlide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemBlockBoardingTitleBinding((ConstraintLayout) rootView, titleSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
