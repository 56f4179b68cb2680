/*
 * Binds the dialog_download_expire_remove layout to typed fields: cancel and delete buttons, a
 * TextViewCustomLocalized title, and the ConstraintLayoutBlock root, exposed again as
 * dialogDownloadExpireRootLayout. Both inflate overloads end in bind, which finds the children by
 * id in a fixed order and throws with the resource name of the first missing id. The constructor
 * is private, so any instance comes through bind with every field set.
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

public final class DialogDownloadExpireRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable deleteButton;

  /**
   * Refers to the same view as rootView; bind fills both from the root passed in.
   */
  @NonNull
  public final ConstraintLayoutBlock dialogDownloadExpireRootLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private DialogDownloadExpireRemoveBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable cancelButton,
      @NonNull ButtonCustomLocalizedLoggerable deleteButton,
      @NonNull ConstraintLayoutBlock dialogDownloadExpireRootLayout,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.dialogDownloadExpireRootLayout = dialogDownloadExpireRootLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadExpireRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadExpireRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always receives the layout root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_download_expire_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadExpireRemoveBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // cancel_button is checked before delete_button and title_textview, so it is the id reported
      // when several are missing.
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

      // The root cast sits between the lookups: a root of the wrong type is detected only after
      // both buttons were found, and before the title is checked.
      ConstraintLayoutBlock dialogDownloadExpireRootLayout = (ConstraintLayoutBlock) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root view is passed twice, as rootView and as dialogDownloadExpireRootLayout.
      return new DialogDownloadExpireRemoveBinding((ConstraintLayoutBlock) rootView, cancelButton,
          deleteButton, dialogDownloadExpireRootLayout, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
