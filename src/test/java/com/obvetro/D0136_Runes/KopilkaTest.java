/*
 * Checks the piggy bank end to end, along with its price rules. Through the screen, smiles buy one
 * rune, a meaning group and the rest of an ettir; the bought items are switched on, and the next
 * round must deal them. The other tests call PreferenceHouse directly for ettir prices, group
 * prices and the deposit cap. Each test starts from Host.freshProcess, because the shared state is
 * static.
 */
package com.obvetro.D0136_Runes;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith( RobolectricTestRunner.class )
public class KopilkaTest {

    PreferenceHouse ph;

    @Before
    public void setUp() {
        ph = Host.freshProcess();
    }

    @Test
    public void smilesBuyAnEttirAndAGroupThatTheNextRoundDeals() {
        // 15 covers 3 for the first rune, 5 for the group and 7 for the rest of the ettir, ending
        // at exactly 0.
        ph.setKopilkaDeposit( 15 );
        RaundActivity ra = Host.startRaund();
        View kopilkaBtn = ra.findViewById( R.id.raundKopilkaBtn );
        View toolsBtn = ra.findViewById( R.id.raundToolsBtn );
        KopilkaEttirData second = ra.kopilkaEttirs[ 0 ];

        Host.tap( kopilkaBtn );
        assertEquals( "In the piggy bank: 15 :)", ra.kopilkaDepositTV.getText().toString() );
        Host.tap( second.getSinglePurchase() );
        // The first rune of the second ettir costs 3, so 15 becomes 12.
        assertEquals( 12, ph.getKopilkaDeposit() );
        assertEquals( "Second ettir: 1 of 8 runes open", second.getSubTitleTV().getText().toString() );
        assertEquals( "Hagalaz", second.getProgressTV().get( 0 ).getText().toString() );
        assertEquals( "?", second.getProgressTV().get( 1 ).getText().toString() );
        // groupBtn[4] buys the reversed group for 5, leaving 12 minus 5, which is 7.
        Host.tap( ra.groupBtn[ 4 ] );
        assertEquals( 7, ph.getKopilkaDeposit() );
        assertEquals( 100, ph.getKupleno( Rune.RUNE_STATUS_WRP ) );
        Host.tap( kopilkaBtn );

        // What is bought can be switched on: the reversed group, and the second ettir's one rune.
        Host.tap( toolsBtn );
        // Turns on the reversed group and the second ettir, then turns off the first ettir that
        // the defaults had on, so only bought runes are allowed.
        for( int n : new int[]{ 4, 1, 0 } ) Host.tap( ra.optionCB[ n ] );
        assertTrue( ra.optionCB[ 4 ].isChecked() && ra.optionCB[ 1 ].isChecked() );
        // Two steps take the amount from 6 to 8, so the next round asks for every rune of the
        // ettir.
        Host.tap( ra.toolsAmountPlus );
        Host.tap( ra.toolsAmountPlus );
        Host.tap( toolsBtn );

        // The rest of the ettir, bought through the dialog, joins the next round at once.
        Host.tap( kopilkaBtn );
        Host.tap( second.getMassPurchase() );
        AlertDialog dialog = Host.latestDialog();
        assertEquals( "Open all the rest of the Second ettir for 7 smiles?", Host.text( dialog, R.id.dialogPassiveTV ) );
        // The negative button carries the buy label and makes the purchase; its 7 smiles empty the
        // deposit.
        Host.press( dialog, AlertDialog.BUTTON_NEGATIVE );
        assertEquals( "In the piggy bank: 0 :)", ra.kopilkaDepositTV.getText().toString() );
        assertEquals( "Sowilo", second.getProgressTV().get( 7 ).getText().toString() );

        // Nothing more is covered: the buttons are off, and a click past them buys nothing.
        for( Button button : new Button[]{ ra.kopilkaEttirs[ 1 ].getSinglePurchase(), ra.kopilkaEttirs[ 1 ].getMassPurchase(), ra.groupBtn[ 5 ] } ){
            assertFalse( button.isEnabled() );
            // performClick calls the listener even on a disabled button, so purchase's own canPay
            // check is what must refuse it.
            button.performClick();
        }
        assertEquals( 0, ph.getKopilkaDeposit() );
        assertEquals( -1, ph.getKupleno( Rune.ETTIR_THIRD ) );
        assertEquals( -1, ph.getKupleno( Rune.RUNE_STATUS_REL ) );
        Host.tap( kopilkaBtn );

        // Ending the current round and pressing positive deals a new one, which must hold all
        // eight second-ettir runes, numbers 9 to 16.
        Host.press( Host.playToEnd( ra ), AlertDialog.BUTTON_POSITIVE );
        HashSet<Integer> numbers = new HashSet<>();
        for( int i = 0; i < 8; i++ ) numbers.add( ra.raundRunes[ i ].getRuneNumber() );
        assertEquals( new HashSet<>( java.util.Arrays.asList( 9, 10, 11, 12, 13, 14, 15, 16 ) ), numbers );
    }

