/*
 * Gives typed access to the fragment_board_slide_recommendations_base layout: the content_list
 * RecyclerView, two LinearLayouts, and nested bindings built from the included continue_block and
 * header views. inflate creates the tree and calls bind, which checks each child by id in a fixed
 * order. bind throws on the first absent child, so every field of a returned instance is set.
 * FragmentBoardSlideRecommendationsBinding.bind applies this bind to its base_layout child.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentBoardSlideRecommendationsBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  /**
   * A binding made from the continue_block view by ItemBordingBlockContinueBinding.bind, not the
   * view; header is likewise made by ItemBlockBoardingTitleBinding.bind.
   */
  @NonNull
  public final ItemBordingBlockContinueBinding continueBlock;

  @NonNull
  public final ItemBlockBoardingTitleBinding header;

  @NonNull
  public final LinearLayout headerBoard3;

  @NonNull
  public final LinearLayout linearLayout3;

  private FragmentBoardSlideRecommendationsBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentList, @NonNull ItemBordingBlockContinueBinding continueBlock,
      @NonNull ItemBlockBoardingTitleBinding header, @NonNull LinearLayout headerBoard3,
      @NonNull LinearLayout linearLayout3) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.continueBlock = continueBlock;
    this.header = header;
    this.headerBoard3 = headerBoard3;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSlideRecommendationsBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideRecommendationsBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams. With attach false, inflate returns the layout root
    // that bind needs, and addView below attaches it, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_board_slide_recommendations_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideRecommendationsBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // content_list is looked up first, before the included blocks, so if content_list and header
    // are both missing, the message names content_list.
    missingId: {
      id = R.id.content_list;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.continue_block;
      View continueBlock = ViewBindings.findChildViewById(rootView, id);
      if (continueBlock == null) {
        break missingId;
      }
      ItemBordingBlockContinueBinding binding_continueBlock = ItemBordingBlockContinueBinding.bind(continueBlock);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemBlockBoardingTitleBinding binding_header = ItemBlockBoardingTitleBinding.bind(header);

      id = R.id.header_board3;
      LinearLayout headerBoard3 = ViewBindings.findChildViewById(rootView, id);
      if (headerBoard3 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // Runs only once all five lookups have found a view; a root that is not a ConstraintLayout
      // fails at this cast.
      return new FragmentBoardSlideRecommendationsBaseBinding((ConstraintLayout) rootView,
          contentList, binding_continueBlock, binding_header, headerBoard3, linearLayout3);
    }
    // Converts the failing int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
