/*
 * Wraps the no-internet-connection dialog layout in a typed holder. inflate builds the tree from
 * R.layout.dialog_no_internet_connection, and bind resolves the description text and the watch
 * button by id. If either is missing, bind throws a NullPointerException with that id's resource
 * name. The root is cast to ConstraintLayoutBlock and kept with both children in final fields.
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

public final class DialogNoInternetConnectionBinding implements ViewBinding {
  /**
   * getRoot returns this with its narrowed type.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButton;

  private DialogNoInternetConnectionBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull ButtonCustomLocalizedLoggerable watchButton) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout root comes back directly. Any attachment
    // happens by hand afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoInternetConnectionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The description is checked before the watch button. If both are missing,
    // description_textview is the one reported.
    missingId: {
      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is of another type.
      return new DialogNoInternetConnectionBinding((ConstraintLayoutBlock) rootView,
          descriptionTextview, watchButton);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
