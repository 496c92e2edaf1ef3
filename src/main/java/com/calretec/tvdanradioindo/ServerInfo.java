package com.calretec.tvdanradioindo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Process-wide holder for the TV station catalog, fetched once from the server and shared through
 * static lists.
 */
public class ServerInfo {

    private static ServerInfo serverInfo = null;

    private Context c;

    private static String URL = "https://stations.example/androapps/tvdanradioindonesia/list.xml";
    private static String RADIOURL = "https://stations.example/androapps/tvdanradioindonesia/radiolist.xml";
    private static final String KEY_ITEM = "item"; // parsing for tv station
    private static final String KEY_NAMA = "nama"; // parsing for tv station name
    private static final String KEY_URL = "url"; // parsing for tv station url
    private static final String KEY_DESC = "ket"; // parsing for tv station description

    private static ArrayList<String> daftarStationName; // for get station name from URL
    private static ArrayList<String> daftarStationURL; // for get station url from URL
    private static ArrayList<String> daftarStationKet; // for get station description from URL

    private boolean hasData = false;

    /**
     * Runs the whole download and parse on the calling thread. A failure here escapes from
     * getInstance, and serverInfo stays null, so the next call tries again.
     */
    private ServerInfo(Context c) {

        XMLParser parser = new XMLParser();
        // allow the network request on the calling thread
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Lifts the thread policy so the blocking fetch below is not refused on the main
            // thread. The relaxed policy stays in force on that thread after the constructor
            // returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        //parser for tv station data
        String xml = parser.getXmlFromUrl(URL);
        // Everything after this point depends on the returned document being non-null.
        Document doc = parser.getDomElement(xml);

        //parse for tv station data
        // looping through all item nodes
        NodeList nl = doc.getElementsByTagName(KEY_ITEM);
        // daftar tv station name, tv url, tv description
        daftarStationName = new ArrayList<String>();
        // The three lists are filled in step, so index i in each one refers to the same item
        // element. Callers index all three with a single list position.
        daftarStationURL = new ArrayList<String>();
        daftarStationKet = new ArrayList<String>();

        for (int i = 0; i < nl.getLength(); i++)
        {
            Element e = (Element) nl.item(i);
            daftarStationName.add(parser.getValue(e, KEY_NAMA)); // tv name
            daftarStationURL.add(parser.getValue(e, KEY_URL)); // tv url
            daftarStationKet.add(parser.getValue(e, KEY_DESC)); // tv description
        }
        hasData = true;
    }

    /**
     * Not synchronized. Two threads calling this at the same time while it is still null can each
     * build an instance and each replace the static lists.
     */
    public static ServerInfo getInstance(Context c) {
        if (serverInfo == null) {
            serverInfo = new ServerInfo(c);
        }
        return serverInfo;
    }

    /**
     * Repeats the constructor's fetch off the main thread.
     */
    private class CatalogXmlNetworkStreamReader extends AsyncTask<Void, Void, Boolean> {
        private final Context context;

        public CatalogXmlNetworkStreamReader(Context c) {
            context = c;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            XMLParser parser = new XMLParser();

            //parse for tv station data
            String xml = parser.getXmlFromUrl(URL);
            Document doc = parser.getDomElement(xml);

            //parse for tv station data
            // looping through all item nodes
            NodeList nl = doc.getElementsByTagName(KEY_ITEM);
            // daftar tv station name, tv url, tv description
            daftarStationName = new ArrayList<String>();
            // Assigning new lists here replaces the static references, so a caller still holding
            // an old list keeps the old data.
            daftarStationURL = new ArrayList<String>();
            daftarStationKet = new ArrayList<String>();
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                daftarStationName.add(parser.getValue(e, KEY_NAMA)); // tv name
                daftarStationURL.add(parser.getValue(e, KEY_URL)); // tv url
                daftarStationKet.add(parser.getValue(e, KEY_DESC)); // tv description
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                hasData = true;
            }
        }
    }

    /**
     * These getters return the live static lists, not copies. They are null until getInstance has
     * run once.
     */
    public static ArrayList<String> getTVStationNameList() {
        return daftarStationName;
    }

    public static ArrayList<String> getTVStationURLList() {
        return daftarStationURL;
    }

    public static ArrayList<String> getTVStationDescList() {
        return daftarStationKet;
    }

    public boolean hasInitialized() {
        return hasData;
    }
}
