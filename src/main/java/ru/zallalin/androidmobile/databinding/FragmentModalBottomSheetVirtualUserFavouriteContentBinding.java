/*
 * Gives typed access to the views of the virtual-user favourite-content bottom sheet. These are a
 * cancel button, an OK button and two TextView labels under a FrameLayoutBlock root. inflate
 * creates the views and calls bind, and bind accepts the tree only if every one of the four ids
 * resolves under the root. The first id that does not resolve ends the lookups with a
 * NullPointerException naming it.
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

public final class FragmentModalBottomSheetVirtualUserFavouriteContentBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete FrameLayoutBlock type, which bind enforces through a
   * cast.
   */
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonCancel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonOk;

  /**
   * Looked up as a plain TextView, so any TextView subclass in the layout also satisfies bind.
   */
  @NonNull
  public final TextView subtextFavourite;

  @NonNull
  public final TextView textFavourite;

  /**
   * Only bind calls this, after it has checked all four views.
   */
  private FragmentModalBottomSheetVirtualUserFavouriteContentBinding(
      @NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonCancel,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonOk,
      @NonNull TextView subtextFavourite, @NonNull TextView textFavourite) {
    this.rootView = rootView;
    this.bottomsheetButtonCancel = bottomsheetButtonCancel;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.subtextFavourite = subtextFavourite;
    this.textFavourite = textFavourite;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserFavouriteContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserFavouriteContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root
    // while still returning the root. A true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_virtual_user_favourite_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserFavouriteContentBinding bind(
      @NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A labeled block stands in for nested ifs. Any break skips the return and falls to the error
    // code with id set to the failing lookup.
    missingId: {
      id = R.id.bottomsheet_button_cancel;
      ButtonCustomLocalizedLoggerable bottomsheetButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonCancel == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_ok;
      ButtonCustomLocalizedLoggerable bottomsheetButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonOk == null) {
        break missingId;
      }

      // For example, with both buttons present but subtext_favourite absent, this lookup returns
      // null and the exception names subtext_favourite.
      id = R.id.subtext_favourite;
      TextView subtextFavourite = ViewBindings.findChildViewById(rootView, id);
      if (subtextFavourite == null) {
        break missingId;
      }

      id = R.id.text_favourite;
      TextView textFavourite = ViewBindings.findChildViewById(rootView, id);
      if (textFavourite == null) {
        break missingId;
      }

      // A root that is not a FrameLayoutBlock fails here with ClassCastException, after all
      // children were found.
      return new FragmentModalBottomSheetVirtualUserFavouriteContentBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonCancel, bottomsheetButtonOk, subtextFavourite, textFavourite);
    }
    // Runs only after a break, and converts id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
