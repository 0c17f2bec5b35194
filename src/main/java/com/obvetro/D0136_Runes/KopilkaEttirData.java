/*
 * A plain holder whose getters and setters only store and return references. The one exception is
 * setOpenThisMast, which also writes its text into the subtitle view when that view is already
 * set. Calling setSubTitleTV first keeps the two in step. The reverse order leaves the subtitle
 * showing its old text, because setSubTitleTV does not apply a stored openThisMast.
 */
package com.obvetro.D0136_Runes;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Piggy-bank views for one ettir (mast); itMast is fixed on construction, the rest is filled by
 * setters.
 */
public class KopilkaEttirData {
    /**
     * The only value fixed at construction, and it has no setter.
     */
    private final int itMast;
    private TextView subTitleTV;
    private LinearLayout mastPlate;
    private LinearLayout mastProgressPlate;
    /**
     * Stored by reference, not copied, so later changes the caller makes to the list show here
     * too.
     */
    private ArrayList<TextView> progressTV;
    /**
     * Same as progressTV: the caller's list itself is kept.
     */
    private ArrayList<ImageView> progressIV;
    private Button singlePurchase;
    private Button massPurchase;
    private String openThisMast;

    public KopilkaEttirData( int itMast ) {
        this.itMast = itMast;
    }

    public int getItMast() {
        return itMast;
    }

    public TextView getSubTitleTV() {
        return subTitleTV;
    }

    public void setSubTitleTV( TextView subTitleTV ) {
        this.subTitleTV = subTitleTV;
    }

    public LinearLayout getMastPlate() {
        return mastPlate;
    }

    public void setMastPlate( LinearLayout mastPlate ) {
        this.mastPlate = mastPlate;
    }

    public LinearLayout getMastProgressPlate() {
        return mastProgressPlate;
    }

    public void setMastProgressPlate( LinearLayout mastProgressPlate ) {
        this.mastProgressPlate = mastProgressPlate;
    }

    public ArrayList<TextView> getProgressTV() {
        return progressTV;
    }

    public void setProgressTV( ArrayList<TextView> progressTV ) {
        this.progressTV = progressTV;
    }

    public ArrayList<ImageView> getProgressIV() {
        return progressIV;
    }

    public void setProgressIV( ArrayList<ImageView> progressIV ) {
        this.progressIV = progressIV;
    }

    public Button getSinglePurchase() {
        return singlePurchase;
    }

    public void setSinglePurchase( Button singlePurchase ) {
        this.singlePurchase = singlePurchase;
    }

    public Button getMassPurchase() {
        return massPurchase;
    }

    public void setMassPurchase( Button massPurchase ) {
        this.massPurchase = massPurchase;
    }

    public String getOpenThisMast() {
        return openThisMast;
    }

    public void setOpenThisMast( String openThisMast ) {
        this.openThisMast = openThisMast;
        // The null check lets this be called before the subtitle view exists. The text is then
        // only stored.
        if( subTitleTV != null ) subTitleTV.setText( openThisMast );
    }
}
