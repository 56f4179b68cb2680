/*
 * Binds the dialog_account_delete layout: a ConstraintLayoutBlock root with two
 * ButtonCustomLocalizedLoggerable children for close and delete, plus TextViewCustomLocalized
 * title and description. The inflate overloads produce the root view and hand it to bind. bind
 * fetches the four children by id in declaration order and either returns a fully populated
 * binding or throws naming the first missing id. Every field is final and non-null once
 * construction succeeds, so holders can use them without null checks.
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

public final class DialogAccountDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable textViewClose;

  @NonNull
  public final ButtonCustomLocalizedLoggerable textViewDelete;

  @NonNull
  public final TextViewCustomLocalized textViewDescription;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  private DialogAccountDeleteBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable textViewClose,
      @NonNull ButtonCustomLocalizedLoggerable textViewDelete,
      @NonNull TextViewCustomLocalized textViewDescription,
      @NonNull TextViewCustomLocalized textViewTitle) {
    this.rootView = rootView;
    this.textViewClose = textViewClose;
    this.textViewDelete = textViewDelete;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    // Returned as ConstraintLayoutBlock rather than View, so callers get the concrete root type
    // without casting.
    return rootView;
  }

  @NonNull
  public static DialogAccountDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_account_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountDeleteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Close is resolved first, so if several children are absent, text_view_close is the id
      // reported.
      id = R.id.text_view_close;
      ButtonCustomLocalizedLoggerable textViewClose = ViewBindings.findChildViewById(rootView, id);
      if (textViewClose == null) {
        break missingId;
      }

      id = R.id.text_view_delete;
      ButtonCustomLocalizedLoggerable textViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (textViewDelete == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextViewCustomLocalized textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast comes last: a wrong root type surfaces only once all four children were
      // found.
      return new DialogAccountDeleteBinding((ConstraintLayoutBlock) rootView, textViewClose,
          textViewDelete, textViewDescription, textViewTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
