package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

/**
 * Holds the views of fragment_main_tv that the TV guide (MainTvFragment) binds: the category menu,
 * the channel list and the program guide with their gradients, the empty-program panel with its
 * watch button, the loading bar, the empty favourites and the internal error panel.
 */
public final class FragmentMainTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyProgram;

  @NonNull
  public final RecyclerViewBlock contentRecycler;

  @NonNull
  public final View contentTopGradient;

  @NonNull
  public final RecyclerViewBlock epgRecycler;

  @NonNull
  public final View epgTopGradient;

  @NonNull
  public final LinearLayout llInternalError;

  @NonNull
  public final MenuViewBlockableLoggerable menuRecycler;

  @NonNull
  public final ProgressBar progressbarChannels;

  @NonNull
  public final ConstraintLayoutBlockable sectionDetailBlock;

  @NonNull
  public final EmptyFavoriteChannelsLayoutBinding sectionDetailEmptyFavorites;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final ButtonCustomLoggerable tvEmptyButton;

  private FragmentMainTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyProgram, @NonNull RecyclerViewBlock contentRecycler,
      @NonNull View contentTopGradient, @NonNull RecyclerViewBlock epgRecycler,
      @NonNull View epgTopGradient, @NonNull LinearLayout llInternalError,
      @NonNull MenuViewBlockableLoggerable menuRecycler, @NonNull ProgressBar progressbarChannels,
      @NonNull ConstraintLayoutBlockable sectionDetailBlock,
      @NonNull EmptyFavoriteChannelsLayoutBinding sectionDetailEmptyFavorites,
      @NonNull TextViewCustomLocalized title, @NonNull ButtonCustomLoggerable tvEmptyButton) {
    this.rootView = rootView;
    this.clEmptyProgram = clEmptyProgram;
    this.contentRecycler = contentRecycler;
    this.contentTopGradient = contentTopGradient;
    this.epgRecycler = epgRecycler;
    this.epgTopGradient = epgTopGradient;
    this.llInternalError = llInternalError;
    this.menuRecycler = menuRecycler;
    this.progressbarChannels = progressbarChannels;
    this.sectionDetailBlock = sectionDetailBlock;
    this.sectionDetailEmptyFavorites = sectionDetailEmptyFavorites;
    this.title = title;
    this.tvEmptyButton = tvEmptyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_empty_program;
      ConstraintLayout clEmptyProgram = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyProgram == null) {
        break missingId;
      }

      id = R.id.content_recycler;
      RecyclerViewBlock contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.content_top_gradient;
      View contentTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (contentTopGradient == null) {
        break missingId;
      }

      id = R.id.epg_recycler;
      RecyclerViewBlock epgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (epgRecycler == null) {
        break missingId;
      }

      id = R.id.epg_top_gradient;
      View epgTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (epgTopGradient == null) {
        break missingId;
      }

      id = R.id.ll_internal_error;
      LinearLayout llInternalError = ViewBindings.findChildViewById(rootView, id);
      if (llInternalError == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      MenuViewBlockableLoggerable menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.progressbar_channels;
      ProgressBar progressbarChannels = ViewBindings.findChildViewById(rootView, id);
      if (progressbarChannels == null) {
        break missingId;
      }

      id = R.id.section_detail_block;
      ConstraintLayoutBlockable sectionDetailBlock = ViewBindings.findChildViewById(rootView, id);
      if (sectionDetailBlock == null) {
        break missingId;
      }

      id = R.id.section_detail_empty_favorites;
      View sectionDetailEmptyFavorites = ViewBindings.findChildViewById(rootView, id);
      if (sectionDetailEmptyFavorites == null) {
        break missingId;
      }
      EmptyFavoriteChannelsLayoutBinding binding_sectionDetailEmptyFavorites = EmptyFavoriteChannelsLayoutBinding.bind(sectionDetailEmptyFavorites);

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_empty_button;
      ButtonCustomLoggerable tvEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyButton == null) {
        break missingId;
      }

      return new FragmentMainTvBinding((ConstraintLayout) rootView, clEmptyProgram, contentRecycler,
          contentTopGradient, epgRecycler, epgTopGradient, llInternalError, menuRecycler,
          progressbarChannels, sectionDetailBlock, binding_sectionDetailEmptyFavorites, title,
          tvEmptyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
