/*
 * Binds the fragment_support_auth layout: a LinearLayout, three localized buttons and a localized
 * title, all under a ConstraintLayout root. The inflate overloads build the view tree and pass its
 * root to bind. bind looks each id up in turn and either throws naming the first absent one or
 * passes all six references to the private constructor.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSupportAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain android.widget.LinearLayout, unlike the LinearLayoutCompat used as the root in some
   * other bindings, so the view at this id must be that class or a subclass.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ButtonCustomLocalized loginButton;

  @NonNull
  public final ButtonCustomLocalized regButton;

  @NonNull
  public final ButtonCustomLocalized restoreAccessButton;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentSupportAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ButtonCustomLocalized loginButton,
      @NonNull ButtonCustomLocalized regButton,
      @NonNull ButtonCustomLocalized restoreAccessButton, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.loginButton = loginButton;
    this.regButton = regButton;
    this.restoreAccessButton = restoreAccessButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. Passing
    // true would make inflate return parent, and the lookups and cast would then run against the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_support_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportAuthBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // The five lookups run in the written order. With both reg_button and title missing, the break
    // after reg_button comes first, so only that name reaches the message.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      ButtonCustomLocalized loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.reg_button;
      ButtonCustomLocalized regButton = ViewBindings.findChildViewById(rootView, id);
      if (regButton == null) {
        break missingId;
      }

      id = R.id.restore_access_button;
      ButtonCustomLocalized restoreAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreAccessButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSupportAuthBinding((ConstraintLayout) rootView, linearLayout, loginButton,
          regButton, restoreAccessButton, title);
    }
    // getResourceName converts the integer id into its full package:type/entry name, so the thrown
    // message is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
