/*
 * Tests the splash MainActivity under Robolectric, calling its surface callbacks by hand with the
 * holder from Host. The first test takes the ordinary path: once the splash ends, the shutter view
 * is gone, RaundActivity is the next started activity, the splash is finishing and Warehouse no
 * longer holds the splash thread. The second recreates the activity in mid-splash and expects the
 * round to follow anyway. The third presses back and expects the splash to end with no round
 * started.
 */
package com.obvetro.D0136_Runes;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class StartTest {

    @Before
    public void setUp() {
        // Reset before each test, because the Warehouse checks expect only state set by the
        // activity built in that test.
        Host.freshProcess();
    }

    @Test
    public void splashOpensTheRoundOnceTheSurfaceIsReady() throws Exception {
        MainActivity main = Host.throughSplash();
        assertEquals( View.GONE, main.ivShtorkaMain.getVisibility() );
        Intent next = shadowOf( main ).getNextStartedActivity();
        assertEquals( RaundActivity.class.getName(), next.getComponent().getClassName() );
        assertTrue( main.isFinishing() );
        assertNull( Warehouse.getMet() );
    }

    @Test
    public void aScreenRecreatedDuringTheSplashGoesOnToTheRound() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
        // Read right after setup, so this is the splash thread started by the first instance; it
        // is joined after the recreate.
        MainExtendThread met = Warehouse.getMet();
        SurfaceHolder holder = Host.surfaceHolder();
        // Created then destroyed, as an activity being torn down for recreation sees its surface.
        controller.get().surface.surfaceCreated( holder );
        controller.get().surface.surfaceDestroyed( holder );

        controller.recreate();
        MainActivity main = controller.get();
        // The new instance gets the same holder that the first one lost.
        main.surface.surfaceCreated( holder );
        // Waits at most 10000 ms for the first instance's splash thread to end before Host.idle
        // and the checks.
        met.join( 10000 );
        Host.idle();

        assertTrue( "the ring of the same size still turns", main.surface.drawThread.isAlive() );
        main.surface.surfaceDestroyed( holder );
        assertTrue( main.isFinishing() );
        assertEquals( RaundActivity.class.getName(), shadowOf( main ).getNextStartedActivity().getComponent().getClassName() );
    }

    @Test
    public void backDuringTheSplashEndsItWithoutTheRound() {
        MainActivity main = Robolectric.buildActivity( MainActivity.class ).setup().get();
        // Kept before back is pressed so that the thread's end can be checked afterwards.
        MainExtendThread met = Warehouse.getMet();
        main.onBackPressed();
        Host.idle();

        assertTrue( !met.isAlive() && main.isFinishing() );
        assertNull( shadowOf( main ).getNextStartedActivity() );
    }
}
