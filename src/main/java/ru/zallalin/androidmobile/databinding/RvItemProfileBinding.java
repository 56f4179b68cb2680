/*
 * Binds one profile row holding an avatar image inside a frame, a name label and a radio button,
 * with the root constraint layout also exposed as itemProfileContainer. Both inflate overloads
 * create the row from rv_item_profile and pass it to bind. bind resolves four children by id and
 * either builds a holder of final references or throws naming the first id it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ShapeableImageView imgProfile;

  @NonNull
  public final FrameLayout imgProfileBlock;

  @NonNull
  public final ConstraintLayoutLoggerable itemProfileContainer;

  @NonNull
  public final TextViewCustomLocalized nameProfile;

  @NonNull
  public final RadioButtonLoggerable radioButton;

  private RvItemProfileBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ShapeableImageView imgProfile, @NonNull FrameLayout imgProfileBlock,
      @NonNull ConstraintLayoutLoggerable itemProfileContainer,
      @NonNull TextViewCustomLocalized nameProfile, @NonNull RadioButtonLoggerable radioButton) {
    this.rootView = rootView;
    this.imgProfile = imgProfile;
    this.imgProfileBlock = imgProfileBlock;
    this.itemProfileContainer = itemProfileContainer;
    this.nameProfile = nameProfile;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent false, as passed by the one-argument overload, inflates
    // the row without layout params from any parent.
    View root = inflater.inflate(R.layout.rv_item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go img_profile, img_profile_block, name_profile, radio_button, and whichever fails
    // first decides the id in the message. For example, a row lacking both the label and the radio
    // button reports name_profile.
    missingId: {
      id = R.id.img_profile;
      ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.img_profile_block;
      FrameLayout imgProfileBlock = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileBlock == null) {
        break missingId;
      }

      // This cast sits between lookups, so a wrongly typed root throws ClassCastException only
      // after img_profile and img_profile_block were found.
      ConstraintLayoutLoggerable itemProfileContainer = (ConstraintLayoutLoggerable) rootView;

      id = R.id.name_profile;
      TextViewCustomLocalized nameProfile = ViewBindings.findChildViewById(rootView, id);
      if (nameProfile == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButtonLoggerable radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new RvItemProfileBinding((ConstraintLayoutLoggerable) rootView, imgProfile,
          imgProfileBlock, itemProfileContainer, nameProfile, radioButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
