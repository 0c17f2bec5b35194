/*
 * Runs one screen of a rune-meaning quiz. onCreate loads the settings, builds the card grid, the
 * settings panel and the piggy-bank panel, then deals a round. newRaund fills raundRunes and the
 * card views from the allowed bag. nextQuestion then picks one open card as askedPlace and shows
 * its meaning. cardClick either closes that card and asks again, or records the asked rune as a
 * mistake; when no card is open the homework dialog appears, and dialogResetRaund deals again.
 * Both panels write to PreferenceHouse, save at once and redraw; a purchase redraws both, because
 * the tools redraw also rebuilds the allowed bag.
 */
package com.obvetro.D0136_Runes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/*Экран раунда: карты с рунами, вопрос-значение, подсказка, настройки и копилка.
* */
public class RaundActivity extends AppCompatActivity {

    /**
     * One tag for every dialog this screen shows: the hint, the homework and the purchase prompts.
     */
    private static final String DIALOG_TAG = "raundDialog";

    // Ettirs, then meaning groups, in the order of the optionNames array.
    private static final int[] OPTIONS = { Rune.ETTIR_FIRST, Rune.ETTIR_SECOND, Rune.ETTIR_THIRD,
            Rune.RUNE_STATUS_OSN, Rune.RUNE_STATUS_WRP, Rune.RUNE_STATUS_REL,
            Rune.RUNE_STATUS_WRK, Rune.RUNE_STATUS_SVT, Rune.RUNE_STATUS_MAGIC };
    /**
     * Index in OPTIONS of the first meaning group. Lower indexes are ettirs, so newRaund and
     * optionClick split OPTIONS here. The basic meaning sits at this index, and the piggy bank
     * sells only the groups after it.
     */
    private static final int FIRST_STATUS = 3;

    /**
     * The shared instance, taken from the application context in onCreate; it serves the allowed
     * bag and the round's mistake list.
     */
    Warehouse warehouse;
    PreferenceHouse ph;
    /**
     * Labels indexed like OPTIONS; the piggy-bank code finds an ettir's label at its value minus
     * Rune.ETTIR_FIRST.
     */
    String[] optionNames;

    /**
     * One holder per card view, all built once in findView for the largest round; smaller rounds
     * hide the surplus.
     */
    CardPlace[] cardPlaces = new CardPlace[ PreferenceHouse.MAX_AMOUNT_RUNES_IN_RAUND ];
    // The rune of each open card; null where the card is closed or not dealt.
    Rune[] raundRunes = new Rune[ PreferenceHouse.MAX_AMOUNT_RUNES_IN_RAUND ];
    /**
     * Index of the card whose meaning is on screen, or -1 once every card is closed; the hint
     * button and the tests' play loop both stop on -1.
     */
    int askedPlace = -1;
    TextView raundZnachTV;

    View toolsPanel;
    CheckBox toolsSoundCB, toolsMusicCB;
    /**
     * One checkbox per OPTIONS entry at the same index, created in findToolsView.
     */
    CheckBox[] optionCB = new CheckBox[ OPTIONS.length ];
    Button toolsAmountMinus, toolsAmountPlus;
    TextView toolsAmountTV;

