/*
 * Wraps the populars layout. bind finds its single required RecyclerView below the root
 * ConstraintLayout and returns a holder for both, or throws naming the id when it is absent.
 * inflate inflates the layout and passes its root straight to bind.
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

public final class FragmentCatchupPopularsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView popularsRecycler;

  private FragmentCatchupPopularsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView popularsRecycler) {
    this.rootView = rootView;
    this.popularsRecycler = popularsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchupPopularsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupPopularsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the layout root rather than parent. parent, if
    // given, only supplies LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_catchup_populars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupPopularsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // There is only one lookup, so a break here always leaves id holding R.id.populars_recycler,
    // and the thrown message names that resource.
    missingId: {
      id = R.id.populars_recycler;
      RecyclerView popularsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (popularsRecycler == null) {
        break missingId;
      }

      return new FragmentCatchupPopularsBinding((ConstraintLayout) rootView, popularsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
