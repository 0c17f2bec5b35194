/*
 * Plays rounds on RaundActivity through Host: dealing and asking, the hint dialog, homework after
 * mistakes, and the smile paid for a perfect round. The last two tests call Warehouse and Rune
 * directly, for the allowed bag and for the status fallback. Every test starts from
 * Host.freshProcess, whose defaults ask for six runes from the first ettir with only the basic
 * meaning.
 */
package com.obvetro.D0136_Runes;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith( RobolectricTestRunner.class )
public class RaundTest {

    PreferenceHouse ph;

    @Before
    public void setUp() {
        ph = Host.freshProcess();
    }

    @Test
    public void aRoundDealsDifferentRunesAndAsksTheirMeanings() {
        RaundActivity ra = Host.startRaund();
        assertSame( ra, Warehouse.getRaundActivity() );

        HashSet<Integer> numbers = new HashSet<>();
        for( int i = 0; i < ra.cardPlaces.length; i++ ){
            // The defaults ask for six, so places from 6 on must stay hidden.
            boolean dealt = i < 6;
            assertEquals( dealt ? View.VISIBLE : View.GONE, ra.cardPlaces[ i ].getCardFL().getVisibility() );
            if( dealt ){
                numbers.add( ra.raundRunes[ i ].getRuneNumber() );
                assertEquals( ra.raundRunes[ i ].getOriginalName(), ra.cardPlaces[ i ].getCardTopText().getText().toString() );
            }
        }
        // A set of numbers, so six entries prove that no rune was dealt twice.
        assertEquals( 6, numbers.size() );
        assertEquals( 6, Warehouse.getRealCardsInRaundNum() );

        int asked = ra.askedPlace;
        assertEquals( ra.raundRunes[ asked ].getZnach(), ra.raundZnachTV.getText().toString() );
        // Any other dealt place is a wrong answer; the asked index must stay, the card must stay
        // uncovered, and exactly one mistake must be recorded.
        int other = ( asked + 1 ) % 6;
        Host.tapCard( ra, other );
        assertEquals( 1, Warehouse.getInstance().getMistakeQuantity() );
        assertEquals( asked, ra.askedPlace );
        assertEquals( View.GONE, ra.cardPlaces[ other ].getShtorkaIV().getVisibility() );

        Host.tapCard( ra, asked );
        assertEquals( View.VISIBLE, ra.cardPlaces[ asked ].getShtorkaIV().getVisibility() );
        assertNotEquals( asked, ra.askedPlace );
        assertEquals( ra.raundRunes[ ra.askedPlace ].getZnach(), ra.raundZnachTV.getText().toString() );

        // Playing on without mistakes after the one recorded still ends in the homework dialog
        // rather than a payout.
        AlertDialog end = Host.playToEnd( ra );
        assertTrue( end.isShowing() );
        assertEquals( RuntimeEnvironment.getApplication().getString( R.string.homeWork ),
                Host.text( end, R.id.homeWorkOverCardTV ) );
    }

    @Test
    public void theHintShowsTheAskedRune() {
        RaundActivity ra = Host.startRaund();
        Rune asked = ra.raundRunes[ ra.askedPlace ];
        Host.tap( ra.findViewById( R.id.raundPodskazkaBtn ) );

        AlertDialog hint = Host.latestDialog();
        assertTrue( Warehouse.isPodskazka() );
        assertEquals( asked.getOriginalName(), Host.text( hint, R.id.podskazkaTopText ) );
        assertEquals( asked.getZnach(), Host.text( hint, R.id.dialogZnachTV ) );
        Host.press( hint, AlertDialog.BUTTON_POSITIVE );
        assertNull( Warehouse.getPodskazkaRune() );
    }

    @Test
    public void homeWorkGoesThroughEachMistakeThenANewRound() {
        RaundActivity ra = Host.startRaund();
        ArrayList<String> mistakes = new ArrayList<>();
        // Each of two questions is answered wrong once and then right, so two mistakes are
        // recorded in the order they were asked.
        for( int m = 0; m < 2; m++ ){
            int asked = ra.askedPlace;
            mistakes.add( ra.raundRunes[ asked ].getOriginalName() );
            // The first still-open card other than the asked one serves as the wrong tap.
            for( int i = 0; i < 6; i++ ){
                if( ra.raundRunes[ i ] != null && i != asked ){
                    Host.tapCard( ra, i );
                    break;
                }
            }
            Host.tapCard( ra, asked );
        }

        // Each homework dialog shows one mistaken rune, in the order the mistakes were made; after
        // the last one a new round starts with no mistakes.
        for( String name : mistakes ){
            AlertDialog homeWork = Host.playToEnd( ra );
            assertEquals( name, Host.text( homeWork, R.id.homeWorkCardTopText ) );
            Host.press( homeWork, AlertDialog.BUTTON_POSITIVE );
        }
        assertEquals( 0, Warehouse.getInstance().getMistakeQuantity() );
        // The fresh round has an asked card, and the cover of that place is hidden again.
        assertTrue( ra.askedPlace >= 0 );
        assertEquals( View.GONE, ra.cardPlaces[ ra.askedPlace ].getShtorkaIV().getVisibility() );
    }

