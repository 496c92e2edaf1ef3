/*
 * Tests the TV player screen. It opens the screen from the first TV station's detail screen, then
 * fires the video view's prepared or error listener by hand, as the platform player would.
 * Visibility of the loading and empty views shows the outcome.
 */
package com.calretec.tvdanradioindo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import io.vov.vitamio.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayTVTest {

    private PlayTV openPlayer() throws Exception {
        // Row 0 of the TV catalog is TVRI, so its stream URL must be the one handed to the video
        // view.
        TVDanRadioMain detail = App.openRow(App.openList("TV"), 0);
        App.tap(detail, "Play");
        PlayTV player = App.next(detail);
        assertEquals("http://localhost:8080/tv/tvri.m3u8", video(player).getVideoURIString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.load).getVisibility());
        return player;
    }

    private static ShadowVideoView video(PlayTV player) {
        return shadowOf((VideoView) player.findViewById(R.id.surface_view));
    }

    @Test
    public void theVideoPlaysOnceThePlayerIsPrepared() throws Exception {
        PlayTV player = openPlayer();
        // The registered listener ignores the player argument it is given, so null is enough here.
        video(player).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.load).getVisibility());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
    }

    @Test
    public void aStreamErrorShowsTheMessage() throws Exception {
        PlayTV player = openPlayer();
        // Error code 1 with extra 0; the screen shows the same message whatever the codes.
        video(player).getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.GONE, player.findViewById(R.id.load).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.empty).getVisibility());
        assertEquals("Unable to play this channel.", App.text(player, R.id.empty));
    }
}
