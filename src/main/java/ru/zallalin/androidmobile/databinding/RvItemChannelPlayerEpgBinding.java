/*
 * Gives typed, final access to the views of the rv_item_channel_player_epg layout, whose root is a
 * LinearLayoutCompat. Callers either pass a LayoutInflater to inflate, which builds the layout and
 * hands its root to bind, or pass an already inflated root straight to bind. bind looks up eleven
 * required children by id and, when all are found, creates the one immutable instance that holds
 * them. If any child is missing it throws a NullPointerException naming the first missing view.
 * The instance keeps no state beyond these references.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RvItemChannelPlayerEpgBinding implements ViewBinding {
  /**
   * Holds the layout root; bind stores the same object here and in mainLayout, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView activeProgramChannel;

  @NonNull
  public final AppCompatTextView channelProgramRating;

  @NonNull
  public final TextView channelProgramText;

  @NonNull
  public final TextView channelProgramTime;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final ImageView epgPoster;

  @NonNull
  public final AppCompatTextView epgPosterHint;

  @NonNull
  public final AppCompatImageView gradient;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat mainLayout;

  @NonNull
  public final Space programChannelTitleSpace;

  @NonNull
  public final ConstraintLayout titleEpgView;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private RvItemChannelPlayerEpgBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView activeProgramChannel, @NonNull AppCompatTextView channelProgramRating,
      @NonNull TextView channelProgramText, @NonNull TextView channelProgramTime,
      @NonNull AppCompatImageView divider, @NonNull ImageView epgPoster,
      @NonNull AppCompatTextView epgPosterHint, @NonNull AppCompatImageView gradient,
      @NonNull LinearLayoutCompat mainLayout, @NonNull Space programChannelTitleSpace,
      @NonNull ConstraintLayout titleEpgView, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.activeProgramChannel = activeProgramChannel;
    this.channelProgramRating = channelProgramRating;
    this.channelProgramText = channelProgramText;
    this.channelProgramTime = channelProgramTime;
    this.divider = divider;
    this.epgPoster = epgPoster;
    this.epgPosterHint = epgPosterHint;
    this.gradient = gradient;
    this.mainLayout = mainLayout;
    this.programChannelTitleSpace = programChannelTitleSpace;
    this.titleEpgView = titleEpgView;
    this.tvInfo = tvInfo;
  }

  /**
   * The return type is narrowed from View to LinearLayoutCompat so callers can use it as a layout
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build LayoutParams from, so the layout_
   * attributes on the XML root are not applied.
   */
  @NonNull
  public static RvItemChannelPlayerEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelPlayerEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout root rather than the parent,
    // while the parent still supplies the root's LayoutParams; attaching is done separately below.
    View root = inflater.inflate(R.layout.rv_item_channel_player_epg, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose root is a LinearLayoutCompat and that contains all the listed ids.
   * Lookups run in field order and stop at the first miss.
   */
  @NonNull
  public static RvItemChannelPlayerEpgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.active_program_channel;
      // findChildViewById searches below the root rather than the root itself, and returns null
      // instead of throwing when the id is absent.
      ImageView activeProgramChannel = ViewBindings.findChildViewById(rootView, id);
      if (activeProgramChannel == null) {
        break missingId;
      }

      id = R.id.channel_program_rating;
      AppCompatTextView channelProgramRating = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramRating == null) {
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

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.epg_poster;
      ImageView epgPoster = ViewBindings.findChildViewById(rootView, id);
      if (epgPoster == null) {
        break missingId;
      }

      id = R.id.epg_poster_hint;
      AppCompatTextView epgPosterHint = ViewBindings.findChildViewById(rootView, id);
      if (epgPosterHint == null) {
        break missingId;
      }

      id = R.id.gradient;
      AppCompatImageView gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      // No id lookup here; a root of another type fails this cast with a ClassCastException rather
      // than the missing-view error.
      LinearLayoutCompat mainLayout = (LinearLayoutCompat) rootView;

      id = R.id.program_channel_title_space;
      Space programChannelTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (programChannelTitleSpace == null) {
        break missingId;
      }

      id = R.id.title_epg_view;
      ConstraintLayout titleEpgView = ViewBindings.findChildViewById(rootView, id);
      if (titleEpgView == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new RvItemChannelPlayerEpgBinding((LinearLayoutCompat) rootView, activeProgramChannel,
          channelProgramRating, channelProgramText, channelProgramTime, divider, epgPoster,
          epgPosterHint, gradient, mainLayout, programChannelTitleSpace, titleEpgView, tvInfo);
    }
    // For example, if the layout lacks channel_program_text, id still holds
    // R.id.channel_program_text from its last assignment, and the message ends with that id's full
    // package:id/channel_program_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
