/*
 * Shows an array of VkRelation values in a spinner-style list and replaces each row's text, in
 * both the closed view and the drop-down, with the name the relation gives for the current context
 * and gender flag. Changing the gender redraws the rows.
 */
package com.vk.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vk.superapp.api.VkRelation;

public class VkRelationAdapter extends ArrayAdapter<VkRelation> {

    /**
     * Passed to getName for every row; only setGender changes it after construction.
     */
    private boolean male;

    public VkRelationAdapter(boolean male, Context context, int resource,
                      VkRelation[] values) {
        super(context, resource, values);
        this.male = male;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row; its text is overwritten only when the row is
        // a TextView and the item is non-null.
        View view = super.getDropDownView(position, convertView, parent);
        VkRelation status = getItem(position);
        if (view instanceof TextView && status != null) {
            ((TextView) view).setText(status.getName(getContext(), male));
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        VkRelation status = getItem(position);
        // A null item gives id 0.
        return status == null ? 0 : status.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        VkRelation status = getItem(position);
        if (view instanceof TextView && status != null) {
            ((TextView) view).setText(status.getName(getContext(), male));
        }
        return view;
    }

    public void setGender(boolean male) {
        // Notifies only on an actual change, so repeated calls with the same value cause no
        // redraw.
        if (this.male != male) {
            this.male = male;
            notifyDataSetChanged();
        }
    }

}
