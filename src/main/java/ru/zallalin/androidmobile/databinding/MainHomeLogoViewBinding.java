/*
 * Binds the main_home_logo_view layout. Its root is a FrameLayoutBlock, and it exposes three
 * required children: a FrameLayoutLoggerable, a Lottie animation view and an image view. inflate
 * creates the layout unattached, optionally adds it to the parent, and then calls bind. bind
 * resolves the children in the order doodle_layout, doodle_view, logo_image_container. The first
 * lookup that returns null stops the chain and the method throws, so the private constructor only
 * runs when all three views are present.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;

public final class MainHomeLogoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final FrameLayoutLoggerable doodleLayout;

  @NonNull
  public final LottieAnimationView doodleView;

  @NonNull
  public final AppCompatImageView logoImageContainer;

  private MainHomeLogoViewBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull FrameLayoutLoggerable doodleLayout, @NonNull LottieAnimationView doodleView,
      @NonNull AppCompatImageView logoImageContainer) {
    this.rootView = rootView;
    this.doodleLayout = doodleLayout;
    this.doodleView = doodleView;
    this.logoImageContainer = logoImageContainer;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeLogoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeLogoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the parent's layout
    // params while leaving attachment to the flag.
    View root = inflater.inflate(R.layout.main_home_logo_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeLogoViewBinding bind(@NonNull View rootView) {

    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found.
    // For example, with doodle_layout present but doodle_view missing, the message names
    // doodle_view.
    missingId: {
      id = R.id.doodle_layout;
      FrameLayoutLoggerable doodleLayout = ViewBindings.findChildViewById(rootView, id);
      if (doodleLayout == null) {
        break missingId;
      }

      id = R.id.doodle_view;
      LottieAnimationView doodleView = ViewBindings.findChildViewById(rootView, id);
      if (doodleView == null) {
        break missingId;
      }

      id = R.id.logo_image_container;
      AppCompatImageView logoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoImageContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayoutBlock; any other root type throws
      // ClassCastException.
      return new MainHomeLogoViewBinding((FrameLayoutBlock) rootView, doodleLayout, doodleView,
          logoImageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
