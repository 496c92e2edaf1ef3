/*
 * Downloads an XML list of radio stations and keeps each station's name, stream address and genre
 * in three parallel static lists, where the same index refers to the same station in all three.
 * getInstance creates the single instance lazily, and the constructor downloads and parses
 * synchronously on the calling thread. Because of that, the static getters return null until
 * getInstance has run once. The inner AsyncTask fills the same lists in the background from the
 * other list address and sets the flag in onPostExecute.
 */
package com.calretec.tvdanradioindo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RadioServerInfo 
{
	/**
	 * Each item element is one station, and its name, url and genre child tags fill the three
	 * lists.
	 */
	private static final String KEY_ITEM = "item"; // parent node
    private static final String KEY_NAMA = "name";
    private static final String KEY_URL = "url";
    private static final String KEY_GENRE = "genre";
    
	private Context c;
	/**
	 * Created on the first getInstance call and then kept for the life of the process.
	 */
	private static RadioServerInfo serverInfo;

	private static ArrayList<String> daftarStationName;
	private static ArrayList<String> daftarStationURL;
	private static ArrayList<String> daftarStationGenre;
	
	private boolean hasData = false;

	private static String URL = "http://stations.example/tvdanradioindonesia/list.xml";
	private static String RADIOURL = "http://stations.example/tvdanradioindonesia/radiolist.xml";
	
	private RadioServerInfo(Context c)
	{
		XMLParser parser = new XMLParser();
		
		// Allow the station list to be downloaded on the calling (main) thread
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		
		String xml = parser.getXmlFromUrl(RADIOURL); 
		Document doc = parser.getDomElement(xml); 
		NodeList nl = doc.getElementsByTagName(KEY_ITEM);
		daftarStationName = new ArrayList<String>();
		daftarStationURL = new ArrayList<String>();
		daftarStationGenre = new ArrayList<String>();
		
		// One entry is added to each list per item, which keeps the three lists the same length
		// and aligned by index.
		for (int i = 0; i < nl.getLength(); i++) 
		{
			Element e = (Element) nl.item(i);
			daftarStationName.add(parser.getValue(e, KEY_NAMA));
			daftarStationURL.add(parser.getValue(e, KEY_URL));
			daftarStationGenre.add(parser.getValue(e, KEY_GENRE));
		}
		// Set only after every item has been added, so hasInitialized returning true means the
		// lists are complete.
		hasData = true;
	}

	/**
	 * The first call does the network download and parsing. Later calls return the cached instance
	 * and ignore the context they are given.
	 */
	public static RadioServerInfo getInstance(Context c)
	{
		if (serverInfo == null)
			serverInfo = new RadioServerInfo(c);

		return serverInfo;
	}
	
	/**
	 * Returns the shared list itself, not a copy, so a caller's changes are seen by every other
	 * caller.
	 */
	public static ArrayList<String> getRadioStationNameList()
	{
		return daftarStationName;
	}
	
	public static ArrayList<String> getRadioStationURLList()
	{
		return daftarStationURL;
	}
	
	public static ArrayList<String> getRadioStationGenreList()
	{
		return daftarStationGenre;
	}

	public boolean hasInitialized() 
	{
		return hasData;
	}

	
	private class CatalogXmlNetworkStreamReader extends AsyncTask<Void, Void, Boolean> 
	{
		private final Context context;

		public CatalogXmlNetworkStreamReader(Context c) 
		{
			context = c;
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			   // Runs on a worker thread. New lists are assigned before they are filled, so a
			   // caller that already holds an old list keeps the old data.
			   XMLParser parser = new XMLParser();
			   String xml = parser.getXmlFromUrl(URL); 
			   Document doc = parser.getDomElement(xml); 
			   NodeList nl = doc.getElementsByTagName(KEY_ITEM);
			   daftarStationName = new ArrayList<String>();
			   daftarStationURL = new ArrayList<String>();
			   daftarStationGenre = new ArrayList<String>();
			   
			   for (int i = 0; i < nl.getLength(); i++) 
			   {
			            Element e = (Element) nl.item(i);
			            daftarStationName.add(parser.getValue(e, KEY_NAMA));
			            daftarStationURL.add(parser.getValue(e, KEY_URL));
			            daftarStationGenre.add(parser.getValue(e, KEY_GENRE));
			   }
			   
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			
			// onPostExecute runs on the main thread and marks the outer instance as loaded
			// whenever doInBackground returned true.
			if (result)
				hasData = true;
		}

	}
}
