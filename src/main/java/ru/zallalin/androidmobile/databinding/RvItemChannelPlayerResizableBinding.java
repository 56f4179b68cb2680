/*
 * Gives typed access to the rv_item_channel_player_resizable layout, whose root is a CardView
 * exposed as both getRoot() and cardViewChannel. bind requires a single child,
 * thumbnail_imageview_channel, and throws a NullPointerException naming it if it is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemChannelPlayerResizableBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind obtains it by casting the root.
   */
  @NonNull
  public final CardView cardViewChannel;

  @NonNull
  public final ImageViewLoggerable thumbnailImageviewChannel;

  private RvItemChannelPlayerResizableBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewChannel,
      @NonNull ImageViewLoggerable thumbnailImageviewChannel) {
    this.rootView = rootView;
    this.cardViewChannel = cardViewChannel;
    this.thumbnailImageviewChannel = thumbnailImageviewChannel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChannelPlayerResizableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelPlayerResizableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, since attachToRoot is false. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.rv_item_channel_player_resizable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChannelPlayerResizableBinding bind(@NonNull View rootView) {
    // The cast precedes the lookup, so a root of another class throws ClassCastException before
    // the child check.
    CardView cardViewChannel = (CardView) rootView;

    int id;
    // There is only one break in this block, so whenever the error path runs, id is
    // R.id.thumbnail_imageview_channel.
    missingId: {
      id = R.id.thumbnail_imageview_channel;
      ImageViewLoggerable thumbnailImageviewChannel = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannel == null) {
        break missingId;
      }

      return new RvItemChannelPlayerResizableBinding((CardView) rootView, cardViewChannel,
          thumbnailImageviewChannel);
    }
    // getResourceName converts the ID into a name such as package:id/thumbnail_imageview_channel
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
