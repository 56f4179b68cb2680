/*
 * Binds the PIN creation screen layout, whose root is a ConstraintLayout, to nine required
 * children. These are cancel and confirm buttons, title and description texts, a NestedScrollView,
 * the PIN input layout, and a FrameLayout with two password toggle buttons. The single-argument
 * inflate delegates to the three-argument one, which inflates the layout and hands the root to
 * bind. bind finds each child by id and constructs the binding only when all nine exist. Otherwise
 * it names the first id in lookup order that cannot be found in a NullPointerException.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPinCreateBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the root to it.
   */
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
  public final FrameLayout passwordToggleLayout;

  /**
   * The generic lookup result is cast to ButtonCustomLoggerable on assignment, so a view with this
   * id but another class fails with ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final ButtonCustomLoggerable passwordToggleOff;

  @NonNull
  public final ButtonCustomLoggerable passwordToggleOn;

  @NonNull
  public final TextInputLayoutLocalized pinField;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  /**
   * Private; bind is the only caller. The two ButtonCustomLocalized and the two
   * ButtonCustomLoggerable parameters could be swapped without a compile error, so argument order
   * must match the declarations.
   */
  private FragmentPinCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull ButtonCustomLocalized confirmButton,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout passwordToggleLayout,
      @NonNull ButtonCustomLoggerable passwordToggleOff,
      @NonNull ButtonCustomLoggerable passwordToggleOn,
      @NonNull TextInputLayoutLocalized pinField,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.descriptionTextview = descriptionTextview;
    this.nestedScrollView = nestedScrollView;
    this.passwordToggleLayout = passwordToggleLayout;
    this.passwordToggleOff = passwordToggleOff;
    this.passwordToggleOn = passwordToggleOn;
    this.pinField = pinField;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only supplies layout params, and addView below attaches
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pin_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    missingId: {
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

      // The toggle container and both toggles are looked up from the root, not from each other, so
      // the lookup does not depend on their nesting below the root.
      id = R.id.password_toggle_layout;
      FrameLayout passwordToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleLayout == null) {
        break missingId;
      }

      id = R.id.password_toggle_off;
      ButtonCustomLoggerable passwordToggleOff = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleOff == null) {
        break missingId;
      }

      id = R.id.password_toggle_on;
      ButtonCustomLoggerable passwordToggleOn = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleOn == null) {
        break missingId;
      }

      id = R.id.pin_field;
      TextInputLayoutLocalized pinField = ViewBindings.findChildViewById(rootView, id);
      if (pinField == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires a ConstraintLayout root.
      return new FragmentPinCreateBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          descriptionTextview, nestedScrollView, passwordToggleLayout, passwordToggleOff,
          passwordToggleOn, pinField, titleTextview);
    }
    // id holds the failing lookup's id, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
