/*
 * Turns the rv_item_chat_user_image_support layout into an immutable set of typed references: a
 * LinearLayout root plus a FrameLayout, an ImageView, a ProgressBar and two
 * TextViewCustomLocalized views. inflate creates the tree and passes its top view to bind. bind
 * resolves the five children in a fixed order and stops at the first one absent. That absent id is
 * reported through a NullPointerException, so a mismatch between layout and binding shows up when
 * the item is first created.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemChatUserImageSupportBinding implements ViewBinding {
  /**
   * The root is stored privately and returned by getRoot with its concrete LinearLayout type, so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final ProgressBar progressBarUsed;

  @NonNull
  public final TextViewCustomLocalized uiTitleDate;

  @NonNull
  public final TextViewCustomLocalized utTextTime;

  /**
   * Private constructor. bind is the only path in, and it supplies arguments it has already
   * checked for null.
   */
  private RvItemChatUserImageSupportBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameProgress, @NonNull ImageView imageUser,
      @NonNull ProgressBar progressBarUsed, @NonNull TextViewCustomLocalized uiTitleDate,
      @NonNull TextViewCustomLocalized utTextTime) {
    this.rootView = rootView;
    this.frameProgress = frameProgress;
    this.imageUser = imageUser;
    this.progressBarUsed = progressBarUsed;
    this.uiTitleDate = uiTitleDate;
    this.utTextTime = utTextTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChatUserImageSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is built without container LayoutParams and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChatUserImageSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. Passing true would make inflate return the parent, so
    // attachment is done below with addView, leaving root as the item itself for bind.
    View root = inflater.inflate(R.layout.rv_item_chat_user_image_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChatUserImageSupportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, and the first null ends the search. Later ids are then not
      // checked, so only one missing view is reported per failure.
      id = R.id.frame_progress;
      FrameLayout frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }

      id = R.id.image_user;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.progressBar_used;
      ProgressBar progressBarUsed = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUsed == null) {
        break missingId;
      }

      id = R.id.ui_title_date;
      TextViewCustomLocalized uiTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (uiTitleDate == null) {
        break missingId;
      }

      id = R.id.ut_text_time;
      TextViewCustomLocalized utTextTime = ViewBindings.findChildViewById(rootView, id);
      if (utTextTime == null) {
        break missingId;
      }

      // ClassCastException arises here if the root is not a LinearLayout, but only after all five
      // children were found.
      return new RvItemChatUserImageSupportBinding((LinearLayout) rootView, frameProgress,
          imageUser, progressBarUsed, uiTitleDate, utTextTime);
    }
    // Converts the id that failed into its package:type/entry name. For example, a missing
    // ui_title_date yields a message ending in that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
