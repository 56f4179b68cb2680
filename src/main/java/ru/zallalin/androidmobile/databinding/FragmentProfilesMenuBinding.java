/*
 * Binds the profiles-menu layout, whose LinearLayoutCompat root is exposed both through getRoot
 * and as the profileLayout field. bind looks up four child ids in a fixed order and takes
 * profileLayout from the root without a lookup. It throws an error naming the first id it cannot
 * find. Both inflate overloads end in bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentProfilesMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnEntRegister;

  @NonNull
  public final TextViewCustomLocalized menuVirtualSubtitle;

  @NonNull
  public final TextViewCustomLocalized menuVirtualTitle;

  /**
   * Same object as rootView, set from a cast of the root in bind rather than from an id lookup.
   */
  @NonNull
  public final LinearLayoutCompat profileLayout;

  @NonNull
  public final LinearLayout subtitleMenuVirtual;

  private FragmentProfilesMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnEntRegister,
      @NonNull TextViewCustomLocalized menuVirtualSubtitle,
      @NonNull TextViewCustomLocalized menuVirtualTitle,
      @NonNull LinearLayoutCompat profileLayout, @NonNull LinearLayout subtitleMenuVirtual) {
    this.rootView = rootView;
    this.btnEntRegister = btnEntRegister;
    this.menuVirtualSubtitle = menuVirtualSubtitle;
    this.menuVirtualTitle = menuVirtualTitle;
    this.profileLayout = profileLayout;
    this.subtitleMenuVirtual = subtitleMenuVirtual;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilesMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilesMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; when attachToParent is true, the root is added
    // by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_profiles_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilesMenuBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Labeled block: a null lookup breaks to the throw after it, and a full set returns from
    // inside, so only the first missing id is ever reported.
    missingId: {
      id = R.id.btn_ent_register;
      ButtonCustomLocalizedLoggerable btnEntRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnEntRegister == null) {
        break missingId;
      }

      id = R.id.menu_virtual_subtitle;
      TextViewCustomLocalized menuVirtualSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (menuVirtualSubtitle == null) {
        break missingId;
      }

      id = R.id.menu_virtual_title;
      TextViewCustomLocalized menuVirtualTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuVirtualTitle == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, so it needs no null check and leaves id
      // unchanged. A root that is not a LinearLayoutCompat throws ClassCastException here, before
      // subtitle_menu_virtual is checked.
      LinearLayoutCompat profileLayout = (LinearLayoutCompat) rootView;

      id = R.id.subtitle_menu_virtual;
      LinearLayout subtitleMenuVirtual = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMenuVirtual == null) {
        break missingId;
      }

      // rootView and profileLayout are passed as the same object, so the root appears twice in the
      // binding.
      return new FragmentProfilesMenuBinding((LinearLayoutCompat) rootView, btnEntRegister,
          menuVirtualSubtitle, menuVirtualTitle, profileLayout, subtitleMenuVirtual);
    }
    // Example: if subtitle_menu_virtual is missing, id still holds that id, because the
    // profileLayout step did not touch it, so the message names subtitle_menu_virtual.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
