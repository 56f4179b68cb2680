/*
 * Binds the item_switch_channel layout, a ConstraintLayout root, to a localized title and
 * subtitle. mainView is the root itself, so it is reachable both as a field and through getRoot().
 * The inflate overloads build the tree and call bind. bind casts the root first, then requires
 * subtitle and title, and throws for the first one it cannot find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSwitchChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextViewCustomLocalized subtitle;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemSwitchChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainView, @NonNull TextViewCustomLocalized subtitle,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; when attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.item_switch_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is recorded. Only findChildViewById failures reach the message below.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextViewCustomLocalized subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Checked after subtitle, so when both are absent the reported name is subtitle's.
      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainView; both fields refer to the same
      // object.
      return new ItemSwitchChannelBinding((ConstraintLayout) rootView, mainView, subtitle, title);
    }
    // Example: with subtitle present and title absent, id equals R.id.title at the break, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
