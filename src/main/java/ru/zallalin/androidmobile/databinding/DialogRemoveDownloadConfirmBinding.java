/*
 * Wraps the remove-download confirmation layout in a typed holder. inflate builds the tree from
 * R.layout.dialog_remove_download_confirm, and bind resolves the cancel and delete buttons by id.
 * If either is missing, bind throws a NullPointerException with that id's resource name. The root
 * is cast to FrameLayoutBlock and kept with both buttons in final fields.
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
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class DialogRemoveDownloadConfirmBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayoutBlock.
   */
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable deleteButton;

  private DialogRemoveDownloadConfirmBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable cancelButton,
      @NonNull ButtonCustomLocalizedLoggerable deleteButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remove_download_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveDownloadConfirmBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Cancel is checked before delete. If both are missing, cancel_button is the one reported.
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalizedLoggerable cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ButtonCustomLocalizedLoggerable deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayoutBlock.
      return new DialogRemoveDownloadConfirmBinding((FrameLayoutBlock) rootView, cancelButton,
          deleteButton);
    }
    // Resolves the failing id to a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
