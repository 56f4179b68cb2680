/*
 * Binds the hashtags section, whose root is a LinearLayoutBlock, exposing a title text view and
 * two RecyclerViews, one for hashtags and one for similar items. bind resolves the title and both
 * lists by ID in order and throws on the first one missing. The root itself is exposed twice,
 * through getRoot() and through contentDetailSimilarsBlock.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentContentDetailHashtagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final TextViewCustomLocalized contentDetailHashtagTitle;

  /**
   * The same object as rootView, not a separate child, so anything done to it applies to the whole
   * section.
   */
  @NonNull
  public final LinearLayoutBlock contentDetailSimilarsBlock;

  @NonNull
  public final RecyclerView hashtagRecyclerviewContent;

  @NonNull
  public final RecyclerView similarsRecyclerview;

  private FragmentContentDetailHashtagsBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull TextViewCustomLocalized contentDetailHashtagTitle,
      @NonNull LinearLayoutBlock contentDetailSimilarsBlock,
      @NonNull RecyclerView hashtagRecyclerviewContent, @NonNull RecyclerView similarsRecyclerview) {
    this.rootView = rootView;
    this.contentDetailHashtagTitle = contentDetailHashtagTitle;
    this.contentDetailSimilarsBlock = contentDetailSimilarsBlock;
    this.hashtagRecyclerviewContent = hashtagRecyclerviewContent;
    this.similarsRecyclerview = similarsRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailHashtagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailHashtagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_content_detail_hashtags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailHashtagsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is title, hashtag list, then similars list. For example, if only
    // similars_recyclerview is absent, id holds that ID when the break fires.
    missingId: {
      id = R.id.content_detail_hashtag_title;
      TextViewCustomLocalized contentDetailHashtagTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDetailHashtagTitle == null) {
        break missingId;
      }

      // Takes the root directly with no lookup, so this field can never cause the missing-ID
      // exception. The cast throws ClassCastException if the layout root is not a
      // LinearLayoutBlock.
      LinearLayoutBlock contentDetailSimilarsBlock = (LinearLayoutBlock) rootView;

      id = R.id.hashtag_recyclerview_content;
      RecyclerView hashtagRecyclerviewContent = ViewBindings.findChildViewById(rootView, id);
      if (hashtagRecyclerviewContent == null) {
        break missingId;
      }

      id = R.id.similars_recyclerview;
      RecyclerView similarsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (similarsRecyclerview == null) {
        break missingId;
      }

      return new FragmentContentDetailHashtagsBinding((LinearLayoutBlock) rootView,
          contentDetailHashtagTitle, contentDetailSimilarsBlock, hashtagRecyclerviewContent,
          similarsRecyclerview);
    }
    // Names the missing view through its resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
