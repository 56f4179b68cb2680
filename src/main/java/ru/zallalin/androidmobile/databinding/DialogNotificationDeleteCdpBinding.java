/*
 * Wraps the notification-delete dialog layout in a typed holder. inflate builds the tree from
 * R.layout.dialog_notification_delete_cdp and passes the root to bind. bind resolves the close and
 * delete controls and the title text by id, then casts the root to ConstraintLayoutBlock. If any
 * child is absent, bind throws a NullPointerException naming the first missing id. Fields are
 * final and set once.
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

public final class DialogNotificationDeleteCdpBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayoutBlock.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable textViewClose;

  @NonNull
  public final ButtonCustomLocalizedLoggerable textViewDelete;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  private DialogNotificationDeleteCdpBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable textViewClose,
      @NonNull ButtonCustomLocalizedLoggerable textViewDelete,
      @NonNull TextViewCustomLocalized textViewTitle) {
    this.rootView = rootView;
    this.textViewClose = textViewClose;
    this.textViewDelete = textViewDelete;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationDeleteCdpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationDeleteCdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's top view. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_notification_delete_cdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationDeleteCdpBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Checked in order: close, delete, title. The first absent view ends the block, and its id is
    // the one reported.
    missingId: {
      id = R.id.text_view_close;
      // Although the id is text_view_close, the result is typed as
      // ButtonCustomLocalizedLoggerable. A view of another class under this id fails with
      // ClassCastException on assignment, not with the missing-view exception.
      ButtonCustomLocalizedLoggerable textViewClose = ViewBindings.findChildViewById(rootView, id);
      if (textViewClose == null) {
        break missingId;
      }

      id = R.id.text_view_delete;
      ButtonCustomLocalizedLoggerable textViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (textViewDelete == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayoutBlock.
      return new DialogNotificationDeleteCdpBinding((ConstraintLayoutBlock) rootView,
          textViewClose, textViewDelete, textViewTitle);
    }
    // Builds the readable id name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
