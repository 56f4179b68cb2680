/*
 * Binds the fragment_content_detail_about_film layout: a LinearLayoutBlock root with a
 * RecyclerView, a nested expand-button layout and a localized title text. inflate builds the tree
 * and calls bind. bind checks the RecyclerView, the expand button and the title in that order, and
 * wraps the button view in ContentDetailRvItemExpandViewBinding. The root itself is also stored as
 * mainViewBlock.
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

public final class FragmentContentDetailAboutFilmBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView aboutFilmRecyclerview;

  @NonNull
  public final ContentDetailRvItemExpandViewBinding expandButton;

  @NonNull
  public final TextViewCustomLocalized expandTitle;

  /**
   * Always the same object as rootView, so mainViewBlock and getRoot() can be used
   * interchangeably.
   */
  @NonNull
  public final LinearLayoutBlock mainViewBlock;

  private FragmentContentDetailAboutFilmBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView aboutFilmRecyclerview,
      @NonNull ContentDetailRvItemExpandViewBinding expandButton,
      @NonNull TextViewCustomLocalized expandTitle, @NonNull LinearLayoutBlock mainViewBlock) {
    this.rootView = rootView;
    this.aboutFilmRecyclerview = aboutFilmRecyclerview;
    this.expandButton = expandButton;
    this.expandTitle = expandTitle;
    this.mainViewBlock = mainViewBlock;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailAboutFilmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailAboutFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail_about_film, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null. The root is added to it before bind
      // runs, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailAboutFilmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.about_film_recyclerview;
      RecyclerView aboutFilmRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (aboutFilmRecyclerview == null) {
        break missingId;
      }

      id = R.id.expand_button;
      View expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }
      // Built only once expand_button is found; exceptions thrown by the nested bind propagate
      // unchanged.
      ContentDetailRvItemExpandViewBinding binding_expandButton = ContentDetailRvItemExpandViewBinding.bind(expandButton);

      id = R.id.expand_title;
      TextViewCustomLocalized expandTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandTitle == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById searches only beneath
      // rootView and would never return the root.
      LinearLayoutBlock mainViewBlock = (LinearLayoutBlock) rootView;

      return new FragmentContentDetailAboutFilmBinding((LinearLayoutBlock) rootView,
          aboutFilmRecyclerview, binding_expandButton, expandTitle, mainViewBlock);
    }
    // id holds the failed lookup, for example R.id.expand_title when the RecyclerView and the
    // expand button were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
