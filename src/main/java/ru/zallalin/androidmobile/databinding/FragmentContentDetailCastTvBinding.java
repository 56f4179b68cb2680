package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

/**
 * Holds the views of fragment_content_detail_cast_tv that the TV card's cast panel binds: the roles
 * menu, the people row, the start button and the focus anchor above them.
 */
public final class FragmentContentDetailCastTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewBlockable contentRecycler;

  @NonNull
  public final MenuViewBlockableLoggerable menuRecycler;

  @NonNull
  public final ButtonCustomLocalizedLoggerable startButton;

  @NonNull
  public final View viewStartFocus;

  private FragmentContentDetailCastTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewBlockable contentRecycler,
      @NonNull MenuViewBlockableLoggerable menuRecycler,
      @NonNull ButtonCustomLocalizedLoggerable startButton, @NonNull View viewStartFocus) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.menuRecycler = menuRecycler;
    this.startButton = startButton;
    this.viewStartFocus = viewStartFocus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailCastTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailCastTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail_cast_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailCastTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_recycler;
      RecyclerViewBlockable contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      MenuViewBlockableLoggerable menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.start_button;
      ButtonCustomLocalizedLoggerable startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.view_start_focus;
      View viewStartFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewStartFocus == null) {
        break missingId;
      }

      return new FragmentContentDetailCastTvBinding((ConstraintLayout) rootView, contentRecycler,
          menuRecycler, startButton, viewStartFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
