/*
 * Exposes the feedback success layout's title and subtitle texts, main button and close button as
 * typed fields. The root ConstraintLayoutBlock doubles as mainFeedbackPopup. inflate creates the
 * tree and passes it to bind, which looks up the four children in the order close_button,
 * main_button, subtitle, title. The binding is built only when every one is found. Otherwise the
 * labelled block is left early, and a NullPointerException carries the resource name of the first
 * missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPlayerFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final ConstraintLayoutBlock mainFeedbackPopup;

  @NonNull
  public final TextViewCustomLocalized subtitleTextViewMain;

  @NonNull
  public final TextViewCustomLocalized titleTextViewMain;

  private FragmentPlayerFeedbackSuccessBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ConstraintLayoutBlock mainFeedbackPopup,
      @NonNull TextViewCustomLocalized subtitleTextViewMain,
      @NonNull TextViewCustomLocalized titleTextViewMain) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainButton = mainButton;
    this.mainFeedbackPopup = mainFeedbackPopup;
    this.subtitleTextViewMain = subtitleTextViewMain;
    this.titleTextViewMain = titleTextViewMain;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching keeps the parent's layout params on root. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_player_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerFeedbackSuccessBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it is never the cause of a missing-view
      // error. The cast still fails with ClassCastException for a root of another type.
      ConstraintLayoutBlock mainFeedbackPopup = (ConstraintLayoutBlock) rootView;

      id = R.id.subtitle_text_view_main;
      TextViewCustomLocalized subtitleTextViewMain = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextViewMain == null) {
        break missingId;
      }

      id = R.id.title_text_view_main;
      TextViewCustomLocalized titleTextViewMain = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewMain == null) {
        break missingId;
      }

      return new FragmentPlayerFeedbackSuccessBinding((ConstraintLayoutBlock) rootView, closeButton,
          mainButton, mainFeedbackPopup, subtitleTextViewMain, titleTextViewMain);
    }
    // Example: with close_button and main_button present but subtitle_text_view_main absent, id is
    // R.id.subtitle_text_view_main when control lands here. The title is never searched, and only
    // the subtitle's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
