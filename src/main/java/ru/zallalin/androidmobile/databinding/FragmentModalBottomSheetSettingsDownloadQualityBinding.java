/*
 * Binds the fragment_modal_bottom_sheet_settings_download_quality layout: a save button, a close
 * image, and a RecyclerView inside a plain FrameLayout root. inflate builds the tree and passes it
 * to bind, which can also be called on an existing tree. bind resolves each child by id and throws
 * NullPointerException naming the first one that is missing. container and rootView are the same
 * root view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentModalBottomSheetSettingsDownloadQualityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonSave;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentModalBottomSheetSettingsDownloadQualityBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonSave,
      @NonNull AppCompatImageView closeButton, @NonNull FrameLayout container,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.closeButton = closeButton;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetSettingsDownloadQualityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetSettingsDownloadQualityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root its layout params while leaving the
    // attach to the explicit call below.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_settings_download_quality, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetSettingsDownloadQualityBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run as save button, close image, then recycler view. For example, if recycler_view
    // is absent, id holds R.id.recycler_view at the break, because the cast of the container in
    // between never changes id.
    missingId: {
      id = R.id.button_save;
      ButtonCustomLocalizedLoggerable buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Cast rather than searched, because findChildViewById only looks below the root. A root
      // that is not a FrameLayout throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentModalBottomSheetSettingsDownloadQualityBinding((FrameLayout) rootView,
          buttonSave, closeButton, container, recyclerView);
    }
    // Only a failed lookup reaches here, and id is rendered as its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
