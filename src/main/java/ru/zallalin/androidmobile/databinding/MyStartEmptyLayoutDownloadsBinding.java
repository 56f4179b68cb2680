/*
 * Binds my_start_empty_layout_downloads. Its root is a FrameLayout holding three image views, a
 * plain view, a logging localized button, a Space and a localized title, and all seven are
 * required. inflate produces the root unattached, adds it to the parent only when asked, and
 * passes it to bind. bind resolves the seven ids one after another. The first missing id ends the
 * search and is named in the thrown NullPointerException, and the private constructor is called
 * only when every id is found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class MyStartEmptyLayoutDownloadsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView block1;

  @NonNull
  public final AppCompatImageView block2;

  @NonNull
  public final AppCompatImageView block3;

  /**
   * Bound from R.id.block_3_1 and kept as a plain View, so a view of any class under that id is
   * accepted.
   */
  @NonNull
  public final View block31;

  @NonNull
  public final ButtonCustomLocalizedLoggerable chooseDownloadButton;

  /**
   * This is the androidx.legacy Space widget. The view under R.id.space must be of that class, or
   * the assignment from the lookup fails with ClassCastException.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  private MyStartEmptyLayoutDownloadsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView block1, @NonNull AppCompatImageView block2,
      @NonNull AppCompatImageView block3, @NonNull View block31,
      @NonNull ButtonCustomLocalizedLoggerable chooseDownloadButton, @NonNull Space space,
      @NonNull TextViewCustomLocalized textViewTitle) {
    this.rootView = rootView;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
    this.block31 = block31;
    this.chooseDownloadButton = chooseDownloadButton;
    this.space = space;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyStartEmptyLayoutDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyStartEmptyLayoutDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent give layout params without adding the view yet.
    View root = inflater.inflate(R.layout.my_start_empty_layout_downloads, parent, false);
    if (attachToParent) {

      // A null parent combined with attachToParent set to true fails here with
      // NullPointerException.
      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static MyStartEmptyLayoutDownloadsBinding bind(@NonNull View rootView) {

    int id;
    // Lookups run in the order the fields are declared. If block_2 and space are both missing,
    // only block_2 is reported, since the first break leaves the block.
    missingId: {
      id = R.id.block_1;
      AppCompatImageView block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block_2;
      AppCompatImageView block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.block_3;
      AppCompatImageView block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }

      id = R.id.block_3_1;
      View block31 = ViewBindings.findChildViewById(rootView, id);
      if (block31 == null) {
        break missingId;
      }

      id = R.id.choose_download_button;
      ButtonCustomLocalizedLoggerable chooseDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseDownloadButton == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new MyStartEmptyLayoutDownloadsBinding((FrameLayout) rootView, block1, block2, block3,
          block31, chooseDownloadButton, space, textViewTitle);
    }
    // id still holds the id of the failed lookup here, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
