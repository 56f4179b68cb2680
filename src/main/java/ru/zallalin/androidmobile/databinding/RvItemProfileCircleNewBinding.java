/*
 * Gives typed access to the circular profile avatar row: a bordering image button and the avatar
 * image inside a ConstraintLayout root. inflate builds the layout and delegates to bind. bind
 * finds both children, then either constructs the holder or throws an error naming the id that was
 * absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemProfileCircleNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable imageBorder;

  @NonNull
  public final ImageViewLoggerable imgAvatar;

  private RvItemProfileCircleNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable imageBorder, @NonNull ImageViewLoggerable imgAvatar) {
    this.rootView = rootView;
    this.imageBorder = imageBorder;
    this.imgAvatar = imgAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemProfileCircleNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemProfileCircleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params during inflation; addView below runs only
    // when the flag is set and then requires a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_profile_circle_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemProfileCircleNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // image_border is checked before img_avatar, so when both are missing the reported id is
    // image_border.
    missingId: {
      id = R.id.image_border;
      ImageButtonLoggerable imageBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageBorder == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageViewLoggerable imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after both
      // lookups succeed.
      return new RvItemProfileCircleNewBinding((ConstraintLayout) rootView, imageBorder, imgAvatar);
    }
    // The resource name comes back as package:id/name, giving a message such as "...:
    // <package>:id/img_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
