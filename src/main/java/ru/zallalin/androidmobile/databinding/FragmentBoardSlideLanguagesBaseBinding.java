/*
 * Gives typed access to the fragment_board_slide_languages_base layout: the languages_recyclerview
 * RecyclerView, two LinearLayouts, and nested bindings for the included continue_block and header
 * views. Both inflate overloads end in bind, which searches for each child by id in a fixed order.
 * bind throws on the first missing child, so no field of a returned instance is null.
 * FragmentBoardSlideLanguagesBinding.bind runs this bind on its base_layout child.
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

public final class FragmentBoardSlideLanguagesBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the continue_block view by ItemBordingBlockContinueBinding.bind; header below is
   * built the same way by ItemBlockBoardingTitleBinding.bind.
   */
  @NonNull
  public final ItemBordingBlockContinueBinding continueBlock;

  @NonNull
  public final ItemBlockBoardingTitleBinding header;

  @NonNull
  public final LinearLayout headerBoard3;

  @NonNull
  public final RecyclerView languagesRecyclerview;

  @NonNull
  public final LinearLayout linearLayout4;

  private FragmentBoardSlideLanguagesBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBordingBlockContinueBinding continueBlock,
      @NonNull ItemBlockBoardingTitleBinding header, @NonNull LinearLayout headerBoard3,
      @NonNull RecyclerView languagesRecyclerview, @NonNull LinearLayout linearLayout4) {
    this.rootView = rootView;
    this.continueBlock = continueBlock;
    this.header = header;
    this.headerBoard3 = headerBoard3;
    this.languagesRecyclerview = languagesRecyclerview;
    this.linearLayout4 = linearLayout4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the layout's root element gets no LayoutParams from a container, so
   * its layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentBoardSlideLanguagesBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideLanguagesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams. Attaching is done by addView so that bind
    // receives the layout root, which is why attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board_slide_languages_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideLanguagesBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // Lookup order is continue_block, header, header_board3, languages_recyclerview,
    // linearLayout4; with header_board3 and linearLayout4 both absent, only header_board3 is
    // reported.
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

      id = R.id.languages_recyclerview;
      RecyclerView languagesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (languagesRecyclerview == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root must be a ConstraintLayout or this cast
      // throws.
      return new FragmentBoardSlideLanguagesBaseBinding((ConstraintLayout) rootView,
          binding_continueBlock, binding_header, headerBoard3, languagesRecyclerview,
          linearLayout4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
