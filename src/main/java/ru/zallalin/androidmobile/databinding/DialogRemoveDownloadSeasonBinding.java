/*
 * Wraps the remove-downloaded-season dialog layout in a typed holder. inflate builds the tree from
 * R.layout.dialog_remove_download_season, and bind resolves the cancel and delete buttons by id.
 * If either is absent, bind throws a NullPointerException naming that id. The root is cast to
 * FrameLayoutBlock and stored with both buttons in final fields.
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

public final class DialogRemoveDownloadSeasonBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayoutBlock.
   */
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable deleteButton;

  private DialogRemoveDownloadSeasonBinding(@NonNull FrameLayoutBlock rootView,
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
  public static DialogRemoveDownloadSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveDownloadSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root is returned directly. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remove_download_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveDownloadSeasonBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Cancel is looked up first, so it is the id reported when both buttons are missing.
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
      return new DialogRemoveDownloadSeasonBinding((FrameLayoutBlock) rootView, cancelButton,
          deleteButton);
    }
    // Converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
