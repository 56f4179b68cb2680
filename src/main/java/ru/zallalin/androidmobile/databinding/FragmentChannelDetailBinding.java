/*
 * Binds the fragment_channel_detail layout to one object holding 26 typed views plus the root.
 * Three of these are nested bindings built from sub-trees found by id, and one, guideline, may be
 * null. inflate creates the tree and bind walks a fixed list of ids beneath the root; each
 * required lookup that returns null ends the walk and throws NullPointerException naming that id.
 * The constructor runs only after every required view, and each nested binding, has been resolved,
 * so a caller holding an instance can use every field except guideline without null checks. The
 * root must be a ConstraintLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

@SuppressWarnings("all")
public final class FragmentChannelDetailBinding implements ViewBinding {
  /**
   * Holds the same object as channelDetail, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but another binding class, built in bind from the view with id age_badge; use its
   * own fields to reach the badge's children.
   */
  @NonNull
  public final ChannelAgeBadgeBinding ageBadge;

  /**
   * Typed only as View, so any widget in the layout with this id is accepted, and callers get just
   * the View API unless they cast it.
   */
  @NonNull
  public final View backButton;

  /**
   * Not found by id: bind sets it to the root itself, so it and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout channelDetail;

  @NonNull
  public final ConstraintLayout channelImageLayout;

  @NonNull
  public final ImageView channelImagePoster;

  @NonNull
  public final ProgressBar channelProgramProgress;

  @NonNull
  public final ConstraintLayout channelsEmptyView;

  @NonNull
  public final RecyclerViewBlock channelsRecyclerView;

  @NonNull
  public final ConstraintLayout clContainerDescription;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewCustomLocalized descriptionChannelDetail;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * The only nullable field: bind stores whatever the lookup returns without a check, so read it
   * with a null check.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout headerChannelDetail;

  @NonNull
  public final AppCompatImageView imageEmptyProgram;

  @NonNull
  public final FrameLayout internalErrorLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final FragmentContainerView previewPlayerContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final FrameLayout stubFrame;

  @NonNull
  public final TextViewCustomLocalized textProgramUnavailable;

  @NonNull
  public final AppCompatImageView thumbnailChannelDetailLogoCard;

  @NonNull
  public final TextViewCustomLocalized titleChannelDetail;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  /**
   * Like watchStub, this holds a nested binding made from the view with the given id, not the view
   * itself; the nested object's getRoot returns that view.
   */
  @NonNull
  public final ChannelDetailButtonsPremiumSubAndFavoritesBinding watchLiteSubscriptionStub;

  @NonNull
  public final ChannelDetailButtonsWatchAndFavoritesBinding watchStub;

  /**
   * Arguments are positional and several share a type (seven ConstraintLayout, four
   * TextViewCustomLocalized, three FrameLayout, two AppCompatImageView), so a swapped argument in
   * the bind call still compiles and binds the wrong view. Keep this list and that call in the
   * same order.
   */
  private FragmentChannelDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelAgeBadgeBinding ageBadge, @NonNull View backButton,
      @NonNull ConstraintLayout channelDetail, @NonNull ConstraintLayout channelImageLayout,
      @NonNull ImageView channelImagePoster, @NonNull ProgressBar channelProgramProgress,
      @NonNull ConstraintLayout channelsEmptyView,
      @NonNull RecyclerViewBlock channelsRecyclerView,
      @NonNull ConstraintLayout clContainerDescription, @NonNull ConstraintLayout container,
      @NonNull TextViewCustomLocalized descriptionChannelDetail, @NonNull FrameLayout flContainer,
      @Nullable Guideline guideline, @NonNull ConstraintLayout headerChannelDetail,
      @NonNull AppCompatImageView imageEmptyProgram, @NonNull FrameLayout internalErrorLayout,
      @NonNull MediaRouteButton mediaRouteButton,
      @NonNull FragmentContainerView previewPlayerContainer,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull FrameLayout stubFrame,
      @NonNull TextViewCustomLocalized textProgramUnavailable,
      @NonNull AppCompatImageView thumbnailChannelDetailLogoCard,
      @NonNull TextViewCustomLocalized titleChannelDetail,
      @NonNull TextViewCustomLocalized titleTextview,
      @NonNull ChannelDetailButtonsPremiumSubAndFavoritesBinding watchLiteSubscriptionStub,
      @NonNull ChannelDetailButtonsWatchAndFavoritesBinding watchStub) {
    this.rootView = rootView;
    this.ageBadge = ageBadge;
    this.backButton = backButton;
    this.channelDetail = channelDetail;
    this.channelImageLayout = channelImageLayout;
    this.channelImagePoster = channelImagePoster;
    this.channelProgramProgress = channelProgramProgress;
    this.channelsEmptyView = channelsEmptyView;
    this.channelsRecyclerView = channelsRecyclerView;
    this.clContainerDescription = clContainerDescription;
    this.container = container;
    this.descriptionChannelDetail = descriptionChannelDetail;
    this.flContainer = flContainer;
    this.guideline = guideline;
    this.headerChannelDetail = headerChannelDetail;
    this.imageEmptyProgram = imageEmptyProgram;
    this.internalErrorLayout = internalErrorLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.previewPlayerContainer = previewPlayerContainer;
    this.shimmerView = shimmerView;
    this.stubFrame = stubFrame;
    this.textProgramUnavailable = textProgramUnavailable;
    this.thumbnailChannelDetailLogoCard = thumbnailChannelDetailLogoCard;
    this.titleChannelDetail = titleChannelDetail;
    this.titleTextview = titleTextview;
    this.watchLiteSubscriptionStub = watchLiteSubscriptionStub;
    this.watchStub = watchStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the root is returned rather than the parent; attaching,
    // if requested, happens through addView, which throws NullPointerException when parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_channel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each required lookup, so when a lookup fails the code after the
    // block reads the id that failed. Every view found so far, including nested bindings already
    // built, is then thrown away.
    missingId: {
      id = R.id.age_badge;
      View ageBadge = ViewBindings.findChildViewById(rootView, id);
      if (ageBadge == null) {
        break missingId;
      }
      // The nested bind runs before back_button is looked up. Any exception it throws passes
      // straight out of this method, so the message below is not produced for failures inside the
      // badge.
      ChannelAgeBadgeBinding binding_ageBadge = ChannelAgeBadgeBinding.bind(ageBadge);

      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup because findChildViewById searches only beneath
      // the root and would not find it. The cast throws ClassCastException here, before any later
      // lookups, if the root is another type.
      ConstraintLayout channelDetail = (ConstraintLayout) rootView;

      id = R.id.channel_image_layout;
      ConstraintLayout channelImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelImageLayout == null) {
        break missingId;
      }

      id = R.id.channel_image_poster;
      ImageView channelImagePoster = ViewBindings.findChildViewById(rootView, id);
      if (channelImagePoster == null) {
        break missingId;
      }

      id = R.id.channel_program_progress;
      ProgressBar channelProgramProgress = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramProgress == null) {
        break missingId;
      }

      id = R.id.channels_empty_view;
      ConstraintLayout channelsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (channelsEmptyView == null) {
        break missingId;
      }

      id = R.id.channels_recycler_view;
      RecyclerViewBlock channelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.cl_container_description;
      ConstraintLayout clContainerDescription = ViewBindings.findChildViewById(rootView, id);
      if (clContainerDescription == null) {
        break missingId;
      }

      // This looks for a child with id container; it is a different view from the root, which is
      // cast separately.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description_channel_detail;
      TextViewCustomLocalized descriptionChannelDetail = ViewBindings.findChildViewById(rootView, id);
      if (descriptionChannelDetail == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.header_channel_detail;
      ConstraintLayout headerChannelDetail = ViewBindings.findChildViewById(rootView, id);
      if (headerChannelDetail == null) {
        break missingId;
      }

      id = R.id.image_empty_program;
      AppCompatImageView imageEmptyProgram = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyProgram == null) {
        break missingId;
      }

      id = R.id.internal_error_layout;
      FrameLayout internalErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalErrorLayout == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.preview_player_container;
      FragmentContainerView previewPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayerContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.stub_frame;
      FrameLayout stubFrame = ViewBindings.findChildViewById(rootView, id);
      if (stubFrame == null) {
        break missingId;
      }

      id = R.id.text_program_unavailable;
      TextViewCustomLocalized textProgramUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (textProgramUnavailable == null) {
        break missingId;
      }

      id = R.id.thumbnail_channel_detail_logo_card;
      AppCompatImageView thumbnailChannelDetailLogoCard = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailChannelDetailLogoCard == null) {
        break missingId;
      }

      id = R.id.title_channel_detail;
      TextViewCustomLocalized titleChannelDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleChannelDetail == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.watch_lite_subscription_stub;
      View watchLiteSubscriptionStub = ViewBindings.findChildViewById(rootView, id);
      if (watchLiteSubscriptionStub == null) {
        break missingId;
      }
      // Built right after its view is found, so a failure in this nested bind is raised before
      // watch_stub is even looked up.
      ChannelDetailButtonsPremiumSubAndFavoritesBinding binding_watchLiteSubscriptionStub = ChannelDetailButtonsPremiumSubAndFavoritesBinding.bind(watchLiteSubscriptionStub);

      id = R.id.watch_stub;
      View watchStub = ViewBindings.findChildViewById(rootView, id);
      if (watchStub == null) {
        break missingId;
      }
      ChannelDetailButtonsWatchAndFavoritesBinding binding_watchStub = ChannelDetailButtonsWatchAndFavoritesBinding.bind(watchStub);

      // rootView is cast a second time here; the same object also arrives as channelDetail, so the
      // two fields cannot differ.
      return new FragmentChannelDetailBinding((ConstraintLayout) rootView, binding_ageBadge,
          backButton, channelDetail, channelImageLayout, channelImagePoster, channelProgramProgress,
          channelsEmptyView, channelsRecyclerView, clContainerDescription, container,
          descriptionChannelDetail, flContainer, guideline, headerChannelDetail, imageEmptyProgram,
          internalErrorLayout, mediaRouteButton, previewPlayerContainer, shimmerView, stubFrame,
          textProgramUnavailable, thumbnailChannelDetailLogoCard, titleChannelDetail, titleTextview,
          binding_watchLiteSubscriptionStub, binding_watchStub);
    }
    // Worked case: if every view up to media_route_button is found but preview_player_container is
    // not, id still holds R.id.preview_player_container, and the message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
