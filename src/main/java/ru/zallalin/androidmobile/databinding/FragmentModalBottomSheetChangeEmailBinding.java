/*
 * Holds typed references to the five views of the fragment_modal_bottom_sheet_change_email layout
 * under a FrameLayoutBlock root: two texts, a support button, a close image and an inner
 * ConstraintLayout. inflate builds the layout and hands its root to bind. bind checks each id in
 * turn and either returns a fully filled holder or throws a NullPointerException naming the first
 * id it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class FragmentModalBottomSheetChangeEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonSendSupport;

  @NonNull
  public final ImageViewLoggerable closeButton;

  /**
   * Found by searching below the root, so this ConstraintLayout is a descendant and not the root;
   * getRoot returns the FrameLayoutBlock.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final AppCompatTextView textTitle;

  private FragmentModalBottomSheetChangeEmailBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonSendSupport,
      @NonNull ImageViewLoggerable closeButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView textSubtitle, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonSendSupport = buttonSendSupport;
    this.closeButton = closeButton;
    this.container = container;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetChangeEmailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the call returns the layout root, which bind
    // needs; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_change_email, parent, false);
    // A true flag with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetChangeEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_send_support;
      ButtonCustomLocalizedLoggerable buttonSendSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendSupport == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageViewLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Lookups run in field order, so if both container and text_title are missing, the exception
      // names container.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      AppCompatTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root must be a FrameLayoutBlock, or
      // the cast throws ClassCastException.
      return new FragmentModalBottomSheetChangeEmailBinding((FrameLayoutBlock) rootView,
          buttonSendSupport, closeButton, container, textSubtitle, textTitle);
    }
    // id still holds the id of the failed lookup, and it is turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
