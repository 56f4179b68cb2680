/*
 * Binds the views of the channel player feedback layout to typed fields, so callers reach them
 * without their own lookups. A binding comes either from inflate, which builds the layout and
 * passes its root to bind, or from bind called directly on a root the caller already holds. bind
 * looks up twelve descendant views by id in a fixed order and throws on the first one it cannot
 * find, so every field of a constructed binding is set. The layout root must be a
 * ConstraintLayoutBlock, since bind casts it to that type.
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

public final class FragmentChannelPlayerFeedbackBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; every public field below is a descendant
   * of this view.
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
  public final LinearLayoutCompat itemsLayoutGrid;

  @NonNull
  public final LinearLayoutCompat itemsLayoutPartOne;

  @NonNull
  public final LinearLayoutCompat itemsLayoutPartTwo;

  @NonNull
  public final ButtonCustomLocalizedLoggerable sendButton;

  @NonNull
  public final TextViewCustomLocalized sendErrorTextview;

  @NonNull
  public final LinearLayoutBlock startView;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentChannelPlayerFeedbackBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton,
      @NonNull ImageButtonLoggerable finalCloseButton, @NonNull ConstraintLayoutBlock finalView,
      @NonNull ButtonCustomLocalizedLoggerable finishButton, @NonNull ConstraintLayout header,
      @NonNull EditTextCustomLocalized input, @NonNull LinearLayoutCompat itemsLayoutGrid,
      @NonNull LinearLayoutCompat itemsLayoutPartOne,
      @NonNull LinearLayoutCompat itemsLayoutPartTwo,
      @NonNull ButtonCustomLocalizedLoggerable sendButton,
      @NonNull TextViewCustomLocalized sendErrorTextview, @NonNull LinearLayoutBlock startView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.finalCloseButton = finalCloseButton;
    this.finalView = finalView;
    this.finishButton = finishButton;
    this.header = header;
    this.input = input;
    this.itemsLayoutGrid = itemsLayoutGrid;
    this.itemsLayoutPartOne = itemsLayoutPartOne;
    this.itemsLayoutPartTwo = itemsLayoutPartTwo;
    this.sendButton = sendButton;
    this.sendErrorTextview = sendErrorTextview;
    this.startView = startView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static FragmentChannelPlayerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPlayerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // parent, which is what bind needs; a non-null parent still supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.fragment_channel_player_feedback, parent, false);
    // Attaching happens here instead, after inflation; a true attachToParent needs a non-null
    // parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPlayerFeedbackBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Each step assigns id before its lookup, so after a break id names the first view not found;
    // for example, if close_button is found but final_close_button is not, the lookups stop there
    // and the message names final_close_button.
    missingId: {
      id = R.id.close_button;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // no descendant carries the id.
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

      id = R.id.items_layout_grid;
      LinearLayoutCompat itemsLayoutGrid = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayoutGrid == null) {
        break missingId;
      }

      id = R.id.items_layout_part_one;
      LinearLayoutCompat itemsLayoutPartOne = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayoutPartOne == null) {
        break missingId;
      }

      id = R.id.items_layout_part_two;
      LinearLayoutCompat itemsLayoutPartTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayoutPartTwo == null) {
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

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayoutBlock.
      return new FragmentChannelPlayerFeedbackBinding((ConstraintLayoutBlock) rootView, closeButton,
          finalCloseButton, finalView, finishButton, header, input, itemsLayoutGrid,
          itemsLayoutPartOne, itemsLayoutPartTwo, sendButton, sendErrorTextview, startView);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any result, so no partly filled binding ever reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
