/*
 * Groups the views of one card slot: an outer frame, an inner layout, top and bottom texts, the
 * card image and the shtorka image over it. Every field starts null and is filled only through its
 * setter. So setClickable works only after setCardFL has been called, and throws
 * NullPointerException before that.
 */
package com.obvetro.D0136_Runes;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardPlace {

    private FrameLayout cardFL;
    private LinearLayout cardLL;
    private TextView cardTopText;
    private TextView cardDownText;
    private ImageView cardIV;
    private ImageView shtorkaIV; //хранитель шторки на этом месте

    public FrameLayout getCardFL() {
        return cardFL;
    }

    public void setCardFL( FrameLayout cardFL ) {
        this.cardFL = cardFL;
    }

    /**
     * Forwards the flag straight to the outer frame, so the whole slot becomes tappable or not as
     * one unit.
     */
    public void setClickable( boolean b ){
        cardFL.setClickable( b );
    }


    public LinearLayout getCardLL() {
        return cardLL;
    }

    public void setCardLL( LinearLayout cardLL ) {
        this.cardLL = cardLL;
    }

    public TextView getCardTopText() {
        return cardTopText;
    }

    public void setCardTopText( TextView cardTopText ) {
        this.cardTopText = cardTopText;
    }

    public TextView getCardDownText() {
        return cardDownText;
    }

    public void setCardDownText( TextView cardDownText ) {
        this.cardDownText = cardDownText;
    }

    public ImageView getCardIV() {
        return cardIV;
    }

    public void setCardIV( ImageView cardIV ) {
        this.cardIV = cardIV;
    }

    public ImageView getShtorkaIV() {
        return shtorkaIV;
    }

    public void setShtorkaIV( ImageView shtorkaIV ) {
        this.shtorkaIV = shtorkaIV;
    }
}
