package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;

public final class FragmentContentDetailHashtagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewBlock contentRecycler;

  @NonNull
  public final RecyclerViewBlock hashtagRecycler;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentContentDetailHashtagBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerViewBlock contentRecycler, @NonNull RecyclerViewBlock hashtagRecycler, @NonNull ProgressBar progressbar, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.hashtagRecycler = hashtagRecycler;
    this.progressbar = progressbar;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailHashtagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_recycler;
      RecyclerViewBlock contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.hashtag_recycler;
      RecyclerViewBlock hashtagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hashtagRecycler == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      return new FragmentContentDetailHashtagBinding((ConstraintLayout) rootView, contentRecycler, hashtagRecycler, progressbar, shimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