    @Test
    public void ettirPricesFollowWhatIsBought() {
        // The next rune costs 3 while none is bought and 1 after one; the rest costs 10, then 5
        // after three are bought. A full ettir gives -1 and 0, and the first ettir, never sold,
        // gives -1.
        assertEquals( 3, ph.getCostOfNextPurchase( Rune.ETTIR_SECOND ) );
        assertEquals( 10, ph.getCostOfMast( Rune.ETTIR_SECOND ) );
        ph.addKupleno( Rune.ETTIR_SECOND, 1 );
        assertEquals( 1, ph.getCostOfNextPurchase( Rune.ETTIR_SECOND ) );
        ph.addKupleno( Rune.ETTIR_SECOND, 2 );
        assertEquals( 5, ph.getCostOfMast( Rune.ETTIR_SECOND ) );
        ph.setKupleno( Rune.ETTIR_SECOND, 8 );
        assertEquals( -1, ph.getCostOfNextPurchase( Rune.ETTIR_SECOND ) );
        assertEquals( 0, ph.getCostOfMast( Rune.ETTIR_SECOND ) );
        assertEquals( -1, ph.getCostOfNextPurchase( Rune.ETTIR_FIRST ) );
    }

    @Test
    public void aGroupHasAPriceOnlyWhileUnbought() {
        // A group costs 5 until bought once, then both prices are -1; the basic meaning is never
        // priced.
        assertEquals( 5, ph.getCostOfNextPurchase( Rune.RUNE_STATUS_REL ) );
        assertEquals( -1, ph.getCostOfNextPurchase( Rune.RUNE_STATUS_OSN ) );
        ph.addKupleno( Rune.RUNE_STATUS_REL, 1 );
        assertEquals( -1, ph.getCostOfNextPurchase( Rune.RUNE_STATUS_REL ) );
        assertEquals( -1, ph.getCostOfMast( Rune.RUNE_STATUS_REL ) );
    }

    @Test
    public void theDepositTakesAtMostFortyFiveSmiles() {
        // With 44 smiles already earned and a cap of 45, adding 5 to 10 gives only 11, and a
        // further smile adds nothing; spending is not capped, so 11 minus 4 is 7.
        ph.setPoluchenoSmilov( 44 );
        ph.setKopilkaDeposit( 10 );
        ph.changeKopilkaDeposit( 5 );
        assertEquals( 11, ph.getKopilkaDeposit() );
        ph.changeKopilkaDeposit( 1 );
        assertEquals( 11, ph.getKopilkaDeposit() );
        assertEquals( 45, ph.getPoluchenoSmilov() );
        ph.changeKopilkaDeposit( -4 );
        assertEquals( 7, ph.getKopilkaDeposit() );
    }
}
