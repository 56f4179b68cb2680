/*
 * Binds the child questionnaire welcome layout to typed fields so callers can reach its views
 * without repeated lookups. Both inflate overloads end in bind, and bind can also be handed a root
 * that is already inflated. bind resolves each required view by id in a fixed order and wraps the
 * two included blocks in their own bindings. It throws on the first required view it cannot find;
 * only the title container may be null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentChildQuestionnaireWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemBlockBtnChildQuestionnaireWelcomeBinding blockSkip;

  @NonNull
  public final ItemBlockTitleChildQuestionnaireWelcomeBinding blockTitle;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final ImageView logo;

  /**
   * Nullable because bind accepts the layout without this view, so callers must check it before
   * use, unlike the other fields.
   */
  @Nullable
  public final LinearLayout titleContainer;

  private FragmentChildQuestionnaireWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBlockBtnChildQuestionnaireWelcomeBinding blockSkip,
      @NonNull ItemBlockTitleChildQuestionnaireWelcomeBinding blockTitle,
      @NonNull LinearLayout btnContainer, @NonNull ImageView logo,
      @Nullable LinearLayout titleContainer) {
    this.rootView = rootView;
    this.blockSkip = blockSkip;
    this.blockTitle = blockTitle;
    this.btnContainer = btnContainer;
    this.logo = logo;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildQuestionnaireWelcomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildQuestionnaireWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than the parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_child_questionnaire_welcome, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildQuestionnaireWelcomeBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.block_skip;
      View blockSkip = ViewBindings.findChildViewById(rootView, id);
      if (blockSkip == null) {
        break missingId;
      }
      // The included block gets its own binding, and that nested bind throws for its own missing
      // views before this method goes on.
      ItemBlockBtnChildQuestionnaireWelcomeBinding binding_blockSkip = ItemBlockBtnChildQuestionnaireWelcomeBinding.bind(blockSkip);

      id = R.id.block_title;
      View blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }
      ItemBlockTitleChildQuestionnaireWelcomeBinding binding_blockTitle = ItemBlockTitleChildQuestionnaireWelcomeBinding.bind(blockTitle);

      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Optional view, may be absent.
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, R.id.title_container);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentChildQuestionnaireWelcomeBinding((ConstraintLayout) rootView,
          binding_blockSkip, binding_blockTitle, btnContainer, logo, titleContainer);
    }
    // Reached only through a break, so id holds the first missing view in lookup order; with
    // block_skip and logo both absent the message names block_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
