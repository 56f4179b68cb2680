/*
 * Binds a popup dialog layout with a title, a description text, a RecyclerView, a
 * NestedScrollView, and a cancel and a save button, all under a ConstraintLayout root. inflate
 * always ends in bind, which finds the six children in a fixed order. It either hands them to the
 * private constructor or stops at the first missing one and throws, naming its resource. The
 * public final fields are thus set once in the constructor and are non-null on any returned
 * binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPopupDescriptionListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  @NonNull
  public final TextViewCustomLocalized tvDescription;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private FragmentPopupDescriptionListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull ButtonCustomLocalized saveButton,
      @NonNull TextViewCustomLocalized tvDescription, @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupDescriptionListDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no parent-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupDescriptionListDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout root itself for bind to search; when
    // attachToParent is true the root is added by hand below, and parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_popup_description_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupDescriptionListDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The order of these checks decides the reported id: if cancel_button exists but
      // nested_scroll_view and tv_title do not, id is left at nested_scroll_view when the block is
      // exited.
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalized saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextViewCustomLocalized tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout root is a ConstraintLayout.
      return new FragmentPopupDescriptionListDialogBinding((ConstraintLayout) rootView, cancelButton,
          nestedScrollView, recyclerView, saveButton, tvDescription, tvTitle);
    }
    // getResourceName converts the int id left by the failing check into its resource name, giving
    // a message that names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
