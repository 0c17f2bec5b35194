package com.obvetro.D0136_Runes;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start example: the state of a fresh process, the splash with
 * its surface, the launcher's start, and a player's taps.
 */
public class Host {

    /** Settings and shared state as a new process has them: Warehouse and PreferenceHouse are static. */
    public static PreferenceHouse freshProcess() {
        // Defaults are set first, then every static flag that an earlier test or the splash may
        // have left. A player left over from an earlier test is released.
        PreferenceHouse ph = defaults();
        Warehouse.releaseMP();
        Warehouse.setFirstStartMainActivity( true );
        Warehouse.setPreWelcomeThread( true );
        Warehouse.setMet( null );
        Warehouse.setToolsOn( false );
        Warehouse.setKopilkaOn( false );
        Warehouse.setPodskazka( false );
        Warehouse wh = Warehouse.getInstance( RuntimeEnvironment.getApplication() );
        wh.eraseRaundMistake();
        wh.getPreferencedBag( null );
        return ph;
    }

    /** PreferenceHouse as it starts, before anything is loaded. */
    public static PreferenceHouse defaults() {
        PreferenceHouse ph = PreferenceHouse.getInstance();
        ph.setUseSound( false );
        ph.setUseMusic( false );
        // Six cards, three smiles, and only the first ettir and the basic meaning on; -1 marks
        // nothing bought. The tests' counts and prices start from these values.
        ph.setAmountRunesInRaund( 6 );
        ph.setKopilkaDeposit( 3 );
        ph.setPoluchenoSmilov( 3 );
        for( int i = Rune.RUNE_STATUS_WRP; i <= Rune.RUNE_STATUS_MAGIC; i++ ){
            ph.setKupleno( i, -1 );
            ph.setActiveStatus( i, false );
        }
        ph.setActiveStatus( Rune.RUNE_STATUS_OSN, true );
        ph.setKupleno( Rune.ETTIR_SECOND, -1 );
        ph.setKupleno( Rune.ETTIR_THIRD, -1 );
        ph.setEttirActive( Rune.ETTIR_FIRST, true );
        ph.setEttirActive( Rune.ETTIR_SECOND, false );
        ph.setEttirActive( Rune.ETTIR_THIRD, false );
        return ph;
    }

    /**
     * Runs MainActivity's splash to its end. The host's part, as on a device: the surface is
     * created with a holder whose canvas can be locked, and destroyed at the end.
     */
    public static MainActivity throughSplash() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity( MainActivity.class ).setup().get();
        MainExtendThread met = Warehouse.getMet();
        SurfaceHolder holder = surfaceHolder();
        main.surface.surfaceCreated( holder );
        // A bounded wait, so a splash that never ends cannot hang the test run.
        met.join( 10000 );
        // Runs what was posted to the main looper.
        idle();
        main.surface.surfaceDestroyed( holder );
        return main;
    }

    /** The host's surface holder, whose canvas can be locked, always of the same size. */
    public static SurfaceHolder surfaceHolder() {
        return new ShadowSurfaceView.FakeSurfaceHolder() {
            // One canvas serves every lock, so lockCanvas never returns null while drawing.
            final Canvas canvas = new Canvas( Bitmap.createBitmap( 480, 800, Bitmap.Config.ARGB_8888 ) );

            @Override
            public Canvas lockCanvas( Rect dirty ) {
                return canvas;
            }
        };
    }

    /** Starts the app as the launcher does once the splash has run: MainActivity opens the round. */
    public static RaundActivity startRaund() {
        // With the flag off, MainActivity skips the splash and starts the round. Robolectric does
        // not start the next activity by itself, so the round is built here from its intent.
        Warehouse.setFirstStartMainActivity( false );
        MainActivity main = Robolectric.buildActivity( MainActivity.class ).setup().get();
        Intent next = shadowOf( main ).getNextStartedActivity();
        return Robolectric.buildActivity( RaundActivity.class, next ).setup().get();
    }

    public static void idle() {
        shadowOf( Looper.getMainLooper() ).idle();
    }

    public static void tap( View view ) {
        // checkedPerformClick refuses a hidden or disabled view; plain performClick is used where
        // a disabled button is clicked on purpose.
        shadowOf( view ).checkedPerformClick();
        idle();
    }

    public static void tapCard( RaundActivity ra, int place ) {
        tap( ra.cardPlaces[ place ].getCardFL() );
    }

    /** Taps the asked card until the round ends, and returns the dialog it ends with. */
    public static AlertDialog playToEnd( RaundActivity ra ) {
        while( ra.askedPlace >= 0 ) tapCard( ra, ra.askedPlace );
        return latestDialog();
    }

    public static AlertDialog latestDialog() {
        idle();
        return (AlertDialog)ShadowDialog.getLatestDialog();
    }

    public static void press( AlertDialog dialog, int button ) {
        dialog.getButton( button ).performClick();
        idle();
    }

    public static String text( AlertDialog dialog, int id ) {
        return ( (android.widget.TextView)dialog.findViewById( id ) ).getText().toString();
    }
}
