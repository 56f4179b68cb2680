/*
 * Binds the paged main fragment row layout, whose only looked-up child is a
 * ShowcasePagedNewRowView under the same showcase_row_view ID used by the plain row binding.
 * inflate creates the views and delegates to bind. bind casts the root, which also serves as
 * mainView, finds the row view, and throws NullPointerException naming the ID if it is absent.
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
import ru.zallalin.androidmobile.ui.views.ShowcasePagedNewRowView;

public final class RvItemMainFragmentRowPagedNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlockable rootView;

  @NonNull
  public final FrameLayoutBlockable mainView;

  @NonNull
  public final ShowcasePagedNewRowView showcaseRowView;

  private RvItemMainFragmentRowPagedNewBinding(@NonNull FrameLayoutBlockable rootView,
      @NonNull FrameLayoutBlockable mainView,
      @NonNull ShowcasePagedNewRowView showcaseRowView) {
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
  public static RvItemMainFragmentRowPagedNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout attributes take effect only once a parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainFragmentRowPagedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView rather than passed through, so a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rv_item_main_fragment_row_paged_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainFragmentRowPagedNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException instead of the
      // missing-view exception.
      FrameLayoutBlockable mainView = (FrameLayoutBlockable) rootView;

      id = R.id.showcase_row_view;
      // A view with this ID that is not a ShowcasePagedNewRowView fails at this assignment with
      // ClassCastException, not with the null branch.
      ShowcasePagedNewRowView showcaseRowView = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowView == null) {
        break missingId;
      }

      return new RvItemMainFragmentRowPagedNewBinding((FrameLayoutBlockable) rootView, mainView,
          showcaseRowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
