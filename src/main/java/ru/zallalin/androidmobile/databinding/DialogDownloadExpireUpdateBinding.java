/*
 * Gives typed access to the cancel and OK buttons of the dialog_download_expire_update layout,
 * under a FrameLayoutBlock root. bind resolves the two buttons by id and fails with a
 * NullPointerException naming the first one absent. The inflate overloads only produce the root
 * view for it.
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

public final class DialogDownloadExpireUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable okButton;

  private DialogDownloadExpireUpdateBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable cancelButton,
      @NonNull ButtonCustomLocalizedLoggerable okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadExpireUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so placing getRoot into a container is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadExpireUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null; it is also the source of the root's
    // layout params.
    View root = inflater.inflate(R.layout.dialog_download_expire_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadExpireUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalizedLoggerable cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when cancel_button was found; if ok_button is missing, its name appears in
      // the message.
      id = R.id.ok_button;
      ButtonCustomLocalizedLoggerable okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast to FrameLayoutBlock throws ClassCastException when the root is another view type,
      // after both buttons resolved.
      return new DialogDownloadExpireUpdateBinding((FrameLayoutBlock) rootView, cancelButton,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
