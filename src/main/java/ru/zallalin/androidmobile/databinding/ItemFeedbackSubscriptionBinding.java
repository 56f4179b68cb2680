/*
 * Wraps the item_feedback_subscription layout: a LinearLayoutCompat root holding a
 * CheckboxLoggerable and a TextViewCustomLocalized. inflate builds the views, and bind pulls out
 * both children by id. bind fails with a NullPointerException that names the first id it could not
 * find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemFeedbackSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckboxLoggerable checkbox;

  @NonNull
  public final TextViewCustomLocalized txtCheckbox;

  private ItemFeedbackSubscriptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CheckboxLoggerable checkbox, @NonNull TextViewCustomLocalized txtCheckbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.txtCheckbox = txtCheckbox;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feedback_subscription, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the exception below reports checkbox or txt_checkbox,
    // whichever was missing first.
    missingId: {
      id = R.id.checkbox;
      CheckboxLoggerable checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txt_checkbox;
      TextViewCustomLocalized txtCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckbox == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat. Any other root type throws
      // ClassCastException here.
      return new ItemFeedbackSubscriptionBinding((LinearLayoutCompat) rootView, checkbox,
          txtCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
