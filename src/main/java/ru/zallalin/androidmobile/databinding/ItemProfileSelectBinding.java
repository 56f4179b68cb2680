/*
 * Holds typed references to the item_profile_select layout: the avatar image, the add-avatar
 * image, two frames around the avatar, an edit button and a title. Its root is a plain
 * ConstraintLayout, and no public field repeats it. inflate builds the tree and passes the root to
 * bind. bind must find all six children before it builds the holder, and throws on the first one
 * that is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemProfileSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView avatarAdd;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final FrameLayoutLoggerable avatarLayout;

  @NonNull
  public final ButtonCustomLocalized editButton;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemProfileSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatImageView avatarAdd,
      @NonNull FrameLayout avatarFrame, @NonNull FrameLayoutLoggerable avatarLayout,
      @NonNull ButtonCustomLocalized editButton, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarAdd = avatarAdd;
    this.avatarFrame = avatarFrame;
    this.avatarLayout = avatarLayout;
    this.editButton = editButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_select, parent, false);
    // attachToParent is honoured here rather than by the inflater, so bind sees the layout's root
    // either way; a null parent with true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, avatar_add, avatar_frame, avatar_layout, edit_button, then title, with
    // id reassigned before each. If only edit_button is missing, the block exits with id equal to
    // R.id.edit_button and title is not searched.
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_add;
      AppCompatImageView avatarAdd = ViewBindings.findChildViewById(rootView, id);
      if (avatarAdd == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      // The found view is cast to FrameLayoutLoggerable on assignment, so a child with this ID but
      // of another class throws ClassCastException instead of reaching the null check.
      FrameLayoutLoggerable avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ButtonCustomLocalized editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No check before this covers the root, so this cast throws ClassCastException only when all
      // six children exist and the root is not a ConstraintLayout.
      return new ItemProfileSelectBinding((ConstraintLayout) rootView, avatar, avatarAdd,
          avatarFrame, avatarLayout, editButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
