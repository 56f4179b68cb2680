/*
 * Gives typed access to the rv_item_main_filter_selection layout, whose root is a plain
 * FrameLayout holding one RadioButtonLoggerable. inflate builds the layout and hands its root to
 * bind. bind casts the root and looks up the radio button by id, creating the immutable instance
 * or throwing a NullPointerException that names the missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable;

public final class RvItemMainFilterSelectionBinding implements ViewBinding {
  /**
   * The root is a plain FrameLayout; the same object is also exposed as fullFilter.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled by casting the root rather than by an id lookup, so it always equals getRoot's result.
   */
  @NonNull
  public final FrameLayout fullFilter;

  @NonNull
  public final RadioButtonLoggerable radioButton;

  private RvItemMainFilterSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullFilter, @NonNull RadioButtonLoggerable radioButton) {
    this.rootView = rootView;
    this.fullFilter = fullFilter;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMainFilterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached; the parent only supplies LayoutParams unless attachToParent
    // asks for addView.
    View root = inflater.inflate(R.layout.rv_item_main_filter_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainFilterSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // A root of another type fails here with a ClassCastException before any id is tried.
      FrameLayout fullFilter = (FrameLayout) rootView;

      id = R.id.radio_button;
      RadioButtonLoggerable radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new RvItemMainFilterSelectionBinding((FrameLayout) rootView, fullFilter,
          radioButton);
    }
    // radio_button is the only id looked up, so any message from here ends with its
    // package:id/radio_button name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
