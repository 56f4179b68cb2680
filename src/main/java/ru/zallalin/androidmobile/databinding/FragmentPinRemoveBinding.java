/*
 * Turns the PIN-removal screen layout into an object with one typed field per child: a QR image,
 * its description, a title, a button and a scroll view. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up every required child before calling the private
 * constructor, so a finished instance never holds a missing view. If any child is absent, binding
 * stops with an exception that names that child's resource.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPinRemoveBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. bind casts the view it receives to this type, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor, and only after bind has found the view,
   * so reading it never yields null.
   */
  @NonNull
  public final ButtonCustomLocalized increaseQrButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextViewCustomLocalized qrDescription;

  @NonNull
  public final AppCompatImageView qrcode;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private FragmentPinRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized increaseQrButton,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextViewCustomLocalized qrDescription,
      @NonNull AppCompatImageView qrcode, @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.increaseQrButton = increaseQrButton;
    this.nestedScrollView = nestedScrollView;
    this.qrDescription = qrDescription;
    this.qrcode = qrcode;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container; the caller must
   * attach it somewhere.
   */
  @NonNull
  public static FragmentPinRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root gets matching layout parameters. Because the
   * inflater does not attach it, the root it returns is the layout's own root rather than parent.
   * Setting attachToParent to true requires a non-null parent, since addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentPinRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinRemoveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Children are looked up in a fixed order, and the first one missing decides the error. For
    // example, if both qr_description and qrcode are absent, the message names only
    // qr_description.
    missingId: {
      id = R.id.increase_qr_button;
      ButtonCustomLocalized increaseQrButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseQrButton == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.qr_description;
      TextViewCustomLocalized qrDescription = ViewBindings.findChildViewById(rootView, id);
      if (qrDescription == null) {
        break missingId;
      }

      id = R.id.qrcode;
      AppCompatImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is some other view type, even if every
      // child was found.
      return new FragmentPinRemoveBinding((ConstraintLayout) rootView, increaseQrButton,
          nestedScrollView, qrDescription, qrcode, titleTextview);
    }
    // getResourceName gives the full "package:type/entry" form, so the message shows which
    // resource id could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
