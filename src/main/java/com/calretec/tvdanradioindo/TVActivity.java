package com.calretec.tvdanradioindo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen. It opens the TV list or the radio list, and holds the theme that the other
 * screens set.
 */
public class TVActivity extends Activity {

    /**
     * Static, so one value is shared by every screen in the process and is lost with it; a new
     * process starts from this theme.
     */
    public static int theme = R.style.Theme_Sherlock_Light_DarkActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void onTVClick(View v) {
        startActivity(new Intent(this, ShowStationList.class));
    }

    public void onRadioClick(View v) {
        startActivity(new Intent(this, ShowRadioStationList.class));
    }
}
