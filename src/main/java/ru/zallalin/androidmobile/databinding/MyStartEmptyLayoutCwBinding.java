/*
 * Binds my_start_empty_layout_cw: a ConstraintLayout root with a logging localized button, two
 * FrameLayout containers and a localized title text view, all of them required. Inflation goes
 * through the three-argument inflate, which inflates without attaching, optionally adds the root
 * to the parent, and then calls bind. bind looks the children up in the order button, frame_first,
 * frame_second, title. It reuses one id variable so the failure message names whichever lookup
 * failed first.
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

public final class MyStartEmptyLayoutCwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned straight from the generic lookup, so a view of another class under
   * choose_download_button fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable chooseDownloadButton;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  private MyStartEmptyLayoutCwBinding(@NonNull ConstraintLayout rootView,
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
  public static MyStartEmptyLayoutCwBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyStartEmptyLayoutCwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; if attaching is asked for, it happens after inflation.
    View root = inflater.inflate(R.layout.my_start_empty_layout_cw, parent, false);
    if (attachToParent) {

      // Callers must supply a parent when attachToParent is true.
      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static MyStartEmptyLayoutCwBinding bind(@NonNull View rootView) {

    int id;
    // Example: if the button and frame_first are found but frame_second is missing, id holds
    // R.id.frame_second at the break, so that name goes into the message.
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MyStartEmptyLayoutCwBinding((ConstraintLayout) rootView, chooseDownloadButton,
          frameFirst, frameSecond, textViewTitle);
    }
    // The id is resolved to a name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
