/*
 * Wraps the mobile-traffic playback confirmation layout in a typed holder. inflate builds the tree
 * from R.layout.dialog_mobile_traffic_playback_confirm and hands the root to bind. bind resolves
 * the cancel and confirm buttons, the description text and the title text by id, and throws on the
 * first one it cannot find. The root is then cast to ConstraintLayoutBlock and stored with the
 * four children in final fields.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DialogMobileTrafficPlaybackConfirmBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayoutBlock type preserved.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  private DialogMobileTrafficPlaybackConfirmBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable cancelButton,
      @NonNull ButtonCustomLocalizedLoggerable confirmButton,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull TextViewCustomLocalized titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.descriptionTextview = descriptionTextview;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMobileTrafficPlaybackConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMobileTrafficPlaybackConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout's own top view. If
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_mobile_traffic_playback_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMobileTrafficPlaybackConfirmBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order of checks: cancel, confirm, description, title. Whichever absent view comes first is
    // the one named in the exception.
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalizedLoggerable cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ButtonCustomLocalizedLoggerable confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // The title id is spelled title_text_view, while the description uses description_textview.
      // The layout must declare these exact spellings, or this lookup returns null.
      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayoutBlock.
      return new DialogMobileTrafficPlaybackConfirmBinding((ConstraintLayoutBlock) rootView,
          cancelButton, confirmButton, descriptionTextview, titleTextView);
    }
    // The stored id is turned into a readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
