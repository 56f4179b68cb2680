/*
 * Binds the avatar selection card layout, whose root is a FrameLayout that also serves as
 * avatarLayout. Inflating hands the root to bind, which casts it, looks up the image and the
 * selected frame by id, and builds the binding. A missing id throws a NullPointerException that
 * names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RvItemAvatarSelectionCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root view: bind fills it from the cast root rather than from a lookup.
   */
  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final FrameLayout selectedFrame;

  private RvItemAvatarSelectionCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull AppCompatImageView image,
      @NonNull FrameLayout selectedFrame) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.image = image;
    this.selectedFrame = selectedFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAvatarSelectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAvatarSelectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching, if asked for, happens in the next
    // step and then needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_avatar_selection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAvatarSelectionCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing id could be reported. id is still unassigned at this
      // point, which causes no problem because no break can happen before the first lookup assigns
      // it.
      FrameLayout avatarLayout = (FrameLayout) rootView;

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // If image is found but this view is not, id now holds selected_frame, so the message names
      // it.
      id = R.id.selected_frame;
      FrameLayout selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      return new RvItemAvatarSelectionCardBinding((FrameLayout) rootView, avatarLayout, image,
          selectedFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
