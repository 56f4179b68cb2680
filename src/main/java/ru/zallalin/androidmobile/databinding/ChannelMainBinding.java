/*
 * Binds the channel_main layout: a ConstraintLayout root with a categories RecyclerView, a
 * FrameLayout, a RecyclerViewBlock and a ShimmerFrameLayout. Inflation and binding follow one
 * path, inflate then bind, and bind either returns a binding with all four fields set or throws
 * NullPointerException naming the first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;

public final class ChannelMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final FrameLayout frameCatalogue;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private ChannelMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull FrameLayout frameCatalogue,
      @NonNull RecyclerViewBlock itemsRecyclerView, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.frameCatalogue = frameCatalogue;
    this.itemsRecyclerView = itemsRecyclerView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is not added to it by the
    // inflater itself.
    View root = inflater.inflate(R.layout.channel_main, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any null lookup leaves the labeled block early, skipping the constructor, with id set to the
    // view that was not found.
    missingId: {
      id = R.id.categories_recycler_view;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.frame_catalogue;
      FrameLayout frameCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (frameCatalogue == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      // The declared type is the checked one: if the view with this id is a plain RecyclerView
      // rather than a RecyclerViewBlock, the assignment throws ClassCastException.
      RecyclerViewBlock itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; with all four children found, this is the only
      // return.
      return new ChannelMainBinding((ConstraintLayout) rootView, categoriesRecyclerView,
          frameCatalogue, itemsRecyclerView, shimmerView);
    }
    // Example: if shimmer_view is missing, the message reads the fixed prefix followed by the full
    // resource name of R.id.shimmer_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
