/*
 * Wraps the download-quality dialog layout in a typed holder. inflate builds the view tree from
 * R.layout.dialog_download_quality_confirm and passes its root to bind. bind looks up the close
 * button, confirm button and recycler view by id, and throws if any of them is absent. The
 * container field is the layout root itself rather than a looked-up child, so container and
 * getRoot() return the same LinearLayoutBlock. Every field is final and set once in the private
 * constructor.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class DialogDownloadQualityConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final LinearLayoutBlock container;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogDownloadQualityConfirmBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ButtonCustomLocalizedLoggerable confirmButton,
      @NonNull LinearLayoutBlock container, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadQualityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadQualityConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root instead of the
    // parent, and attaching is done by hand below. If attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_download_quality_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadQualityConfirmBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in this order and stop at the first absent view. If both close_button and
    // recycler_view are missing, only close_button is reported.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ButtonCustomLocalizedLoggerable confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // This cast runs before recycler_view is looked up. A root of another type therefore fails
      // with ClassCastException even when every child exists.
      LinearLayoutBlock container = (LinearLayoutBlock) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogDownloadQualityConfirmBinding((LinearLayoutBlock) rootView, closeButton,
          confirmButton, container, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
