/*
 * Binds a notification row whose root is a LinearLayoutBlock to its clickable area, delete button,
 * poster image and text. Both inflate overloads inflate
 * R.layout.rv_item_settings_notification_pull without attaching and pass the result to bind. bind
 * checks four child ids in order and builds the binding only when every one is found. The root is
 * exposed both through getRoot and as mainLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class RvItemSettingsNotificationPullBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ConstraintLayoutLoggerable clickLayout;

  @NonNull
  public final LinearLayoutBlock mainLayout;

  @NonNull
  public final ImageButtonLoggerable notificationDeleteIcon;

  @NonNull
  public final AppCompatImageView notificationPoster;

  @NonNull
  public final AppCompatTextView notificationText;

  private RvItemSettingsNotificationPullBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ConstraintLayoutLoggerable clickLayout, @NonNull LinearLayoutBlock mainLayout,
      @NonNull ImageButtonLoggerable notificationDeleteIcon,
      @NonNull AppCompatImageView notificationPoster, @NonNull AppCompatTextView notificationText) {
    this.rootView = rootView;
    this.clickLayout = clickLayout;
    this.mainLayout = mainLayout;
    this.notificationDeleteIcon = notificationDeleteIcon;
    this.notificationPoster = notificationPoster;
    this.notificationText = notificationText;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSettingsNotificationPullBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSettingsNotificationPullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_settings_notification_pull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSettingsNotificationPullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    // id is set before every lookup, so a break leaves the first missing id in it. For example,
    // with click_layout and notification_delete_icon found but notification_poster absent, the
    // message below names notification_poster.
    missingId: {
      id = R.id.click_layout;
      ConstraintLayoutLoggerable clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      // The cast comes after the click_layout lookup, so a missing click_layout is reported before
      // a wrong root type is detected.
      LinearLayoutBlock mainLayout = (LinearLayoutBlock) rootView;

      id = R.id.notification_delete_icon;
      ImageButtonLoggerable notificationDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationDeleteIcon == null) {
        break missingId;
      }

      id = R.id.notification_poster;
      AppCompatImageView notificationPoster = ViewBindings.findChildViewById(rootView, id);
      if (notificationPoster == null) {
        break missingId;
      }

      id = R.id.notification_text;
      AppCompatTextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      return new RvItemSettingsNotificationPullBinding((LinearLayoutBlock) rootView, clickLayout,
          mainLayout, notificationDeleteIcon, notificationPoster, notificationText);
    }
    // getResourceName turns the numeric id into its resource name so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
