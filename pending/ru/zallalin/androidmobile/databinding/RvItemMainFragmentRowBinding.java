/*
 * Turns the main fragment row layout into typed fields. inflate builds the view tree from the
 * layout resource and passes it to bind, which casts the root and looks up one child row view by
 * ID. The root is stored twice, as rootView and as mainView, so both fields point to the same
 * FrameLayoutBlockable.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.FrameLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.views.ShowcaseRowView;

public final class RvItemMainFragmentRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlockable rootView;

  @NonNull
  public final FrameLayoutBlockable mainView;

  @NonNull
  public final ShowcaseRowView showcaseRowView;

  private RvItemMainFragmentRowBinding(@NonNull FrameLayoutBlockable rootView,
      @NonNull FrameLayoutBlockable mainView, @NonNull ShowcaseRowView showcaseRowView) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.showcaseRowView = showcaseRowView;
  }

  @Override
  @NonNull
  public FrameLayoutBlockable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMainFragmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainFragmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but told not to attach, so the parent supplies layout
    // parameters. Attaching is done by hand below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_main_fragment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainFragmentRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so leaving this block early leaves id naming the view that was
    // not found. The lines after the block turn that ID into its resource name for the exception.
    missingId: {
      // The root itself must be a FrameLayoutBlockable, or this cast throws ClassCastException
      // before the child lookup runs.
      FrameLayoutBlockable mainView = (FrameLayoutBlockable) rootView;

      id = R.id.showcase_row_view;
      ShowcaseRowView showcaseRowView = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowView == null) {
        break missingId;
      }

      return new RvItemMainFragmentRowBinding((FrameLayoutBlockable) rootView, mainView,
          showcaseRowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
