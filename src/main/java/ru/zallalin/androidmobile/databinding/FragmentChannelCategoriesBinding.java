/*
 * Gives typed access to the root and three child views of the fragment_channel_categories layout,
 * either by inflating that layout or by wrapping a view tree that already exists. Both inflate
 * overloads end in bind. bind looks up each child by id and fails on the first one that is absent,
 * and only then builds the object, so every public field is set once and is non-null. The root
 * must be a ConstraintLayout, because bind casts it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.TabLayoutLoggerable;

@SuppressWarnings("all")
public final class FragmentChannelCategoriesBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same view passed to bind, not the
   * result of a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout frameEmptyView;

  @NonNull
  public final FrameLayout shimmerView;

  @NonNull
  public final TabLayoutLoggerable tabTvCategories;

  private FragmentChannelCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout frameEmptyView, @NonNull FrameLayout shimmerView,
      @NonNull TabLayoutLoggerable tabTvCategories) {
    this.rootView = rootView;
    this.frameEmptyView = frameEmptyView;
    this.shimmerView = shimmerView;
    this.tabTvCategories = tabTvCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below, so with attachToParent true and a null parent the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channel_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // if frame_empty_view is found but shimmer_view is not, the message ends with the resource
    // name of shimmer_view, and tab_tv_categories is never looked up.
    missingId: {
      id = R.id.frame_empty_view;
      LinearLayout frameEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (frameEmptyView == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      FrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.tab_tv_categories;
      TabLayoutLoggerable tabTvCategories = ViewBindings.findChildViewById(rootView, id);
      if (tabTvCategories == null) {
        break missingId;
      }

      return new FragmentChannelCategoriesBinding((ConstraintLayout) rootView, frameEmptyView,
          shimmerView, tabTvCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
