package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.zallalin.android.tablayout.TabLayoutCustom;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMainSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout catalogContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextViewCustomLocalized emptyView;

  @NonNull
  public final FrameLayout filtersContainer;

  @NonNull
  public final CoordinatorLayout generalSearchCoordinator;

  @NonNull
  public final HeaderMainWithVpnBinding header;

  @NonNull
  public final AppCompatTextView inputCancel;

  @NonNull
  public final InputCustomLoggerable inputSearch;

  @NonNull
  public final LinearLayoutBlock llPopular;

  @NonNull
  public final FrameLayout otherView;

  @NonNull
  public final RecyclerViewBlock rvEmptyView;

  @NonNull
  public final RecyclerView rvPopularSearch;

  @NonNull
  public final AppCompatTextView rvPopularSearchTitle;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TabLayoutCustom tabCategories;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final AppCompatTextView titleTextView;

  private FragmentMainSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull FrameLayout catalogContainer, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextViewCustomLocalized emptyView, @NonNull FrameLayout filtersContainer, @NonNull CoordinatorLayout generalSearchCoordinator, @NonNull HeaderMainWithVpnBinding header, @NonNull AppCompatTextView inputCancel, @NonNull InputCustomLoggerable inputSearch, @NonNull LinearLayoutBlock llPopular, @NonNull FrameLayout otherView, @NonNull RecyclerViewBlock rvEmptyView, @NonNull RecyclerView rvPopularSearch, @NonNull AppCompatTextView rvPopularSearchTitle, @NonNull RecyclerView rvSearchResult, @NonNull TabLayoutCustom tabCategories, @NonNull FrameLayout titleLayout, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.catalogContainer = catalogContainer;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emptyView = emptyView;
    this.filtersContainer = filtersContainer;
    this.generalSearchCoordinator = generalSearchCoordinator;
    this.header = header;
    this.inputCancel = inputCancel;
    this.inputSearch = inputSearch;
    this.llPopular = llPopular;
    this.otherView = otherView;
    this.rvEmptyView = rvEmptyView;
    this.rvPopularSearch = rvPopularSearch;
    this.rvPopularSearchTitle = rvPopularSearchTitle;
    this.rvSearchResult = rvSearchResult;
    this.tabCategories = tabCategories;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.catalog_container;
      FrameLayout catalogContainer = ViewBindings.findChildViewById(rootView, id);
      if (catalogContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextViewCustomLocalized emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filters_container;
      FrameLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      CoordinatorLayout generalSearchCoordinator = (CoordinatorLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderMainWithVpnBinding binding_header = HeaderMainWithVpnBinding.bind(header);

      id = R.id.input_cancel;
      AppCompatTextView inputCancel = ViewBindings.findChildViewById(rootView, id);
      if (inputCancel == null) {
        break missingId;
      }

      id = R.id.input_search;
      InputCustomLoggerable inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.ll_popular;
      LinearLayoutBlock llPopular = ViewBindings.findChildViewById(rootView, id);
      if (llPopular == null) {
        break missingId;
      }

      id = R.id.other_view;
      FrameLayout otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      id = R.id.rv_empty_view;
      RecyclerViewBlock rvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rvEmptyView == null) {
        break missingId;
      }

      id = R.id.rv_popular_search;
      RecyclerView rvPopularSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvPopularSearch == null) {
        break missingId;
      }

      id = R.id.rv_popular_search_title;
      AppCompatTextView rvPopularSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvPopularSearchTitle == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.tab_categories;
      TabLayoutCustom tabCategories = ViewBindings.findChildViewById(rootView, id);
      if (tabCategories == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentMainSearchBinding((CoordinatorLayout) rootView, appbar, catalogContainer, collapsingToolbarLayout, emptyView, filtersContainer, generalSearchCoordinator, binding_header, inputCancel, inputSearch, llPopular, otherView, rvEmptyView, rvPopularSearch, rvPopularSearchTitle, rvSearchResult, tabCategories, titleLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
