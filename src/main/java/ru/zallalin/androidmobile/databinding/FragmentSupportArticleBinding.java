/*
 * Binds the fragment_support_article layout. Its FrameLayout root holds a WebView for the article
 * content, a progress block with a ProgressBar, like and dislike buttons, a like block with its
 * title, a form container, a title and a nested header binding. bind resolves ten children by id
 * in a fixed order, wraps the header view in HeaderTitleBoldWithBackBinding, and returns the
 * holder only when every step succeeds. The inflate overloads inflate the layout and delegate to
 * bind. The first lookup that returns null aborts binding with a NullPointerException naming that
 * id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSupportArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout blockProgressArticle;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnDislike;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnLike;

  @NonNull
  public final FrameLayout formContainer;

  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final LinearLayout likeBlock;

  @NonNull
  public final TextViewCustomLocalized likeBlockTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewCustomLocalized titleArticle;

  @NonNull
  public final WebView webArticleContent;

  private FragmentSupportArticleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout blockProgressArticle, @NonNull ButtonCustomLocalizedLoggerable btnDislike,
      @NonNull ButtonCustomLocalizedLoggerable btnLike, @NonNull FrameLayout formContainer,
      @NonNull HeaderTitleBoldWithBackBinding header, @NonNull LinearLayout likeBlock,
      @NonNull TextViewCustomLocalized likeBlockTitle, @NonNull ProgressBar progress,
      @NonNull TextViewCustomLocalized titleArticle, @NonNull WebView webArticleContent) {
    this.rootView = rootView;
    this.blockProgressArticle = blockProgressArticle;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.formContainer = formContainer;
    this.header = header;
    this.likeBlock = likeBlock;
    this.likeBlockTitle = likeBlockTitle;
    this.progress = progress;
    this.titleArticle = titleArticle;
    this.webArticleContent = webArticleContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens separately below, and
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_support_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportArticleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the last id
    // tried.
    int id;
    // Each of the ten lookups breaks out to the shared throw on null, so no constructor call ever
    // gets a null argument.
    missingId: {
      id = R.id.block_progress_article;
      LinearLayout blockProgressArticle = ViewBindings.findChildViewById(rootView, id);
      if (blockProgressArticle == null) {
        break missingId;
      }

      id = R.id.btn_dislike;
      ButtonCustomLocalizedLoggerable btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ButtonCustomLocalizedLoggerable btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.form_container;
      FrameLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View, because its structure is handled by the nested binding.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before like_block and the later lookups. Any failure inside the nested bind
      // propagates from here, and those lookups are skipped.
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.like_block;
      LinearLayout likeBlock = ViewBindings.findChildViewById(rootView, id);
      if (likeBlock == null) {
        break missingId;
      }

      id = R.id.like_block_title;
      TextViewCustomLocalized likeBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (likeBlockTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      // The ProgressBar is a separate field from the block_progress_article LinearLayout, and each
      // is found by its own id anywhere below the root.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title_article;
      TextViewCustomLocalized titleArticle = ViewBindings.findChildViewById(rootView, id);
      if (titleArticle == null) {
        break missingId;
      }

      id = R.id.web_article_content;
      // Checked last, so a layout lacking only the WebView reports web_article_content after nine
      // successful lookups.
      WebView webArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (webArticleContent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only
      // descendants. A root of another type throws ClassCastException here, after all lookups have
      // passed.
      return new FragmentSupportArticleBinding((FrameLayout) rootView, blockProgressArticle,
          btnDislike, btnLike, formContainer, binding_header, likeBlock, likeBlockTitle, progress,
          titleArticle, webArticleContent);
    }
    // id still holds the failing lookup's id. For example, it is R.id.progress when the first
    // seven children were found, and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
