/*
 * Binds the player_channel_detail_controls_view layout, whose root is a FrameLayout, to typed
 * fields for its poster card, sound icons, logo container and two text views. Instances come from
 * inflate or bind, and bind throws if any required child id is missing.
 * PlayerChannelDetailViewBinding calls bind on its included view to build its nested field from
 * this class.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * @noinspection ClassCanBeRecord
 */
public final class PlayerChannelDetailControlsViewBinding implements ViewBinding {
  /**
   * Refers to the same object as mainContainer, because bind passes the root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clControlsContainer;

  @NonNull
  public final CardView cvPosterContainer;

  @NonNull
  public final AppCompatImageView ivPoster;

  @NonNull
  public final AppCompatImageView ivSoundOff;

  @NonNull
  public final AppCompatImageView ivSoundOn;

  @NonNull
  public final FrameLayout logoImageContainer;

  /**
   * Not a separate child: this is the root view itself, so this field and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final TextViewCustomLocalized tvDescription;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private PlayerChannelDetailControlsViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clControlsContainer, @NonNull CardView cvPosterContainer,
      @NonNull AppCompatImageView ivPoster, @NonNull AppCompatImageView ivSoundOff,
      @NonNull AppCompatImageView ivSoundOn, @NonNull FrameLayout logoImageContainer,
      @NonNull FrameLayout mainContainer, @NonNull TextViewCustomLocalized tvDescription,
      @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.clControlsContainer = clControlsContainer;
    this.cvPosterContainer = cvPosterContainer;
    this.ivPoster = ivPoster;
    this.ivSoundOff = ivSoundOff;
    this.ivSoundOn = ivSoundOn;
    this.logoImageContainer = logoImageContainer;
    this.mainContainer = mainContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerChannelDetailControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerChannelDetailControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own FrameLayout root rather than the
    // parent, which bind needs for its casts.
    View root = inflater.inflate(R.layout.player_channel_detail_controls_view, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the listed order and reports only the first missing id. For example, if
   * both iv_sound_off and tv_title are absent, the exception names iv_sound_off.
   */
  @NonNull
  public static PlayerChannelDetailControlsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cl_controls_container;
      ConstraintLayout clControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clControlsContainer == null) {
        break missingId;
      }

      id = R.id.cv_poster_container;
      CardView cvPosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvPosterContainer == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      AppCompatImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_sound_off;
      AppCompatImageView ivSoundOff = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundOff == null) {
        break missingId;
      }

      id = R.id.iv_sound_on;
      AppCompatImageView ivSoundOn = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundOn == null) {
        break missingId;
      }

      id = R.id.logo_image_container;
      FrameLayout logoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoImageContainer == null) {
        break missingId;
      }

      // The root is used as the main container directly instead of being looked up among its
      // children. This cast runs before tv_description is checked, so a root that is not a
      // FrameLayout throws a ClassCastException even when later ids are also missing.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.tv_description;
      TextViewCustomLocalized tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PlayerChannelDetailControlsViewBinding((FrameLayout) rootView, clControlsContainer,
          cvPosterContainer, ivPoster, ivSoundOff, ivSoundOn, logoImageContainer, mainContainer,
          tvDescription, tvTitle);
    }
    // Reached only by a break, when id holds the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
