/*
 * Binds the rv_item_home_row_prime_video_list_no_bg layout, whose root is a LinearLayoutBlock.
 * inflate creates the tree and passes the root to bind. bind finds the recycler, the title
 * container and the title text by id, and stores the root twice, as rootView and as mainBlockView.
 * Any absent view makes bind throw a NullPointerException with that view's resource name instead
 * of returning a binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;

public final class RvItemHomeRowPrimeVideoListNoBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerview;

  /**
   * Same object as getRoot, taken by casting the root rather than by id.
   */
  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final ConstraintLayout titleTextContainer;

  @NonNull
  public final TextView titleTextView;

  private RvItemHomeRowPrimeVideoListNoBgBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerViewBlock itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView,
      @NonNull ConstraintLayout titleTextContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainBlockView = mainBlockView;
    this.titleTextContainer = titleTextContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowPrimeVideoListNoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowPrimeVideoListNoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Because attachToRoot is false, inflate returns the
    // new root, and addView runs only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.rv_item_home_row_prime_video_list_no_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowPrimeVideoListNoBgBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.items_recyclerview;
      RecyclerViewBlock itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // Only items_recyclerview is checked before this cast. A root that is not a
      // LinearLayoutBlock throws ClassCastException before the title views are looked up.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.title_text_container;
      ConstraintLayout titleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleTextContainer == null) {
        break missingId;
      }

      // Searched from the root, not from titleTextContainer, so the text view is found at any
      // depth under the root.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new RvItemHomeRowPrimeVideoListNoBgBinding((LinearLayoutBlock) rootView,
          itemsRecyclerview, mainBlockView, titleTextContainer, titleTextView);
    }
    // If title_text_container is absent, the break leaves id at R.id.title_text_container, and the
    // message ends in id/title_text_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
