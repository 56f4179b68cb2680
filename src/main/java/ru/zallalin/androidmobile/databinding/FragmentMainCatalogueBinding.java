/*
 * Wraps fragment_main_catalogue under a ConstraintLayout root and exposes four children: a
 * RecyclerView, a MenuView, a ProgressBar and a TextViewCustomLocalized. inflate builds the tree
 * and passes its root to bind. bind looks up each child in turn and either returns a fully
 * populated binding or throws, naming the first ID it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuView;

public final class FragmentMainCatalogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRecycler;

  /**
   * Although named menuRecycler, this field is typed MenuView, so the view under menu_recycler
   * must be a MenuView or a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final MenuView menuRecycler;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentMainCatalogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRecycler, @NonNull MenuView menuRecycler,
      @NonNull ProgressBar progressbar, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.menuRecycler = menuRecycler;
    this.progressbar = progressbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that bind gets the layout root rather than parent; the manual
    // addView means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCatalogueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // FragmentCatchupStreamsBinding uses the same content_recycler ID, but each lookup only
      // searches its own rootView, so the two layouts do not interfere.
      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      MenuView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. The arguments follow the
      // constructor's parameter order.
      return new FragmentMainCatalogueBinding((ConstraintLayout) rootView, contentRecycler,
          menuRecycler, progressbar, title);
    }
    // Example: if progressbar is missing, content_recycler and menu_recycler are found, id is
    // R.id.progressbar, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
