/*
 * Binds a track list item: a ConstraintLayout root holding a check image, an icon and a title
 * text. Both inflate overloads inflate the layout and pass it to bind. bind requires all three
 * children, checking them in the order checked_imageview, icon_view, title_textview, and throws
 * naming the first one that is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvTrackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain ImageView, while iconView is an AppCompatImageView. The layout only has to
   * supply a view compatible with each declared type.
   */
  @NonNull
  public final ImageView checkedImageview;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvTrackItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedImageview, @NonNull AppCompatImageView iconView,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.checkedImageview = checkedImageview;
    this.iconView = iconView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView attaches the root, and the
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.rv_track_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTrackItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the failing child. For example, if
    // icon_view and title_textview are both absent, icon_view is reported.
    int id;
    missingId: {
      id = R.id.checked_imageview;
      // The generic lookup casts its result to the declared type. A view of an incompatible class
      // under this id therefore throws ClassCastException instead of being reported as missing.
      ImageView checkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageview == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new RvTrackItemBinding((ConstraintLayout) rootView, checkedImageview, iconView,
          titleTextview);
    }
    // The message carries the full resource name of the id held at the break, for example "Missing
    // required view with ID: <package>:id/title_textview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
