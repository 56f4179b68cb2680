/*
 * Maps the select dialog layout onto typed fields: a ConstraintLayout root with a title, an info
 * text, a NestedScrollView and save and cancel buttons. inflate creates the tree and delegates to
 * bind; bind resolves all five children in order and throws on the first missing one, so a
 * returned binding holds every view. Nothing is cached between calls: each bind call walks the
 * tree again and yields a new instance.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSelectDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  @NonNull
  public final TextViewCustomLocalized tvInfo;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private FragmentSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull ButtonCustomLocalized saveButton, @NonNull TextViewCustomLocalized tvInfo,
      @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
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
  public static FragmentSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a tree with no parent, so the root gets no layout params from a parent at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block is left either by the return at its end or by a break, and only a break
    // reaches the name lookup below; if tv_info is missing, the three earlier finds succeed and
    // the message names tv_info.
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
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

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is of
      // another type.
      return new FragmentSelectDialogBinding((ConstraintLayout) rootView, cancelButton,
          nestedScrollView, saveButton, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
