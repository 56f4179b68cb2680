/*
 * Gives typed access to the activity_authorization layout: a FrameLayout root, an image view, a
 * gradient view and an inner FrameLayout container. inflate builds the tree and passes it to bind,
 * which finds the three children by id in a fixed order and either returns a binding with all of
 * them set or throws naming the first one absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityAuthorizationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundContainer;

  /**
   * Typed only as View, so code using it can rely on no subclass behavior.
   */
  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final FrameLayout container;

  private ActivityAuthorizationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backgroundContainer, @NonNull View backgroundGradient,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.backgroundGradient = backgroundGradient;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not applied, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument defers attaching; the parent still supplies layout params, and addView
    // below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order; if two views are missing, only the first checked is reported,
    // since the block exits on the first null.
    missingId: {
      id = R.id.background_container;
      AppCompatImageView backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.background_gradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout fails with ClassCastException if bind is given a view of
      // another type.
      return new ActivityAuthorizationBinding((FrameLayout) rootView, backgroundContainer,
          backgroundGradient, container);
    }
    // Reached only through a break, so id holds the id whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
