/*
 * Shows the hint rune held by Warehouse as a card: its image, original and local names, meaning,
 * rotation and background. The rune is read with no null check, so it has to be set in Warehouse
 * before the dialog is created.
 */
package com.obvetro.D0136_Runes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogPodskazka extends DialogFragment{


    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState ) {

        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        //Создаем из шаблона диалог
        View view = getActivity().getLayoutInflater().inflate( R.layout.dialog_podskazka, null );

        // через метод builder.setView(v) присваиваем диалогу содержимое
        builder.setView( view );

        ImageView iv = view.findViewById( R.id.podskazkaIV1_1 );
        Rune rune = Warehouse.getPodskazkaRune();
        iv.setImageResource( rune.getRuneImage() );
        cardNameWriter( rune, view );
        TextView tv = view.findViewById( R.id.dialogZnachTV );
        tv.setText( rune.getZnach() );
        LinearLayout cardLL = view.findViewById(R.id.cardLL1_1) ;
        // Rotating the inner layout turns the image and both names as one card. The background is
        // set on the outer frame.
        cardLL.setRotation( rune.getRuneRotate() );
        FrameLayout fl = view.findViewById( R.id.podskazkaCardFL );
        fl.setBackgroundResource( rune.getRuneBackground() );



        //написали на кнопке - Ok
        builder.setPositiveButton( R.string.itsok, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, final int id ) {
                // Only the OK button clears the stored hint rune. Closing the dialog any other way
                // leaves it set.
                Warehouse.setPodskazkaRune( null );
                dialog.cancel();
            }
        } );


        return builder.create();
    }

    /**
     * Looks the two name views up in the given inflated view, since this class keeps no view
     * fields.
     */
    private void cardNameWriter( Rune rune, View view ){
        TextView cardTopText = view.findViewById( R.id.podskazkaTopText );
        cardTopText.setText( rune.getOriginalName() );
        TextView cardDownText = view.findViewById( R.id.podskazkaDownText );

        cardDownText.setText( rune.getLockalName() );
    }
}
