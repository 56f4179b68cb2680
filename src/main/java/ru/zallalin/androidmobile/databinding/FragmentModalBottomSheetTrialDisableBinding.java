/*
 * Binds the fragment_modal_bottom_sheet_trial_disable layout to typed, non-null view fields.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up each required
 * child by id and calls the private constructor only once all of them are found, so any instance
 * it returns has every field set. getRoot hands the top view to whoever installs it on screen.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentModalBottomSheetTrialDisableBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonOk;

  /**
   * Not a separate child view: bind fills this with the same object as the root, so
   * dialogFrameBlock and getRoot() return one view.
   */
  @NonNull
  public final FrameLayoutBlock dialogFrameBlock;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private FragmentModalBottomSheetTrialDisableBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonOk, @NonNull FrameLayoutBlock dialogFrameBlock,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dialogFrameBlock = dialogFrameBlock;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetTrialDisableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetTrialDisableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Adding is then done by hand, so attachToParent set to true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_trial_disable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetTrialDisableBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return to the error path. Because id always
    // holds the last id tried, the message names the first missing view. For example, with
    // button_ok present and text_subtitle absent, it reports text_subtitle.
    missingId: {
      id = R.id.button_ok;
      ButtonCustomLocalizedLoggerable buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // children and never matches the root itself. A root of another class throws
      // ClassCastException here.
      FrameLayoutBlock dialogFrameBlock = (FrameLayoutBlock) rootView;

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentModalBottomSheetTrialDisableBinding((FrameLayoutBlock) rootView, buttonOk,
          dialogFrameBlock, textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
