/*
 * Binds the PIN-removal-by-email layout to a typed holder for its title, description, hint, error
 * text, confirm button, layout barrier and scroll view. Callers either inflate the layout through
 * one of the inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which resolves all seven children in a fixed order before calling the constructor. If any lookup
 * fails, no instance is made and an exception names the absent resource.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPinRemoveWithEmailBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It must be a ConstraintLayout because bind casts to that type
   * without checking first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper rather than a visible widget, but it still needs its id
   * in the layout; without it, bind fails before looking up any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ButtonCustomLocalized confirmButton;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  /**
   * Like the other text views, the error view must exist in the layout even while it has nothing
   * to show, because bind requires it.
   */
  @NonNull
  public final TextViewCustomLocalized errorTextview;

  @NonNull
  public final TextViewCustomLocalized hintTextview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private FragmentPinRemoveWithEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ButtonCustomLocalized confirmButton,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull TextViewCustomLocalized errorTextview, @NonNull TextViewCustomLocalized hintTextview,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.confirmButton = confirmButton;
    this.descriptionTextview = descriptionTextview;
    this.errorTextview = errorTextview;
    this.hintTextview = hintTextview;
    this.nestedScrollView = nestedScrollView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is never attached, and its root has no layout
   * parameters taken from a container.
   */
  @NonNull
  public static FragmentPinRemoveWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the inflated root itself and bind always
   * sees the layout's top view. Attaching is then done by hand through parent.addView, which needs
   * a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentPinRemoveWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_remove_with_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinRemoveWithEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order of the lookups matters only for errors. For example, if confirm_button and
    // hint_textview are both missing, the message names confirm_button, because it is checked
    // first.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      id = R.id.error_textview;
      TextViewCustomLocalized errorTextview = ViewBindings.findChildViewById(rootView, id);
      if (errorTextview == null) {
        break missingId;
      }

      id = R.id.hint_textview;
      TextViewCustomLocalized hintTextview = ViewBindings.findChildViewById(rootView, id);
      if (hintTextview == null) {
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

      // Reached only when every lookup above returned a view. A root of any type other than
      // ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentPinRemoveWithEmailBinding((ConstraintLayout) rootView, barrier,
          confirmButton, descriptionTextview, errorTextview, hintTextview, nestedScrollView,
          titleTextview);
    }
    // id still holds the last id that was tried, which is the one that failed, so the message
    // names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
