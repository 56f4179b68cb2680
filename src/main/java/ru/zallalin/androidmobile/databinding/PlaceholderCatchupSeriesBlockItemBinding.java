/*
 * Binds placeholder_catchup_series_block_item, giving typed access to a LinearLayoutCompat and two
 * plain Views under a ShimmerFrameLayout root. The inflate overloads inflate the layout,
 * optionally attach it, and hand the root to bind. bind looks up the three children in order and
 * throws on the first one it cannot find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

public final class PlaceholderCatchupSeriesBlockItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  /**
   * Plain View types accept any view class under main_view and top_view; linearLayoutCompat must
   * really be a LinearLayoutCompat or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final View mainView;

  @NonNull
  public final View topView;

  private PlaceholderCatchupSeriesBlockItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull View mainView,
      @NonNull View topView) {
    this.rootView = rootView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.mainView = mainView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderCatchupSeriesBlockItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderCatchupSeriesBlockItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.placeholder_catchup_series_block_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderCatchupSeriesBlockItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the view that was missing; for
    // example, a layout without top_view exits on the third check.
    missingId: {
      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.main_view;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Only reached after all three children were found; the root must be a ShimmerFrameLayout
      // for the cast to succeed.
      return new PlaceholderCatchupSeriesBlockItemBinding((ShimmerFrameLayout) rootView,
          linearLayoutCompat, mainView, topView);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
