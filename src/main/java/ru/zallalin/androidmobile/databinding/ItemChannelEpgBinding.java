package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ItemChannelEpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeProgramChannel;

  @NonNull
  public final TextView channelProgramTime;

  @NonNull
  public final ImageView imageCatchup;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView tvFutureTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewHide;

  private ItemChannelEpgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activeProgramChannel, @NonNull TextView channelProgramTime, @NonNull ImageView imageCatchup, @NonNull ImageView ivInfo, @NonNull TextView tvFutureTime, @NonNull TextView tvTitle, @NonNull View viewHide) {
    this.rootView = rootView;
    this.activeProgramChannel = activeProgramChannel;
    this.channelProgramTime = channelProgramTime;
    this.imageCatchup = imageCatchup;
    this.ivInfo = ivInfo;
    this.tvFutureTime = tvFutureTime;
    this.tvTitle = tvTitle;
    this.viewHide = viewHide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelEpgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.active_program_channel;
      ImageView activeProgramChannel = ViewBindings.findChildViewById(rootView, id);
      if (activeProgramChannel == null) {
        break missingId;
      }

      id = R.id.channel_program_time;
      TextView channelProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramTime == null) {
        break missingId;
      }

      id = R.id.image_catchup;
      ImageView imageCatchup = ViewBindings.findChildViewById(rootView, id);
      if (imageCatchup == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tv_future_time;
      TextView tvFutureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFutureTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_hide;
      View viewHide = ViewBindings.findChildViewById(rootView, id);
      if (viewHide == null) {
        break missingId;
      }

      return new ItemChannelEpgBinding((ConstraintLayout) rootView, activeProgramChannel, channelProgramTime, imageCatchup, ivInfo, tvFutureTime, tvTitle, viewHide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
