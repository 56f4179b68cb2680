/*
 * Wraps the debug settings screen layout in an object that holds typed references to its views, so
 * calling code reads fields instead of looking views up. Either inflate overload builds the
 * layout's view tree and passes its root to bind. bind can also be called on a tree inflated
 * elsewhere. It finds each required view by ID and builds the instance in one step, or throws if
 * any required view is absent, so no partly filled binding is ever returned. The header field is
 * itself a binding, built from the included header view. Every reference is final and set once in
 * the private constructor.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.buttoncustom.ButtonCustom;
import ru.zallalin.androidmobile.R;

public final class FragmentSettingsDebugBinding implements ViewBinding {
  /**
   * Top of the view tree, returned by getRoot. The llMainBlock field refers to this same object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding rather than a plain view, so the header's own children are reached through it
   * instead of being looked up in this class.
   */
  @NonNull
  public final HeaderMainBackBinding header;

  @NonNull
  public final LinearLayoutCompat llAuthenticationToken;

  @NonNull
  public final LinearLayoutCompat llChangeFlags;

  @NonNull
  public final LinearLayoutCompat llChangeFlavor;

  @NonNull
  public final ButtonCustom llDeleteAllDevice;

  @NonNull
  public final ButtonCustom llDeleteCache;

  @NonNull
  public final ButtonCustom llDeleteLocalizationFile;

  @NonNull
  public final ButtonCustom llDeleteLocalizationFileAndCache;

  @NonNull
  public final LinearLayoutCompat llDeviceId;

  @NonNull
  public final ButtonCustom llExpireAllDownloads;

  @NonNull
  public final ButtonCustom llExportFileEnv;

  @NonNull
  public final ButtonCustom llImportFileEnv;

  /**
   * The same object as rootView, because bind takes it from the root instead of searching for it
   * by ID.
   */
  @NonNull
  public final LinearLayoutCompat llMainBlock;

  @NonNull
  public final ButtonCustom llSetMissingPhone;

  @NonNull
  public final ButtonCustom llUnableAllDownloads;

  @NonNull
  public final LinearLayoutCompat llUserId;

  @NonNull
  public final LinearLayoutCompat llVersion;

  @NonNull
  public final LinearLayoutCompat llVersionFlavour;

  @NonNull
  public final TextView textContainer;

  @NonNull
  public final TextView textContainerAuthenticationToken;

  @NonNull
  public final TextView textContainerDeviceId;

  @NonNull
  public final TextView textContainerFlavour;

  @NonNull
  public final TextView textContainerUserId;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. It only stores references.
   */
  private FragmentSettingsDebugBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HeaderMainBackBinding header, @NonNull LinearLayoutCompat llAuthenticationToken,
      @NonNull LinearLayoutCompat llChangeFlags, @NonNull LinearLayoutCompat llChangeFlavor,
      @NonNull ButtonCustom llDeleteAllDevice, @NonNull ButtonCustom llDeleteCache,
      @NonNull ButtonCustom llDeleteLocalizationFile,
      @NonNull ButtonCustom llDeleteLocalizationFileAndCache,
      @NonNull LinearLayoutCompat llDeviceId, @NonNull ButtonCustom llExpireAllDownloads,
      @NonNull ButtonCustom llExportFileEnv, @NonNull ButtonCustom llImportFileEnv,
      @NonNull LinearLayoutCompat llMainBlock, @NonNull ButtonCustom llSetMissingPhone,
      @NonNull ButtonCustom llUnableAllDownloads, @NonNull LinearLayoutCompat llUserId,
      @NonNull LinearLayoutCompat llVersion, @NonNull LinearLayoutCompat llVersionFlavour,
      @NonNull TextView textContainer, @NonNull TextView textContainerAuthenticationToken,
      @NonNull TextView textContainerDeviceId, @NonNull TextView textContainerFlavour,
      @NonNull TextView textContainerUserId) {
    this.rootView = rootView;
    this.header = header;
    this.llAuthenticationToken = llAuthenticationToken;
    this.llChangeFlags = llChangeFlags;
    this.llChangeFlavor = llChangeFlavor;
    this.llDeleteAllDevice = llDeleteAllDevice;
    this.llDeleteCache = llDeleteCache;
    this.llDeleteLocalizationFile = llDeleteLocalizationFile;
    this.llDeleteLocalizationFileAndCache = llDeleteLocalizationFileAndCache;
    this.llDeviceId = llDeviceId;
    this.llExpireAllDownloads = llExpireAllDownloads;
    this.llExportFileEnv = llExportFileEnv;
    this.llImportFileEnv = llImportFileEnv;
    this.llMainBlock = llMainBlock;
    this.llSetMissingPhone = llSetMissingPhone;
    this.llUnableAllDownloads = llUnableAllDownloads;
    this.llUserId = llUserId;
    this.llVersion = llVersion;
    this.llVersionFlavour = llVersionFlavour;
    this.textContainer = textContainer;
    this.textContainerAuthenticationToken = textContainerAuthenticationToken;
    this.textContainerDeviceId = textContainerDeviceId;
    this.textContainerFlavour = textContainerFlavour;
    this.textContainerUserId = textContainerUserId;
  }

  /**
   * Returns the view that was passed to bind, never a parent it was attached to, so this is the
   * view to use as the fragment's content.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout attributes from the XML are therefore not applied
   * against any container, and the caller must add the root somewhere itself.
   */
  @NonNull
  public static FragmentSettingsDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, because with true it would return the
   * parent rather than the layout root that bind needs. The parent is still passed so the root
   * gets layout parameters suited to it, and attaching is done afterwards through addView.
   */
  @NonNull
  public static FragmentSettingsDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_debug, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat holding this layout's views, or the casts below fail
   * with ClassCastException. Each assignment from findChildViewById also casts to the declared
   * field type, so a view with the right ID but an incompatible class fails at that line rather
   * than later.
   */
  @NonNull
  public static FragmentSettingsDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set just before each lookup, so when a lookup returns null the break leaves id holding
    // the missing ID for the code after the block. Only the first missing view in lookup order is
    // reported. For example, if ll_change_flags and ll_version were both absent, the message would
    // name ll_change_flags.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is found as a plain View and then handed to its own binding class, which
      // resolves the views inside that included layout.
      HeaderMainBackBinding binding_header = HeaderMainBackBinding.bind(header);

      id = R.id.ll_authentication_token;
      LinearLayoutCompat llAuthenticationToken = ViewBindings.findChildViewById(rootView, id);
      if (llAuthenticationToken == null) {
        break missingId;
      }

      id = R.id.ll_change_flags;
      LinearLayoutCompat llChangeFlags = ViewBindings.findChildViewById(rootView, id);
      if (llChangeFlags == null) {
        break missingId;
      }

      id = R.id.ll_change_flavor;
      LinearLayoutCompat llChangeFlavor = ViewBindings.findChildViewById(rootView, id);
      if (llChangeFlavor == null) {
        break missingId;
      }

      id = R.id.ll_delete_all_device;
      ButtonCustom llDeleteAllDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAllDevice == null) {
        break missingId;
      }

      id = R.id.ll_delete_cache;
      ButtonCustom llDeleteCache = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteCache == null) {
        break missingId;
      }

      id = R.id.ll_delete_localization_file;
      ButtonCustom llDeleteLocalizationFile = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteLocalizationFile == null) {
        break missingId;
      }

      id = R.id.ll_delete_localization_file_and_cache;
      ButtonCustom llDeleteLocalizationFileAndCache = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteLocalizationFileAndCache == null) {
        break missingId;
      }

      id = R.id.ll_device_id;
      LinearLayoutCompat llDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceId == null) {
        break missingId;
      }

      id = R.id.ll_expire_all_downloads;
      ButtonCustom llExpireAllDownloads = ViewBindings.findChildViewById(rootView, id);
      if (llExpireAllDownloads == null) {
        break missingId;
      }

      id = R.id.ll_export_file_env;
      ButtonCustom llExportFileEnv = ViewBindings.findChildViewById(rootView, id);
      if (llExportFileEnv == null) {
        break missingId;
      }

      id = R.id.ll_import_file_env;
      ButtonCustom llImportFileEnv = ViewBindings.findChildViewById(rootView, id);
      if (llImportFileEnv == null) {
        break missingId;
      }

      // Not searched for: it is the root itself, cast, so it needs no null check and shares its
      // object with the rootView field.
      LinearLayoutCompat llMainBlock = (LinearLayoutCompat) rootView;

      id = R.id.ll_set_missing_phone;
      ButtonCustom llSetMissingPhone = ViewBindings.findChildViewById(rootView, id);
      if (llSetMissingPhone == null) {
        break missingId;
      }

      id = R.id.ll_unable_all_downloads;
      ButtonCustom llUnableAllDownloads = ViewBindings.findChildViewById(rootView, id);
      if (llUnableAllDownloads == null) {
        break missingId;
      }

      id = R.id.ll_user_id;
      LinearLayoutCompat llUserId = ViewBindings.findChildViewById(rootView, id);
      if (llUserId == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayoutCompat llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_version_flavour;
      LinearLayoutCompat llVersionFlavour = ViewBindings.findChildViewById(rootView, id);
      if (llVersionFlavour == null) {
        break missingId;
      }

      id = R.id.text_container;
      TextView textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.text_container_authentication_token;
      TextView textContainerAuthenticationToken = ViewBindings.findChildViewById(rootView, id);
      if (textContainerAuthenticationToken == null) {
        break missingId;
      }

      id = R.id.text_container_device_id;
      TextView textContainerDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (textContainerDeviceId == null) {
        break missingId;
      }

      id = R.id.text_container_flavour;
      TextView textContainerFlavour = ViewBindings.findChildViewById(rootView, id);
      if (textContainerFlavour == null) {
        break missingId;
      }

      id = R.id.text_container_user_id;
      TextView textContainerUserId = ViewBindings.findChildViewById(rootView, id);
      if (textContainerUserId == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again for the rootView
      // field.
      return new FragmentSettingsDebugBinding((LinearLayoutCompat) rootView, binding_header,
          llAuthenticationToken, llChangeFlags, llChangeFlavor, llDeleteAllDevice, llDeleteCache,
          llDeleteLocalizationFile, llDeleteLocalizationFileAndCache, llDeviceId,
          llExpireAllDownloads, llExportFileEnv, llImportFileEnv, llMainBlock, llSetMissingPhone,
          llUnableAllDownloads, llUserId, llVersion, llVersionFlavour, textContainer,
          textContainerAuthenticationToken, textContainerDeviceId, textContainerFlavour,
          textContainerUserId);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name, which goes
    // into the NullPointerException message so the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
