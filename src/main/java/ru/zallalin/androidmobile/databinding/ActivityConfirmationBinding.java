/*
 * Gives typed access to the activity_confirmation layout: a ConstraintLayout root holding two
 * buttons, a title and a description text view, and a LinearLayoutBlockable. inflate builds the
 * tree and passes it to bind, which finds each of the five children by id in a fixed order. A
 * binding is returned only when all five are found; otherwise a NullPointerException names the
 * first id not found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ActivityConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two buttons share one type, so only their ids keep them apart; the lookups below pair each
   * field with its own id.
   */
  @NonNull
  public final ButtonCustomLocalized buttonCancel;

  @NonNull
  public final ButtonCustomLocalized buttonOk;

  @NonNull
  public final TextViewCustomLocalized descriptionView;

  /**
   * A child found by id, separate from the ConstraintLayout root kept in rootView.
   */
  @NonNull
  public final LinearLayoutBlockable mainView;

  @NonNull
  public final TextViewCustomLocalized titleView;

  private ActivityConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized buttonCancel, @NonNull ButtonCustomLocalized buttonOk,
      @NonNull TextViewCustomLocalized descriptionView, @NonNull LinearLayoutBlockable mainView,
      @NonNull TextViewCustomLocalized titleView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.descriptionView = descriptionView;
    this.mainView = mainView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the root's layout params from the layout file are
    // then not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it;
    // the attach step below runs only when attachToParent is true, and throws at addView if parent
    // is null.
    View root = inflater.inflate(R.layout.activity_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order of checks: cancel button, ok button, description, main view, title. Only the first
    // absent view is reported, because the block exits on the first null.
    missingId: {
      id = R.id.button_cancel;
      ButtonCustomLocalized buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      ButtonCustomLocalized buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextViewCustomLocalized descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayoutBlockable mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // buttonCancel and buttonOk, and descriptionView and titleView, have matching types, so a
      // swap in this argument list would still compile; it must follow the constructor's order.
      return new ActivityConfirmationBinding((ConstraintLayout) rootView, buttonCancel, buttonOk,
          descriptionView, mainView, titleView);
    }
    // Reached only through a break; id still holds the id whose lookup failed, and its resource
    // name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
