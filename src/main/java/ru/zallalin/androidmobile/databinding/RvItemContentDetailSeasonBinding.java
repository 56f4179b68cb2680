/*
 * Gives typed access to the rv_item_content_detail_season layout, whose root is a
 * FrameLayoutLoggerable holding an ExpandableTextView. inflate builds the layout and hands its
 * root to bind. bind casts the root and finds the single child by id, throwing a
 * NullPointerException that names text_view if it is absent.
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

public final class RvItemContentDetailSeasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutLoggerable rootView;

  /**
   * Holds the same object as rootView, since bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final FrameLayoutLoggerable mainLayout;

  @NonNull
  public final ExpandableTextView textView;

  private RvItemContentDetailSeasonBinding(@NonNull FrameLayoutLoggerable rootView,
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
  public static RvItemContentDetailSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_content_detail_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailSeasonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any id assignment; a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      FrameLayoutLoggerable mainLayout = (FrameLayoutLoggerable) rootView;

      id = R.id.text_view;
      // Searches only below the root, so a root that carries the text_view id itself would not
      // satisfy this lookup.
      ExpandableTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RvItemContentDetailSeasonBinding((FrameLayoutLoggerable) rootView, mainLayout,
          textView);
    }
    // The only id that can reach this point is R.id.text_view, so the message always ends with its
    // package:id/text_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
