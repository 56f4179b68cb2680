/*
 * Binds my_start_empty_layout_favourites: a ConstraintLayout root with a logging localized button,
 * two FrameLayout containers and a localized title, all required. The child ids and types match
 * those of MyStartEmptyLayoutCwBinding, but this class inflates its own layout resource. The
 * inflate overloads inflate unattached, attach on request, and call bind. bind checks the four ids
 * in order and throws a NullPointerException naming the first one absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class MyStartEmptyLayoutFavouritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The type is enforced only by the assignment from the generic lookup; a view of a different
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable chooseDownloadButton;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  private MyStartEmptyLayoutFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable chooseDownloadButton,
      @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
      @NonNull TextViewCustomLocalized textViewTitle) {
    this.rootView = rootView;
    this.chooseDownloadButton = chooseDownloadButton;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyStartEmptyLayoutFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyStartEmptyLayoutFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.my_start_empty_layout_favourites, parent, false);
    if (attachToParent) {

      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static MyStartEmptyLayoutFavouritesBinding bind(@NonNull View rootView) {

    int id;
    // Each step sets id before searching, so a break leaves the id of the missing view for the
    // message. With frame_first and frame_second both gone, frame_first is reported because it is
    // checked first.
    missingId: {
      id = R.id.choose_download_button;
      ButtonCustomLocalizedLoggerable chooseDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseDownloadButton == null) {
        break missingId;
      }

      id = R.id.frame_first;
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.frame_second;
      FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. The cast assumes a ConstraintLayout root.
      return new MyStartEmptyLayoutFavouritesBinding((ConstraintLayout) rootView,
          chooseDownloadButton, frameFirst, frameSecond, textViewTitle);
    }
    // The numeric id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
