/*
 * Shows the detail screen for one TV or radio station picked on a list screen, then hands its
 * stream to a player activity. onCreate reads the extras the list screens put on the intent, and
 * init sends control to tvDetail or radioDetail by station type. Those methods read the
 * description or genre and the stream URL at position stationId from the ServerInfo or
 * RadioServerInfo catalog lists, keeping the URL in a field for onPlayClick. The ad banner is then
 * loaded or collapsed, and onDestroy releases the ad view and unbinds the view tree.
 */
package com.calretec.tvdanradioindo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TVDanRadioMain extends SherlockActivity {

    /**
     * These static fields hold the catalog lists last read from the singletons, so they are shared
     * by every instance of this screen.
     */
    private static ServerInfo serverInfo = null;
    private static ArrayList<String> daftarStationName = null;
    private static ArrayList<String> daftarStationURL = null;
    private static ArrayList<String> daftarStationDesc = null;

    private static RadioServerInfo radioServerInfo = null;
    private static ArrayList<String> daftarRadioStationName = null;
    private static ArrayList<String> daftarRadioStationURL = null;
    private static ArrayList<String> daftarRadioStationGenre = null;

    private ImageView imageView;
    private TextView descriptionTextView;
    private int stationType;
    private int imageResource;
    private int stationId;
    private String stationName = null;
    private String url = null;
    private AdView adView;
    private boolean displayAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView, or the views are built
        // with the manifest theme instead.
        setTheme(TVActivity.theme);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_tv_detail);
        Intent intent = getIntent();
        // A missing extra reads as 0, so an intent without station_type opens the TV branch and
        // one without station_id shows the first catalog entry.
        stationType = intent.getIntExtra("station_type", 0);
        imageResource = intent.getIntExtra("station_image", 0);
        stationId = intent.getIntExtra("station_id", 0);
        stationName = intent.getStringExtra("station_name");
        getSupportActionBar().setTitle(stationName);
        init();
    }

    public void init()
    {
        // Type 0 is sent by the TV list screen and type 1 by the radio list screen; any other
        // value fills neither the image nor the description, and url stays null.
        if (stationType == 0)
        {
            tvDetail();
        }
        if (stationType == 1)
        {
            radioDetail();
        }
        // DISPLAY the ADS
        displayAd = Boolean.parseBoolean(getResources().getString(R.string.is_display_ad));
        displayAd(); // Display Google Ads on detail description page
    }


    /* ------------
     *   TV DETAIL FILE
     * -------------- */

    public void tvDetail() {    // For TV Detail Description, Image, etc
        // GET THE XML FROM SERVER
        imageView = (ImageView) findViewById(R.id.stationImage);
        descriptionTextView = (TextView) findViewById(R.id.stationDescription);
        imageView.setImageResource(imageResource);

        // get tv station data from server
        serverInfo = ServerInfo.getInstance(this);
        daftarStationDesc = ServerInfo.getTVStationDescList(); // for get station description from URL
        // stationId is the position in the list screen. It must be below this list's size, or get
        // throws.
        // If the catalog has not been loaded yet, getInstance fetches it here on the main thread.
        descriptionTextView.setText(daftarStationDesc.get(stationId));

        daftarStationURL = ServerInfo.getTVStationURLList(); // for get station url from URL
        // The URL is kept in a field because onPlayClick runs later and does not read the catalog
        // again.
        url = daftarStationURL.get(stationId);
    }

    /* ------------
     *   RADIO DETAIL FILE
     * -------------- */

    public void radioDetail() { // For Radio Detail Description, Image, etc
        // GET THE XML FROM SERVER

        imageView = (ImageView) findViewById(R.id.stationImage);
        descriptionTextView = (TextView) findViewById(R.id.stationDescription);
        imageView.setImageResource(imageResource);

        // get radio station data from server
        radioServerInfo = RadioServerInfo.getInstance(this);

        // get genre
        daftarRadioStationGenre = RadioServerInfo.getRadioStationGenreList(); // for get station genre from URL
        // Radio stations have no description here, so the genre at the same list position fills
        // the description view.
        descriptionTextView.setText(daftarRadioStationGenre.get(stationId));

        // get url
        daftarRadioStationURL = RadioServerInfo.getRadioStationURLList(); // for get station url from server
        url = daftarRadioStationURL.get(stationId);
    }

    /* ------------
     *   PLAY TV/RADIO
     * -------------- */

    public void onPlayClick(View v) { // For PLAYING the Actual Radio/TV
        // For any type other than 0 or 1 neither branch runs and the click does nothing.
        if (stationType == 0) {
            // Any radio playback is stopped before a new player starts; stopService has no effect
            // when the service is not running.
            stopRadio();
            Intent intent = new Intent(this, PlayTV.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
        if (stationType == 1) {
            stopRadio();
            Intent intent = new Intent(this, PlayRadioActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("stationName", stationName);
            // The radio player also gets the name and image because they are not looked up from
            // the catalog again.
            intent.putExtra("stationImage", imageResource);
            startActivity(intent);
        }
    }

    public void stopRadio() {
        Intent intent = new Intent(this, RadioService.class);
        stopService(intent);
    }

    /* -------------
     *   BACK (UP)
     * ------------- */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button only closes this screen, returning to whichever activity opened it,
            // and the event is still passed on to super.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /* ----------------
     *   Display ADS
     * ----------------*/
    public void displayAd() {
        // Boolean.parseBoolean gives true only for the text "true" in any letter case, so any
        // other resource value hides the banner.
        if (displayAd) {
            try { // Initialize and display Google Ads
                // A banner made by an earlier call is destroyed first so only one ad view stays
                // live.
                if (adView != null) {
                    adView.destroy();
                }
                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(getString(R.string.admob_publisher_id));
                LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
            // Zero width and height, and not only INVISIBLE, stop the empty banner area from
            // taking space in the layout.
            layout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            layout.setVisibility(View.INVISIBLE);
        }
    }

    /* ---------------------------
     *   Activity Destroy Section
     * --------------------------- */
    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // This walks the tree from the root view: each background drawable loses its callback to
        // its view, and each group's children are unbound before they are removed.
        unbindDrawables(findViewById(R.id.RootView));
        Runtime.getRuntime().gc();
    }

    private void unbindDrawables(View view) {
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
            // Any exception while unbinding is printed and stops the walk of the current view, so
            // destroying the screen still completes.
            e.printStackTrace();
        }
    }

}
