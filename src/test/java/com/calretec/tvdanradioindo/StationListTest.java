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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    @Test
    public void tvListShowsTheCatalogAndOpensTheTappedStation() throws Exception {
        ListView list = App.openList("TV");
        assertRows(list, R.drawable.tv_station_default, "TVRI", "Metro TV", "Kompas TV");

        Intent detail = App.<TVDanRadioMain>openRow(list, 1).getIntent();
        assertEquals(0, detail.getIntExtra("station_type", -1));
        assertEquals(1, detail.getIntExtra("station_id", -1));
        assertEquals("Metro TV", detail.getStringExtra("station_name"));
        assertEquals(R.drawable.tv_station_default, detail.getIntExtra("station_image", 0));
    }

    @Test
    public void radioListShowsTheCatalogAndOpensTheTappedStation() throws Exception {
        ListView list = App.openList("Radio");
        assertRows(list, R.drawable.radio_station_default, "RRI Pro 1", "Prambors FM");

        Intent detail = App.<TVDanRadioMain>openRow(list, 1).getIntent();
        assertEquals(1, detail.getIntExtra("station_type", -1));
        assertEquals(1, detail.getIntExtra("station_id", -1));
        assertEquals("Prambors FM", detail.getStringExtra("station_name"));
        assertEquals(R.drawable.radio_station_default, detail.getIntExtra("station_image", 0));
    }

    @Test
    public void anEmptyCatalogShowsNoStations() throws Exception {
        File folder = Files.createTempDirectory("catalog").toFile();
        Files.write(new File(folder, "list.xml").toPath(), "<list/>".getBytes("UTF-8"));
        CatalogServer.folder = folder;
        try {
            ListView list = App.openList("TV");
            TextView empty = (TextView) ((Activity) list.getContext()).findViewById(R.id.empty);
            assertEquals(0, list.getCount());
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals("No Stations Found", empty.getText().toString());
        } finally {
            CatalogServer.folder = new File("stubs/catalog");
        }
    }

    private static void assertRows(ListView list, int image, String... names) {
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(names[i], row.getText().toString());
            assertEquals(image, shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        }
    }
}
