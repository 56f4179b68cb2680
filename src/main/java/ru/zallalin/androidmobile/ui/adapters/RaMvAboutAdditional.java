/*
 * Lists a product's additional videos, each with a title, an optional custom title colour and a
 * packshot image. A click reads the item at the holder's current position, passes its video URL
 * and title to the IAdditionalContentClick listener, and then posts a click_start_play statistic
 * through the app repository.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils;

public class RaMvAboutAdditional extends RecyclerView.Adapter<RaMvAboutAdditional.ViewHolder> {
    private JSONArray jsonArray;
    private Context context;
    /**
     * A hex colour without a leading "#"; it is applied only when it is longer than 4 characters
     * and the profile is not a child one. For example "FFFFFF" becomes "#FFFFFF", while "abc" is
     * ignored.
     */
    private String fontColor;
    private IAdditionalContentClick listener;
    private boolean isChild;

    public RaMvAboutAdditional(JSONArray jsonArray, Context context, String fontColor, IAdditionalContentClick listener) {
        this.jsonArray = jsonArray;
        this.context = context;
        this.fontColor = fontColor;
        this.listener = listener;
        // The child flag is read once here, so a profile change needs a new adapter.
        this.isChild = App.getSp().isChild();
    }

    @NonNull
    @Override
    public RaMvAboutAdditional.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_about_aditional, parent, false);
        return new RaMvAboutAdditional.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RaMvAboutAdditional.ViewHolder holder, int position) {
        try {
            final JSONObject jsonObject = jsonArray.getJSONObject(position);
            String title = jsonObject.getString("title");
            holder.txtTitle.setText(title);
            if (!isChild && fontColor != null && fontColor.length() > 4) {
                // The colour is set only in this branch, so a recycled holder keeps whatever
                // colour it already had otherwise.
                holder.txtTitle.setTextColor(Color.parseColor("#" + fontColor));
            }

            // When packshot or its image_15x is missing, the host is loaded with an empty path.
            // Glide is tied to the adapter's context rather than the view.
            Glide.with(context)
                    .load("https://api.streaming.example" +
                            ((jsonObject.has("packshot") && (!jsonObject.getJSONObject("packshot").isNull("image_15x"))) ?
                                    jsonObject.getJSONObject("packshot").getString("image_15x") : ""))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.img);

            // video_src, uid and title are required at click time; a missing one throws
            // JSONException before the listener or the statistic is called.
            holder.ll_same.setOnClickListener(view -> {
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition != RecyclerView.NO_POSITION)
                    try {
                        JSONObject clickedJsonObject = jsonArray.getJSONObject(clickedPosition);
                        String url = clickedJsonObject.getString("video_src");
                        String product = clickedJsonObject.getString("uid");
                        String productTitle = clickedJsonObject.getString("title");
                        if (listener != null) listener.onAdditionalContentClick(url, productTitle);
                        //region Statistic: click_start_play
                        App.getRepo().postStatClickStartPlay("Additional",
                                product, new SampleElement(ElementType.PRODUCT.getNameString(), null,
                                        holder.getAdapterPosition(), productTitle),
                                LoggerableUtils.getParentWithBlock(view),
                                App.getReferer_screen_info());
                        //endregion
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView img;
        LinearLayout ll_same;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(com.kino.start.R.id.txt_title);
            img = itemView.findViewById(com.kino.start.R.id.img);
            ll_same = itemView.findViewById(R.id.ll_same);
        }
    }

    /**
     * Implemented by the host screen to start playback of the selected additional video.
     */
    public interface IAdditionalContentClick {
        void onAdditionalContentClick(String url, String productTitle);
    }

}
