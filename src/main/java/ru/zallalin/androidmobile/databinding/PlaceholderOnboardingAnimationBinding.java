/*
 * Binds the placeholder_onboarding_animation layout, whose LinearLayoutCompat root must contain an
 * AppCompatImageView with ID placeholder_phone. The inflate overloads delegate to bind, so each
 * instance has both the root and that image view resolved. When the child is absent, bind turns
 * the ID into its resource name and throws a NullPointerException naming it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlaceholderOnboardingAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView placeholderPhone;

  private PlaceholderOnboardingAnimationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView placeholderPhone) {
    this.rootView = rootView;
    this.placeholderPhone = placeholderPhone;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderOnboardingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderOnboardingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for layout params.
    // attachToParent then decides whether root is added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.placeholder_onboarding_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderOnboardingAnimationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor and leaves id set to the missing ID
    // for the error message.
    missingId: {
      id = R.id.placeholder_phone;
      AppCompatImageView placeholderPhone = ViewBindings.findChildViewById(rootView, id);
      if (placeholderPhone == null) {
        break missingId;
      }

      return new PlaceholderOnboardingAnimationBinding((LinearLayoutCompat) rootView,
          placeholderPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
