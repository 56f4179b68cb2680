/*
 * Wraps the catchups screen layout: a header, a list, a shimmer placeholder inside a frame, an
 * error frame and a spacer, under a ConstraintLayoutLoggerable root. inflate creates the tree, and
 * bind resolves six children by id in order and only then builds the instance. The header view is
 * wrapped in HeaderTitleBackBinding rather than stored as a plain view. The first absent child
 * ends bind with an exception carrying its resource name.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class FragmentMainCatchupsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayoutLoggerable because bind casts the root to that class, and getRoot
   * returns it with that type.
   */
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final FrameLayout frameShimmerView;

  /**
   * A nested binding over the included header view, the same class FragmentMainHashtagsBinding
   * uses for its header.
   */
  @NonNull
  public final HeaderTitleBackBinding header;

  @NonNull
  public final FrameLayout internalErrorLayout;

  /**
   * Typed as RecyclerViewBlock, so the view under list_catchups must be that class or a subclass,
   * or the assignment in bind throws.
   */
  @NonNull
  public final RecyclerViewBlock listCatchups;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final Space space1;

  private FragmentMainCatchupsBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull FrameLayout frameShimmerView, @NonNull HeaderTitleBackBinding header,
      @NonNull FrameLayout internalErrorLayout, @NonNull RecyclerViewBlock listCatchups,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull Space space1) {
    this.rootView = rootView;
    this.frameShimmerView = frameShimmerView;
    this.header = header;
    this.internalErrorLayout = internalErrorLayout;
    this.listCatchups = listCatchups;
    this.shimmerView = shimmerView;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCatchupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCatchupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens afterwards, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_main_catchups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCatchupsBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    // All six lookups are null-checked, so unlike layouts with nullable fields, every listed view
    // must be present.
    missingId: {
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
      HeaderTitleBackBinding binding_header = HeaderTitleBackBinding.bind(header);

      id = R.id.internal_error_layout;
      FrameLayout internalErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalErrorLayout == null) {
        break missingId;
      }

      id = R.id.list_catchups;
      RecyclerViewBlock listCatchups = ViewBindings.findChildViewById(rootView, id);
      if (listCatchups == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // Checked last, so a missing space1 is reported only when all five earlier views exist.
      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      // The cast to ConstraintLayoutLoggerable applies to the root passed in, which none of the
      // child lookups examine.
      return new FragmentMainCatchupsBinding((ConstraintLayoutLoggerable) rootView,
          frameShimmerView, binding_header, internalErrorLayout, listCatchups, shimmerView, space1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
