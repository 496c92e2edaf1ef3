/*
 * Shows one row per station, with the station's image on the left and its name as the text.
 * setData fills the adapter with image ids, and getView pairs each image with the name at the same
 * position in ServerInfo's TV list.
 */
package com.calretec.tvdanradioindo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per TV station: the loader's image id beside the station's name.
 */
public class DrawableListAdapter extends ArrayAdapter<Integer> {

    public DrawableListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * Clears the list first so rows never pile up across loads; a null list leaves the adapter
     * empty.
     */
    public void setData(List<Integer> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }

    public int getImageResource(int position) {
        return getItem(position);
    }

    /**
     * Indexes the TV name list by row position, so that list must be in the same order as the
     * image ids and at least as long.
     */
    public String getStationName(int position) {
        return ServerInfo.getTVStationNameList().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1's root is a TextView, so the cast holds; the text that super sets
        // from the Integer is replaced on the next line.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getStationName(position));
        // A zero id for top, right and bottom means no drawable there.
        row.setCompoundDrawablesWithIntrinsicBounds(getImageResource(position), 0, 0, 0);
        return row;
    }
}
