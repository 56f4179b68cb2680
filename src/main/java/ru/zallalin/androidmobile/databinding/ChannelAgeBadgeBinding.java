/*
 * Binds the channel_age_badge layout, a FrameLayout root holding the localized rating_age text
 * view. inflate builds the tree from the resource and passes the root to bind. bind looks up
 * rating_age and stores it along with the root, which is exposed under two names.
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

public final class ChannelAgeBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomLocalized ratingAge;

  @NonNull
  public final FrameLayout ratingAgeBage;

  private ChannelAgeBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomLocalized ratingAge, @NonNull FrameLayout ratingAgeBage) {
    this.rootView = rootView;
    this.ratingAge = ratingAge;
    this.ratingAgeBage = ratingAgeBage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelAgeBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelAgeBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached by the addView step below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.channel_age_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelAgeBadgeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rating_age;
      TextViewCustomLocalized ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }

      // ratingAgeBage is not a child but the root itself, so it is cast rather than looked up and
      // needs no null check. getRoot() and ratingAgeBage therefore return the same FrameLayout.
      FrameLayout ratingAgeBage = (FrameLayout) rootView;

      return new ChannelAgeBadgeBinding((FrameLayout) rootView, ratingAge, ratingAgeBage);
    }
    // Only rating_age can be missing, so that is the single id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
