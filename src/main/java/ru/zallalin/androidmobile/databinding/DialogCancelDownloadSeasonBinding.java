/*
 * Binds the dialog_cancel_download_season layout, exposing three ButtonCustomLocalizedLoggerable
 * children (delete all, delete and keep, resume) inside a FrameLayoutBlock root. Callers inflate
 * it or pass an existing view to bind. bind resolves the buttons one by one, and when any is
 * absent it converts that id to a resource name for the NullPointerException message.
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

public final class DialogCancelDownloadSeasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable deleteAllButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable deleteAndKeepButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable resumeButton;

  private DialogCancelDownloadSeasonBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable deleteAllButton,
      @NonNull ButtonCustomLocalizedLoggerable deleteAndKeepButton,
      @NonNull ButtonCustomLocalizedLoggerable resumeButton) {
    this.rootView = rootView;
    this.deleteAllButton = deleteAllButton;
    this.deleteAndKeepButton = deleteAndKeepButton;
    this.resumeButton = resumeButton;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelDownloadSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelDownloadSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is a separate addView step that needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_cancel_download_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelDownloadSeasonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // delete_all_button is checked first; for example, with delete_all_button present and
      // resume_button missing, the exception names resume_button after two successful lookups.
      id = R.id.delete_all_button;
      ButtonCustomLocalizedLoggerable deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.delete_and_keep_button;
      ButtonCustomLocalizedLoggerable deleteAndKeepButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAndKeepButton == null) {
        break missingId;
      }

      id = R.id.resume_button;
      ButtonCustomLocalizedLoggerable resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      // The FrameLayoutBlock cast runs after the lookups, so a root of another type fails with
      // ClassCastException only when all buttons exist.
      return new DialogCancelDownloadSeasonBinding((FrameLayoutBlock) rootView, deleteAllButton,
          deleteAndKeepButton, resumeButton);
    }
    // If id is not a known resource, getResourceName itself throws Resources.NotFoundException
    // before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
