/*
 * Binds the fragment_search_result layout, a ConstraintLayout root with one RecyclerView child,
 * rv_search_result, exposed as a field. Both inflate overloads end in bind, which does the single
 * lookup and builds the object only when the RecyclerView is present, so the field is never null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

/** Класс обеспечивает прямой доступ к представлениям. */
public final class FragmentSearchResultBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of another
     * type fails with ClassCastException once the RecyclerView is found.
     */
    private final ConstraintLayout rootView;
    public final RecyclerView rvSearchResult;

    private FragmentSearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvSearchResult) {
        this.rootView = rootView;
        this.rvSearchResult = rvSearchResult;
      }

@NonNull
@Override
public ConstraintLayout getRoot() {
    return rootView;
  }

public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only shapes the layout params; the view is added below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
        parent.addView(root);
      }
    return bind(root);
  }

public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // При отсутствии представления выходим из блока и сообщаем его идентификатор
    int id;
    missingId: {
        id = R.id.rv_search_result;
        // Assigned as a RecyclerView, so a view with this id but another class fails with
        // ClassCastException rather than the missing-view message.
        RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
        if (rvSearchResult == null) {
            break missingId;
          }

        return new FragmentSearchResultBinding((ConstraintLayout) rootView, rvSearchResult);
      }
    // Only reached through the break, so id is rv_search_result and its resource name goes into
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
