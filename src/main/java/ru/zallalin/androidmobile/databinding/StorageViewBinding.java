/*
 * Inflates or wraps the storage_view layout, a ConstraintLayout root with four required child
 * views. inflate always ends in bind, which looks those children up by id in a fixed order. It
 * stops at the first one absent and throws naming it, so a binding is built only when all are
 * found. The storageView field is the root itself, not a looked-up child.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/** A view binding for {@link androidx.constraintlayout.widget.ConstraintLayout}. */
@SuppressWarnings("unused")
public final class StorageViewBinding implements ViewBinding {
  @androidx.annotation.NonNull private final ConstraintLayout rootView;

  @androidx.annotation.NonNull public final ButtonCustomLocalizedLoggerable btnClearStore;

  @androidx.annotation.NonNull public final ProgressBar progressBarUsed;

  @androidx.annotation.NonNull public final FrameLayout progressContainer;

  /**
   * Holds the same object as rootView: bind sets it from a cast of the root, so this field and
   * getRoot return one view.
   */
  @androidx.annotation.NonNull public final ConstraintLayout storageView;

  @androidx.annotation.NonNull public final TextViewCustomLocalized txtUsedStore;

  private StorageViewBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ButtonCustomLocalizedLoggerable btnClearStore,
      @androidx.annotation.NonNull ProgressBar progressBarUsed,
      @androidx.annotation.NonNull FrameLayout progressContainer,
      @androidx.annotation.NonNull ConstraintLayout storageView,
      @androidx.annotation.NonNull TextViewCustomLocalized txtUsedStore) {
    this.rootView = rootView;
    this.btnClearStore = btnClearStore;
    this.progressBarUsed = progressBarUsed;
    this.progressContainer = progressContainer;
    this.storageView = storageView;
    this.txtUsedStore = txtUsedStore;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static StorageViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static StorageViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects. When
    // attachToParent is true it is added to parent afterwards, and parent then must not be null.
    View root = inflater.inflate(R.layout.storage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static StorageViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Each step sets id before its lookup, so on a break id names the first missing view. For
    // example, if progress_container is absent, btnClearStore and progressBar_used are found, id
    // is R.id.progress_container, and txtUsedStore is never looked up.
    missingId: {
      id = R.id.btnClearStore;
      ButtonCustomLocalizedLoggerable btnClearStore = ViewBindings.findChildViewById(rootView, id);
      if (btnClearStore == null) {
        break missingId;
      }

      id = R.id.progressBar_used;
      ProgressBar progressBarUsed = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUsed == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // Needs no lookup or null check because the root doubles as the storage_view field. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout storageView = (ConstraintLayout) rootView;

      id = R.id.txtUsedStore;
      TextViewCustomLocalized txtUsedStore = ViewBindings.findChildViewById(rootView, id);
      if (txtUsedStore == null) {
        break missingId;
      }

      return new StorageViewBinding((ConstraintLayout) rootView, btnClearStore, progressBarUsed,
          progressContainer, storageView, txtUsedStore);
    }
    // Only reached through a break; getResourceName turns the last id tried into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
