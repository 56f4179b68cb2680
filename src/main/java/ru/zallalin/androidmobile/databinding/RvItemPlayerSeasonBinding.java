/*
 * Gives typed access to the single text view of the player season list row, held inside a
 * FrameLayout root. inflate produces the row and hands it to bind. bind either wraps the found
 * text view or throws an error with the missing id's resource name.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemPlayerSeasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomLocalized textView;

  private RvItemPlayerSeasonBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomLocalized textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPlayerSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPlayerSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only shapes layout params, and the row is added
    // manually when requested; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.rv_item_player_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPlayerSeasonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Only text_view is required, so any failure message names that id.
    missingId: {
      id = R.id.text_view;
      TextViewCustomLocalized textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException before a holder
      // exists.
      return new RvItemPlayerSeasonBinding((FrameLayout) rootView, textView);
    }
    // The message ends with a package:id/text_view style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
