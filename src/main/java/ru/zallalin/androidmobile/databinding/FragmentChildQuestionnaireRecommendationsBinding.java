/*
 * Binds the fragment_child_questionnaire_recommendations layout: a title block, a button
 * container, a content RecyclerView, a NestedScrollView, and header and continue blocks wrapped in
 * their own bindings. bind treats all six ids as required, resolves them in declaration order and
 * throws NullPointerException naming the first absent one, so every field of a returned instance
 * is non-null. Both inflate overloads reach bind after inflating the layout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentChildQuestionnaireRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockTitle;

  /**
   * Required here, unlike the info screen's btn_container; a layout without it fails to bind.
   */
  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ItemChildQuestionnaireBlockContinueBinding continueBlock;

  /**
   * The header uses ItemBlockTitleChildQuestionnaireRecommendationsBinding, while continueBlock
   * shares ItemChildQuestionnaireBlockContinueBinding with the other questionnaire screens.
   */
  @NonNull
  public final ItemBlockTitleChildQuestionnaireRecommendationsBinding header;

  /**
   * Fetched by id like any other child; bind does not check that contentList sits inside it.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  private FragmentChildQuestionnaireRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockTitle, @NonNull LinearLayout btnContainer,
      @NonNull RecyclerView contentList,
      @NonNull ItemChildQuestionnaireBlockContinueBinding continueBlock,
      @NonNull ItemBlockTitleChildQuestionnaireRecommendationsBinding header,
      @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.btnContainer = btnContainer;
    this.contentList = contentList;
    this.continueBlock = continueBlock;
    this.header = header;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildQuestionnaireRecommendationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildQuestionnaireRecommendationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView below does the attaching, so a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_child_questionnaire_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildQuestionnaireRecommendationsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.block_title;
      LinearLayout blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.content_list;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.continue_block;
      View continueBlock = ViewBindings.findChildViewById(rootView, id);
      if (continueBlock == null) {
        break missingId;
      }
      // Built before header and scroll_container are checked, so a failure inside this nested bind
      // is seen before those ids.
      ItemChildQuestionnaireBlockContinueBinding binding_continueBlock = ItemChildQuestionnaireBlockContinueBinding.bind(continueBlock);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemBlockTitleChildQuestionnaireRecommendationsBinding binding_header = ItemBlockTitleChildQuestionnaireRecommendationsBinding.bind(header);

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentChildQuestionnaireRecommendationsBinding((ConstraintLayout) rootView,
          blockTitle, btnContainer, contentList, binding_continueBlock, binding_header,
          scrollContainer);
    }
    // Example: if content_list is the first missing id, blockTitle and btnContainer were found, id
    // holds R.id.content_list, and getResourceName gives a name ending in id/content_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
