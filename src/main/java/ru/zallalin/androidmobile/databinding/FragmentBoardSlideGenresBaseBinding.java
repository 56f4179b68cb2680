/*
 * Gives typed access to the fragment_board_slide_genres_base layout: a RecyclerView, two
 * LinearLayouts and two nested bindings built from included blocks. inflate produces the view tree
 * and hands it to bind, which finds each child by id in a fixed order. bind throws on the first
 * absent child, so a returned instance has every field set. FragmentBoardSlideGenresBinding.bind
 * calls this bind on its base_layout child.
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

public final class FragmentBoardSlideGenresBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * continueBlock and header are bindings that their own classes' bind methods make from the
   * included views, so their children are reached through them rather than through this class.
   */
  @NonNull
  public final ItemBordingBlockContinueBinding continueBlock;

  @NonNull
  public final ItemBlockBoardingTitleBinding header;

  @NonNull
  public final LinearLayout headerBoard3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RecyclerView listGenres;

  private FragmentBoardSlideGenresBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBordingBlockContinueBinding continueBlock,
      @NonNull ItemBlockBoardingTitleBinding header, @NonNull LinearLayout headerBoard3,
      @NonNull LinearLayout linearLayout4, @NonNull RecyclerView listGenres) {
    this.rootView = rootView;
    this.continueBlock = continueBlock;
    this.header = header;
    this.headerBoard3 = headerBoard3;
    this.linearLayout4 = linearLayout4;
    this.listGenres = listGenres;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSlideGenresBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideGenresBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching sets up LayoutParams and still returns the
    // layout root that bind needs. The addView below then attaches it, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_board_slide_genres_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideGenresBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // continue_block is checked before header, so when both are absent the exception names
    // continue_block.
    missingId: {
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

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.list_genres;
      RecyclerView listGenres = ViewBindings.findChildViewById(rootView, id);
      if (listGenres == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails at this cast, even when all five
      // children were found.
      return new FragmentBoardSlideGenresBaseBinding((ConstraintLayout) rootView,
          binding_continueBlock, binding_header, headerBoard3, linearLayout4, listGenres);
    }
    // Turns the failing int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
