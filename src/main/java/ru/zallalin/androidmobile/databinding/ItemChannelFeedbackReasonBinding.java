/*
 * Gives typed access to the check image and localized title of the item_channel_feedback_reason
 * layout. Creation runs from inflate into bind, which looks up each child by id and throws if one
 * is absent, so a built instance holds only non-null views. mainLayout and the private root field
 * refer to the same ConstraintLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemChannelFeedbackReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedImageview;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private ItemChannelFeedbackReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedImageview, @NonNull ConstraintLayout mainLayout,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.checkedImageview = checkedImageview;
    this.mainLayout = mainLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelFeedbackReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelFeedbackReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the inflater returns the item root
    // rather than the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_channel_feedback_reason, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelFeedbackReasonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing child, with
    // checked_imageview checked before title_textview.
    missingId: {
      id = R.id.checked_imageview;
      ImageView checkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageview == null) {
        break missingId;
      }

      // The root is reused as mainLayout; this cast throws a ClassCastException if the layout's
      // root is another type.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ItemChannelFeedbackReasonBinding((ConstraintLayout) rootView, checkedImageview,
          mainLayout, titleTextview);
    }
    // The exception text is built from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
