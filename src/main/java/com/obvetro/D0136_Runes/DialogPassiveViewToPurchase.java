package com.obvetro.D0136_Runes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Info dialog whose negative button either opens the piggy bank or buys the rest of an ettir,
 * chosen by the "doWhat" argument.
 */
public class DialogPassiveViewToPurchase extends DialogFragment {

    private static final String TAG = "myLogs";

    private PreferenceHouse ph = PreferenceHouse.getInstance();
    /**
     * Stays -1 when no "mast" argument is given, and toPurchase then buys nothing.
     */
    int mast = -1;

    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState ) {

        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        View view = getActivity().getLayoutInflater().inflate( R.layout.dialog_passive_view, null );
        builder.setView( view );

        // Preferences are reloaded so the deposit checked in toPurchase is current.
        ph.loadPreferences( getActivity().getApplicationContext() );
        /*Получаем аргументы:
          * String("telo") - текст который будет отображен в диалоге;
          * String("positiveBtn") - надпись на позитивной кнопке
          * String("negativeBtn") - надпись на негативной кнопке
          * String("doWhat") - параметр, определяющий поведение негативной кнопки:
          * toKopilka - перейти к Копилке, toPurchase - совершить покупку.
          * Int("mast") - индекс данных мастера, данные хранятся в PreferenceHouse,
          * нужен для покупки.
         */
        TextView tv = view.findViewById( R.id.dialogPassiveTV );
        tv.setText( getArguments().getString( "telo" ) );

        String positiveBtn  = getArguments().getString( "positiveBtn" );
        String negativeBtn  = getArguments().getString( "negativeBtn" );
        final String doWhat = getArguments().getString( "doWhat" );
        if ( getArguments().containsKey( "mast" ) ) mast = getArguments().getInt( "mast" );


        //написали на кнопке в зависимости от аргументов
        builder.setPositiveButton( positiveBtn, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, final int id ) {
                dialog.cancel();
            }
        } );
        builder.setNegativeButton( negativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
            // A null "doWhat" makes this switch throw a NullPointerException; an unknown value
            // does nothing.
            switch ( doWhat ){
                case "toKopilka":
                    //покупки не возникает, и ладно
                    Warehouse.getRaundActivity().dialogOptionToKopilka();
                    break;
                case "toPurchase":
                    toPurchase();
                    break;
            }
            }
        } );

        return builder.create();
    }





    /**
     * Buys only for masts 332 and 333 and only when the deposit covers the cost; otherwise nothing
     * changes.
     */
    private void toPurchase() {
        int                 paySumma    = ph.getCostOfMast( mast );
        int                 summaInPH   = ph.getKopilkaDeposit();

        // Example: a cost of 10 and a deposit of 12 leave 2 after the purchase.
        if( (mast == Rune.ETTIR_SECOND || mast == Rune.ETTIR_THIRD) && summaInPH >= paySumma ){
            ph.changeKopilkaDeposit( - paySumma );
            ph.setKupleno( mast, PreferenceHouse.ETTIR_SIZE );
            ph.savePreferences( getActivity().getApplicationContext() );

            RaundActivity       ra          = Warehouse.getRaundActivity();
            // Both views are rebuilt so the new deposit and tools appear at once.
            ra.prepareKopilkaView();
            ra.prepareToolsView();
        }


    }
}
