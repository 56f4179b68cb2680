/*
 * Binds the fragment_player_feedback layout to ten required child views and a
 * ConstraintLayoutBlock root. The flow always ends in bind: the short inflate delegates to the
 * three-argument one, which inflates without attaching, optionally adds the view to the parent,
 * then binds. bind resolves the children in a fixed order and throws a NullPointerException naming
 * the first missing id. Only after every lookup succeeds does it call the private constructor, so
 * each public field is non-null for the binding's lifetime.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.EditTextCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPlayerFeedbackBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayoutBlock, and getRoot returns that same narrower type, so
   * callers can use it without a cast.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ImageButtonLoggerable finalCloseButton;

  @NonNull
  public final ConstraintLayoutBlock finalView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable finishButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final EditTextCustomLocalized input;

  @NonNull
  public final LinearLayoutCompat itemsLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable sendButton;

  @NonNull
  public final TextViewCustomLocalized sendErrorTextview;

  @NonNull
  public final LinearLayoutBlock startView;

  /**
   * Private, and called only from bind after every argument has been checked against null.
   */
  private FragmentPlayerFeedbackBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton,
      @NonNull ImageButtonLoggerable finalCloseButton, @NonNull ConstraintLayoutBlock finalView,
      @NonNull ButtonCustomLocalizedLoggerable finishButton, @NonNull ConstraintLayout header,
      @NonNull EditTextCustomLocalized input, @NonNull LinearLayoutCompat itemsLayout,
      @NonNull ButtonCustomLocalizedLoggerable sendButton,
      @NonNull TextViewCustomLocalized sendErrorTextview, @NonNull LinearLayoutBlock startView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.finalCloseButton = finalCloseButton;
    this.finalView = finalView;
    this.finishButton = finishButton;
    this.header = header;
    this.input = input;
    this.itemsLayout = itemsLayout;
    this.sendButton = sendButton;
    this.sendErrorTextview = sendErrorTextview;
    this.startView = startView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the parent is used only for layout params. When it is true,
    // the parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_player_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups, one per field, run in declaration order. The first null exits the block with id
    // still set to it. For example, with close_button through header found but input missing, the
    // error names input, and items_layout onward are never checked.
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.final_close_button;
      ImageButtonLoggerable finalCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (finalCloseButton == null) {
        break missingId;
      }

      id = R.id.final_view;
      // Because findChildViewById infers its type from this assignment, a view with this id but a
      // different class throws ClassCastException here. The same applies to each typed lookup in
      // this block.
      ConstraintLayoutBlock finalView = ViewBindings.findChildViewById(rootView, id);
      if (finalView == null) {
        break missingId;
      }

      id = R.id.finish_button;
      ButtonCustomLocalizedLoggerable finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.input;
      EditTextCustomLocalized input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.items_layout;
      LinearLayoutCompat itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.send_button;
      ButtonCustomLocalizedLoggerable sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_error_textview;
      TextViewCustomLocalized sendErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (sendErrorTextview == null) {
        break missingId;
      }

      id = R.id.start_view;
      LinearLayoutBlock startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      // The root is not among the ids searched. It is cast here, after all ten children resolve,
      // and must be a ConstraintLayoutBlock or a ClassCastException is thrown.
      return new FragmentPlayerFeedbackBinding((ConstraintLayoutBlock) rootView, closeButton,
          finalCloseButton, finalView, finishButton, header, input, itemsLayout, sendButton,
          sendErrorTextview, startView);
    }
    // Converts the failing numeric id to its package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
