/*
 * Gives typed access to the views of the fragment_support_main layout: a button, content and empty
 * blocks, a FrameLayout, a ShimmerFrameLayout, a RecyclerView and a header bound through
 * HeaderAccountSettingsBackBinding. The inflate overloads create the tree and pass it to bind.
 * bind looks up all seven children by ID and creates the instance only when every one is present,
 * so all public fields are non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentSupportMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnResolveProblem;

  @NonNull
  public final LinearLayout contentBlock;

  @NonNull
  public final LinearLayout emptyBlock;

  @NonNull
  public final FrameLayout frameShimmerView;

  /**
   * A binding object for the nested header layout, built in bind from the view with ID header.
   */
  @NonNull
  public final HeaderAccountSettingsBackBinding header;

  @NonNull
  public final RecyclerView listRecentRequest;

  /**
   * Typed as the shimmer library's ShimmerFrameLayout, so bind requires the view with ID
   * shimmer_view to be of that type or a subclass.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentSupportMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnResolveProblem,
      @NonNull LinearLayout contentBlock, @NonNull LinearLayout emptyBlock,
      @NonNull FrameLayout frameShimmerView, @NonNull HeaderAccountSettingsBackBinding header,
      @NonNull RecyclerView listRecentRequest, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.btnResolveProblem = btnResolveProblem;
    this.contentBlock = contentBlock;
    this.emptyBlock = emptyBlock;
    this.frameShimmerView = frameShimmerView;
    this.header = header;
    this.listRecentRequest = listRecentRequest;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the addView below ever attaches the root, and parent otherwise just supplies layout
    // params. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_support_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in the written order, with id updated before each, so the exception names the
    // first gap. With btn_resolve_problem and content_block present but empty_block absent, the
    // message names empty_block and later views are skipped.
    missingId: {
      id = R.id.btn_resolve_problem;
      ButtonCustomLocalizedLoggerable btnResolveProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnResolveProblem == null) {
        break missingId;
      }

      id = R.id.content_block;
      LinearLayout contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.empty_block;
      LinearLayout emptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlock == null) {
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
      HeaderAccountSettingsBackBinding binding_header = HeaderAccountSettingsBackBinding.bind(header);

      id = R.id.list_recent_request;
      RecyclerView listRecentRequest = ViewBindings.findChildViewById(rootView, id);
      if (listRecentRequest == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise this throws ClassCastException.
      return new FragmentSupportMainBinding((ConstraintLayout) rootView, btnResolveProblem,
          contentBlock, emptyBlock, frameShimmerView, binding_header, listRecentRequest,
          shimmerView);
    }
    // getResourceName converts the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
