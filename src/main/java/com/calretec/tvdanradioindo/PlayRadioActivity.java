/*
 * Shows one radio station's screen, passes the user's play, pause and stop taps to a bound
 * RadioService, and mirrors the service's state back into the buttons, a status label and a
 * notification. onCreate reads the station name, stream address and image from the launching
 * intent, posts the notification, then both binds to and starts the service. The service reports
 * each state change as a broadcast, and the inner receiver matches on its action string. That
 * receiver is registered only between onResume and onPause, so broadcasts that arrive while the
 * screen is hidden change nothing. showNotification, updateStatus and clearNotification share the
 * notification builder and manager fields.
 */
package com.calretec.tvdanradioindo;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class PlayRadioActivity extends SherlockActivity
{
	Button playButton;
	Button pauseButton;
	Button stopButton;
	TextView statusTextView;
	TextView bufferValueTextView;
	/**
	 * Static, so the values are shared by every instance of this activity, and each onCreate
	 * overwrites them with the newest station.
	 */
	static String radioTitle = null;
	static String radioStreamURL = null;
	private ImageView imageView;
	private int imageResource;
	/**
	 * A fixed id means every notify call replaces the same single notification, and cancel with
	 * this id removes it.
	 */
	private static final int NOTIFY_ME_ID = 12345;
	private NotificationManager notifyMgr = null;
	NotificationCompat.Builder notifyBuilder;
	
	
	 @Override
	 @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) 
	 {
    	// The theme has to be set before super.onCreate and setContentView so that it applies to
    	// the views inflated below.
    	setTheme(TVActivity.theme);
    	
	    radioTitle = getIntent().getStringExtra("stationName");
	    radioStreamURL = getIntent().getStringExtra("url");
	    
	    // Falls back to 0 when the launching intent carries no image extra.
	    imageResource = getIntent().getIntExtra("stationImage", 0);
	    
        super.onCreate(savedInstanceState);
        
        
   
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       	getSupportActionBar().setTitle(radioTitle);
       		
        setContentView(R.layout.activity_radio_player);
        
        
        imageView = (ImageView) findViewById(R.id.radioStationImage);
        imageView.setImageResource(imageResource);
       
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(radioTitle);
        
        playButton = (Button) findViewById(R.id.PlayButton);
        pauseButton = (Button) findViewById(R.id.PauseButton);
        stopButton = (Button) findViewById(R.id.StopButton);
        
        // Only Play is usable until the service sends its first broadcast. Play and Pause take
        // turns being visible in the receiver below, so Pause starts hidden.
        playButton.setEnabled(true);
        pauseButton.setEnabled(false);
        stopButton.setEnabled(false);
        pauseButton.setVisibility(View.INVISIBLE);
        statusTextView = (TextView) findViewById(R.id.StatusDisplayTextView);
        
        notifyMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        
 		// Posted straight away with empty content text, before the service has reported any state.
 		showNotification();
        
        // BIND_AUTO_CREATE returns the binder that the click handlers use. The extra startService
        // keeps the service running after onDestroy unbinds, so playback can outlive this screen.
        Intent bindIntent = new Intent(this, RadioService.class);
    	bindService(bindIntent, radioConnection, Context.BIND_AUTO_CREATE);
    	startService(new Intent(this, RadioService.class));	
        
	 }
	 
	 /**
	  * Assigned asynchronously once the connection completes, and null before that and after a
	  * disconnect. The click handlers check it, so taps made before binding are silently ignored.
	  */
	 private RadioService radioServiceBinder;
     
	 private final ServiceConnection radioConnection = new ServiceConnection()
	 {
		 @Override
		 public void onServiceConnected(ComponentName className, IBinder service) 
	     {
			 // The cast only succeeds if RadioService's onBind returns a RadioService.RadioBinder.
			 radioServiceBinder = ((RadioService.RadioBinder)service).getService();
	     }

		 @Override
		 public void onServiceDisconnected(ComponentName className) 
		 {
			 radioServiceBinder = null;
		 }
	 }; 
	
	/**
	 * The handlers change no buttons themselves. The UI updates only when the service answers with
	 * a broadcast.
	 */
	public void onClickPlayButton(View v)
	{
		if (radioServiceBinder != null)
			radioServiceBinder.play();
	}
	
	public void onClickPauseButton(View v)
	{
		if (radioServiceBinder != null)
			radioServiceBinder.pause();
	}
	
	public void onClickStopButton(View v)
	{
		if (radioServiceBinder != null)
			radioServiceBinder.stop();
	}
   
	@Override
    protected void onPause() 
	{
        super.onPause();
        // Null only if onPause runs before any onResume. Unregistering drops every action filter
        // registered for this receiver in onResume at once.
        if(radioUpdateReceiver != null) 
        {
            unregisterReceiver(radioUpdateReceiver);
        }
    }
    
	private RadioUpdateReceiver radioUpdateReceiver;
	
	@Override
    protected void onResume() 
    {
        super.onResume();
        
        // The same receiver object is reused across pause and resume cycles.
        if (radioUpdateReceiver == null)
        	radioUpdateReceiver = new RadioUpdateReceiver();
        
        // One registration per action string. Each action listed here must also have a branch in
        // RadioUpdateReceiver, or its broadcast is ignored.
        registerReceiver(radioUpdateReceiver, new IntentFilter("CREATED"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("DESTROYED"));
        
        registerReceiver(radioUpdateReceiver, new IntentFilter("STARTED"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("PREPARED"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("PLAYING"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("PAUSED"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("STOPPED"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("COMPLETED"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("ERROR"));
        
        registerReceiver(radioUpdateReceiver, new IntentFilter("BUFFERING_START"));
        registerReceiver(radioUpdateReceiver, new IntentFilter("BUFFERING_END"));
    }
    
	private class RadioUpdateReceiver extends BroadcastReceiver
	{
		 @Override
        public void onReceive(Context context, Intent intent)
		 {
            if(intent.getAction().equals("CREATED"))
            {
            	showNotification();
            }
            else if(intent.getAction().equals("DESTROYED"))
            {
            	clearNotification();
            }
            else if(intent.getAction().equals("STARTED"))
            {
            	// The stream has been requested but is not audible yet. Only Stop is enabled, so
            	// the user can cancel the buffering.
            	playButton.setEnabled(false);
            	pauseButton.setEnabled(false);
                stopButton.setEnabled(true);
            	playButton.setVisibility(View.VISIBLE);
            	pauseButton.setVisibility(View.INVISIBLE);
            	updateStatus("Buffering...");
            }
            else if(intent.getAction().equals("PREPARED"))
            {
            	playButton.setEnabled(true);
            	pauseButton.setEnabled(false);
                stopButton.setEnabled(false);
                playButton.setVisibility(View.VISIBLE);
            	pauseButton.setVisibility(View.INVISIBLE);
            	updateStatus("Rady");
            }
            else if(intent.getAction().equals("BUFFERING_START"))
            {
            	updateStatus("Buffering...");
            }
            else if(intent.getAction().equals("BUFFERING_END"))
            {
            	updateStatus("Playing");
            }
            else if(intent.getAction().equals("PLAYING"))
            {
            	// Pause takes Play's place. The notification is rebuilt here so it exists again
            	// even if an earlier STOPPED or DESTROYED cancelled it.
            	playButton.setEnabled(false);
            	pauseButton.setEnabled(true);
                stopButton.setEnabled(true);
            	playButton.setVisibility(View.INVISIBLE);
            	pauseButton.setVisibility(View.VISIBLE);
            	showNotification();
            	updateStatus("Playing");
            }
            else if(intent.getAction().equals("PAUSED"))
            {
            	// Stop stays enabled so a paused stream can still be ended.
            	playButton.setEnabled(true);
            	pauseButton.setEnabled(false);
                stopButton.setEnabled(true);
            	playButton.setVisibility(View.VISIBLE);
            	pauseButton.setVisibility(View.INVISIBLE);
            	updateStatus("Paused");
            }
            else if(intent.getAction().equals("STOPPED"))
            {
            	// COMPLETED and ERROR below set the same buttons, but only this branch cancels the
            	// notification. updateStatus has to run before clearNotification, because
            	// updateStatus re-posts the notification whenever a builder exists; in the reverse
            	// order the notification would come back.
            	playButton.setEnabled(true);
            	pauseButton.setEnabled(false);
                stopButton.setEnabled(false);
                playButton.setVisibility(View.VISIBLE);
            	pauseButton.setVisibility(View.INVISIBLE);
            	updateStatus("Stopped");
            	clearNotification();
            }
            else if (intent.getAction().equals("COMPLETED"))
            {
            	playButton.setEnabled(true);
            	pauseButton.setEnabled(false);
                stopButton.setEnabled(false);
                playButton.setVisibility(View.VISIBLE);
            	pauseButton.setVisibility(View.INVISIBLE);
            	updateStatus("Stopped");
            }
            else if (intent.getAction().equals("ERROR"))
            {
            	playButton.setEnabled(true);
            	pauseButton.setEnabled(false);
                stopButton.setEnabled(false);
                playButton.setVisibility(View.VISIBLE);
            	pauseButton.setVisibility(View.INVISIBLE);
            	updateStatus("Error");
            }
		}
	}
	
	/**
	 * Writes the same text to the notification and the on-screen label. Notifying with
	 * NOTIFY_ME_ID replaces the existing notification in place. Any exception is printed rather
	 * than thrown, so a failure here cannot break the broadcast receiver.
	 */
	public void updateStatus(String status)
	{
		try
		{
			if (notifyBuilder != null && notifyMgr != null)
			{
				notifyBuilder.setContentText(status).setWhen(0);
				notifyMgr.notify(NOTIFY_ME_ID, notifyBuilder.build());
			}
			statusTextView.setText(status);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void showNotification()
	{	
		// Each call builds a new builder, and updateStatus then reuses it. The content text stays
		// empty until the next updateStatus.
		notifyBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
				          .setContentTitle(radioTitle).setContentText("");        
		       
		Intent resultIntent = new Intent(this, PlayRadioActivity.class);
		// Copies the launching extras, so tapping the notification reopens this same station with
		// its name, address and image.
		resultIntent.putExtras(getIntent());
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// addParentStack adds the parent activities declared in the manifest, so pressing Back on
		// a screen opened from the notification leads to those parents instead of leaving the app.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(PlayRadioActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		// With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused and its
		// extras are replaced, so the notification always opens the station shown most recently.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		notifyBuilder.setContentIntent(resultPendingIntent);
		       
		notifyMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notifyMgr.notify(NOTIFY_ME_ID, notifyBuilder.build());
	}
	
	public void clearNotification()
	{
		// Depends on notifyMgr already having been set, which onCreate does before any broadcast
		// can arrive.
		notifyMgr.cancel(NOTIFY_ME_ID);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    if (item.getItemId() == android.R.id.home) 
	    {
	        // The Up arrow just finishes this screen and returns to whatever is beneath it.
	        finish();
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() 
	{
		// Balances the bindService in onCreate. The started service keeps running after this.
		unbindService(radioConnection);
		super.onDestroy();
	}
}