    View kopilkaPanel;
    TextView kopilkaDepositTV;
    /**
     * Only the second and third ettirs, in that order; the first ettir gets no plate.
     */
    KopilkaEttirData[] kopilkaEttirs;
    /**
     * Indexed like OPTIONS but filled only from FIRST_STATUS + 1, so the ettir and basic-meaning
     * slots stay null.
     */
    Button[] groupBtn = new Button[ OPTIONS.length ];

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_raund );
        // Published through Warehouse so code outside this class can reach the screen; the tests
        // read it back with getRaundActivity.
        Warehouse.setRaundActivity( this );
        ph = PreferenceHouse.getInstance();
        // Loaded before the Warehouse and the views, since the bag, the panels and the first deal
        // all read these settings.
        ph.loadPreferences( this );
        warehouse = Warehouse.getInstance( getApplicationContext() );
        // Must be read before findToolsView, which labels the option checkboxes from it.
        optionNames = getResources().getStringArray( R.array.optionNames );
        // The three view setups must finish before newRaund, which writes into cardPlaces and
        // raundZnachTV.
        findView();
        findToolsView();
        findKopilkaView();

        // Every created screen deals a fresh round; nothing of an earlier round is restored from
        // savedInstanceState.
        newRaund();
        // Panel visibility lives in Warehouse, so a recreated screen reopens whichever panel was
        // open.
        showTools( Warehouse.isToolsOn() );
        showKopilka( Warehouse.isKopilkaOn() );
    }

    @Override
    protected void onResume() {
        super.onResume();
        Warehouse.prepareMusic( null ); //играет, только если музыка включена
    }

    @Override
    protected void onPause() {
        // The player is released before super.onPause; onResume prepares it again.
        Warehouse.releaseMP();
        super.onPause();
    }

    private void findView() {
        raundZnachTV = findViewById( R.id.raundZnachTV );
        GridLayout cardsGL = findViewById( R.id.raundCardsGL );
        for( int i = 0; i < cardPlaces.length; i++ ){
            // Inflated with attachToRoot false and then added by hand, so each card is its own
            // direct child of the grid.
            View card = getLayoutInflater().inflate( R.layout.card_place, cardsGL, false );
            cardsGL.addView( card );
            CardPlace place = new CardPlace();
            place.setCardFL( (FrameLayout)card );
            place.setCardLL( card.findViewById( R.id.cardLL ) );
            place.setCardTopText( card.findViewById( R.id.cardTopText ) );
            place.setCardDownText( card.findViewById( R.id.cardDownText ) );
            place.setCardIV( card.findViewById( R.id.cardIV ) );
            place.setShtorkaIV( card.findViewById( R.id.cardShtorkaIV ) );
            cardPlaces[ i ] = place;
            // An effectively final copy of the loop index for the click lambda.
            final int n = i;
            card.setOnClickListener( v -> cardClick( n ) );
        }
        findViewById( R.id.raundPodskazkaBtn ).setOnClickListener( v -> podskazka() );
        // Both panel buttons toggle: they invert the state kept in Warehouse.
        findViewById( R.id.raundToolsBtn ).setOnClickListener( v -> showTools( !Warehouse.isToolsOn() ) );
        findViewById( R.id.raundKopilkaBtn ).setOnClickListener( v -> showKopilka( !Warehouse.isKopilkaOn() ) );
    }

