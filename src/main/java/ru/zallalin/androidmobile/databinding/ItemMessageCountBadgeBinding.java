/*
 * Wraps the item_message_count_badge layout, built the same way as the big badge binding: a
 * FrameLayout root and one bottom_bar_badge_text TextView. inflate creates the tree and hands it
 * to bind. bind casts the root and throws NullPointerException if the text child is absent.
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

public final class ItemMessageCountBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a child lookup but the root cast, so it is identical to what getRoot() returns.
   */
  @NonNull
  public final FrameLayout bottomBarBadge;

  @NonNull
  public final TextView bottomBarBadgeText;

  private ItemMessageCountBadgeBinding(@NonNull FrameLayout rootView,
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
  public static ItemMessageCountBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, giving a detached root with no layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCountBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent. Attaching happens in
    // addView, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_count_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCountBadgeBinding bind(@NonNull View rootView) {
    FrameLayout bottomBarBadge = (FrameLayout) rootView;

    int id = R.id.bottom_bar_badge_text;
    // findChildViewById returns null when no view under rootView carries this id, which sends
    // control to the exception below.
    TextView bottomBarBadgeText = ViewBindings.findChildViewById(rootView, id);
    if (bottomBarBadgeText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The second cast of rootView yields the same object as bottomBarBadge.
    return new ItemMessageCountBadgeBinding((FrameLayout) rootView, bottomBarBadge,
        bottomBarBadgeText);
  }
}
