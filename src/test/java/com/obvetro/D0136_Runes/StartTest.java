package com.obvetro.D0136_Runes;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class StartTest {

    @Before
    public void setUp() {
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
    public void backDuringTheSplashEndsItWithoutTheRound() {
        MainActivity main = Robolectric.buildActivity( MainActivity.class ).setup().get();
        MainExtendThread met = Warehouse.getMet();
        main.onBackPressed();
        Host.idle();

        assertTrue( !met.isAlive() && main.isFinishing() );
        assertNull( shadowOf( main ).getNextStartedActivity() );
    }
}