//******************************************************
//            Раунд

    /**
     * Deals the runes the settings allow, as many as asked or all of a smaller bag, each with a
     * status from the active meaning groups, and asks the first question.
     */
    private void newRaund() {
        // Clears the previous round's mistakes and hint flag, so neither carries into the new
        // round.
        warehouse.eraseRaundMistake();
        Warehouse.setPodskazka( false );

        // A copy, so removing dealt runes below leaves the Warehouse's bag untouched.
        ArrayList<Rune> bag = new ArrayList<>( warehouse.getPreferencedBag( ph ) );
        ArrayList<Integer> statuses = new ArrayList<>();
        // Only meaning groups, from FIRST_STATUS on, are candidate statuses; ettir entries are
        // skipped.
        for( int i = FIRST_STATUS; i < OPTIONS.length; i++ ){
            if( ph.isOptionActive( OPTIONS[ i ] ) ) statuses.add( OPTIONS[ i ] );
        }
        // Six asked from an eleven-rune bag deals six. Eight asked from a three-rune bag deals
        // three, and places 3 to 7 are hidden.
        int amount = Math.min( ph.getAmountRunesInRaund(), bag.size() );

        // Every place is reset first, so a later round never keeps a rune from the one before.
        for( int i = 0; i < cardPlaces.length; i++ ){
            raundRunes[ i ] = null;
            if( i < amount ){
                // Removing the drawn rune from the copy keeps every dealt rune distinct.
                Rune rune = bag.remove( Warehouse.makeRandomInt( 0, bag.size() ) );
                // With no group active, setStatus falls back to the basic meaning.
                rune.setStatus( statuses.isEmpty() ? -1 : statuses.get( Warehouse.makeRandomInt( 0, statuses.size() ) ) );
                raundRunes[ i ] = rune;
                Warehouse.runeFarsh( rune, cardPlaces[ i ] );
            }else{
                // Undealt places are set to GONE, so the grid closes up around the dealt cards.
                cardPlaces[ i ].getCardFL().setVisibility( View.GONE );
            }
        }
        // Both stores get the dealt count rather than the setting, so a small bag records the
        // smaller number.
        warehouse.setRealAmountRunesInRaund( amount );
        Warehouse.setRealCardsInRaundNum( amount );
        nextQuestion();
    }

    /**
     * Asks the meaning of a card still open, chosen at random; with none open the round ends.
     */
    private void nextQuestion() {
        // Rebuilt on each call from raundRunes, where null marks a card that is closed or not
        // dealt.
        ArrayList<Integer> open = new ArrayList<>();
        for( int i = 0; i < raundRunes.length; i++ ){
            if( raundRunes[ i ] != null ) open.add( i );
        }
        // With nothing open, the question is cleared and askedPlace becomes -1 before the end
        // dialog opens.
        if( open.isEmpty() ){
            askedPlace = -1;
            raundZnachTV.setText( "" );
            dialogRestartHomeWork();
        }else{
            // A random open card, so the order of questions varies; with places {0, 2, 5} open,
            // one of those three is asked.
            askedPlace = open.get( Warehouse.makeRandomInt( 0, open.size() ) );
            raundZnachTV.setText( raundRunes[ askedPlace ].getZnach() );
        }
    }

    private void cardClick( int place ) {
        if( raundRunes[ place ] == null ) return; //карта уже закрыта
        // Right answer: the card is covered, made unclickable and nulled, and the next question is
        // asked.
        if( place == askedPlace ){
            Warehouse.playSound( Warehouse.CORRECT_SND );
            cardPlaces[ place ].getShtorkaIV().setVisibility( View.VISIBLE );
            cardPlaces[ place ].setClickable( false );
            // Nulling must come before nextQuestion, or the same card could be asked again.
            raundRunes[ place ] = null;
            nextQuestion();
        }else{
            Warehouse.playSound( Warehouse.WRONG_SND );
            // A wrong tap records the asked rune, not the tapped one, and askedPlace stays, so the
            // same question remains; the test sees one mistake after one wrong tap.
            warehouse.addMistakeRunes( raundRunes[ askedPlace ] );
        }
    }

    private void podskazka() {
        if( askedPlace < 0 ) return; //раунд окончен, спрашивать нечего
        // The flag stays set for the rest of the round and only newRaund clears it; the tests show
        // a hinted round pays no smile.
        Warehouse.setPodskazka( true );
        // The dialog gets the rune through Warehouse rather than its arguments; the test expects
        // it to be null again once the dialog is closed.
        Warehouse.setPodskazkaRune( raundRunes[ askedPlace ] );
        new DialogPodskazka().show( getFragmentManager(), DIALOG_TAG );
    }

    // The end of a round and each next homework rune show the same dialog.
    public void dialogRestartHomeWork() {
        new DialogHomeWork().show( getFragmentManager(), DIALOG_TAG );
    }

    public void dialogResetRaund() {
        newRaund();
    }

