/*
 * Gives typed access to the feedback dialog layout: a title text, an items RecyclerView, a
 * support-text input, a main button, a close button and two LinearLayout containers. The root
 * ConstraintLayoutBlock is also exposed as mainFeedbackPopup. Both inflate overloads lead to bind,
 * which looks up the seven children one by one in a fixed order and hands them to the private
 * constructor. The first absent child stops the lookups and becomes the id named in the thrown
 * NullPointerException. The object holds only final references, so it points at the views as they
 * were found at bind time.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPlayerFeedbackDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final ConstraintLayoutBlock mainFeedbackPopup;

  @NonNull
  public final InputCustomLoggerable tilcSupportText;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  private FragmentPlayerFeedbackDialogBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull ImageButtonLoggerable closeButton,
      @NonNull RecyclerView itemsRecyclerView, @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ConstraintLayoutBlock mainFeedbackPopup, @NonNull InputCustomLoggerable tilcSupportText,
      @NonNull TextViewCustomLocalized titleTextView, @NonNull LinearLayout titlesContainer) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.closeButton = closeButton;
    this.itemsRecyclerView = itemsRecyclerView;
    this.mainButton = mainButton;
    this.mainFeedbackPopup = mainFeedbackPopup;
    this.tilcSupportText = tilcSupportText;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree detached and without parent layout params, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so root gets matching layout params; the add is done separately below.
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_player_feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerFeedbackDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // The popup is the root view, so it needs no lookup and cannot be missing. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayoutBlock.
      ConstraintLayoutBlock mainFeedbackPopup = (ConstraintLayoutBlock) rootView;

      id = R.id.tilc_support_text;
      InputCustomLoggerable tilcSupportText = ViewBindings.findChildViewById(rootView, id);
      if (tilcSupportText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // rootView is cast again here rather than reusing mainFeedbackPopup. Both casts yield the
      // same reference, so the root field and mainFeedbackPopup always point to one view.
      return new FragmentPlayerFeedbackDialogBinding((ConstraintLayoutBlock) rootView,
          buttonsContainer, closeButton, itemsRecyclerView, mainButton, mainFeedbackPopup,
          tilcSupportText, titleTextView, titlesContainer);
    }
    // Suppose buttons_container, close_button and items_recycler_view are found but main_button is
    // not. Then id holds R.id.main_button here, the remaining three lookups are skipped, and only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
