/*
 * Binds a layout with a title, a body text, and cancel and delete buttons under a
 * LinearLayoutBlock root. inflate creates the view and bind fills the fields. bind treats the root
 * itself as dialogRemoveDownloadsRootLayout and searches the children for the other four in the
 * order btnCancel, btnDelete, textAlert, titleAlert. A missing child stops the search and throws a
 * NullPointerException naming its id.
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
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DiClearStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnCancel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnDelete;

  /**
   * Holds the same view as rootView. It is taken from the root by a cast, so it needs no lookup
   * and cannot be reported missing.
   */
  @NonNull
  public final LinearLayoutBlock dialogRemoveDownloadsRootLayout;

  @NonNull
  public final TextViewCustomLocalized textAlert;

  @NonNull
  public final TextViewCustomLocalized titleAlert;

  private DiClearStoreBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnCancel,
      @NonNull ButtonCustomLocalizedLoggerable btnDelete,
      @NonNull LinearLayoutBlock dialogRemoveDownloadsRootLayout,
      @NonNull TextViewCustomLocalized textAlert, @NonNull TextViewCustomLocalized titleAlert) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.dialogRemoveDownloadsRootLayout = dialogRemoveDownloadsRootLayout;
    this.textAlert = textAlert;
    this.titleAlert = titleAlert;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DiClearStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiClearStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Adding to it happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.di_clear_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiClearStoreBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ButtonCustomLocalizedLoggerable btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Checked after btnCancel, so when both buttons are missing only btnCancel is reported.
      id = R.id.btnDelete;
      ButtonCustomLocalizedLoggerable btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // This cast sits between lookups. If the root is not a LinearLayoutBlock, it throws
      // ClassCastException even though both buttons were already found, and textAlert and
      // titleAlert are never checked.
      LinearLayoutBlock dialogRemoveDownloadsRootLayout = (LinearLayoutBlock) rootView;

      id = R.id.textAlert;
      TextViewCustomLocalized textAlert = ViewBindings.findChildViewById(rootView, id);
      if (textAlert == null) {
        break missingId;
      }

      id = R.id.titleAlert;
      TextViewCustomLocalized titleAlert = ViewBindings.findChildViewById(rootView, id);
      if (titleAlert == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as dialogRemoveDownloadsRootLayout, so getRoot
      // and that field return one object.
      return new DiClearStoreBinding((LinearLayoutBlock) rootView, btnCancel, btnDelete,
          dialogRemoveDownloadsRootLayout, textAlert, titleAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
