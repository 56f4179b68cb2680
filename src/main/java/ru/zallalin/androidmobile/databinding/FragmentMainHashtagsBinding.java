/*
 * Wraps the hashtags screen layout: a container, an empty-list frame, a shimmer placeholder inside
 * a frame, a header, a chips list, a hashtags list and a spacer, under a
 * ConstraintLayoutLoggerable root. inflate builds the tree, and bind resolves eight children in
 * declaration order, wrapping the included header in HeaderTitleBackBinding before moving on.
 * Construction happens only after every lookup succeeds. The first absent view stops bind, and its
 * resource name goes into the thrown exception.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class FragmentMainHashtagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  /**
   * A ConstraintLayout found beneath the root and distinct from it, since findChildViewById does
   * not match the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout frameEmptyList;

  @NonNull
  public final FrameLayout frameShimmerView;

  @NonNull
  public final HeaderTitleBackBinding header;

  /**
   * A plain RecyclerView, while listHashtags below is a RecyclerViewBlock; the two lookups cast
   * their results to different types.
   */
  @NonNull
  public final RecyclerView listChips;

  /**
   * Must be a RecyclerViewBlock in the layout, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerViewBlock listHashtags;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final Space space1;

  private FragmentMainHashtagsBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout frameEmptyList,
      @NonNull FrameLayout frameShimmerView, @NonNull HeaderTitleBackBinding header,
      @NonNull RecyclerView listChips, @NonNull RecyclerViewBlock listHashtags,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull Space space1) {
    this.rootView = rootView;
    this.container = container;
    this.frameEmptyList = frameEmptyList;
    this.frameShimmerView = frameShimmerView;
    this.header = header;
    this.listChips = listChips;
    this.listHashtags = listHashtags;
    this.shimmerView = shimmerView;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHashtagsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHashtagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params and bind receives the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_main_hashtags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHashtagsBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    // Every lookup here is null-checked, so all eight children are required; when several are
    // absent only the earliest in this order is reported, for example container before
    // frame_empty_list.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frame_empty_list;
      LinearLayout frameEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (frameEmptyList == null) {
        break missingId;
      }

      id = R.id.frame_shimmer_view;
      FrameLayout frameShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (frameShimmerView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never gets a null view.
      HeaderTitleBackBinding binding_header = HeaderTitleBackBinding.bind(header);

      id = R.id.list_chips;
      RecyclerView listChips = ViewBindings.findChildViewById(rootView, id);
      if (listChips == null) {
        break missingId;
      }

      id = R.id.list_hashtags;
      RecyclerViewBlock listHashtags = ViewBindings.findChildViewById(rootView, id);
      if (listHashtags == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayoutLoggerable only here, after all lookups, so a root of
      // another type fails at this step.
      return new FragmentMainHashtagsBinding((ConstraintLayoutLoggerable) rootView, container,
          frameEmptyList, frameShimmerView, binding_header, listChips, listHashtags, shimmerView,
          space1);
    }
    // The id left from the failing step is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
