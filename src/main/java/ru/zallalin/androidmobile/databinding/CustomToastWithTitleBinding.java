/*
 * Binds a toast layout with a title and a message, both TextViewCustomLocalized, under a
 * LinearLayout root. bind looks them up message first, then title, and builds the binding only
 * when both exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class CustomToastWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomLocalized toastMessage;

  @NonNull
  public final TextViewCustomLocalized toastTitle;

  private CustomToastWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomLocalized toastMessage, @NonNull TextViewCustomLocalized toastTitle) {
    this.rootView = rootView;
    this.toastMessage = toastMessage;
    this.toastTitle = toastTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast_with_title, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastWithTitleBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      // Looked up first, so when both texts are absent the exception names toast_message, not
      // toast_title.
      id = R.id.toast_message;
      TextViewCustomLocalized toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // Reached only if the message was found. id is overwritten here, so a failure at this step
      // reports toast_title.
      id = R.id.toast_title;
      TextViewCustomLocalized toastTitle = ViewBindings.findChildViewById(rootView, id);
      if (toastTitle == null) {
        break missingId;
      }

      // Both children are non-null here. The root cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new CustomToastWithTitleBinding((LinearLayout) rootView, toastMessage, toastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
