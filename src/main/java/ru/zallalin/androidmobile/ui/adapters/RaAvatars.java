/*
 * Shows a list of avatar image paths as circular images and lets the user pick one. Each row loads
 * its path relative to a fixed API host, and shows a border when its path equals imgAvaUrlActive.
 * Tapping either image makes that path active, sends a click statistic and posts the path to the
 * profile view model's imgUrlNew. It then refreshes the old and new active rows, so only the new
 * one keeps the border.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;
import ru.zallalin.androidmobile.models.view_models.VmActivityProfile;

public class RaAvatars extends RecyclerView.Adapter<RaAvatars.ViewHolder> {

    private JSONArray jsonArray;
    private String imgAvaUrlActive;
    private Context context;
    private VmActivityProfile vmProfile;
    /**
     * Adapter position of the row last marked active, used to redraw that row when the selection
     * moves.
     */
    private int activePosition;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgAva;
        public ImageView imgAvaBorder;

        public ViewHolder(View view) {
            super(view);
            imgAva = view.findViewById(R.id.imgAva);
            imgAvaBorder = view.findViewById(R.id.imgAvaBorder);
        }
    }


    public RaAvatars(JSONArray jsonArray, Context context, VmActivityProfile vmProfile) {
        this.jsonArray = jsonArray;
        this.context = context;
        this.vmProfile = vmProfile;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_item_avatar, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String imgAvaPath = null;
        try {
            imgAvaPath = this.jsonArray.getString(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Glide.with(this.context)
                .load("https://api.zallalin.ru" + imgAvaPath)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.imgAva);
        holder.imgAvaBorder.setVisibility(imgAvaUrlActive != null && imgAvaUrlActive.equals(imgAvaPath) ?
                View.VISIBLE : View.GONE);
        // The path is stored as a tag on both views, so the click handler reads it from the tapped
        // view rather than from the array.
        holder.imgAva.setTag(R.id.profile_ava, imgAvaPath);
        holder.imgAvaBorder.setTag(R.id.profile_ava, imgAvaPath);
        holder.imgAva.setOnClickListener(v -> setNewImg(holder, v));
        holder.imgAvaBorder.setOnClickListener(v -> setNewImg(holder, v));
    }


    private void setNewImg(ViewHolder holder, View v){
        // Concatenating an empty string turns the tag into a String. Its last path segment becomes
        // the element name in the click statistic, e.g. a path ending in /ava3.png is reported as
        // ava3.png.
        this.imgAvaUrlActive = v.getTag(R.id.profile_ava) + "";
        String imgName = Uri.parse(imgAvaUrlActive).getLastPathSegment();
        App.getRepo().postStatClick(new SampleElement("image", imgName,
                holder.getAdapterPosition()), null, App.getReferer_screen_info());
        this.vmProfile.imgUrlNew.postValue(this.imgAvaUrlActive);
        // The previously active row is refreshed first so its border is hidden on rebind. Then the
        // tapped row is stored and refreshed so its border shows.
        notifyItemChanged(activePosition);
        activePosition = holder.getAdapterPosition();
        notifyItemChanged(activePosition);
    }


    @Override
    public int getItemCount() {
        return this.jsonArray.length();
    }

}
