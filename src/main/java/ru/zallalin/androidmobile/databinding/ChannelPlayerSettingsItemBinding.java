/*
 * Binds a layout with a ConstraintLayout root to typed references for a check-mark image, an icon,
 * a localized title and the root layout itself. The inflate overloads inflate the layout and pass
 * its root to bind, and bind can also be called on an existing root. bind finds the three child
 * views by id in a fixed order. It returns a binding, or throws an exception naming the first view
 * that is absent.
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

public final class ChannelPlayerSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedImageview;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private ChannelPlayerSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedImageview, @NonNull AppCompatImageView iconView,
      @NonNull ConstraintLayout mainLayout, @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.checkedImageview = checkedImageview;
    this.iconView = iconView;
    this.mainLayout = mainLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPlayerSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelPlayerSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only borrows its layout params; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.channel_player_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelPlayerSettingsItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order checked_imageview, icon_view, title_textview. The first null breaks
    // out with id still set to that view's id, and the code after the block turns that id into a
    // resource name for the error.
    missingId: {
      id = R.id.checked_imageview;
      ImageView checkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageview == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // mainLayout needs no lookup because it is the root itself, so mainLayout and getRoot()
      // return the same object. This cast throws ClassCastException if the root is not a
      // ConstraintLayout, and id is left unchanged because nothing here can be missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ChannelPlayerSettingsItemBinding((ConstraintLayout) rootView, checkedImageview,
          iconView, mainLayout, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