//******************************************************
//            Настройки

    private void findToolsView() {
        toolsPanel = findViewById( R.id.raundToolsPanel );
        toolsSoundCB = findViewById( R.id.toolsSoundCB );
        toolsMusicCB = findViewById( R.id.toolsMusicCB );
        toolsAmountTV = findViewById( R.id.toolsAmountTV );
        toolsAmountMinus = findViewById( R.id.toolsAmountMinus );
        toolsAmountPlus = findViewById( R.id.toolsAmountPlus );

        // Each tools listener writes one value into ph; toolsChanged then saves ph and redraws the
        // panel from it.
        toolsSoundCB.setOnClickListener( v -> {
            ph.setUseSound( toolsSoundCB.isChecked() );
            toolsChanged();
        } );
        toolsMusicCB.setOnClickListener( v -> {
            ph.setUseMusic( toolsMusicCB.isChecked() );
            // The music state is re-evaluated at once, so switching it off or on takes effect
            // without leaving the screen.
            Warehouse.prepareMusic( null );
            toolsChanged();
        } );
        toolsAmountMinus.setOnClickListener( v -> {
            // No range check here: prepareToolsView disables minus at the minimum and plus at the
            // maximum.
            ph.setAmountRunesInRaund( ph.getAmountRunesInRaund() - 1 );
            toolsChanged();
        } );
        toolsAmountPlus.setOnClickListener( v -> {
            ph.setAmountRunesInRaund( ph.getAmountRunesInRaund() + 1 );
            toolsChanged();
        } );

        LinearLayout toolsOptionsLL = findViewById( R.id.toolsOptionsLL );
        // Created in OPTIONS order, each labelled from optionNames at the same index.
        for( int i = 0; i < OPTIONS.length; i++ ){
            optionCB[ i ] = new CheckBox( this );
            optionCB[ i ].setText( optionNames[ i ] );
            toolsOptionsLL.addView( optionCB[ i ] );
            final int n = i;
            optionCB[ i ].setOnClickListener( v -> optionClick( n ) );
        }
    }

    private void optionClick( int n ) {
        int option = OPTIONS[ n ];
        boolean on = optionCB[ n ].isChecked();
        // Ettirs and meaning groups are stored through different setters, split at FIRST_STATUS.
        if( n < FIRST_STATUS ){
            ph.setEttirActive( option, on );
        }else{
            ph.setActiveStatus( option, on );
        }
        // Saved and redrawn before the check below, so the checkbox already shows what the setter
        // kept.
        toolsChanged();

        // Что не куплено, сеттер оставляет выключенным: это открывается в копилке.
        if( on && !ph.isOptionActive( option ) ){
            // When the setter refused an item that is not yet bought, a dialog points to the piggy
            // bank. The 'toKopilka' action and the option value travel in its arguments.
            showPassiveDialog( getString( R.string.toKopilkaTelo, optionNames[ n ] ),
                    getString( R.string.toKopilka ), "toKopilka", option );
        }
    }

    /**
     * Each change is played, saved at once and shown again.
     */
    private void toolsChanged() {
        Warehouse.playSound( Warehouse.SELECT_SND );
        // Saved on every click, so nothing is lost if the screen goes away.
        ph.savePreferences( this );
        prepareToolsView();
    }

    /**
     * Sets every control from the settings. The allowed runes are rebuilt here too, so the next
     * round deals from them after a purchase in the piggy bank as after a change of settings.
     */
    public void prepareToolsView() {
        warehouse.createPreferencedBag( ph );

        toolsSoundCB.setChecked( ph.isUseSound() );
        toolsMusicCB.setChecked( ph.isUseMusic() );
        int amount = ph.getAmountRunesInRaund();
        toolsAmountTV.setText( getString( R.string.amountRunes, amount ) );
        // At the maximum the plus button is disabled, so its listener can never step past the
        // bound; minus works the same at the minimum.
        toolsAmountMinus.setEnabled( amount > PreferenceHouse.MIN_AMOUNT_RUNES_IN_RAUND );
        toolsAmountPlus.setEnabled( amount < PreferenceHouse.MAX_AMOUNT_RUNES_IN_RAUND );
        for( int i = 0; i < OPTIONS.length; i++ ){
            // Each checkbox takes its state from ph, so an option the setter refused is drawn
            // unchecked again.
            optionCB[ i ].setChecked( ph.isOptionActive( OPTIONS[ i ] ) );
        }
    }

    private void showTools( boolean on ) {
        Warehouse.setToolsOn( on );
        toolsPanel.setVisibility( on ? View.VISIBLE : View.GONE );
        // Opening redraws the panel from the current settings; closing only hides it.
        if( on ) prepareToolsView();
    }

    /**
     * Swaps the panels: settings are closed, and the piggy bank is opened and redrawn.
     */
    public void dialogOptionToKopilka() {
        showTools( false );
        showKopilka( true );
    }

