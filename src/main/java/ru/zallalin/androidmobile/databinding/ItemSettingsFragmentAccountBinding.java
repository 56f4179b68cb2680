/*
 * Binds the item_settings_fragment_account layout, a LinearLayoutCompat row, to its two localized
 * text views and a password-stars image. The inflate overloads build the row and delegate to bind.
 * bind looks up row_content, row_name and row_password_stars in that order and throws for the
 * first one that is absent. The resulting object only holds references, so setting text or showing
 * and hiding the image is done by callers through the public fields.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsFragmentAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized rowContent;

  @NonNull
  public final TextViewCustomLocalized rowName;

  @NonNull
  public final AppCompatImageView rowPasswordStars;

  /**
   * Kept private so that every instance comes from bind, which has already confirmed that each
   * reference is non-null.
   */
  private ItemSettingsFragmentAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized rowContent, @NonNull TextViewCustomLocalized rowName,
      @NonNull AppCompatImageView rowPasswordStars) {
    this.rootView = rootView;
    this.rowContent = rowContent;
    this.rowName = rowName;
    this.rowPasswordStars = rowPasswordStars;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsFragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsFragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false only so it can provide layout params; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_settings_fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsFragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.row_content;
      TextViewCustomLocalized rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      id = R.id.row_name;
      TextViewCustomLocalized rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      // The image is required like the two text views: a layout without row_password_stars makes
      // bind throw instead of leaving the field null.
      id = R.id.row_password_stars;
      AppCompatImageView rowPasswordStars = ViewBindings.findChildViewById(rootView, id);
      if (rowPasswordStars == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayoutCompat.
      return new ItemSettingsFragmentAccountBinding((LinearLayoutCompat) rootView, rowContent,
          rowName, rowPasswordStars);
    }
    // Example: if row_content and row_name resolve but row_password_stars does not, id holds
    // R.id.row_password_stars here, so that entry name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
