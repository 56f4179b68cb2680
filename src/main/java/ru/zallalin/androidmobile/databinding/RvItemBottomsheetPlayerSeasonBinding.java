/*
 * Binds a season row in a player bottom sheet. The root doubles as the mainLayout field, and the
 * one child that must be found by id is the expandable text view. inflate produces the layout and
 * defers to bind, which throws if that child is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.ui.views.ExpandableTextView;

public final class RvItemBottomsheetPlayerSeasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutLoggerable rootView;

  /**
   * This is the root view, so it is the same object as rootView and getRoot().
   */
  @NonNull
  public final FrameLayoutLoggerable mainLayout;

  @NonNull
  public final ExpandableTextView textView;

  private RvItemBottomsheetPlayerSeasonBinding(@NonNull FrameLayoutLoggerable rootView,
      @NonNull FrameLayoutLoggerable mainLayout, @NonNull ExpandableTextView textView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemBottomsheetPlayerSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemBottomsheetPlayerSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false only borrows the parent's layout params. Adding to the
    // parent is an explicit step that needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_bottomsheet_player_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemBottomsheetPlayerSeasonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayoutLoggerable throws
      // ClassCastException before the text view is checked.
      FrameLayoutLoggerable mainLayout = (FrameLayoutLoggerable) rootView;

      id = R.id.text_view;
      ExpandableTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The already-cast root fills both the rootView and mainLayout slots.
      return new RvItemBottomsheetPlayerSeasonBinding((FrameLayoutLoggerable) rootView, mainLayout,
          textView);
    }
    // text_view is the only id assigned in the block, so a missing-view failure always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
