/*
 * Binds the dialog_device_remove layout: a LinearLayout root that also serves as baseLayout,
 * ButtonCustomLocalizedLoggerable cancel and delete buttons, and a TextViewCustomLocalized title.
 * bind casts the root first and then resolves each child by id. A root of the wrong type therefore
 * fails at once with ClassCastException, while a missing child fails with a NullPointerException
 * naming its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DialogDeviceRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, exposed under its own name; bind assigns both from the one
   * root view.
   */
  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable deleteButton;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private DialogDeviceRemoveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseLayout, @NonNull ButtonCustomLocalizedLoggerable cancelButton,
      @NonNull ButtonCustomLocalizedLoggerable deleteButton,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; layout params on the root that need a container are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceRemoveBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Cast before any lookup, unlike the child checks: a non-LinearLayout root throws
      // ClassCastException even if every child is present.
      LinearLayout baseLayout = (LinearLayout) rootView;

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

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // rootView and baseLayout receive the same view, so the binding holds it twice.
      return new DialogDeviceRemoveBinding((LinearLayout) rootView, baseLayout, cancelButton,
          deleteButton, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
