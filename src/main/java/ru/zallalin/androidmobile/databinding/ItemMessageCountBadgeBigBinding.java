/*
 * Wraps the item_message_count_badge_big layout: a FrameLayout root with one required TextView
 * child. bind needs only that child, so it checks it inline without a labelled block and throws at
 * once if it is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ItemMessageCountBadgeBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself, the same object as rootView and as getRoot().
   */
  @NonNull
  public final FrameLayout bottomBarBadge;

  @NonNull
  public final TextView bottomBarBadgeText;

  private ItemMessageCountBadgeBigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomBarBadge, @NonNull TextView bottomBarBadgeText) {
    this.rootView = rootView;
    this.bottomBarBadge = bottomBarBadge;
    this.bottomBarBadgeText = bottomBarBadgeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageCountBadgeBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCountBadgeBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the FrameLayout root for bind. addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_count_badge_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCountBadgeBigBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a FrameLayout throws
    // ClassCastException before the missing-child check.
    FrameLayout bottomBarBadge = (FrameLayout) rootView;

    int id = R.id.bottom_bar_badge_text;
    TextView bottomBarBadgeText = ViewBindings.findChildViewById(rootView, id);
    if (bottomBarBadgeText == null) {
      // getResourceName yields the readable name of bottom_bar_badge_text for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemMessageCountBadgeBigBinding((FrameLayout) rootView, bottomBarBadge,
        bottomBarBadgeText);
  }
}
