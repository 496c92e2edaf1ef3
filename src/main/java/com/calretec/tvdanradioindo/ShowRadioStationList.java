package com.calretec.tvdanradioindo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the radio stations as a list of drawables. Choosing one opens the detail screen with
 * station_type set to 1.
 */
public class ShowRadioStationList extends SherlockFragmentActivity {

    private static String[] stationName = null;
    private static RadioServerInfo serverInfo = null;
    private static ArrayList<String> daftarStationName = null;
    private StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before any ad object is created. This happens on every onCreate.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        startAppAd = new StartAppAd(this);
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager already holds the restored fragment, so only the
        // first creation adds one. Without this check the lists would stack on top of each other.
        if (fm.findFragmentById(android.R.id.content) == null) {
            AppListFragment list = new AppListFragment();
            fm.beginTransaction().add(android.R.id.content, list).commit();
        }
        final Banner saBanner = new Banner(getApplicationContext());
        setContentView(R.layout.ad_layout);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
        final RelativeLayout.LayoutParams baParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Center the ad
        baParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        baParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(saBanner, baParams);
        //	make a startapp background ad
        startAppAd.showAd();
        startAppAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        try{
            super.onDestroy();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public static class AppListFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<List<Integer>>, AdapterView.OnItemClickListener {

        // This is the Adapter being used to display the list's data.
        private DrawableRadioListAdapter mAdapter;

        // Handles for the views.
        private ListView listView;

        private ProgressBar progressBar;
        private TextView textView;
        private FrameLayout layout;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            getActivity().setTitle(getResources().getString(R.string.app_name));
            // App has options menu
            setHasOptionsMenu(true);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        }

        @Override
        public Loader<List<Integer>> onCreateLoader(int id, Bundle args) {
            return new StationListLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<Integer>> loader, List<Integer> data) {
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

            // An empty list still reaches the adapter below, so the previous rows are cleared.
            if (data.size() == 0) {
                textView.setText("No Stations Found");
                textView.setVisibility(View.VISIBLE);
            }
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<List<Integer>> loader) {
            // Sent when the loader is reset, so the adapter stops holding the old resource ids.
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = null;
            try {
                view = inflater.inflate(R.layout.stations_radio_list_item, container, false);
                listView = (ListView) view.findViewById(R.id.list);
                progressBar = (ProgressBar) view.findViewById(R.id.load);
                textView = (TextView) view.findViewById(R.id.empty);
                layout = (FrameLayout) view.findViewById(R.id.list_show);
                mAdapter = new DrawableRadioListAdapter(getActivity());
                listView.setAdapter(mAdapter);
                listView.setOnItemClickListener(this);
                progressBar.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);

                // Loader id 0. Across recreation the existing loader and its cached result are
                // reused rather than a new one being started.
                getLoaderManager().initLoader(0, null, this);

            } catch (Exception e) {
                e.printStackTrace();
                // Returning null leaves the fragment with no view, but the views used by the
                // loader callbacks would still be null.
                view = null;
            }
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(getActivity(), TVDanRadioMain.class);
            // Call the Radio Station ID of the Selected Radio Station (Item Position)
            intent.putExtra("station_type", 1); // Station Type : Radio Station
            // The list position is used as the index into the server lists in TVDanRadioMain. The
            // two orders must match.
            intent.putExtra("station_id", position); // Station ID : Selected Item Position
            intent.putExtra("station_image", mAdapter.getImageResource(position)); // Station Image : Selected Item Image
            intent.putExtra("station_name", mAdapter.getStationName(position)); // Station Name : Selected Item Name
            startActivity(intent);
        }

    }

    /**
     * Loader that builds the list of drawable resource ids for the radio stations.
     */
    public static class StationListLoader extends AsyncTaskLoader<List<Integer>> {

        Context context;
        private List<Integer> stationsImage;

        /**
         * Constructor of <StationListLoader>
         */
        public StationListLoader(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Loads the station names and picks a drawable for each station,
         * falling back to the default image.
         */
        @Override
        public List<Integer> loadInBackground() {
            List<Integer> stationImage = new ArrayList<Integer>();
            Resources rs = context.getResources();
            // This may download the radio catalog on the loader thread the first time it is
            // called.
            serverInfo = RadioServerInfo.getInstance(context);
            daftarStationName = RadioServerInfo.getRadioStationNameList();
            // The names are only used for their count. Each row gets one drawable id.
            stationName = new String[daftarStationName.size()];
            for (int i = 0; i < daftarStationName.size(); i++) {
                stationName[i] = daftarStationName.get(i);
            }
            // Drawable names start at 1, so position 0 maps to radio_station_1. If a numbered
            // drawable is missing, radio_station_default is used instead. For example, with 3
            // stations and only radio_station_2 present, the result is [default, r2, default].
            for (int i = 1; i <= stationName.length; i++) {
                int resID = rs.getIdentifier("radio_station_" + i, "drawable", context.getPackageName());
                if (resID > 0)
                    stationImage.add(resID);
                else
                    stationImage.add(rs.getIdentifier("radio_station_default", "drawable", context.getPackageName()));
            }
            return stationImage;
        }

        /**
         * Called when there is new data to deliver to the client. The super
         * class will take care of delivering it; the implementation here just
         * adds a little more logic.
         */
        @Override
        public void deliverResult(List<Integer> images) {
            // The branch is empty, so a result that arrives after a reset is still stored below.
            if (isReset()) {
                // An async query came in while the loader is stopped. We
                // don't need the result.
            }
            // The result is cached so that onStartLoading can deliver it again after the loader
            // restarts.
            stationsImage = images;

            if (isStarted()) {
                // If the Loader is currently started, we can immediately
                // deliver its results.
                super.deliverResult(images);
            }
        }

        /**
         * Handles a request to start the Loader.
         */
        @Override
        protected void onStartLoading() {
            // Any cached result is shown at once, but forceLoad below still fetches again on every
            // start.
            if (stationsImage != null) {
                // If we currently have a result available, deliver it
                // immediately.
                deliverResult(stationsImage);
            }

            forceLoad();
        }

        /**
         * Handles a request to stop the Loader.
         */
        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible.
            cancelLoad();
        }

        /**
         * Handles a request to cancel a load.
         */
        @Override
        public void onCanceled(List<Integer> apps) {
            super.onCanceled(apps);
        }

        /**
         * Handles a request to completely reset the Loader.
         */
        @Override
        protected void onReset() {
            super.onReset();

            // Cancels any running load. The cached stationsImage is kept.
            onStopLoading();
        }

        /**
         * Helper function to take care of releasing resources associated with
         * an actively loaded data set.
         */
        protected void onReleaseResources(List<Integer> apps) {

        }
    }
}
