/*
 * Gives typed, final access to the views of the rv_item_channel_program_child layout, whose root
 * is a ConstraintLayoutLoggerable. inflate builds the layout and passes its root to bind; callers
 * holding an inflated view can call bind directly. bind finds five required children by id in a
 * fixed order and creates the immutable instance only when all are present. Otherwise it throws a
 * NullPointerException with the resource name of the first view it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class RvItemChannelProgramChildBinding implements ViewBinding {
  /**
   * The root view, which is also stored as mainEpgView, so both fields point to the same object.
   */
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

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

  /**
   * Taken from the root by a cast rather than by an id lookup, so it can never be missing while
   * the binding exists.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainEpgView;

  private RvItemChannelProgramChildBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ImageView activeProgramChannel, @NonNull AppCompatTextView channelProgramRating,
      @NonNull TextView channelProgramText, @NonNull TextView channelProgramTime,
      @NonNull AppCompatImageView divider,
      @NonNull ConstraintLayoutLoggerable mainEpgView) {
    this.rootView = rootView;
    this.activeProgramChannel = activeProgramChannel;
    this.channelProgramRating = channelProgramRating;
    this.channelProgramText = channelProgramText;
    this.channelProgramTime = channelProgramTime;
    this.divider = divider;
    this.mainEpgView = mainEpgView;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChannelProgramChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelProgramChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only shapes the root's LayoutParams, and
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.rv_item_channel_program_child, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported when several views are missing: only the
   * first gap is named.
   */
  @NonNull
  public static RvItemChannelProgramChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.active_program_channel;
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

      // This cast needs no id, but a root of another type throws ClassCastException here instead
      // of the missing-view message.
      ConstraintLayoutLoggerable mainEpgView = (ConstraintLayoutLoggerable) rootView;

      return new RvItemChannelProgramChildBinding((ConstraintLayoutLoggerable) rootView,
          activeProgramChannel, channelProgramRating, channelProgramText, channelProgramTime,
          divider, mainEpgView);
    }
    // For example, a layout without divider leaves id equal to R.id.divider, and the exception
    // text ends with that id's package:id/divider resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
