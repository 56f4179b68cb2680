/*
 * Wraps the placeholder_home_row layout in a holder for its root, typed as LinearLayoutBlock, plus
 * two required children: a ShowcaseRowPaginator and a title view. Both inflate overloads inflate
 * the layout unattached, add it to the parent on request, and pass it to bind. bind resolves
 * paginator_view and then title_textview, and throws naming the first one missing, so both fields
 * are non-null in a built instance.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.ui.views.ShowcaseRowPaginator;

public final class PlaceholderHomeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ShowcaseRowPaginator paginatorView;

  @NonNull
  public final View titleTextview;

  private PlaceholderHomeRowBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ShowcaseRowPaginator paginatorView, @NonNull View titleTextview) {
    this.rootView = rootView;
    this.paginatorView = paginatorView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderHomeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderHomeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true requires a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.placeholder_home_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderHomeRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves the failing id in it. If paginator_view is
    // present but title_textview is absent, the exception names title_textview.
    missingId: {
      id = R.id.paginator_view;
      ShowcaseRowPaginator paginatorView = ViewBindings.findChildViewById(rootView, id);
      if (paginatorView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      View titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutBlock; any other root type throws
      // ClassCastException.
      return new PlaceholderHomeRowBinding((LinearLayoutBlock) rootView, paginatorView,
          titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
