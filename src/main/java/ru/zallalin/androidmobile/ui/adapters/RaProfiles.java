/*
 * Binds a list of profile JSON objects to rows that show the name, a circle-cropped avatar, a
 * selected-profile marker and a menu button. Each bind copies the profile's id, name and flags
 * into view tags, and the row and menu click listeners read those tags back instead of the JSON. A
 * row tap asks VmActivityCabinet to select the profile. The menu offers edit or remove: each
 * updates the same view model and sends a click event through the repository's analytics call.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.ElementAttribute;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.blockable.BlockElement;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.data.EnumOpenScreen;
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet;

public class RaProfiles extends RecyclerView.Adapter<RaProfiles.ViewHolder> {
    /**
     * Holds one JSON object per profile with the keys fullname, avatar, _id, main and child; the
     * adapter only reads it, and its length is the item count.
     */
    private JSONArray jsonArray;
    private Context context;
    private VmActivityCabinet vmCabinet;

    public RaProfiles(JSONArray jsonArray, Context context, VmActivityCabinet vmCabinet) {
        this.jsonArray = jsonArray;
        this.context = context;
        this.vmCabinet = vmCabinet;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public ImageView imgAva;
        public ImageView imgAvaSelected;
        public ImageButtonLoggerable imgMenu;

        public LinearLayoutLoggerable ll_profile;

        public ViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.name);
            imgAva = itemView.findViewById(R.id.imgAva);
            imgAvaSelected = itemView.findViewById(R.id.imgAvaSelected);
            imgMenu = itemView.findViewById(R.id.imgMenu);

            ll_profile = itemView.findViewById(R.id.ll_profile);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_profile, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These defaults stay for every value not yet read when a JSONException ends the try
        // block. The reads run in order, so if avatar is missing the name is set, but _id stays
        // null and both flags stay false.
        String name = null;
        String urlAvatar = null;
        String _id = null;
        boolean main = false;
        boolean child = false;

        try {
            name = jsonArray.getJSONObject(position).getString("fullname");
            urlAvatar = jsonArray.getJSONObject(position).getString("avatar");
            _id = jsonArray.getJSONObject(position).getString("_id");
            main = jsonArray.getJSONObject(position).getBoolean("main");
            child = jsonArray.getJSONObject(position).getBoolean("child");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.txtName.setText(name);
        // The avatar path is appended to the fixed API host. DATA caches the downloaded source on
        // disk, and the circle crop is applied on each load.
        Glide.with(context)
                .load("https://api.zallalin.ru" + urlAvatar)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.imgAva);

       // A row is marked only when the stored profile id is non-null and equals this row's _id, so
       // a row whose _id failed to parse is never marked.
       boolean isProfileSelected = App.getSp().getProfileId() != null && App.getSp().getProfileId().equals(_id);
        holder.imgAvaSelected.setVisibility(isProfileSelected ? View.VISIBLE : View.GONE);

        // Tags carry this binding's values to the listeners; the flags are stored as 1 or 0 so the
        // menu listener can read them back as Integer.
        holder.imgMenu.setTag(R.id.profile_id, _id);
        holder.imgMenu.setTag(R.id.profile_name, name);
        holder.imgMenu.setTag(R.id.profile_child, child ? 1 : 0);
        holder.imgMenu.setTag(R.id.profile_main, main ? 1 : 0);

        holder.ll_profile.setTag(R.id.profile_id, _id);

        holder.imgMenu.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(context, view);
            // A row with main true gets the light menu and any other row the full one; the tag is
            // always set during the bind, so the unboxing cast finds an Integer.
            int isMain = (Integer) view.getTag(R.id.profile_main);
            if (isMain == 1) {
                popup.inflate(R.menu.m_profile_item_light);
            } else {
                popup.inflate(R.menu.m_profile_item_full);
            }

            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.edit_profile:
                        // The id is stored on the view model before enumOpenScreen changes, so
                        // code reacting to the screen change can already read it; a null tag
                        // becomes the text "null" through String.valueOf.
                        vmCabinet.profile_id = String.valueOf(view.getTag(R.id.profile_id));
                        vmCabinet.enumOpenScreen.setValue(EnumOpenScreen.ACT_PROFILE);

                        App.getRepo().postStatClick(
                                new SampleElement(
                                        ElementType.BUTTON.getNameString(),
                                        ElementAttribute.EDIT_PROFILE.getNameString(),
                                        0,
                                        item.getTitle().toString()),
                                new BlockElement(
                                        BlockType.DROPDOWN.getNameString(),
                                        BlockAttribute.PROFILE_CHANGE.getNameString(),
                                        null),
                                App.getReferer_screen_info());

                        return true;
                    case R.id.remove_profile:
                        // Removal is left to the view model; this adapter's own array is not
                        // changed here.
                        vmCabinet.deleteProfile(String.valueOf(view.getTag(R.id.profile_id)));

                        App.getRepo().postStatClick(
                                new SampleElement(
                                        ElementType.BUTTON.getNameString(),
                                        ElementAttribute.DELETE_PROFILE.getNameString(),
                                        1,
                                        item.getTitle().toString()),
                                new BlockElement(
                                        BlockType.DROPDOWN.getNameString(),
                                        BlockAttribute.PROFILE_CHANGE.getNameString(),
                                        null),
                                App.getReferer_screen_info());

                        return true;
                    default:
                        return false;
                }
            });
            popup.show();
        });

        // Registers the row with the analytics layer using the profile id, the holder's adapter
        // position and the name.
        holder.ll_profile.getElement().setParams(
                ElementType.PROFILE.getNameString(),
                _id,
                holder.getAdapterPosition(),
                name);

        holder.ll_profile.setOnClickListener(view -> {
            String profileId = String.valueOf(view.getTag(R.id.profile_id));
            // Selection goes through the view model; the selected marker on rows changes only when
            // they are bound again.
            vmCabinet.postProfileSelect(profileId);
        });
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including ones whose fields fail to parse and bind with defaults.
        return jsonArray.length();
    }
}
