/*
 * Gives typed access to the views of the fragment_auth_login_other_way_unavailable_base layout, a
 * LinearLayout holding a logging button and two localized text views. inflate builds the tree and
 * hands it to bind, or callers pass an existing tree to bind directly. bind resolves each child by
 * id once, so every field is set and non-null after construction.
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
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthLoginOtherWayUnavailableBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized txtSubTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentAuthLoginOtherWayUnavailableBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized txtSubTitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthLoginOtherWayUnavailableBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayUnavailableBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent only supplies layout params, and addView
    // below does the attaching, so passing attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_auth_login_other_way_unavailable_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayUnavailableBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the first missing view. If
    // main_button is found but txt_sub_title is not, the message names txt_sub_title and txtTitle
    // is never searched.
    missingId: {
      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      TextViewCustomLocalized txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new FragmentAuthLoginOtherWayUnavailableBaseBinding((LinearLayout) rootView, mainButton,
          txtSubTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
