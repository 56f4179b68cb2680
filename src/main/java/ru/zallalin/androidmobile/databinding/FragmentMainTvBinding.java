package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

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
  public final MenuViewBlockableLoggerable menuRecycler;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentMainTvBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEmptyProgram, @NonNull RecyclerViewBlock contentRecycler, @NonNull View contentTopGradient, @NonNull RecyclerViewBlock epgRecycler, @NonNull View epgTopGradient, @NonNull MenuViewBlockableLoggerable menuRecycler, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.clEmptyProgram = clEmptyProgram;
    this.contentRecycler = contentRecycler;
    this.contentTopGradient = contentTopGradient;
    this.epgRecycler = epgRecycler;
    this.epgTopGradient = epgTopGradient;
    this.menuRecycler = menuRecycler;
    this.title = title;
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

      id = R.id.menu_recycler;
      MenuViewBlockableLoggerable menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentMainTvBinding((ConstraintLayout) rootView, clEmptyProgram, contentRecycler, contentTopGradient, epgRecycler, epgTopGradient, menuRecycler, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
