/*
 * Inflates or wraps the tooltip_speed_settings layout, a ConstraintLayout root with an anchor
 * image, a close button and a settings text view, all plain platform widgets. bind finds each
 * child by id in turn and constructs the binding only if none is missing. Otherwise it throws with
 * the resource name of the first absent view. Both inflate overloads reduce to bind on the
 * inflated root.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

/** A view binding for {@link androidx.constraintlayout.widget.ConstraintLayout}. */
@SuppressWarnings("unused")
public final class TooltipSpeedSettingsBinding implements ViewBinding {
  @androidx.annotation.NonNull private final ConstraintLayout rootView;

  @androidx.annotation.NonNull public final ImageView anchorImage;

  @androidx.annotation.NonNull public final ImageButton closeButton;

  @androidx.annotation.NonNull public final TextView settingsText;

  private TooltipSpeedSettingsBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView anchorImage,
      @androidx.annotation.NonNull ImageButton closeButton,
      @androidx.annotation.NonNull TextView settingsText) {
    this.rootView = rootView;
    this.anchorImage = anchorImage;
    this.closeButton = closeButton;
    this.settingsText = settingsText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TooltipSpeedSettingsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static TooltipSpeedSettingsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, not parent; the optional
    // addView afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.tooltip_speed_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static TooltipSpeedSettingsBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Lookups run anchor_image, close_button, settings_text. A missing anchor_image exits at once
    // with id set to R.id.anchor_image, leaving the other two unsearched.
    missingId: {
      id = R.id.anchor_image;
      ImageView anchorImage = ViewBindings.findChildViewById(rootView, id);
      if (anchorImage == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.settings_text;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout root is not a ConstraintLayout.
      return new TooltipSpeedSettingsBinding((ConstraintLayout) rootView, anchorImage, closeButton,
          settingsText);
    }
    // id is whatever the failed lookup set, turned into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
