/*
 * Binds a popup dialog layout: a title and an info text view, an info ImageView, a
 * NestedScrollView, and cancel and save buttons under a ConstraintLayout root. inflate creates
 * that root and bind resolves its six children in order. The private constructor runs only when
 * all six are found; otherwise bind throws with the first missing view's resource name.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPopupDialogBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; its type matches the cast in bind, so the layout root must be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  @NonNull
  public final TextViewCustomLocalized tvInfo;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private FragmentPopupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull ImageView ivInfo,
      @NonNull NestedScrollView nestedScrollView, @NonNull ButtonCustomLocalized saveButton,
      @NonNull TextViewCustomLocalized tvInfo, @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.ivInfo = ivInfo;
    this.nestedScrollView = nestedScrollView;
    this.saveButton = saveButton;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root, which bind requires; the optional
    // parent only provides layout params, and attaching is a separate addView call that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalized saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // tv_info is checked before tv_title, so if both were absent the error would name tv_info.
      id = R.id.tv_info;
      TextViewCustomLocalized tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPopupDialogBinding((ConstraintLayout) rootView, cancelButton, ivInfo,
          nestedScrollView, saveButton, tvInfo, tvTitle);
    }
    // Reached only after a break, with id left at the failing lookup; its resource name replaces
    // the bare int in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
