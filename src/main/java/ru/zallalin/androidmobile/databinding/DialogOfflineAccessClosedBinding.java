/*
 * Wraps the offline-access-closed dialog layout in a typed holder. inflate builds the tree from
 * R.layout.dialog_offline_access_closed, and bind resolves the description text and the watch
 * button by id. A missing view ends the lookup and is reported by resource name in a
 * NullPointerException. The root is cast to ConstraintLayoutBlock and stored with both children in
 * final fields.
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

public final class DialogOfflineAccessClosedBinding implements ViewBinding {
  /**
   * getRoot returns this with its narrowed type.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButton;

  private DialogOfflineAccessClosedBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull ButtonCustomLocalizedLoggerable watchButton) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfflineAccessClosedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfflineAccessClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root. Attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_offline_access_closed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOfflineAccessClosedBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The description is looked up before the watch button. When both are missing, only
    // description_textview is named.
    missingId: {
      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayoutBlock.
      return new DialogOfflineAccessClosedBinding((ConstraintLayoutBlock) rootView,
          descriptionTextview, watchButton);
    }
    // Turns the kept id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
