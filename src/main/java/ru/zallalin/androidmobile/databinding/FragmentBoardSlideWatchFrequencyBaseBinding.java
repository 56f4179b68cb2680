/*
 * Gives typed access to the views of the fragment_board_slide_watch_frequency_base layout: a title
 * block, a continue block, a ViewPager2, a SeekBar and two LinearLayouts under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind looks up each required id below the root in a
 * fixed order, wraps the two block views in their own bindings, and only then calls the private
 * constructor. If any id is absent, bind throws rather than returning a partial object, so every
 * public field of an instance is non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.zallalin.androidmobile.R;

public final class FragmentBoardSlideWatchFrequencyBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout's top view
   * must be one or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the continue_block view, not the raw view; reach that
   * block's children through it.
   */
  @NonNull
  public final ItemBordingBlockContinueBinding continueBlock;

  @NonNull
  public final ViewPager2 emojiViewPager;

  @NonNull
  public final ItemBlockBoardingTitleBinding header;

  @NonNull
  public final LinearLayout headerBoard3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final SeekBar seekBar;

  private FragmentBoardSlideWatchFrequencyBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBordingBlockContinueBinding continueBlock,
      @NonNull ViewPager2 emojiViewPager, @NonNull ItemBlockBoardingTitleBinding header,
      @NonNull LinearLayout headerBoard3, @NonNull LinearLayout linearLayout5,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.continueBlock = continueBlock;
    this.emojiViewPager = emojiViewPager;
    this.header = header;
    this.headerBoard3 = headerBoard3;
    this.linearLayout5 = linearLayout5;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSlideWatchFrequencyBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideWatchFrequencyBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the explicit addView below, so
    // passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_board_slide_watch_frequency_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideWatchFrequencyBaseBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.continue_block;
      // findChildViewById searches the descendants of rootView, not rootView itself; a null result
      // leaves id at R.id.continue_block for the error message.
      View continueBlock = ViewBindings.findChildViewById(rootView, id);
      if (continueBlock == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // before emoji_view_pager and later ids are checked.
      ItemBordingBlockContinueBinding binding_continueBlock = ItemBordingBlockContinueBinding.bind(continueBlock);

      id = R.id.emoji_view_pager;
      ViewPager2 emojiViewPager = ViewBindings.findChildViewById(rootView, id);
      if (emojiViewPager == null) {
        break missingId;
      }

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

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new FragmentBoardSlideWatchFrequencyBaseBinding((ConstraintLayout) rootView,
          binding_continueBlock, emojiViewPager, binding_header, headerBoard3, linearLayout5,
          seekBar);
    }
    // Example: if seek_bar is the first id not found, id still holds R.id.seek_bar and the message
    // ends with that resource name, in the form package:id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
