/*
 * Binds the hashtag detail layout, whose root is a LinearLayoutBlockable rather than a
 * ConstraintLayout, to seven typed view fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up six children by ID, reuses the root itself
 * as one more field, and calls the private constructor only when everything is found. A missing
 * child makes bind throw with the first absent ID in lookup order.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.ImageViewLoggerable;
import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentHashtagDetailBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot with its LinearLayoutBlockable type.
   */
  @NonNull
  private final LinearLayoutBlockable rootView;

  @NonNull
  public final RecyclerViewBlockable contentRecycler;

  @NonNull
  public final ImageViewLoggerable gridCollapseButton;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than
   * looking it up. It is a second handle on the root view, not a separate child.
   */
  @NonNull
  public final LinearLayoutBlockable hashtagLayout;

  @NonNull
  public final RecyclerViewBlockable hashtagRecycler;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final FrameLayout shimmerView;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  /**
   * Only bind calls this, after all lookups succeed; rootView and hashtagLayout receive the same
   * object.
   */
  private FragmentHashtagDetailBinding(@NonNull LinearLayoutBlockable rootView,
      @NonNull RecyclerViewBlockable contentRecycler,
      @NonNull ImageViewLoggerable gridCollapseButton,
      @NonNull LinearLayoutBlockable hashtagLayout,
      @NonNull RecyclerViewBlockable hashtagRecycler, @NonNull ProgressBar progressbar,
      @NonNull FrameLayout shimmerView, @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.gridCollapseButton = gridCollapseButton;
    this.hashtagLayout = hashtagLayout;
    this.hashtagRecycler = hashtagRecycler;
    this.progressbar = progressbar;
    this.shimmerView = shimmerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutBlockable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHashtagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHashtagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent; attachment is done by the addView below. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hashtag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHashtagDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID that failed. For
    // example, if content_recycler and grid_collapse_button are found but hashtag_recycler is not,
    // the exception names hashtag_recycler.
    missingId: {
      id = R.id.content_recycler;
      RecyclerViewBlockable contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.grid_collapse_button;
      ImageViewLoggerable gridCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (gridCollapseButton == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is cast, and id keeps the last ID that
      // succeeded. If the root is not a LinearLayoutBlockable, this throws ClassCastException
      // before the remaining four lookups run.
      LinearLayoutBlockable hashtagLayout = (LinearLayoutBlockable) rootView;

      id = R.id.hashtag_recycler;
      // The variable's type sets findChildViewById's generic result, so a view with this ID of
      // another class throws ClassCastException instead of returning null.
      RecyclerViewBlockable hashtagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hashtagRecycler == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      FrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object already stored in
      // hashtagLayout.
      return new FragmentHashtagDetailBinding((LinearLayoutBlockable) rootView, contentRecycler,
          gridCollapseButton, hashtagLayout, hashtagRecycler, progressbar, shimmerView, tvTitle);
    }
    // Only reached by a break; the resource name of the failing ID identifies which child the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
