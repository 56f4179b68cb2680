/*
 * Gives typed access to the views of the fragment_support_articles layout. Both inflate overloads
 * end in bind, which finds each required child by ID, wraps the header view in its own
 * HeaderTitleBoldWithBackBinding and passes all of them to the private constructor. Because bind
 * is the only caller of that constructor, every public field of an instance is non-null, and
 * getRoot returns the ConstraintLayout to show or attach.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSupportArticlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockBtn;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnResolveProblem;

  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final RecyclerView listArticles;

  @NonNull
  public final TextViewCustomLocalized titleArticles;

  private FragmentSupportArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockBtn, @NonNull ButtonCustomLocalizedLoggerable btnResolveProblem,
      @NonNull HeaderTitleBoldWithBackBinding header, @NonNull RecyclerView listArticles,
      @NonNull TextViewCustomLocalized titleArticles) {
    this.rootView = rootView;
    this.blockBtn = blockBtn;
    this.btnResolveProblem = btnResolveProblem;
    this.header = header;
    this.listArticles = listArticles;
    this.titleArticles = titleArticles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. Parent only supplies layout params for the
    // root, and the addView below attaches it when asked. If attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_support_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportArticlesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first missing ID in this
    // order. For example, if block_btn is found but btn_resolve_problem is not, the error names
    // btn_resolve_problem and the remaining views are never looked up.
    missingId: {
      id = R.id.block_btn;
      LinearLayout blockBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockBtn == null) {
        break missingId;
      }

      id = R.id.btn_resolve_problem;
      ButtonCustomLocalizedLoggerable btnResolveProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnResolveProblem == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is a nested layout, so its own binding type binds it; anything that call throws
      // propagates out of bind.
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.list_articles;
      RecyclerView listArticles = ViewBindings.findChildViewById(rootView, id);
      if (listArticles == null) {
        break missingId;
      }

      id = R.id.title_articles;
      TextViewCustomLocalized titleArticles = ViewBindings.findChildViewById(rootView, id);
      if (titleArticles == null) {
        break missingId;
      }

      return new FragmentSupportArticlesBinding((ConstraintLayout) rootView, blockBtn,
          btnResolveProblem, binding_header, listArticles, titleArticles);
    }
    // getResourceName turns the numeric ID into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
