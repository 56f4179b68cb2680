/*
 * Gives typed access to the views of the activity_auth_v2 layout: a FrameLayout root holding one
 * fragment container. Both inflate overloads build the view tree and hand it to bind, which looks
 * the container up by id and either returns a filled binding or throws, so a returned binding
 * never holds a null view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityAuthV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView authV2MainContainer;

  private ActivityAuthV2Binding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView authV2MainContainer) {
    this.rootView = rootView;
    this.authV2MainContainer = authV2MainContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false applies the parent's layout params without
    // attaching; attaching is done just below only when asked. With attachToParent true and a null
    // parent, addView throws.
    View root = inflater.inflate(R.layout.activity_auth_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it.
    missingId: {
      id = R.id.auth_v2_main_container;
      FragmentContainerView authV2MainContainer = ViewBindings.findChildViewById(rootView, id);
      if (authV2MainContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root fails here with
      // ClassCastException.
      return new ActivityAuthV2Binding((FrameLayout) rootView, authV2MainContainer);
    }
    // getResourceName turns the numeric id into its resource name so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
