/*
 * Tests the settings panel of RaundActivity and the rules PreferenceHouse keeps for it. The first
 * test marks options as bought with setKupleno, changes every setting by taps, and proves they
 * were stored by reloading them after Host.defaults. It then plays the round to its end and checks
 * that the next deal holds only the chosen ettir and status. The other tests cover an unbought
 * ettir box opening the piggy bank, the setters refusing options not bought, and round sizes
 * outside the allowed range.
 */
package com.obvetro.D0136_Runes;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith( RobolectricTestRunner.class )
public class ToolsTest {

    /**
     * The PreferenceHouse that Host.freshProcess returns, set anew before every test.
     */
    PreferenceHouse ph;

    @Before
    public void setUp() {
        ph = Host.freshProcess();
    }

    @Test
    public void settingsAreSavedLoadedAndDealtInTheNextRound() {
        // Without these records the ticks on these two boxes would be refused, as
        // settersRefuseWhatIsNotBought shows for the setters.
        ph.setKupleno( Rune.ETTIR_SECOND, 8 );
        ph.setKupleno( Rune.RUNE_STATUS_WRP, 100 );
        // The host's media: the music that the settings switch on.
        ShadowMediaPlayer.setMediaInfoProvider( dataSource -> new ShadowMediaPlayer.MediaInfo() );
        RaundActivity ra = Host.startRaund();

        View toolsBtn = ra.findViewById( R.id.raundToolsBtn );
        Host.tap( toolsBtn );
        assertTrue( Warehouse.isToolsOn() );
        // After these two minus taps the count must read 4.
        Host.tap( ra.toolsAmountMinus );
        Host.tap( ra.toolsAmountMinus );
        // Each tap flips its box; the reload below expects sound and music to be on.
        Host.tap( ra.toolsSoundCB );
        Host.tap( ra.toolsMusicCB );
        for( int n : new int[]{ 0, 1, 3, 4 } ) Host.tap( ra.optionCB[ n ] ); // first ettir and basic off, second and reversed on
        assertEquals( "Runes in a round: 4", ra.toolsAmountTV.getText().toString() );
        // The second tap on the same button closes the panel.
        Host.tap( toolsBtn );
        assertEquals( View.GONE, ra.toolsPanel.getVisibility() );

        // Defaults first, so the values that pass below can only have come from what was saved,
        // not from memory.
        Host.defaults();
        ph.loadPreferences( RuntimeEnvironment.getApplication() );
        assertEquals( 4, ph.getAmountRunesInRaund() );
        assertTrue( ph.isUseSound() && ph.isUseMusic() );
        assertFalse( ph.isOptionActive( Rune.ETTIR_FIRST ) || ph.isOptionActive( Rune.RUNE_STATUS_OSN ) );
        assertTrue( ph.isOptionActive( Rune.ETTIR_SECOND ) && ph.isOptionActive( Rune.RUNE_STATUS_WRP ) );

        // The positive button of the dialog that playToEnd returns starts the next round, whose
        // deal is checked below.
        Host.press( Host.playToEnd( ra ), AlertDialog.BUTTON_POSITIVE );
        int dealt = 0;
        for( Rune rune : ra.raundRunes ){
            // Empty slots are skipped; exactly 4 filled slots must match the size set above.
            if( rune == null ) continue;
            dealt++;
            assertEquals( Rune.ETTIR_SECOND, rune.getEttir() );
            assertEquals( Rune.RUNE_STATUS_WRP, rune.getStatus() );
        }
        assertEquals( 4, dealt );
    }

    @Test
    public void anUnboughtEttirLeadsToThePiggyBank() {
        RaundActivity ra = Host.startRaund();
        Host.tap( ra.findViewById( R.id.raundToolsBtn ) );
        // The third ettir was never bought, so the tap leaves its box unchecked and opens a dialog
        // instead.
        Host.tap( ra.optionCB[ 2 ] );
        assertFalse( ra.optionCB[ 2 ].isChecked() );

        AlertDialog dialog = Host.latestDialog();
        assertEquals( "Third ettir is opened in the piggy bank", Host.text( dialog, R.id.dialogPassiveTV ) );
        // The negative button closes the settings panel and shows the piggy bank panel in its
        // place.
        Host.press( dialog, AlertDialog.BUTTON_NEGATIVE );
        assertFalse( Warehouse.isToolsOn() );
        assertEquals( View.GONE, ra.toolsPanel.getVisibility() );
        assertTrue( Warehouse.isKopilkaOn() );
        assertEquals( View.VISIBLE, ra.kopilkaPanel.getVisibility() );
    }

    @Test
    public void settersRefuseWhatIsNotBought() {
        ph.setEttirActive( Rune.ETTIR_SECOND, true );
        assertFalse( ph.isOptionActive( Rune.ETTIR_SECOND ) );
        // Even with this record set to 0 the second ettir stays inactive, while the magic status
        // below becomes active once its record is set to 0.
        ph.setKupleno( Rune.ETTIR_SECOND, 0 );
        ph.setEttirActive( Rune.ETTIR_SECOND, true );
        assertFalse( ph.isOptionActive( Rune.ETTIR_SECOND ) );

        ph.setActiveStatus( Rune.RUNE_STATUS_MAGIC, true );
        assertFalse( ph.isOptionActive( Rune.RUNE_STATUS_MAGIC ) );
        ph.setKupleno( Rune.RUNE_STATUS_MAGIC, 0 );
        ph.setActiveStatus( Rune.RUNE_STATUS_MAGIC, true );
        assertTrue( ph.isOptionActive( Rune.RUNE_STATUS_MAGIC ) );
    }

    @Test
    public void aRoundSizeOutOfRangeFallsBackToSix() {
        // The maximum, 12, and the minimum, 1, are both kept; 13 and 0 each fall back to 6.
        ph.setAmountRunesInRaund( PreferenceHouse.MAX_AMOUNT_RUNES_IN_RAUND );
        assertEquals( 12, ph.getAmountRunesInRaund() );
        ph.setAmountRunesInRaund( PreferenceHouse.MAX_AMOUNT_RUNES_IN_RAUND + 1 );
        assertEquals( 6, ph.getAmountRunesInRaund() );
        ph.setAmountRunesInRaund( PreferenceHouse.MIN_AMOUNT_RUNES_IN_RAUND );
        assertEquals( 1, ph.getAmountRunesInRaund() );
        ph.setAmountRunesInRaund( 0 );
        assertEquals( 6, ph.getAmountRunesInRaund() );
    }
}
