/*
 * Tests the station detail screen for both kinds of station. A TV station shows its description,
 * image and an ad, and its Play button opens PlayTV with its stream URL. A radio station shows its
 * genre, and its Play button stops RadioService before it opens the radio player with the
 * station's URL, name and image.
 */
package com.calretec.tvdanradioindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TVDanRadioMainTest {

    @Test
    public void aTVStationShowsItsDescriptionAndPlaysInPlayTV() throws Exception {
        // Row 2 of the TV catalog is Kompas TV.
        TVDanRadioMain detail = App.openRow(App.openList("TV"), 2);
        assertEquals("Kompas TV", detail.getSupportActionBar().getTitle());
        assertEquals("News, documentaries and sport.", App.text(detail, R.id.stationDescription));
        assertEquals(R.drawable.tv_station_default, shadowOf(((ImageView) detail.findViewById(R.id.stationImage)).getDrawable()).getCreatedFromResId());
        // The ad container's first child must be the AdView that the screen adds.
        assertTrue(((ViewGroup) detail.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);

        App.tap(detail, "Play");
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayTV.class.getName(), play.getComponent().getClassName());
        assertEquals("http://localhost:8080/tv/kompastv.m3u8", play.getStringExtra("url"));

        // The action bar's home button closes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRadioStationShowsItsGenreAndPlaysInTheRadioPlayer() throws Exception {
        TVDanRadioMain detail = App.openRow(App.openList("Radio"), 0);
        assertEquals("RRI Pro 1", detail.getSupportActionBar().getTitle());
        assertEquals("News", App.text(detail, R.id.stationDescription));

        App.tap(detail, "Play");
        // Play must stop RadioService before the player starts, so the new player does not meet a
        // stream that is already running.
        assertEquals(RadioService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayRadioActivity.class.getName(), play.getComponent().getClassName());
        // These extras carry the radio player's title, image and stream, all taken from row 0's
        // catalog entry.
        assertEquals("http://localhost:8080/radio/rri-pro1.mp3", play.getStringExtra("url"));
        assertEquals("RRI Pro 1", play.getStringExtra("stationName"));
        assertEquals(R.drawable.radio_station_default, play.getIntExtra("stationImage", 0));
    }
}
