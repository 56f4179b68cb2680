/*
 * Binds the success variant of the select dialog layout: a ConstraintLayout root with a title, a
 * NestedScrollView and save and cancel buttons, but no info text. inflate turns the layout
 * resource into a tree and passes it to bind, which finds the four children by id in order before
 * constructing the binding. Any missing child makes bind throw, so callers receive either a
 * complete binding or an exception.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSelectDialogMegafonSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  /**
   * The only text view in this layout; unlike the plain select dialog binding there is no info
   * field.
   */
  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private FragmentSelectDialogMegafonSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull ButtonCustomLocalized saveButton, @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nestedScrollView = nestedScrollView;
    this.saveButton = saveButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDialogMegafonSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDialogMegafonSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false in the inflater call so that bind receives the inflated root itself;
    // the optional attach follows as a separate addView.
    View root = inflater.inflate(R.layout.fragment_select_dialog_megafon_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDialogMegafonSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Worked case: with nested_scroll_view absent, cancel_button is found, id is then set to
    // R.id.nested_scroll_view, the lookup returns null and the break carries that id out of the
    // block.
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalized saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSelectDialogMegafonSuccessBinding((ConstraintLayout) rootView, cancelButton,
          nestedScrollView, saveButton, tvTitle);
    }
    // Reached only through a break; getResourceName yields the package:type/entry name, which
    // concat appends to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
