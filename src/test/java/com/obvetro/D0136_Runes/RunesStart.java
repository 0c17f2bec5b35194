package com.obvetro.D0136_Runes;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android's launcher does, under Robolectric: MainActivity and its splash, with
 * the host's part done (a surface that can be locked), then the round screen that it opens.
 * Run it with: mvn -q test -Dtest=RunesStart
 */
@RunWith( RobolectricTestRunner.class )
public class RunesStart {

    @Test
    public void start() throws Exception {
        MainActivity main = Host.throughSplash();
        Intent next = shadowOf( main ).getNextStartedActivity();
        // The round screen is built from the Intent the splash started, so it gets only what
        // MainActivity put into that Intent.
        RaundActivity ra = Robolectric.buildActivity( RaundActivity.class, next ).setup().get();
        System.out.println( "Which rune means: " + ra.raundZnachTV.getText() );
        for( CardPlace place : ra.cardPlaces ){
            // Places whose card frame is not VISIBLE are skipped, so only the cards on show are
            // printed.
            if( place.getCardFL().getVisibility() == View.VISIBLE ){
                System.out.println( "  card: " + place.getCardTopText().getText() + " (" + place.getCardDownText().getText() + ")" );
            }
        }
    }
}
