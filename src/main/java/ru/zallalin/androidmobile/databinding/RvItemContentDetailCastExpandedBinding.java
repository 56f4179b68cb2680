/*
 * Gives typed access to the views of an inflated rv_item_content_detail_cast_expanded row: an
 * arrow image, an avatar image, the FrameLayout holding the avatar, and a name text. inflate
 * creates the row without attaching and optionally adds it to the parent. It then passes the row
 * to bind, which searches for the four children in a fixed order and fails fast on the first one
 * absent. On success, the private constructor stores each view in a final public field and the
 * root in a private one returned by getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailCastExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView arrowImageview;

  @NonNull
  public final AppCompatImageView avatarImageview;

  /**
   * Kept apart from avatarImageview; bind needs both, so a layout lacking the FrameLayout throws
   * even when the avatar image is there.
   */
  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextViewCustomLocalized nameTextview;

  private RvItemContentDetailCastExpandedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView arrowImageview, @NonNull AppCompatImageView avatarImageview,
      @NonNull FrameLayout avatarLayout, @NonNull TextViewCustomLocalized nameTextview) {
    this.rootView = rootView;
    this.arrowImageview = arrowImageview;
    this.avatarImageview = avatarImageview;
    this.avatarLayout = avatarLayout;
    this.nameTextview = nameTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailCastExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflated root's layout attributes produce no LayoutParams until
    // something adds the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailCastExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the row root itself; the optional attach follows by hand.
    View root = inflater.inflate(R.layout.rv_item_content_detail_cast_expanded, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailCastExpandedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives each null check a single exit where id still holds the failed
    // lookup. With avatar_layout missing, the arrow and avatar checks pass, id becomes
    // R.id.avatar_layout, and the break reaches the throw.
    missingId: {
      id = R.id.arrow_imageview;
      AppCompatImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      id = R.id.avatar_imageview;
      AppCompatImageView avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextViewCustomLocalized nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new RvItemContentDetailCastExpandedBinding((LinearLayoutCompat) rootView,
          arrowImageview, avatarImageview, avatarLayout, nameTextview);
    }
    // getResourceName returns the package:type/entry form, such as
    // ru.zallalin.androidmobile:id/name_textview, which the thrown message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
