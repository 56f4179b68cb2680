/*
 * Binds dialog_avatar_selection, exposing a RecyclerView, a ButtonCustomLocalizedLoggerable and an
 * ImageViewLoggerable alongside the ConstraintLayout root. inflate builds the tree and passes it
 * to bind. bind resolves the three ids in the order avatar_list_recyclerview, btn_save,
 * close_imageview. It either returns a holder with every field set or throws a
 * NullPointerException naming the first id it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class DialogAvatarSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView avatarListRecyclerview;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final ImageViewLoggerable closeImageview;

  private DialogAvatarSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView avatarListRecyclerview, @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull ImageViewLoggerable closeImageview) {
    this.rootView = rootView;
    this.avatarListRecyclerview = avatarListRecyclerview;
    this.btnSave = btnSave;
    this.closeImageview = closeImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvatarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvatarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below does, so attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.dialog_avatar_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvatarSelectionBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // findChildViewById takes its result type from the assignment target, so each assignment also
    // casts. A view that has the right id but a different class fails with ClassCastException at
    // that line, before any later id is checked. For example, if close_imageview is absent, the
    // first two lookups succeed and id is R.id.close_imageview at the break.
    missingId: {
      id = R.id.avatar_list_recyclerview;
      RecyclerView avatarListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (avatarListRecyclerview == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.close_imageview;
      ImageViewLoggerable closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new DialogAvatarSelectionBinding((ConstraintLayout) rootView, avatarListRecyclerview,
          btnSave, closeImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
