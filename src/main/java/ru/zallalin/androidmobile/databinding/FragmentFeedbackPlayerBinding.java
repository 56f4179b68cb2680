/*
 * Collects nine views of fragment_feedback_player under a ConstraintLayout root: a
 * ButtonCustomLocalized, a RecyclerView, two LinearLayoutBlockable containers, a
 * TextInputLayoutLoggerable, a TextInputLayoutCustom and three TextViewCustomLocalized. inflate
 * builds the tree and passes its root to bind. bind checks each ID in order and stops at the first
 * one that is absent, throwing with its resource name. Only bind calls the private constructor, so
 * a returned binding has every field non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.analytics.views.loggerable.TextInputLayoutLoggerable;
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentFeedbackPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized btnSend;

  @NonNull
  public final RecyclerView listReasons;

  @NonNull
  public final LinearLayoutBlockable llContent;

  @NonNull
  public final LinearLayoutBlockable llExtraInput;

  /**
   * This field and tilcName use different classes, so the lookup for each ID demands its own class
   * (or a subclass); exchanging the two views in the layout would raise ClassCastException in
   * bind.
   */
  @NonNull
  public final TextInputLayoutLoggerable tilcExtra;

  @NonNull
  public final TextInputLayoutCustom tilcName;

  @NonNull
  public final TextViewCustomLocalized titleAnotherProblem;

  @NonNull
  public final TextViewCustomLocalized titleInquirer;

  @NonNull
  public final TextViewCustomLocalized txtError;

  /**
   * Performs plain assignments with no checks of its own; the non-null guarantee comes from bind,
   * the only caller.
   */
  private FragmentFeedbackPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized btnSend, @NonNull RecyclerView listReasons,
      @NonNull LinearLayoutBlockable llContent, @NonNull LinearLayoutBlockable llExtraInput,
      @NonNull TextInputLayoutLoggerable tilcExtra, @NonNull TextInputLayoutCustom tilcName,
      @NonNull TextViewCustomLocalized titleAnotherProblem,
      @NonNull TextViewCustomLocalized titleInquirer, @NonNull TextViewCustomLocalized txtError) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.listReasons = listReasons;
    this.llContent = llContent;
    this.llExtraInput = llExtraInput;
    this.tilcExtra = tilcExtra;
    this.tilcName = tilcName;
    this.titleAnotherProblem = titleAnotherProblem;
    this.titleInquirer = titleInquirer;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that root is the layout's top view; parent still lends layout
    // params, and the addView below requires it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feedback_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block routes every failed lookup to the throw after it. id is set before each
    // search so the message names the right view.
    missingId: {
      id = R.id.btn_send;
      // The lookup's generic result takes this variable's type, so a view of an unexpected class
      // under the ID fails at the assignment rather than producing null.
      ButtonCustomLocalized btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.list_reasons;
      RecyclerView listReasons = ViewBindings.findChildViewById(rootView, id);
      if (listReasons == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // This container and llExtraInput share a type, so mixing up their IDs would compile and
      // bind each field to the other view.
      LinearLayoutBlockable llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_extra_input;
      LinearLayoutBlockable llExtraInput = ViewBindings.findChildViewById(rootView, id);
      if (llExtraInput == null) {
        break missingId;
      }

      id = R.id.tilc_extra;
      TextInputLayoutLoggerable tilcExtra = ViewBindings.findChildViewById(rootView, id);
      if (tilcExtra == null) {
        break missingId;
      }

      id = R.id.tilc_name;
      TextInputLayoutCustom tilcName = ViewBindings.findChildViewById(rootView, id);
      if (tilcName == null) {
        break missingId;
      }

      id = R.id.title_another_problem;
      TextViewCustomLocalized titleAnotherProblem = ViewBindings.findChildViewById(rootView, id);
      if (titleAnotherProblem == null) {
        break missingId;
      }

      id = R.id.title_inquirer;
      TextViewCustomLocalized titleInquirer = ViewBindings.findChildViewById(rootView, id);
      if (titleInquirer == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextViewCustomLocalized txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The three
      // TextViewCustomLocalized arguments share a type, so reordering them would go unnoticed by
      // the compiler.
      return new FragmentFeedbackPlayerBinding((ConstraintLayout) rootView, btnSend, listReasons,
          llContent, llExtraInput, tilcExtra, tilcName, titleAnotherProblem, titleInquirer,
          txtError);
    }
    // Example: if tilc_name is missing, the five earlier lookups succeed, id is R.id.tilc_name,
    // and the message ends with package:id/tilc_name; the three title and error views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
