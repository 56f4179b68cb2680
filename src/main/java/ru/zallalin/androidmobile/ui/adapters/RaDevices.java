/*
 * Lists devices from a JSON array, showing each entry's name and its last-use time inserted into
 * the last_use string resource. It never shows more than five rows, even when the array is longer.
 */
package ru.zallalin.androidmobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

import ru.zallalin.androidmobile.R;

public class RaDevices extends RecyclerView.Adapter<RaDevices.ViewHolder> {

    private JSONArray jsonArray;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public TextView lastDate;

        public ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.name);
            lastDate = view.findViewById(R.id.lastDate);
        }
    }


    public RaDevices(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_item_device, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both keys are read with getString, which throws JSONException when a key is absent; the
        // exception is only logged.
        try {
            String name = this.jsonArray.getJSONObject(position).getString("name");
            holder.txtName.setText(name);
            String lastDateStr = this.jsonArray.getJSONObject(position).getString("last_use");
            // Keeps only the first 16 characters of "last_use". Strings shorter than 16 are
            // shown whole.
            String lastUsed = holder.itemView.getContext().getString(R.string.last_use, lastDateStr.substring(0, Math.min(16, lastDateStr.length())));
            holder.lastDate.setText(lastUsed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Capped at five: an array of 8 devices shows rows 0 to 4, while an array of 3 shows all
        // 3.
        return this.jsonArray.length() <= 5 ? this.jsonArray.length() : 5;
    }

}
