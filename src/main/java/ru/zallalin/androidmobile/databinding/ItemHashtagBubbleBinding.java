/*
 * Binds a hashtag bubble: a logging frame-layout root that also serves as mainLayout, plus one
 * required localized title. inflate builds the tree from item_hashtag_bubble and hands it to bind.
 * bind casts the root and then searches only for the title.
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

public final class ItemHashtagBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutLoggerable rootView;

  @NonNull
  public final FrameLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemHashtagBubbleBinding(@NonNull FrameLayoutLoggerable rootView,
      @NonNull FrameLayoutLoggerable mainLayout, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHashtagBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHashtagBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attachToRoot stays false, and attaching
    // is done next only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_hashtag_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHashtagBubbleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so it can be reported by name.
    int id;
    missingId: {
      // This cast runs before id is assigned, and title is the only lookup. The failure path can
      // therefore only report R.id.title, while a root of another type fails with
      // ClassCastException instead.
      FrameLayoutLoggerable mainLayout = (FrameLayoutLoggerable) rootView;

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHashtagBubbleBinding((FrameLayoutLoggerable) rootView, mainLayout, title);
    }
    // The message ends with the resource name, for example ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
