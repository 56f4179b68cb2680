/*
 * Binds the favorite_channels_empty_channel_05_alpha layout to typed fields. The layout is a
 * ConstraintLayout holding big_block, long_row, short_row and small_block image views. The
 * one-argument inflate inflates without a parent, and the three-argument form can add the root to
 * a parent. Both then call bind, which resolves each child by id before building the instance
 * through the private constructor.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FavoriteChannelsEmptyChannel05AlphaBinding implements ViewBinding {
  /**
   * The root view handed to bind. It is typed as ConstraintLayout through a cast made once every
   * child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bigBlock;

  @NonNull
  public final AppCompatImageView longRow;

  @NonNull
  public final AppCompatImageView shortRow;

  @NonNull
  public final AppCompatImageView smallBlock;

  private FavoriteChannelsEmptyChannel05AlphaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bigBlock, @NonNull AppCompatImageView longRow,
      @NonNull AppCompatImageView shortRow, @NonNull AppCompatImageView smallBlock) {
    this.rootView = rootView;
    this.bigBlock = bigBlock;
    this.longRow = longRow;
    this.shortRow = shortRow;
    this.smallBlock = smallBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteChannelsEmptyChannel05AlphaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteChannelsEmptyChannel05AlphaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so inflate returns the new root rather than the
    // parent. The parent still supplies layout params, and attaching is done below by addView.
    View root = inflater.inflate(R.layout.favorite_channels_empty_channel_05_alpha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteChannelsEmptyChannel05AlphaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order: big_block, long_row, short_row, small_block. The first null
    // leaves the block and skips the rest, so at most one missing id is ever reported.
    missingId: {
      id = R.id.big_block;
      AppCompatImageView bigBlock = ViewBindings.findChildViewById(rootView, id);
      if (bigBlock == null) {
        break missingId;
      }

      id = R.id.long_row;
      AppCompatImageView longRow = ViewBindings.findChildViewById(rootView, id);
      if (longRow == null) {
        break missingId;
      }

      id = R.id.short_row;
      AppCompatImageView shortRow = ViewBindings.findChildViewById(rootView, id);
      if (shortRow == null) {
        break missingId;
      }

      id = R.id.small_block;
      AppCompatImageView smallBlock = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock == null) {
        break missingId;
      }

      return new FavoriteChannelsEmptyChannel05AlphaBinding((ConstraintLayout) rootView, bigBlock,
          longRow, shortRow, smallBlock);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. For
    // example, a missing small_block is reported as package:id/small_block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
