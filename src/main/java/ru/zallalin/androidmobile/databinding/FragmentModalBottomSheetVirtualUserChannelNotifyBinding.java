/*
 * Wraps the virtual-user channel-notify bottom sheet layout in an object with typed fields. Its
 * root is a FrameLayoutBlock, and the fields cover the cancel and OK buttons and two
 * AppCompatTextView labels. Calls flow from inflate to bind. bind resolves the four children in
 * order and constructs the binding only when none is missing. On the first absent child it throws
 * a NullPointerException whose message carries that id's resource name.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentModalBottomSheetVirtualUserChannelNotifyBinding implements ViewBinding {
  /**
   * Typed as FrameLayoutBlock, so bind requires the layout root to be that class or a subclass;
   * getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonCancel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonOk;

  @NonNull
  public final AppCompatTextView subtextChannelNotify;

  @NonNull
  public final AppCompatTextView textChannelNotify;

  /**
   * Private; the final fields are set once here from views that bind has already confirmed.
   */
  private FragmentModalBottomSheetVirtualUserChannelNotifyBinding(
      @NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonCancel,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonOk,
      @NonNull AppCompatTextView subtextChannelNotify,
      @NonNull AppCompatTextView textChannelNotify) {
    this.rootView = rootView;
    this.bottomsheetButtonCancel = bottomsheetButtonCancel;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.subtextChannelNotify = subtextChannelNotify;
    this.textChannelNotify = textChannelNotify;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserChannelNotifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserChannelNotifyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so inflate returns the layout root instead of parent. When
    // attachToParent is true the root is added to parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_virtual_user_channel_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserChannelNotifyBinding bind(
      @NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so on a break it identifies exactly the view that
    // failed; views found before it are simply dropped.
    missingId: {
      id = R.id.bottomsheet_button_cancel;
      // The generic result is cast to the variable's type. A view that has this id but is of
      // another class therefore fails with ClassCastException at this assignment instead of
      // yielding null.
      ButtonCustomLocalizedLoggerable bottomsheetButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonCancel == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_ok;
      ButtonCustomLocalizedLoggerable bottomsheetButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonOk == null) {
        break missingId;
      }

      id = R.id.subtext_channel_notify;
      AppCompatTextView subtextChannelNotify = ViewBindings.findChildViewById(rootView, id);
      if (subtextChannelNotify == null) {
        break missingId;
      }

      id = R.id.text_channel_notify;
      AppCompatTextView textChannelNotify = ViewBindings.findChildViewById(rootView, id);
      if (textChannelNotify == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new FragmentModalBottomSheetVirtualUserChannelNotifyBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonCancel, bottomsheetButtonOk, subtextChannelNotify, textChannelNotify);
    }
    // The numeric id is turned back into a resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
