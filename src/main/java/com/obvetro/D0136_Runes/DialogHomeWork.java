/*
 * Builds the end-of-round dialog from the dialog_home_work layout. When Warehouse reports
 * mistakes, it shows the rune to study, plays the round-end sound, and its OK button asks the
 * round activity to restart the homework or reset the round. With no mistakes, it plays the
 * correct-answer sound. It then shows either a plain congratulation or a gold smile added to the
 * kopilka and saved. findDialogView must run before any of the fill methods, because they all
 * write into the view fields it sets.
 */
package com.obvetro.D0136_Runes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogHomeWork extends DialogFragment {


    private static final String TAG = "myLogs";
    private static final String SE_FRAGMENT_TAG = "seFragmentTag";


    /**
     * Number of smiles added to the kopilka deposit per award.
     */
    private final int addSmile = 1;
    FragmentTransaction fTrans;
    PreferenceHouse ph;
    Warehouse wh;
    TextView cardTopText,cardDownText, homeWorkComment;
    ImageView homeWorkIV;
    LinearLayout cardLL1_1;
    TextView homeWorkZnachTV;
    TextView homeWorkOverCardTV;
    FrameLayout homeWorkCardFL;

    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState ) {

        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        //Создаем из шаблона диалог
        View view = getActivity().getLayoutInflater().inflate( R.layout.dialog_home_work, null );

        builder.setView( view );

        // Has to come before the branch below, because homeWork, takeACongratulations and
        // takeAGoldSmile use these fields without null checks.
        findDialogView( view );

        ph = PreferenceHouse.getInstance();
        wh = Warehouse.getInstance( getActivity().getApplicationContext() );

        if( wh.getMistakeQuantity()>0 ){
            homeWork();
            playSound( Warehouse.RAUND_END_SND );

            //написали на кнопке - Ok
            builder.setPositiveButton( R.string.itsok, new DialogInterface.OnClickListener() {
                public void onClick( DialogInterface dialog, final int id ) {
                    // Reads the mistake count again when OK is clicked, not the value used to
                    // build the dialog, so the choice follows any change made in between.
                    if( wh.getMistakeQuantity() >0 ){
                        Warehouse.getRaundActivity().dialogRestartHomeWork();
                    }else{
                        Warehouse.getRaundActivity().dialogResetRaund();
                    }


                    dialog.cancel();
                }
            } );
        }else{
            playSound( Warehouse.RAUND_END_CORRECT_SND );
            // A perfect round gives only congratulations when a hint was used, when the round had
            // fewer real runes than MIN_TO_GET_SMILE, or when the received-smiles count has
            // reached APP_PREF_KOPILKA_MAX. For example, with a hint used, even a round with many
            // runes earns no smile.
            if( Warehouse.isPodskazka() || wh.getRealAmountRunesInRaund() < PreferenceHouse.MIN_TO_GET_SMILE || ph.getPoluchenoSmilov()>=PreferenceHouse.APP_PREF_KOPILKA_MAX ){
                takeACongratulations();
            }else{
                takeAGoldSmile();
            }


            //написали на кнопке - Ok
            builder.setPositiveButton( R.string.itsok, new DialogInterface.OnClickListener() {
                public void onClick( DialogInterface dialog, final int id ) {
                    Warehouse.getRaundActivity().dialogResetRaund();
                    dialog.cancel();
                }
            } );
        }

        return builder.create();
    }


    private void findDialogView( View view ){
        cardTopText = view.findViewById(R.id.homeWorkCardTopText);
        cardDownText = view.findViewById(R.id.homeWorkCardDownText);
        homeWorkIV = view.findViewById(R.id.homeWorkIV);
        cardLL1_1 = view.findViewById(R.id.cardLL1_1);
        homeWorkOverCardTV = view.findViewById(R.id.homeWorkOverCardTV);
        homeWorkZnachTV = view.findViewById(R.id.homeWorkZnachTV);
        homeWorkComment = view.findViewById(R.id.homeWorkComment);
        homeWorkCardFL = view.findViewById(R.id.homeWorkCardFL);
    }

    private void takeACongratulations(){
        homeWorkOverCardTV.setText( R.string.itsPerfect );
        // Blanks both card name texts because no rune is shown in this case.
        cardTopText.setText( "" );
        cardDownText.setText( "" );
        homeWorkZnachTV.setText( R.string.withoutMistake );
        homeWorkIV.setImageResource( R.drawable.r_good_result );
    }

    private void homeWork(){
        // The returned rune is used at once with no null check, so this relies on Warehouse always
        // having one when the mistake count is above zero.
        Rune mistakeRuneForHomeWork = wh.getMistakeRuneForHomeWork();

        homeWorkOverCardTV.setText( R.string.homeWork );
        cardNameWriter( mistakeRuneForHomeWork );
        homeWorkIV.setImageResource( mistakeRuneForHomeWork.getRuneImage() );
        homeWorkZnachTV.setText( mistakeRuneForHomeWork.getZnach() );
        // The rune's rotation is applied to the inner layout, so the image and both names turn
        // together, while the background goes on the outer frame.
        cardLL1_1.setRotation( mistakeRuneForHomeWork.getRuneRotate() );
        homeWorkCardFL.setBackgroundResource( mistakeRuneForHomeWork.getRuneBackground() );
        homeWorkCardFL.setActivated( true );
    }

    private void takeAGoldSmile(){
        homeWorkOverCardTV.setText( R.string.paySmile );
        cardTopText.setText( "" );
        cardDownText.setText( "" );
        homeWorkZnachTV.setText( R.string.itsPerfect );
        homeWorkIV.setImageResource( R.drawable.a79_smilecard );
        // The deposit is changed and then saved at once, so the award is kept even if the dialog
        // is not confirmed.
        ph.changeKopilkaDeposit( addSmile );
        ph.savePreferences( getActivity().getApplicationContext() );

        // Built after the change, so it shows the new total: a deposit of 4 becomes 5 and reads
        // "<inKopilka text> 5 :)".
        String s = getResources().getString( R.string.inKopilka )+" "+ph.getKopilkaDeposit()+" :)";
        homeWorkComment.setText( s );
    }


    private void cardNameWriter( Rune rune ){
        cardTopText.setText( rune.getOriginalName() );
        cardDownText.setText( rune.getLockalName() );
    }



    private void playSound( String name ){
        Warehouse.playSound( name );
    }
}
