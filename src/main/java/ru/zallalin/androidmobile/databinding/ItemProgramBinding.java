/*
 * Collects typed references to twelve child views of the item_program layout plus its
 * LinearLayoutCompat root, which is exposed as both rootView and mainLayout. inflate creates the
 * view tree and passes its root to bind. bind searches the children by ID in a fixed order and
 * stops at the first one it cannot find, throwing with that ID's resource name. Otherwise it
 * builds the holder through the private constructor.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ItemProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView activeCatchUp;

  @NonNull
  public final ImageView activeProgramChannel;

  @NonNull
  public final ProgressBar channelProgramProgress;

  @NonNull
  public final TextView channelProgramText;

  @NonNull
  public final TextView channelProgramTime;

  @NonNull
  public final FrameLayout channelSubscribeContainer;

  /**
   * Typed as plain View, so any widget class carrying the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayoutCompat mainLayout;

  @NonNull
  public final AppCompatTextView ratingAgeText;

  @NonNull
  public final ImageView subscribeToNotificationsButton;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final ImageView unsubscribeFromNotificationButton;

  /**
   * Parameters are matched by position only, and several neighbours share a type, such as the
   * ImageView fields, so the argument order in bind's call must follow this list exactly.
   */
  private ItemProgramBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView activeCatchUp, @NonNull ImageView activeProgramChannel,
      @NonNull ProgressBar channelProgramProgress, @NonNull TextView channelProgramText,
      @NonNull TextView channelProgramTime, @NonNull FrameLayout channelSubscribeContainer,
      @NonNull View divider, @NonNull ImageView ivInfo, @NonNull LinearLayoutCompat mainLayout,
      @NonNull AppCompatTextView ratingAgeText, @NonNull ImageView subscribeToNotificationsButton,
      @NonNull TextView tvInfo, @NonNull ImageView unsubscribeFromNotificationButton) {
    this.rootView = rootView;
    this.activeCatchUp = activeCatchUp;
    this.activeProgramChannel = activeProgramChannel;
    this.channelProgramProgress = channelProgramProgress;
    this.channelProgramText = channelProgramText;
    this.channelProgramTime = channelProgramTime;
    this.channelSubscribeContainer = channelSubscribeContainer;
    this.divider = divider;
    this.ivInfo = ivInfo;
    this.mainLayout = mainLayout;
    this.ratingAgeText = ratingAgeText;
    this.subscribeToNotificationsButton = subscribeToNotificationsButton;
    this.tvInfo = tvInfo;
    this.unsubscribeFromNotificationButton = unsubscribeFromNotificationButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program, parent, false);
    // Attachment is done here after inflation, so bind always receives the layout root;
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup and left as is on a miss, so the block exits holding
    // the ID that failed. If only channel_program_time is missing, id equals
    // R.id.channel_program_time and the seven later lookups are skipped.
    missingId: {
      id = R.id.active_catch_up;
      ImageView activeCatchUp = ViewBindings.findChildViewById(rootView, id);
      if (activeCatchUp == null) {
        break missingId;
      }

      id = R.id.active_program_channel;
      ImageView activeProgramChannel = ViewBindings.findChildViewById(rootView, id);
      if (activeProgramChannel == null) {
        break missingId;
      }

      id = R.id.channel_program_progress;
      // Each assignment casts the found view to its field type, so a child with this ID but of
      // another class throws ClassCastException instead of reaching the null check.
      ProgressBar channelProgramProgress = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramProgress == null) {
        break missingId;
      }

      id = R.id.channel_program_text;
      TextView channelProgramText = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramText == null) {
        break missingId;
      }

      id = R.id.channel_program_time;
      TextView channelProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramTime == null) {
        break missingId;
      }

      id = R.id.channel_subscribe_container;
      FrameLayout channelSubscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelSubscribeContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayoutCompat throws
      // ClassCastException after iv_info is found but before rating_age_text is searched.
      LinearLayoutCompat mainLayout = (LinearLayoutCompat) rootView;

      id = R.id.rating_age_text;
      AppCompatTextView ratingAgeText = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeText == null) {
        break missingId;
      }

      id = R.id.subscribe_to_notifications_button;
      ImageView subscribeToNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeToNotificationsButton == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.unsubscribe_from_notification_button;
      ImageView unsubscribeFromNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeFromNotificationButton == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameter list. The root is cast again here
      // and passed as rootView, while the earlier cast is passed as mainLayout.
      return new ItemProgramBinding((LinearLayoutCompat) rootView, activeCatchUp, activeProgramChannel, channelProgramProgress, channelProgramText, channelProgramTime, channelSubscribeContainer, divider, ivInfo, mainLayout, ratingAgeText, subscribeToNotificationsButton, tvInfo, unsubscribeFromNotificationButton);
    }
    // getResourceName returns the full package:type/entry name, so a missing tv_info yields a
    // message ending in id/tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
