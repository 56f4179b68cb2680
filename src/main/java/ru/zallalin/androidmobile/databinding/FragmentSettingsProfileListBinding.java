/*
 * Inflates or binds the profile-list settings layout and exposes its header binding, profile
 * RecyclerView and shimmer placeholder as typed fields. inflate loads the layout and passes the
 * root to bind. bind looks up each id in turn and throws a NullPointerException naming the first
 * one that is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

public final class FragmentSettingsProfileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithBackBinding headerContainer;

  @NonNull
  public final RecyclerView listProfiles;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentSettingsProfileListBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTitleBoldWithBackBinding headerContainer,
      @NonNull RecyclerView listProfiles, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.listProfiles = listProfiles;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the next step, so the inflater only uses parent, when present,
    // to build layout params.
    View root = inflater.inflate(R.layout.fragment_settings_profile_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsProfileListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The header is checked first, so if the header and the list are both missing, only
      // header_container is named in the error.
      id = R.id.header_container;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The nested bind checks the header's own children and throws from inside itself for any
      // that are missing.
      HeaderTitleBoldWithBackBinding headerContainerBinding = HeaderTitleBoldWithBackBinding.bind(headerContainer);

      id = R.id.list_profiles;
      RecyclerView listProfiles = ViewBindings.findChildViewById(rootView, id);
      if (listProfiles == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // three lookups have passed.
      return new FragmentSettingsProfileListBinding((LinearLayout) rootView, headerContainerBinding,
          listProfiles, shimmerView);
    }
    // Turns the id that caused the break into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