    @Test
    public void aPerfectRoundPaysASmileOnlyWithEightRunesAndNoHint() {
        // Eight runes, no mistakes and no hint earn one smile, taking the deposit from 3 to 4.
        ph.setAmountRunesInRaund( 8 );
        RaundActivity ra = Host.startRaund();

        AlertDialog end = Host.playToEnd( ra );
        assertEquals( RuntimeEnvironment.getApplication().getString( R.string.paySmile ),
                Host.text( end, R.id.homeWorkOverCardTV ) );
        assertEquals( 4, ph.getKopilkaDeposit() );
        Host.press( end, AlertDialog.BUTTON_POSITIVE );

        // A hinted round ends with the 'perfect' text but pays nothing.
        Host.tap( ra.findViewById( R.id.raundPodskazkaBtn ) );
        Host.press( Host.latestDialog(), AlertDialog.BUTTON_POSITIVE );
        end = Host.playToEnd( ra );
        assertEquals( RuntimeEnvironment.getApplication().getString( R.string.itsPerfect ),
                Host.text( end, R.id.homeWorkOverCardTV ) );
        // Set to 7 before the next round is dealt, so that perfect round pays nothing either; the
        // final 4 confirms that both rounds after the first paid none.
        ph.setAmountRunesInRaund( 7 );
        Host.press( end, AlertDialog.BUTTON_POSITIVE );

        assertFalse( Warehouse.isPodskazka() );
        Host.playToEnd( ra );
        assertEquals( 4, ph.getKopilkaDeposit() );
    }

    @Test
    public void thePreferencedBagHoldsTheActiveEttirsBoughtRunes() {
        Warehouse wh = Warehouse.getInstance();
        // Three bought runes of the second ettir, with only that ettir active, must give rune
        // numbers 9 to 11 in order.
        ph.setKupleno( Rune.ETTIR_SECOND, 3 );
        ph.setEttirActive( Rune.ETTIR_SECOND, true );
        ph.setEttirActive( Rune.ETTIR_FIRST, false );
        wh.createPreferencedBag( ph );

        ArrayList<Integer> numbers = new ArrayList<>();
        for( Rune rune : wh.getPreferencedBag( ph ) ) numbers.add( rune.getRuneNumber() );
        assertEquals( java.util.Arrays.asList( 9, 10, 11 ), numbers );

        // Turning the first ettir back on does not change the bag read with ph until
        // createPreferencedBag runs again; the test expects a null argument to yield 11 runes.
        ph.setEttirActive( Rune.ETTIR_FIRST, true );
        assertEquals( 3, wh.getPreferencedBag( ph ).size() );
        assertEquals( 11, wh.getPreferencedBag( null ).size() );
    }

    @Test
    public void aStatusOutsideTheGroupsFallsBackToTheBasicMeaning() {
        Rune rune = Warehouse.getInstance().getFullRunesBag().get( 0 );
        // The reversed group turns the picture 180 degrees and swaps the meaning text. A status
        // outside the groups, above MAGIC or below OSN, falls back to the basic meaning with no
        // rotation.
        rune.setStatus( Rune.RUNE_STATUS_WRP );
        assertEquals( 180, rune.getRuneRotate() );
        assertEquals( RuntimeEnvironment.getApplication().getString( R.string.perevernutoe01 ), rune.getZnach() );
        rune.setStatus( Rune.RUNE_STATUS_MAGIC + 1 );
        assertEquals( Rune.RUNE_STATUS_OSN, rune.getStatus() );
        rune.setStatus( Rune.RUNE_STATUS_OSN - 1 );
        assertEquals( RuntimeEnvironment.getApplication().getString( R.string.bazovoe01 ), rune.getZnach() );
        assertEquals( 0, rune.getRuneRotate() );
    }
}
