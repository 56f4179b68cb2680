/*
 * Gives typed access to the profile picker row: a profile image and a name label in a loggable
 * linear root. inflate creates the row and passes it to bind. bind confirms both children exist,
 * then either returns the holder or throws an error whose text names the missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemProfileNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView imgProfile;

  @NonNull
  public final TextViewCustomLocalized nameProfile;

  private RvItemProfileNewBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull AppCompatImageView imgProfile, @NonNull TextViewCustomLocalized nameProfile) {
    this.rootView = rootView;
    this.imgProfile = imgProfile;
    this.nameProfile = nameProfile;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attach keeps attachment under the flag's control; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.rv_item_profile_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemProfileNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // img_profile is checked first, then name_profile; id records the current check, so the first
    // absent view is the one reported.
    missingId: {
      id = R.id.img_profile;
      AppCompatImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.name_profile;
      TextViewCustomLocalized nameProfile = ViewBindings.findChildViewById(rootView, id);
      if (nameProfile == null) {
        break missingId;
      }

      // A root that is not the expected linear layout type throws ClassCastException here, after
      // the children were found.
      return new RvItemProfileNewBinding((LinearLayoutLoggerable) rootView, imgProfile,
          nameProfile);
    }
    // The message is built from getResourceName, e.g. "Missing required view with ID:
    // <package>:id/name_profile".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
