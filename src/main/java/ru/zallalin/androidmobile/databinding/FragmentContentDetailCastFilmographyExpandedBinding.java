/*
 * Holds typed references to the expanded filmography screen's views: a ConstraintLayout root, an
 * empty-list layout, a scroll view, the list RecyclerView, a nested header binding, a button and
 * two text views. Callers get an instance only through the inflate overloads or bind, and both
 * inflate paths end in bind. bind looks up each required child by ID and either returns a filled
 * instance or throws. All fields are final and set once in the private constructor, so the
 * references stay tied to the view tree that was bound.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentContentDetailCastFilmographyExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat emptyListLayout;

  @NonNull
  public final NestedScrollView filmographyList;

  @NonNull
  public final RecyclerView filmographyRecyclerview;

  /**
   * Wraps the included header view in its own binding rather than exposing the raw View, so the
   * header's inner views are reached through this nested object.
   */
  @NonNull
  public final HeaderContentDetailBinding headerLayout;

  @NonNull
  public final ButtonCustomLocalized mainPageButton;

  @NonNull
  public final TextViewCustomLocalized tvSubtitle;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  private FragmentContentDetailCastFilmographyExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat emptyListLayout, @NonNull NestedScrollView filmographyList,
      @NonNull RecyclerView filmographyRecyclerview, @NonNull HeaderContentDetailBinding headerLayout,
      @NonNull ButtonCustomLocalized mainPageButton, @NonNull TextViewCustomLocalized tvSubtitle,
      @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.emptyListLayout = emptyListLayout;
    this.filmographyList = filmographyList;
    this.filmographyRecyclerview = filmographyRecyclerview;
    this.headerLayout = headerLayout;
    this.mainPageButton = mainPageButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailCastFilmographyExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailCastFilmographyExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the inflater can build matching layout params for the root, but never
    // lets the inflater attach it; attaching happens manually below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_content_detail_cast_filmography_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailCastFilmographyExpandedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // first view that was not found. The checks run in field order: with empty_list_layout present
    // but filmography_list absent, the exception names filmography_list.
    missingId: {
      id = R.id.empty_list_layout;
      LinearLayoutCompat emptyListLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyListLayout == null) {
        break missingId;
      }

      id = R.id.filmography_list;
      NestedScrollView filmographyList = ViewBindings.findChildViewById(rootView, id);
      if (filmographyList == null) {
        break missingId;
      }

      id = R.id.filmography_recyclerview;
      RecyclerView filmographyRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (filmographyRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The include is bound only after its null check passes, so a missing header reports
      // header_layout as the missing ID.
      HeaderContentDetailBinding binding_headerLayout = HeaderContentDetailBinding.bind(headerLayout);

      id = R.id.main_page_button;
      ButtonCustomLocalized mainPageButton = ViewBindings.findChildViewById(rootView, id);
      if (mainPageButton == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextViewCustomLocalized tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type makes this
      // throw ClassCastException.
      return new FragmentContentDetailCastFilmographyExpandedBinding((ConstraintLayout) rootView,
          emptyListLayout, filmographyList, filmographyRecyclerview, binding_headerLayout,
          mainPageButton, tvSubtitle, tvTitle);
    }
    // Reached only through a break. It turns the numeric ID into its resource name, so the
    // NullPointerException message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
