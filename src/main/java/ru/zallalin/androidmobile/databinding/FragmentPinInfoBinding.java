/*
 * Binds the PIN information layout, a ConstraintLayout root with cancel and confirm buttons, title
 * and description texts and a NestedScrollView. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up the five children in a fixed order. When all
 * are present it calls the private constructor; otherwise it throws, naming the first id not
 * found.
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

public final class FragmentPinInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  @NonNull
  public final ButtonCustomLocalized confirmButton;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  /**
   * Private, so every instance has passed bind's checks. cancelButton and confirmButton share a
   * type, so swapping them here would compile and silently cross the two buttons.
   */
  private FragmentPinInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull ButtonCustomLocalized confirmButton,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.descriptionTextview = descriptionTextview;
    this.nestedScrollView = nestedScrollView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only shapes layout params, and addView below
    // does the attach, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pin_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    missingId: {
      // Order sets which id is reported. For example, with cancel_button and title_textview both
      // missing, the block breaks at cancel_button.
      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ButtonCustomLocalized confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentPinInfoBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          descriptionTextview, nestedScrollView, titleTextview);
    }
    // id still holds the failed lookup's id, converted to a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
