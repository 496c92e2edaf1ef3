/*
 * Tests both station lists as the launcher opens them. Each list must show every catalog entry in
 * order, with its name and default image. Tapping row 1 must pass that station's type, id, name
 * and image to the detail screen. A catalog with no items must show the empty message instead.
 */
package com.calretec.tvdanradioindo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import example.stations.CatalogServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    /**
     * A fresh folder for each test, removed once the test ends.
     */
    @Rule
    public TemporaryFolder emptyCatalog = new TemporaryFolder();

    @Test
    public void tvListShowsTheCatalogAndOpensTheTappedStation() throws Exception {
        assertListOpensStations("TV", 0, R.drawable.tv_station_default, "TVRI", "Metro TV", "Kompas TV");
    }

    @Test
    public void radioListShowsTheCatalogAndOpensTheTappedStation() throws Exception {
        assertListOpensStations("Radio", 1, R.drawable.radio_station_default, "RRI Pro 1", "Prambors FM");
    }

    @Test
    public void anEmptyCatalogShowsNoStations() throws Exception {
        // An empty list element parses into no station items at all.
        Files.write(emptyCatalog.newFile("list.xml").toPath(), "<list/>".getBytes("UTF-8"));
        CatalogServer.folder = emptyCatalog.getRoot();
        try {
            ListView list = App.openList("TV");
            TextView empty = (TextView) ((Activity) list.getContext()).findViewById(R.id.empty);
            assertEquals(0, list.getCount());
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals("No Stations Found", empty.getText().toString());
        } finally {
            // folder is static and shared by every test in this JVM, so it is restored even when
            // an assertion fails.
            CatalogServer.folder = new File("stubs/catalog");
        }
    }

    /** Opens the list from the launcher: a row for each station, in order; row 1 opens station 1. */
    private static void assertListOpensStations(String button, int type, int image, String... names) throws Exception {
        ListView list = App.openList(button);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            // A null convertView makes the adapter build a new row, so each row is checked on its
            // own.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(names[i], row.getText().toString());
            // Index 0 of the compound drawables is the left one, where the adapter places the
            // image.
            assertEquals(image, shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        }

        Intent detail = App.<TVDanRadioMain>openRow(list, 1).getIntent();
        assertEquals(type, detail.getIntExtra("station_type", -1));
        assertEquals(1, detail.getIntExtra("station_id", -1));
        assertEquals(names[1], detail.getStringExtra("station_name"));
        assertEquals(image, detail.getIntExtra("station_image", 0));
    }
}
