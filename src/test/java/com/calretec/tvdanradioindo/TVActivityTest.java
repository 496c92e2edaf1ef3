/*
 * Checks the launcher screen's title and the order of its two buttons. It also checks that each
 * button starts the matching list activity.
 */
package com.calretec.tvdanradioindo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TVActivityTest {

    @Test
    public void launcherOpensBothLists() throws Exception {
        Activity launcher = App.launch();
        // The layout's root holds the buttons as direct children, each a TextView.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder screen = new StringBuilder(launcher.getTitle());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            screen.append(" [").append(((TextView) buttons.getChildAt(i)).getText()).append("]");
        }
        System.out.println("First screen: " + screen);
        assertEquals("TV dan Radio Indonesia [TV] [Radio]", screen.toString());

        App.tap(launcher, "TV");
        // getNextStartedActivity consumes the intent, so the Radio check below sees only its own
        // start.
        assertEquals(ShowStationList.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        App.tap(launcher, "Radio");
        assertEquals(ShowRadioStationList.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
