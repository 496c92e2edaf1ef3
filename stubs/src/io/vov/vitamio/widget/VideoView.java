// Stand-in for Vitamio's VideoView: Android's own VideoView plays the stream, and its reports are
// handed on to Vitamio's listeners.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(mp -> l.onPrepared(new MediaPlayer()));
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        super.setOnErrorListener((mp, what, extra) -> l.onError(new MediaPlayer(), what, extra));
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        super.setOnCompletionListener(mp -> l.onCompletion(new MediaPlayer()));
    }
}
