/*
 * Turns the rv_item_chat_support_image_support layout into a holder of typed view references. Both
 * inflate methods build the view tree and hand its top view to bind. bind looks up five required
 * children by id and packs them, with the LinearLayout root, into an immutable instance. A caller
 * that already has an inflated view can skip inflate and call bind directly. If the layout lacks
 * any of these ids, binding fails at once with an error naming the absent id, rather than failing
 * later when the view is used.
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

public final class RvItemChatSupportImageSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final ImageView imageSupport;

  @NonNull
  public final ProgressBar progressBarUsed;

  @NonNull
  public final TextViewCustomLocalized siTitleDate;

  @NonNull
  public final TextViewCustomLocalized stTextTime;

  /**
   * Private, so instances come only from bind, and bind has already rejected every null argument
   * before calling this.
   */
  private RvItemChatSupportImageSupportBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameProgress, @NonNull ImageView imageSupport,
      @NonNull ProgressBar progressBarUsed, @NonNull TextViewCustomLocalized siTitleDate,
      @NonNull TextViewCustomLocalized stTextTime) {
    this.rootView = rootView;
    this.frameProgress = frameProgress;
    this.imageSupport = imageSupport;
    this.progressBarUsed = progressBarUsed;
    this.siTitleDate = siTitleDate;
    this.stTextTime = stTextTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChatSupportImageSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChatSupportImageSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build LayoutParams for that container, but
    // attachToRoot is false. With true, inflate would return the parent, and bind would then
    // receive the parent instead of the item's own top view.
    View root = inflater.inflate(R.layout.rv_item_chat_support_image_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChatSupportImageSupportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frame_progress;
      FrameLayout frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }

      id = R.id.image_support;
      ImageView imageSupport = ViewBindings.findChildViewById(rootView, id);
      if (imageSupport == null) {
        break missingId;
      }

      id = R.id.progressBar_used;
      ProgressBar progressBarUsed = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUsed == null) {
        break missingId;
      }

      id = R.id.si_title_date;
      TextViewCustomLocalized siTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (siTitleDate == null) {
        break missingId;
      }

      id = R.id.st_text_time;
      TextViewCustomLocalized stTextTime = ViewBindings.findChildViewById(rootView, id);
      if (stTextTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout; it is
      // reached only after all five lookups succeed.
      return new RvItemChatSupportImageSupportBinding((LinearLayout) rootView, frameProgress,
          imageSupport, progressBarUsed, siTitleDate, stTextTime);
    }
    // Reached only by a break, with id still set to the lookup that returned null. For example, if
    // frame_progress is found but image_support is not, the message names image_support, in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
