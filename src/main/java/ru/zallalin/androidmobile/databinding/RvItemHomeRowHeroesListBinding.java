/*
 * Binds the heroes-row layout. inflate builds the view tree from rv_item_home_row_heroes_list and
 * hands it to bind, which looks up the recycler view, the shimmer and the title by id. bind then
 * wraps them with the root in one holder whose fields are final. The root must be a
 * LinearLayoutBlock. mainBlockView is that same root object, so it and getRoot return one view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class RvItemHomeRowHeroesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final AppCompatTextView titleTextview;

  private RvItemHomeRowHeroesListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainBlockView = mainBlockView;
    this.shimmerView = shimmerView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowHeroesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowHeroesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot is false, so the inflater can build layout params
    // suited to that parent. Attaching is done by hand below, which means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_home_row_heroes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowHeroesListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Ids are checked in the order items, shimmer, title, so when several are missing the error
    // names the first of them. mainBlockView needs no lookup because it is the root.
    missingId: {
      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowHeroesListBinding((LinearLayoutBlock) rootView, itemsRecyclerview,
          mainBlockView, shimmerView, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without title_textview ends here with the message "Missing required
    // view with ID: " followed by that id's full resource name, package:id/title_textview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
