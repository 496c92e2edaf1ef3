package com.calretec.tvdanradioindo;

import android.content.Context;

/**
 * The radio list's rows: the TV list's rows with the radio stations' names.
 */
public class DrawableRadioListAdapter extends DrawableListAdapter {

    public DrawableRadioListAdapter(Context context) {
        super(context);
    }

    @Override
    public String getStationName(int position) {
        // Radio names are taken by position too, so the radio catalog's order must match the image
        // list.
        return RadioServerInfo.getRadioStationNameList().get(position);
    }
}
