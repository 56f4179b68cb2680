/*
 * Binds the fragment_banner_settings_grace_period layout, whose ConstraintLayout root holds a
 * header icon, header text, description text and a right arrow image. inflate builds the tree and
 * calls bind, which finds those four views by id and throws on the first missing one. The root is
 * exposed twice, through getRoot and as mainBannerGrace.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentBannerSettingsGracePeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatImageView headerIconView;

  @NonNull
  public final AppCompatTextView headerTextView;

  /**
   * Same object as rootView; bind takes it from the root itself rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout mainBannerGrace;

  @NonNull
  public final AppCompatImageView middleArrowRight;

  private FragmentBannerSettingsGracePeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionTextView, @NonNull AppCompatImageView headerIconView,
      @NonNull AppCompatTextView headerTextView, @NonNull ConstraintLayout mainBannerGrace,
      @NonNull AppCompatImageView middleArrowRight) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.headerIconView = headerIconView;
    this.headerTextView = headerTextView;
    this.mainBannerGrace = mainBannerGrace;
    this.middleArrowRight = middleArrowRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerSettingsGracePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerSettingsGracePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout; addView attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_banner_settings_grace_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerSettingsGracePeriodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is description, header icon, header text, right arrow; the first absent one is
    // reported.
    missingId: {
      id = R.id.description_text_view;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.header_icon_view;
      AppCompatImageView headerIconView = ViewBindings.findChildViewById(rootView, id);
      if (headerIconView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      AppCompatTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is used. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast, and id is left unchanged.
      ConstraintLayout mainBannerGrace = (ConstraintLayout) rootView;

      // Checked after the root cast, so a missing arrow is reported only when the root type is
      // right.
      id = R.id.middle_arrow_right;
      AppCompatImageView middleArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (middleArrowRight == null) {
        break missingId;
      }

      return new FragmentBannerSettingsGracePeriodBinding((ConstraintLayout) rootView,
          descriptionTextView, headerIconView, headerTextView, mainBannerGrace, middleArrowRight);
    }
    // If the arrow is missing, the message ends in <package>:id/middle_arrow_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
