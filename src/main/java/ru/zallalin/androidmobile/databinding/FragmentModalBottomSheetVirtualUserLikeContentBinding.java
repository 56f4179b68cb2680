/*
 * Binds the virtual-user like-content bottom sheet layout, a FrameLayoutBlock root with two
 * ButtonCustomLocalized buttons and two TextView labels. inflate builds the tree and passes its
 * root to bind. bind fetches the four children by id in order and creates the binding only when
 * none is null. Otherwise it throws with the resource name of the first missing id.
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
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentModalBottomSheetVirtualUserLikeContentBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, typed as FrameLayoutBlock by the cast in bind.
   */
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalized bottomsheetButtonCancel;

  @NonNull
  public final ButtonCustomLocalized bottomsheetButtonOk;

  /**
   * Shares its id with the subscribe-notify-product layout. Lookups are scoped to this binding's
   * root, so the same id in another layout does not interfere.
   */
  @NonNull
  public final TextView subtextCreateCp;

  @NonNull
  public final TextView textCreateCp;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private FragmentModalBottomSheetVirtualUserLikeContentBinding(
      @NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalized bottomsheetButtonCancel,
      @NonNull ButtonCustomLocalized bottomsheetButtonOk, @NonNull TextView subtextCreateCp,
      @NonNull TextView textCreateCp) {
    this.rootView = rootView;
    this.bottomsheetButtonCancel = bottomsheetButtonCancel;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.subtextCreateCp = subtextCreateCp;
    this.textCreateCp = textCreateCp;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserLikeContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserLikeContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and returns the root itself. Attaching is
    // done by addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_virtual_user_like_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetVirtualUserLikeContentBinding bind(
      @NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id tracks the lookup in progress, so after a break it is the id that returned null.
    missingId: {
      id = R.id.bottomsheet_button_cancel;
      ButtonCustomLocalized bottomsheetButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonCancel == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_ok;
      ButtonCustomLocalized bottomsheetButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonOk == null) {
        break missingId;
      }

      // For example, if only this lookup fails, id equals R.id.subtext_create_cp when the error
      // code runs.
      id = R.id.subtext_create_cp;
      TextView subtextCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (subtextCreateCp == null) {
        break missingId;
      }

      id = R.id.text_create_cp;
      TextView textCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (textCreateCp == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast fails if the root is not a
      // FrameLayoutBlock.
      return new FragmentModalBottomSheetVirtualUserLikeContentBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonCancel, bottomsheetButtonOk, subtextCreateCp, textCreateCp);
    }
    // The resource name is resolved from the root's Resources only when a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
