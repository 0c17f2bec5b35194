/*
 * Represents one rune card: its ettir, names, image and six meaning texts are loaded from app
 * resources whose names are built from the rune number, and a status code selects which meaning,
 * rotation and background to show. The constructor does every resource lookup once; setStatus then
 * only switches among the loaded texts. The ETTIR_* and RUNE_STATUS_* codes declared here are the
 * keys PreferenceHouse uses for its per-group settings.
 */
package com.obvetro.D0136_Runes;

import android.content.Context;
import android.content.res.Resources;

public class Rune {

    /**
     * Rune numbers 1 to 24 are the ones whose ettir, names and image the constructor loads.
     */
    public static final int LAST_RUNE = 24;
    /**
     * Ettir codes (331 to 333) and status codes (440 to 445) use separate ranges, so one switch in
     * PreferenceHouse can take either kind.
     */
    public static final int ETTIR_FIRST = 331;
    public static final int ETTIR_SECOND = 332;
    public static final int ETTIR_THIRD = 333;
    private int myEttir     = EMPT;
    private static final int EMPT = -1;

    //Статусы для значений

    public static final int RUNE_STATUS_OSN    =440;
    public static final int RUNE_STATUS_WRP    =441;
    public static final int RUNE_STATUS_REL    =442;
    public static final int RUNE_STATUS_WRK    =443;
    public static final int RUNE_STATUS_SVT    =444;
    public static final int RUNE_STATUS_MAGIC  =445;
    private static final int ZERO_ROTATE = 0;
    private static final int WRAP_ROTATE = 180;

    private String myOriginalName  = "Empty original name";
    private String myLockalName = "Empty lockal name";
    /**
     * Six meanings ordered to match the consecutive status codes, so status minus RUNE_STATUS_OSN
     * is the index: OSN 0, WRP 1, REL 2, WRK 3, SVT 4, MAGIC 5.
     */
    private String[] myZnach;
    private int runeImage =EMPT;
    private int myStatus = RUNE_STATUS_OSN;

    private final int runeNumber;
    private Context context;

    public Rune(int runeNumber, Context context) {
        this.runeNumber = runeNumber;
        this.context=context;
        Resources res = context.getResources();
        String tempString;

        // Pads to two digits so resource names match: 5 gives "05" and "ettir05", 12 gives "12".
        if (runeNumber < 10) {
            tempString = "0" + runeNumber;
        } else {
            tempString = "" + runeNumber;
        }

        String packageName = context.getPackageName();

        // Outside 1 to 24 these fields keep their defaults, with myEttir and runeImage at EMPT.
        if ((runeNumber > 0) && (runeNumber <= LAST_RUNE)){
            myEttir = res.getInteger(res.getIdentifier("ettir" + tempString, "integer", packageName));
            myOriginalName = res.getString(res.getIdentifier("origName" + tempString, "string", packageName));
            myLockalName = res.getString(res.getIdentifier("lockalName" + tempString, "string", packageName));
            runeImage =  res.getIdentifier("image" + tempString, "drawable", packageName);
                    }
         myZnach = new String[6];

          // getIdentifier returns 0 when no resource of that name exists, so each meaning falls
          // back to placeholder text instead of failing.
          int tResID = res.getIdentifier("bazovoe" + tempString, "string", packageName);
            if (tResID == 0) {
                myZnach[0] = "error base";
            }else {
                myZnach[0] = res.getString(tResID);
            }
        tResID = res.getIdentifier("perevernutoe" + tempString, "string", packageName);
        if (tResID == 0) {
            myZnach[1] = "error wrap";
        }else {
            myZnach[1] = res.getString(tResID);
        }
        tResID = res.getIdentifier("otnoshenie" + tempString, "string", packageName);
        if (tResID == 0) {
            myZnach[2] = "error relation";
        }else {
            myZnach[2] =res.getString(tResID);
        }
        tResID = res.getIdentifier("professional" + tempString, "string", packageName);
        if (tResID == 0) {
            myZnach[3] = "error busines";
        }else {
            myZnach[3] = res.getString(tResID);
        }
        tResID = res.getIdentifier("sovet" + tempString, "string", packageName);
        if (tResID == 0) {
            myZnach[4] = "error soviet";
        }else {
            myZnach[4] = res.getString(tResID);
        }
        tResID = res.getIdentifier("talisman" + tempString, "string", packageName);
        if (tResID == 0) {
            myZnach[5] = "error soviet";
        }else {
            myZnach[5] = res.getString(tResID);
        }

    }

    public int getRuneNumber() {
        return runeNumber;
    }

    public int getEttir() {
        return myEttir;
    }

    public String getOriginalName() {
        return myOriginalName;
    }

    public String getLockalName() { return myLockalName;    }

    /**
     * setStatus keeps myStatus within 440 to 445, so this index is always 0 to 5.
     */
    public String getZnach() {        return myZnach[myStatus-RUNE_STATUS_OSN];    }

    /**
     * status must lie within 440 to 445; any other value gives an index outside myZnach and the
     * array access throws.
     */
    public String getZnachForStatus(int status) {        return myZnach[status-RUNE_STATUS_OSN];    }

    public int getStatus() {        return myStatus;    }

    /**
     * Any code outside the six statuses, such as 446, resets the status to RUNE_STATUS_OSN.
     */
    public void setStatus(int status) {
        if(status <= RUNE_STATUS_MAGIC && status >= RUNE_STATUS_OSN){
            this.myStatus = status;
       } else {
            this.myStatus = RUNE_STATUS_OSN;
       }
    }

    public int getRuneImage() {        return runeImage;    }

    /**
     * Only the WRP status shows the rune turned by 180 degrees.
     */
    public int getRuneRotate() {
        return (myStatus==RUNE_STATUS_WRP) ? WRAP_ROTATE : ZERO_ROTATE;
    }

    /**
     * WRP shares the plain card background with OSN; the rotation from getRuneRotate is what sets
     * it apart.
     */
    public int getRuneBackground() {
        int background;
        switch (myStatus) {
            case RUNE_STATUS_OSN:
                background = R.drawable.card_background;
                break;
            case RUNE_STATUS_REL:
                background = R.drawable.card_background_relation;
                break;
            case RUNE_STATUS_SVT:
                background = R.drawable.card_background_svt;
                break;
            case RUNE_STATUS_MAGIC:
                background = R.drawable.card_background_magic;
                break;
            case RUNE_STATUS_WRK:
                background = R.drawable.card_background_work;
                break;
            case RUNE_STATUS_WRP:
                background = R.drawable.card_background;
                break;
            default:
                background = R.drawable.card_background;
        }
        return background;
    }

}
