/*
 * Binds the views of the channel player season selection layout to typed fields. inflate builds
 * the layout and hands its root to bind, or bind can be called directly on an existing root. bind
 * looks up eleven descendant views by id in a fixed order and throws on the first missing one.
 * frameDialogMainLayout is not looked up but is the root itself, so it and getRoot return the same
 * object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.ui.activities.utils.NestedScrollableHost;

public final class FragmentChannelPlayerSeasonSelectBinding implements ViewBinding {
  /**
   * Same object as frameDialogMainLayout, because bind passes the cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final AppCompatImageView bottomGradient;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  /**
   * The layout root, not a descendant; findChildViewById cannot find the root, so bind fills this
   * by casting.
   */
  @NonNull
  public final ConstraintLayoutBlock frameDialogMainLayout;

  @NonNull
  public final FrameLayoutBlock headerLayout;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerView;

  @NonNull
  public final AppCompatImageView leftGradient;

  @NonNull
  public final NestedScrollableHost nestedScrollView;

  @NonNull
  public final AppCompatImageView rightGradient;

  @NonNull
  public final ConstraintLayoutBlock seasonListContainer;

  @NonNull
  public final RecyclerView seasonsRecyclerview;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final AppCompatImageView topGradient;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentChannelPlayerSeasonSelectBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull AppCompatImageView bottomGradient, @NonNull ImageButtonLoggerable closeButton,
      @NonNull ConstraintLayoutBlock frameDialogMainLayout, @NonNull FrameLayoutBlock headerLayout,
      @NonNull RecyclerViewBlock itemsRecyclerView, @NonNull AppCompatImageView leftGradient,
      @NonNull NestedScrollableHost nestedScrollView, @NonNull AppCompatImageView rightGradient,
      @NonNull ConstraintLayoutBlock seasonListContainer, @NonNull RecyclerView seasonsRecyclerview,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull AppCompatImageView topGradient) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.closeButton = closeButton;
    this.frameDialogMainLayout = frameDialogMainLayout;
    this.headerLayout = headerLayout;
    this.itemsRecyclerView = itemsRecyclerView;
    this.leftGradient = leftGradient;
    this.nestedScrollView = nestedScrollView;
    this.rightGradient = rightGradient;
    this.seasonListContainer = seasonListContainer;
    this.seasonsRecyclerview = seasonsRecyclerview;
    this.shimmerView = shimmerView;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPlayerSeasonSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPlayerSeasonSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root itself rather than parent; parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_channel_player_season_select, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPlayerSeasonSelectBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the first view not
    // found, which the error message then names.
    missingId: {
      id = R.id.bottom_gradient;
      AppCompatImageView bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // No id is assigned here, so this step cannot be the cause of a break; the cast throws
      // ClassCastException if the root is not a ConstraintLayoutBlock.
      ConstraintLayoutBlock frameDialogMainLayout = (ConstraintLayoutBlock) rootView;

      id = R.id.header_layout;
      FrameLayoutBlock headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      RecyclerViewBlock itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.left_gradient;
      AppCompatImageView leftGradient = ViewBindings.findChildViewById(rootView, id);
      if (leftGradient == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollableHost nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.right_gradient;
      AppCompatImageView rightGradient = ViewBindings.findChildViewById(rootView, id);
      if (rightGradient == null) {
        break missingId;
      }

      id = R.id.season_list_container;
      ConstraintLayoutBlock seasonListContainer = ViewBindings.findChildViewById(rootView, id);
      if (seasonListContainer == null) {
        break missingId;
      }

      id = R.id.seasons_recyclerview;
      RecyclerView seasonsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (seasonsRecyclerview == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      // ShimmerFrameLayout comes from the Facebook shimmer library; like every other lookup here,
      // a null result stops binding.
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      AppCompatImageView topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root appears twice, once as the root
      // and once as frameDialogMainLayout.
      return new FragmentChannelPlayerSeasonSelectBinding((ConstraintLayoutBlock) rootView,
          bottomGradient, closeButton, frameDialogMainLayout, headerLayout, itemsRecyclerView,
          leftGradient, nestedScrollView, rightGradient, seasonListContainer, seasonsRecyclerview,
          shimmerView, topGradient);
    }
    // getResourceName gives the full package, type and entry name for the id last assigned, making
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