//******************************************************
//            Копилка

    private void findKopilkaView() {
        kopilkaPanel = findViewById( R.id.raundKopilkaPanel );
        kopilkaDepositTV = findViewById( R.id.kopilkaDepositTV );
        LinearLayout kopilkaLL = findViewById( R.id.kopilkaLL );
        // kopilkaEttirs[0] is the second ettir and kopilkaEttirs[1] the third.
        kopilkaEttirs = new KopilkaEttirData[]{ kopilkaEttir( Rune.ETTIR_SECOND, kopilkaLL ),
                kopilkaEttir( Rune.ETTIR_THIRD, kopilkaLL ) };

        // The basic meaning is never sold: a button for each group after it.
        for( int i = FIRST_STATUS + 1; i < OPTIONS.length; i++ ){
            // groupBtn keeps OPTIONS indexing, so groupBtn[4] buys the status at OPTIONS[4].
            groupBtn[ i ] = new Button( this );
            kopilkaLL.addView( groupBtn[ i ] );
            final int status = OPTIONS[ i ];
            // The price is read at click time rather than at build time, so it follows earlier
            // purchases.
            groupBtn[ i ].setOnClickListener( v -> purchase( status, ph.getCostOfNextPurchase( status ) ) );
        }
    }

    /**
     * Builds one ettir's plate. It has a subtitle, ETTIR_SIZE equal cells each holding a picture
     * over a caption, and two buttons: one buys the next rune, the other buys the rest.
     */
    private KopilkaEttirData kopilkaEttir( final int mast, LinearLayout kopilkaLL ) {
        KopilkaEttirData data = new KopilkaEttirData( mast );
        LinearLayout plate = (LinearLayout)getLayoutInflater().inflate( R.layout.kopilka_ettir, kopilkaLL, false );
        kopilkaLL.addView( plate );
        data.setMastPlate( plate );
        data.setSubTitleTV( plate.findViewById( R.id.kopilkaSubTitleTV ) );
        data.setMastProgressPlate( plate.findViewById( R.id.kopilkaProgressLL ) );
        data.setSinglePurchase( plate.findViewById( R.id.kopilkaSinglePurchase ) );
        data.setMassPurchase( plate.findViewById( R.id.kopilkaMassPurchase ) );

        data.setProgressTV( new ArrayList<TextView>() );
        data.setProgressIV( new ArrayList<ImageView>() );
        for( int i = 0; i < PreferenceHouse.ETTIR_SIZE; i++ ){
            LinearLayout cell = new LinearLayout( this );
            cell.setOrientation( LinearLayout.VERTICAL );
            ImageView iv = new ImageView( this );
            iv.setAdjustViewBounds( true );
            TextView tv = new TextView( this );
            tv.setTextSize( 10 );
            cell.addView( iv );
            cell.addView( tv );
            // Width 0 with weight 1 shares the row equally among the cells.
            data.getMastProgressPlate().addView( cell, new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f ) );
            data.getProgressIV().add( iv );
            data.getProgressTV().add( tv );
        }

        // The single purchase pays at once. The mass purchase first opens a 'toPurchase' dialog
        // carrying the ettir and the price of the rest.
        data.getSinglePurchase().setOnClickListener( v -> purchase( mast, ph.getCostOfNextPurchase( mast ) ) );
        data.getMassPurchase().setOnClickListener( v -> showPassiveDialog(
                getString( R.string.buyMastTelo, optionNames[ mast - Rune.ETTIR_FIRST ], ph.getCostOfMast( mast ) ),
                getString( R.string.buy ), "toPurchase", mast ) );
        return data;
    }

    /**
     * Shows the deposit, how much of each ettir is open, and the prices of what is left to buy.
     */
    public void prepareKopilkaView() {
        kopilkaDepositTV.setText( getString( R.string.inKopilka ) + " " + ph.getKopilkaDeposit() + " :)" );

        ArrayList<Rune> runes = warehouse.getFullRunesBag();
        for( KopilkaEttirData data : kopilkaEttirs ){
            int mast = data.getItMast();
            // An ettir never bought stores -1; clamping shows it as 0 of ETTIR_SIZE open.
            int open = Math.max( ph.getKupleno( mast ), 0 );
            data.setOpenThisMast( getString( R.string.openThisMast, optionNames[ mast - Rune.ETTIR_FIRST ],
                    open, PreferenceHouse.ETTIR_SIZE ) );
            for( int i = 0; i < PreferenceHouse.ETTIR_SIZE; i++ ){
                // The full bag is read as consecutive ettirs of ETTIR_SIZE; with the tests' 8 per
                // ettir, the second ettir's cells are list positions 8 to 15.
                Rune rune = runes.get( ( mast - Rune.ETTIR_FIRST ) * PreferenceHouse.ETTIR_SIZE + i );
                // Runes open in list order, so the first 'open' cells show names and pictures, and
                // the rest show '?' and the card back.
                data.getProgressTV().get( i ).setText( i < open ? rune.getOriginalName() : "?" );
                data.getProgressIV().get( i ).setImageResource( i < open ? rune.getRuneImage() : R.drawable.card_background );
            }
            priceButton( data.getSinglePurchase(), getString( R.string.nextRune ), ph.getCostOfNextPurchase( mast ) );
            priceButton( data.getMassPurchase(), getString( R.string.restOfMast ), ph.getCostOfMast( mast ) );
        }
        // Group buttons start at FIRST_STATUS + 1, matching those created in findKopilkaView.
        for( int i = FIRST_STATUS + 1; i < OPTIONS.length; i++ ){
            priceButton( groupBtn[ i ], optionNames[ i ], ph.getCostOfNextPurchase( OPTIONS[ i ] ) );
        }
    }

    private void priceButton( Button button, String what, int cena ) {
        // A positive price shows the item and its cost; 0 or -1 shows the item as bought. Either
        // way the button is enabled only when canPay agrees.
        button.setText( cena > 0 ? getString( R.string.cena, what, cena ) : getString( R.string.kupleno, what ) );
        button.setEnabled( canPay( cena ) );
    }

    // A price of -1 or 0 means nothing is left to buy.
    private boolean canPay( int cena ) {
        // Price 3 with 15 in the deposit passes; price 7 with exactly 7 also passes and leaves 0.
        return cena > 0 && cena <= ph.getKopilkaDeposit();
    }

    private void purchase( int element, int cena ) {
        // Repeats the check the disabled button already reflects, so a click that still arrives
        // buys nothing; the test clicks disabled buttons to prove this.
        if( !canPay( cena ) ) return;
        ph.changeKopilkaDeposit( -cena );
        // One unit per purchase; for the reversed group the test then expects getKupleno to read
        // 100.
        ph.addKupleno( element, 1 );
        ph.savePreferences( this );
        // Both panels are redrawn; the tools redraw also rebuilds the allowed bag, so a bought
        // rune can be dealt in the next round.
        prepareKopilkaView();
        prepareToolsView();
    }

    private void showKopilka( boolean on ) {
        Warehouse.setKopilkaOn( on );
        kopilkaPanel.setVisibility( on ? View.VISIBLE : View.GONE );
        if( on ) prepareKopilkaView();
    }

    /**
     * The dialog gets everything from its argument Bundle: the body text, a fixed close label as
     * the positive button, the given negative label, the action tag, and an ettir or group value
     * under the key mast.
     */
    private void showPassiveDialog( String telo, String negativeBtn, String doWhat, int mast ) {
        Bundle args = new Bundle();
        args.putString( "telo", telo );
        args.putString( "positiveBtn", getString( R.string.close ) );
        args.putString( "negativeBtn", negativeBtn );
        args.putString( "doWhat", doWhat );
        args.putInt( "mast", mast );
        DialogPassiveViewToPurchase dialog = new DialogPassiveViewToPurchase();
        dialog.setArguments( args );
        dialog.show( getFragmentManager(), DIALOG_TAG );
    }
}
