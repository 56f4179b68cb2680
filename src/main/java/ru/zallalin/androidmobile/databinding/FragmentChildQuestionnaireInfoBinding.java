/*
 * Binds the fragment_child_questionnaire_info layout: a title block, header and continue blocks
 * wrapped in their own bindings, a gender RecyclerView inside a CardView, and month and year
 * AppCompatAutoCompleteTextView fields inside TextInputLayout containers. bind looks up eleven
 * required ids in order and throws NullPointerException naming the first missing one.
 * btn_container alone is optional, so callers must null-check btnContainer but can use every other
 * field directly.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.zallalin.androidmobile.R;

public final class FragmentChildQuestionnaireInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockTitle;

  @Nullable
  public final LinearLayout btnContainer;

  @NonNull
  public final ItemChildQuestionnaireBlockContinueBinding continueBlock;

  @NonNull
  public final RecyclerView gendersRecyclerView;

  @NonNull
  public final CardView gendersRecyclerViewContainer;

  /**
   * Typed as ItemBlockTitleChildQuestionnaireInfoBinding, a different header binding from the one
   * used by the recommendations screen.
   */
  @NonNull
  public final ItemBlockTitleChildQuestionnaireInfoBinding header;

  @NonNull
  public final LinearLayout spinnerBlock;

  /**
   * The TextInputLayout containers and their AppCompatAutoCompleteTextView fields are separate
   * required ids, so both the container and the text field must exist for month and for year.
   */
  @NonNull
  public final TextInputLayout spinnerContainerMonth;

  @NonNull
  public final TextInputLayout spinnerContainerYear;

  @NonNull
  public final AppCompatAutoCompleteTextView spinnerMonth;

  @NonNull
  public final AppCompatAutoCompleteTextView spinnerYear;

  @NonNull
  public final TextView subtitle;

  private FragmentChildQuestionnaireInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockTitle, @Nullable LinearLayout btnContainer,
      @NonNull ItemChildQuestionnaireBlockContinueBinding continueBlock,
      @NonNull RecyclerView gendersRecyclerView, @NonNull CardView gendersRecyclerViewContainer,
      @NonNull ItemBlockTitleChildQuestionnaireInfoBinding header,
      @NonNull LinearLayout spinnerBlock, @NonNull TextInputLayout spinnerContainerMonth,
      @NonNull TextInputLayout spinnerContainerYear,
      @NonNull AppCompatAutoCompleteTextView spinnerMonth,
      @NonNull AppCompatAutoCompleteTextView spinnerYear, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.btnContainer = btnContainer;
    this.continueBlock = continueBlock;
    this.gendersRecyclerView = gendersRecyclerView;
    this.gendersRecyclerViewContainer = gendersRecyclerViewContainer;
    this.header = header;
    this.spinnerBlock = spinnerBlock;
    this.spinnerContainerMonth = spinnerContainerMonth;
    this.spinnerContainerYear = spinnerContainerYear;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildQuestionnaireInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildQuestionnaireInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added to parent only when attachToParent is true; a null
    // parent with true throws at addView.
    View root = inflater.inflate(R.layout.fragment_child_questionnaire_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildQuestionnaireInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.block_title;
      LinearLayout blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, R.id.btn_container);

      // The optional lookup above does not set id, which does no harm because a null there never
      // breaks out; id is assigned again here before the next required check.
      id = R.id.continue_block;
      View continueBlock = ViewBindings.findChildViewById(rootView, id);
      if (continueBlock == null) {
        break missingId;
      }
      // This nested bind runs before the RecyclerView lookups, so its failure is reported first.
      ItemChildQuestionnaireBlockContinueBinding binding_continueBlock = ItemChildQuestionnaireBlockContinueBinding.bind(continueBlock);

      id = R.id.genders_recycler_view;
      RecyclerView gendersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gendersRecyclerView == null) {
        break missingId;
      }

      id = R.id.genders_recycler_view_container;
      // The CardView around the genders list is checked on its own; a layout that keeps the
      // RecyclerView but drops its container still fails, naming the container's id.
      CardView gendersRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (gendersRecyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemBlockTitleChildQuestionnaireInfoBinding binding_header = ItemBlockTitleChildQuestionnaireInfoBinding.bind(header);

      id = R.id.spinner_block;
      LinearLayout spinnerBlock = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBlock == null) {
        break missingId;
      }

      id = R.id.spinner_container_month;
      TextInputLayout spinnerContainerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainerMonth == null) {
        break missingId;
      }

      id = R.id.spinner_container_year;
      TextInputLayout spinnerContainerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainerYear == null) {
        break missingId;
      }

      // spinner_month and spinner_year are searched from rootView, not from their TextInputLayout
      // containers, so they are found wherever they sit beneath the root.
      id = R.id.spinner_month;
      AppCompatAutoCompleteTextView spinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonth == null) {
        break missingId;
      }

      id = R.id.spinner_year;
      AppCompatAutoCompleteTextView spinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYear == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // btnContainer may be null here; every other argument has passed its null check by this
      // point.
      return new FragmentChildQuestionnaireInfoBinding((ConstraintLayout) rootView, blockTitle,
          btnContainer, binding_continueBlock, gendersRecyclerView, gendersRecyclerViewContainer,
          binding_header, spinnerBlock, spinnerContainerMonth, spinnerContainerYear, spinnerMonth,
          spinnerYear, subtitle);
    }
    // Example: with spinner_container_year missing, the month checks have passed, id holds
    // R.id.spinner_container_year, and the message ends with package:id/spinner_container_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
