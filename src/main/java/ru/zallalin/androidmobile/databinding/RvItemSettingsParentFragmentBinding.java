/*
 * Binds the settings parent item layout, whose root is a FrameLayoutLoggerable holding one
 * localized text view. The inflate overloads inflate the layout and pass it to bind. bind requires
 * the text child and throws a NullPointerException naming its id when the child is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemSettingsParentFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; mainView refers to this same object.
   */
  @NonNull
  private final FrameLayoutLoggerable rootView;

  @NonNull
  public final FrameLayoutLoggerable mainView;

  @NonNull
  public final TextViewCustomLocalized text;

  private RvItemSettingsParentFragmentBinding(@NonNull FrameLayoutLoggerable rootView,
      @NonNull FrameLayoutLoggerable mainView, @NonNull TextViewCustomLocalized text) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSettingsParentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSettingsParentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that matching layout params are built. Attaching is done by
    // addView when attachToParent is true, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.rv_item_settings_parent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSettingsParentFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails here with
      // ClassCastException before the text child is checked. id is not assigned yet, which is
      // allowed because no break can happen before the first assignment.
      FrameLayoutLoggerable mainView = (FrameLayoutLoggerable) rootView;

      id = R.id.text;
      TextViewCustomLocalized text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new RvItemSettingsParentFragmentBinding((FrameLayoutLoggerable) rootView, mainView,
          text);
    }
    // Only the text lookup can break out of the block, so this message always names the text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
