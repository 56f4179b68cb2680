/*
 * Binds the fragment_main_my_favourites layout to typed references: its ConstraintLayout root, the
 * empty_view included layout and the recycler_view list. Callers get an instance from either
 * inflate overload or from bind on an existing view. All paths reach bind, which finds both
 * children by id and throws NullPointerException naming the first one absent, so a returned
 * binding is always complete.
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

public final class FragmentMainMyFavouritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from MyStartEmptyLayoutFavouritesBinding.bind over the empty_view child, so views inside
   * that include are reached through it.
   */
  @NonNull
  public final MyStartEmptyLayoutFavouritesBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMainMyFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyStartEmptyLayoutFavouritesBinding emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMyFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container LayoutParams and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMyFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_main_my_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMyFavouritesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      MyStartEmptyLayoutFavouritesBinding binding_emptyView = MyStartEmptyLayoutFavouritesBinding.bind(emptyView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMainMyFavouritesBinding((ConstraintLayout) rootView, binding_emptyView,
          recyclerView);
    }
    // Example: a layout with empty_view but no recycler_view leaves id at R.id.recycler_view, so
    // the message ends with id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
