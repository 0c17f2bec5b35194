/*
 * Holds the app's settings and purchase state in one shared instance and saves it through Android
 * SharedPreferences. Three rune groups keyed by Rune.ETTIR_* codes and six meaning groups keyed by
 * Rune.RUNE_STATUS_* codes each carry an active flag and a bought count, with EMPT (-1) meaning
 * nothing bought. getKupleno feeds both the activation setters, which refuse to switch on an
 * unbought group, and the price getters. loadPreferences fills the fields from storage and
 * savePreferences writes them back; both first touch a common file for sound and music, then a
 * second file for everything else. A smile counter and a deposit track earnings and spending.
 */
package com.obvetro.D0136_Runes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every caller shares the single eager instance from getInstance; until loadPreferences runs, all
 * fields hold the defaults declared below.
 */
public class PreferenceHouse {
    /**
     * savePreferences puts sound, music and the USE_FIRST_BAG marker in the first file and all
     * remaining state in the second; loading reads them in the same split.
     */
    private static final String PREF_FILE_RUNE_BASE = "runesbasepref";
    private static final String PREF_FILE_RUNE_FIRST_BAG = "runesfirsbagpref";
    /**
     * Static and reassigned on each save and load, so it points at whichever of the two files was
     * opened last.
     */
    private static SharedPreferences tPrefs;
    private Context context;

    private static final String APP_PREF_USE_RUNES_NAME = "use_runes_names";
    private static final String APP_PREF_USE_RUNES_SOUND = "use_runes_sound";
    private static final String APP_PREF_USE_RUNES_MUSIC = "use_runes_music";
    public  static final String APP_PREF_USE_BAG = "use_bag";
    private static final String APP_PREF_RUNES_AMOUNT_IN_ROUND = "amount_runes_inRound";

    /**
     * Keys come in active/kupleno pairs; when loading, the presence of a group's first key decides
     * whether the whole group is read.
     */
    private static final String APP_PREF_RUNES_FIRST_ETTIR_ACTIVE = "first_ettir_active";
    private static final String APP_PREF_RUNES_FIRST_ETTIR_KUPLENO = "first_ettir_kupleno";
    private static final String APP_PREF_RUNES_SECOND_ETTIR_ACTIVE = "second_ettir_active";
    private static final String APP_PREF_RUNES_SECOND_ETTIR_KUPLENO = "second_ettir_kupleno";
    private static final String APP_PREF_RUNES_THIRD_ETTIR_ACTIVE = "third_ettir_active";
    private static final String APP_PREF_RUNES_THIRD_ETTIR_KUPLENO = "third_ettir_kupleno";

    private static final String APP_PREF_RUNES_PLAN_ACTIVE = "plan_rune_active";
    private static final String APP_PREF_RUNES_PLAN_KUPLENO = "plan_rune_kupleno";
    private static final String APP_PREF_RUNES_WRAP_ACTIVE = "wrap_rune_active";
    private static final String APP_PREF_RUNES_WRAP_KUPLENO = "wrap_rune_kupleno";
    private static final String APP_PREF_RUNES_RELATIONS_ACTIVE = "relations_rune_active";
    private static final String APP_PREF_RUNES_RELATIONS_KUPLENO = "relations_rune_kupleno";
    private static final String APP_PREF_RUNES_BUSINES_ACTIVE = "busines_rune_active";
    private static final String APP_PREF_RUNES_BUSINES_KUPLENO = "busines_rune_kupleno";
    private static final String APP_PREF_RUNES_SOVET_ACTIVE = "sovet_rune_active";
    private static final String APP_PREF_RUNES_SOVET_KUPLENO = "sovet_rune_kupleno";
    private static final String APP_PREF_RUNES_MAGIC_ACTIVE = "magic_rune_active";
    private static final String APP_PREF_RUNES_MAGIC_KUPLENO = "magic_rune_kupleno";
    private static final String APP_PREF_POLUCHSMILE        = "pPoluchenoSmilov";
    /**
     * Upper limit for poluchenoSmilov in changeKopilkaDeposit: once the counter reaches 45,
     * earnings stop adding to either counter.
     */
    public  static final int    APP_PREF_KOPILKA_MAX   = 45;
    private static final String APP_PREF_KDEPOSIT      = "pKopilkaDeposit";

    /**
     * Bought count given to a meaning group by addKupleno; for those groups any value above EMPT
     * counts as bought.
     */
    static private final int KUP_COMPLETE = 100;
    static private final int MIN_RUNES_IN_ROUND = 1;
    public  static final int MAX_AMOUNT_RUNES_IN_RAUND = 12;
    public  static final int MIN_AMOUNT_RUNES_IN_RAUND = 1;
    private static final int DEFAULT_AMOUNT_RUNES_IN_RAUND = 6;
    /**
     * CENA_GRUPPI is the price of one meaning group; START_SMILE seeds both the smile counter and
     * the deposit.
     */
    private static final int CENA_GRUPPI = 5;
    private static final int START_SMILE = 3;

    /**
     * Written under APP_PREF_USE_BAG on every save; loading never reads it back.
     */
    private static final int USE_FIRST_BAG = 5551;

    public  static final int MIN_TO_GET_SMILE = 8;
    private static final int MIN_ZNACH_IN_ROUND = 4;

    /**
     * Runes per ettir; it is also the length of cenaMasti and the count at which an ettir is fully
     * bought.
     */
    public static final int ETTIR_SIZE = 8;

    private static final String TAG = "myLogs";

    private static final PreferenceHouse ourInstance = new PreferenceHouse();

/**
 * Marks a group with nothing bought; getKupleno also returns this same -1 for an unknown code.
 */
private final int EMPT = -1;

    // Опции приложения
    private boolean useRuneName         = true;
    private boolean useSound            = false;
    private boolean useMusic            = false;

    private int amountRunesInRaund = DEFAULT_AMOUNT_RUNES_IN_RAUND;

    //Настройки Эттиров
    private boolean firstEttirActive = true;
    private boolean secondEttirActive = false;
    private boolean thirdEttirActive = false;

    /**
     * The first ettir is final at full size: setKupleno and addKupleno skip it and
     * getCostOfNextPurchase prices it at -1.
     */
    private final int firstEttirKupleno = ETTIR_SIZE;
    private int secondEttirKupleno = EMPT;
    private int thirdEttirKupleno = EMPT;

    /**
     * Price of the next rune in an ettir, indexed by how many are already bought: the first rune
     * costs 3 and each later one 1, so a whole ettir costs 10.
     */
    private static int[] cenaMasti ={3,1,1,1,1,1,1,1};

    //Настройки Основных Рун
    private boolean planRuneActive = true;
    /**
     * Only the plan group starts bought and active; every other meaning group starts at EMPT and
     * inactive.
     */
    private int planRuneKupleno = KUP_COMPLETE;
    private boolean wrapRuneActive = false;
    private int wrapRuneKupleno = EMPT;
    private boolean relationRuneActive = false;
    private int relationRuneKupleno = EMPT;
    private boolean businesRuneActive = false;
    private int businesRuneKupleno = EMPT;
    private boolean sovetRuneActive = false;
    private int sovetRuneKupleno = EMPT;
    private boolean magicRuneActive = false;
    private int magicRuneKupleno = EMPT;

    private int poluchenoSmilov = START_SMILE;

    private int kopilkaDeposit = START_SMILE;     //Деньги в первом мешке


    public static PreferenceHouse getInstance() { return ourInstance; }

    private PreferenceHouse() {}


    //Геттеры и сеттеры
    public boolean isUseRuneName() {        return useRuneName;    }

    public boolean isUseSound() {        return useSound;    }

    public void setUseSound(boolean useSound) {        this.useSound = useSound;    }

    public boolean isUseMusic() {        return useMusic;    }

    public void setUseMusic(boolean useMusic) {        this.useMusic = useMusic;    }

    public int getAmountRunesInRaund() {        return amountRunesInRaund;    }

    /**
     * Accepts 1 to 12; anything else is replaced by the default 6 rather than clamped, so 0 gives
     * 6 and 13 also gives 6.
     */
    public void setAmountRunesInRaund(int amountRunesInRaund) {
        if (amountRunesInRaund > 0 && amountRunesInRaund<=MAX_AMOUNT_RUNES_IN_RAUND) {
            this.amountRunesInRaund = amountRunesInRaund;
        } else {
            this.amountRunesInRaund = DEFAULT_AMOUNT_RUNES_IN_RAUND;
        }
    }


    /**
     * An unknown code yields true, but the only caller, isOptionActive, passes one of the three
     * ettir codes.
     */
    private boolean isEttirActive(int ettir) {
        boolean result = true;
        switch (ettir){
            case Rune.ETTIR_FIRST:
                result = firstEttirActive;
                break;
            case Rune.ETTIR_SECOND:
                result = secondEttirActive;
                break;
            case Rune.ETTIR_THIRD:
                result = thirdEttirActive;
                break;
            default:
        }
        return result;
    }

    /**
     * An ettir can be switched on only when its bought count is above 0, so a second ettir at EMPT
     * or 0 stays off even when val is true; turning off always succeeds and unknown codes are
     * ignored.
     */
    public void setEttirActive(int ettir, boolean val) {
        switch (ettir){
            case Rune.ETTIR_FIRST:
                firstEttirActive = (val && getKupleno(ettir)>0);
                break;
            case Rune.ETTIR_SECOND:
                secondEttirActive = (val && getKupleno(ettir)>0);
                break;
            case Rune.ETTIR_THIRD:
                thirdEttirActive = (val && getKupleno(ettir)>0);
                break;
            default:
        }
    }

    /**
     * An unknown code yields true; isOptionActive only passes the six status codes.
     */
    private boolean isActiveStatus(int status) {
        boolean result = true;
        switch (status){
            case Rune.RUNE_STATUS_MAGIC:
                result = magicRuneActive;
                break;
            case Rune.RUNE_STATUS_OSN:
                result = planRuneActive;
                break;
            case Rune.RUNE_STATUS_REL:
                result = relationRuneActive;
                break;
            case Rune.RUNE_STATUS_SVT:
                result = sovetRuneActive;
                break;
            case Rune.RUNE_STATUS_WRK:
                result = businesRuneActive;
                break;
            case Rune.RUNE_STATUS_WRP:
                result = wrapRuneActive;
                break;
            default:
        }
        return result;
    }

    /**
     * Activation needs a count above EMPT, so a count of 0 already allows it, unlike ettirs, which
     * need more than 0.
     */
    public void setActiveStatus(int status, boolean fl) {
        switch (status){
            case Rune.RUNE_STATUS_MAGIC:
                magicRuneActive = (fl && getKupleno(Rune.RUNE_STATUS_MAGIC)>EMPT);
                break;
            case Rune.RUNE_STATUS_OSN:
                planRuneActive = (fl && getKupleno(Rune.RUNE_STATUS_OSN)>EMPT);
                break;
            case Rune.RUNE_STATUS_REL:
                relationRuneActive = (fl && getKupleno(Rune.RUNE_STATUS_REL)>EMPT);
                break;
            case Rune.RUNE_STATUS_SVT:
                sovetRuneActive = (fl && getKupleno(Rune.RUNE_STATUS_SVT)>EMPT);
                break;
            case Rune.RUNE_STATUS_WRK:
                businesRuneActive = (fl && getKupleno(Rune.RUNE_STATUS_WRK)>EMPT);
                break;
            case Rune.RUNE_STATUS_WRP:
                wrapRuneActive = (fl && getKupleno(Rune.RUNE_STATUS_WRP)>EMPT);
                break;
            default:
        }
    }
    /**
     * Ettir and status codes lie in separate ranges, so at most one branch assigns result; any
     * other code returns false.
     */
    public boolean isOptionActive(int option){
        boolean result = false;
        if (option==Rune.ETTIR_FIRST || option==Rune.ETTIR_SECOND || option==Rune.ETTIR_THIRD){
            result = isEttirActive(option);
        }
        if (option==Rune.RUNE_STATUS_OSN || option==Rune.RUNE_STATUS_WRP ||
                option==Rune.RUNE_STATUS_REL || option==Rune.RUNE_STATUS_WRK ||
                option==Rune.RUNE_STATUS_SVT || option==Rune.RUNE_STATUS_MAGIC){
            result = isActiveStatus(option);
        }
        return result;
    }

    /**
     * Stores the application context of the given one; writes go through apply, which updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public void savePreferences(Context notContext) {
        context = notContext.getApplicationContext();
        tPrefs = context.getSharedPreferences(PREF_FILE_RUNE_BASE, Context.MODE_PRIVATE);
//Сохраняем общие настройки - общие записи
        SharedPreferences.Editor editor = tPrefs.edit();
        editor.putBoolean(APP_PREF_USE_RUNES_SOUND, useSound);
        editor.putBoolean(APP_PREF_USE_RUNES_MUSIC, useMusic);
        editor.putInt(APP_PREF_USE_BAG, USE_FIRST_BAG);
        editor.apply();

//Сохраняем все данные
        tPrefs = context.getSharedPreferences(PREF_FILE_RUNE_FIRST_BAG, Context.MODE_PRIVATE);
        // The second file is reopened into tPrefs and its editor handed over;
        // savePreferencessVariant applies it.
        savePreferencessVariant(tPrefs.edit());
    }

    /**
     * useRuneName is stored here in the second file rather than with sound and music in the common
     * file.
     */
    private void savePreferencessVariant(SharedPreferences.Editor editor) {

        editor.putInt(APP_PREF_RUNES_AMOUNT_IN_ROUND, amountRunesInRaund);
//эттиры
        editor.putBoolean(APP_PREF_RUNES_FIRST_ETTIR_ACTIVE, firstEttirActive);
        editor.putBoolean(APP_PREF_RUNES_SECOND_ETTIR_ACTIVE, secondEttirActive);
        editor.putBoolean(APP_PREF_RUNES_THIRD_ETTIR_ACTIVE, thirdEttirActive);
        editor.putInt(APP_PREF_RUNES_FIRST_ETTIR_KUPLENO, firstEttirKupleno);
        editor.putInt(APP_PREF_RUNES_SECOND_ETTIR_KUPLENO, secondEttirKupleno);
        editor.putInt(APP_PREF_RUNES_THIRD_ETTIR_KUPLENO, thirdEttirKupleno);
//осн. значения
        editor.putBoolean(APP_PREF_RUNES_PLAN_ACTIVE, planRuneActive);
        editor.putInt(APP_PREF_RUNES_PLAN_KUPLENO, planRuneKupleno);
        editor.putBoolean(APP_PREF_RUNES_WRAP_ACTIVE, wrapRuneActive);
        editor.putInt(APP_PREF_RUNES_WRAP_KUPLENO, wrapRuneKupleno);
        editor.putBoolean(APP_PREF_RUNES_RELATIONS_ACTIVE, relationRuneActive);
        editor.putInt(APP_PREF_RUNES_RELATIONS_KUPLENO, relationRuneKupleno);
        editor.putBoolean(APP_PREF_RUNES_BUSINES_ACTIVE, businesRuneActive);
        editor.putInt(APP_PREF_RUNES_BUSINES_KUPLENO, businesRuneKupleno);
        editor.putBoolean(APP_PREF_RUNES_SOVET_ACTIVE, sovetRuneActive);
        editor.putInt(APP_PREF_RUNES_SOVET_KUPLENO, sovetRuneKupleno);
        editor.putBoolean(APP_PREF_RUNES_MAGIC_ACTIVE, magicRuneActive);
        editor.putInt(APP_PREF_RUNES_MAGIC_KUPLENO, magicRuneKupleno);

        editor.putInt(APP_PREF_POLUCHSMILE, poluchenoSmilov);
        editor.putInt(APP_PREF_KDEPOSIT, kopilkaDeposit);

        editor.putBoolean(APP_PREF_USE_RUNES_NAME, useRuneName);

        editor.apply();
    }

    /**
     * A value is replaced only when its key exists, so on a first run every field keeps its
     * declared default.
     */
    public void loadPreferences(Context notContext) {
        context = notContext.getApplicationContext();

//Читаем общие настройки - общие записи
        tPrefs = context.getSharedPreferences(PREF_FILE_RUNE_BASE, Context.MODE_PRIVATE);
        if (tPrefs.contains(APP_PREF_USE_RUNES_SOUND)) {
                useSound = tPrefs.getBoolean(APP_PREF_USE_RUNES_SOUND, true);
        }
        if (tPrefs.contains(APP_PREF_USE_RUNES_MUSIC)) {
                useMusic = tPrefs.getBoolean(APP_PREF_USE_RUNES_MUSIC, false);
        }

//Читаем все данные
            tPrefs = context.getSharedPreferences(PREF_FILE_RUNE_FIRST_BAG, Context.MODE_PRIVATE);
            loadPreferencessVariant(tPrefs);
    }

    /**
     * Each group is guarded by one key; the other keys of the group are read with fallbacks, so a
     * group that was written partly still loads.
     */
    private void loadPreferencessVariant(SharedPreferences tPrefs) {
        if (tPrefs.contains(APP_PREF_RUNES_AMOUNT_IN_ROUND)) {
            amountRunesInRaund = tPrefs.getInt(APP_PREF_RUNES_AMOUNT_IN_ROUND, DEFAULT_AMOUNT_RUNES_IN_RAUND);
        }

        if (tPrefs.contains(APP_PREF_RUNES_FIRST_ETTIR_ACTIVE)) {
            firstEttirActive = tPrefs.getBoolean(APP_PREF_RUNES_FIRST_ETTIR_ACTIVE, true);
            // The fallback for a missing ettir count is 0 here; corrector prices 0 the same as
            // EMPT, but setEttirActive treats both as unbought.
            secondEttirKupleno = tPrefs.getInt(APP_PREF_RUNES_SECOND_ETTIR_KUPLENO, 0);
            secondEttirActive = tPrefs.getBoolean(APP_PREF_RUNES_SECOND_ETTIR_ACTIVE, false);
            thirdEttirKupleno = tPrefs.getInt(APP_PREF_RUNES_THIRD_ETTIR_KUPLENO, 0);
            thirdEttirActive = tPrefs.getBoolean(APP_PREF_RUNES_THIRD_ETTIR_ACTIVE, false);
        }

        if (tPrefs.contains(APP_PREF_RUNES_PLAN_ACTIVE)) {
            planRuneKupleno = tPrefs.getInt(APP_PREF_RUNES_PLAN_KUPLENO, KUP_COMPLETE);
            planRuneActive = tPrefs.getBoolean(APP_PREF_RUNES_PLAN_ACTIVE, true);
            wrapRuneKupleno = tPrefs.getInt(APP_PREF_RUNES_WRAP_KUPLENO, EMPT);
            wrapRuneActive = tPrefs.getBoolean(APP_PREF_RUNES_WRAP_ACTIVE, false);
            relationRuneKupleno = tPrefs.getInt(APP_PREF_RUNES_RELATIONS_KUPLENO, EMPT);
            relationRuneActive = tPrefs.getBoolean(APP_PREF_RUNES_RELATIONS_ACTIVE, false);
            businesRuneKupleno = tPrefs.getInt(APP_PREF_RUNES_BUSINES_KUPLENO, EMPT);
            businesRuneActive = tPrefs.getBoolean(APP_PREF_RUNES_BUSINES_ACTIVE, false);
            sovetRuneKupleno = tPrefs.getInt(APP_PREF_RUNES_SOVET_KUPLENO, EMPT);
            sovetRuneActive = tPrefs.getBoolean(APP_PREF_RUNES_SOVET_ACTIVE, false);
            magicRuneKupleno = tPrefs.getInt(APP_PREF_RUNES_MAGIC_KUPLENO, EMPT);
            magicRuneActive = tPrefs.getBoolean(APP_PREF_RUNES_MAGIC_ACTIVE, false);
        }

        // The deposit is read only when the smile key exists, since both are always written
        // together.
        if (tPrefs.contains(APP_PREF_POLUCHSMILE)){
            poluchenoSmilov = tPrefs.getInt(APP_PREF_POLUCHSMILE, START_SMILE);
            kopilkaDeposit  = tPrefs.getInt(APP_PREF_KDEPOSIT,    START_SMILE);
        }

        if (tPrefs.contains(APP_PREF_USE_RUNES_NAME)) {
            useRuneName = tPrefs.getBoolean(APP_PREF_USE_RUNES_NAME, true);
        }
    }

    public int getPoluchenoSmilov() {        return poluchenoSmilov;    }

    public void setPoluchenoSmilov(int poluchenoSmilov) {        this.poluchenoSmilov = poluchenoSmilov;    }

    public int getKopilkaDeposit() {        return kopilkaDeposit;    }

    public void setKopilkaDeposit(int kopilkaDeposit) {        this.kopilkaDeposit = kopilkaDeposit;    }

    /**
     * A positive zatrata adds exactly 1 to both counters, whatever its size, and only while
     * poluchenoSmilov is below 45: from 44 one call gives 45 and later calls do nothing. A
     * negative value is subtracted from the deposit alone, for example -5 takes 8 to 3, with no
     * lower limit; 0 changes nothing.
     */
    public void changeKopilkaDeposit(int zatrata) {
        if ((zatrata > 0)&&(poluchenoSmilov < APP_PREF_KOPILKA_MAX )){
            kopilkaDeposit ++;
            poluchenoSmilov ++;
        }else if(zatrata<0){
            kopilkaDeposit += zatrata;
        }
    }

    public static int getMinZnachInRound() {        return MIN_ZNACH_IN_ROUND;    }

    public static boolean isUseZnacheniaMBK() {        return true;    }

    public static void setUseZnacheniaMBK(boolean useZnacheniaMBK) {}

    public static int getMinRunesInRound() {        return MIN_RUNES_IN_ROUND;    }

    /**
     * Returns -1 for an unknown code, which looks the same as EMPT to callers.
     */
    public int getKupleno(int element) {
  switch (element){
      case Rune.ETTIR_FIRST:
          return firstEttirKupleno;
      case Rune.ETTIR_SECOND:
          return secondEttirKupleno;
      case Rune.ETTIR_THIRD:
          return thirdEttirKupleno;
      case Rune.RUNE_STATUS_OSN:
          return planRuneKupleno;
      case Rune.RUNE_STATUS_WRP:
          return wrapRuneKupleno;
        case Rune.RUNE_STATUS_REL:
            return relationRuneKupleno;
        case Rune.RUNE_STATUS_WRK:
            return businesRuneKupleno;
        case Rune.RUNE_STATUS_SVT:
            return sovetRuneKupleno;
        case Rune.RUNE_STATUS_MAGIC:
            return magicRuneKupleno;
  }return -1;
    }
    //Если нет такой, не делаем ничего.
    public void setKupleno(int element, int kuplenoNumber) {
        // ETTIR_FIRST is skipped as well because its count is final; the number is stored without
        // any range check.
        switch (element){
            case Rune.ETTIR_FIRST:
                break;
            case Rune.ETTIR_SECOND:
                secondEttirKupleno = kuplenoNumber;
                break;
            case Rune.ETTIR_THIRD:
                thirdEttirKupleno = kuplenoNumber;
                break;
            case Rune.RUNE_STATUS_OSN:
                planRuneKupleno = kuplenoNumber;
                break;
            case Rune.RUNE_STATUS_WRP:
                wrapRuneKupleno = kuplenoNumber;
                break;
            case Rune.RUNE_STATUS_REL:
                relationRuneKupleno = kuplenoNumber;
                break;
            case Rune.RUNE_STATUS_WRK:
                businesRuneKupleno = kuplenoNumber;
                break;
            case Rune.RUNE_STATUS_SVT:
                sovetRuneKupleno = kuplenoNumber;
                break;
            case Rune.RUNE_STATUS_MAGIC:
                magicRuneKupleno = kuplenoNumber;
                break;
        }
    }

    /**
     * For the second and third ettirs a negative count is first lifted to 0 and then kuplenoNumber
     * added, so EMPT plus 3 gives 3. For meaning groups kuplenoNumber is ignored and the count set
     * to KUP_COMPLETE.
     */
    public void addKupleno(int element, int kuplenoNumber) {
        switch (element){
            case Rune.ETTIR_FIRST:
                break;
            case Rune.ETTIR_SECOND:
                secondEttirKupleno = corrector(secondEttirKupleno) + kuplenoNumber ;
                break;
            case Rune.ETTIR_THIRD:
                thirdEttirKupleno = corrector(thirdEttirKupleno) + kuplenoNumber ;
                break;
            case Rune.RUNE_STATUS_OSN:
                planRuneKupleno = KUP_COMPLETE;
                break;
            case Rune.RUNE_STATUS_WRP:
                wrapRuneKupleno = KUP_COMPLETE;
                break;
            case Rune.RUNE_STATUS_REL:
                relationRuneKupleno = KUP_COMPLETE;
                break;
            case Rune.RUNE_STATUS_WRK:
                businesRuneKupleno = KUP_COMPLETE;
                break;
            case Rune.RUNE_STATUS_SVT:
                sovetRuneKupleno = KUP_COMPLETE;
                break;
            case Rune.RUNE_STATUS_MAGIC:
                magicRuneKupleno = KUP_COMPLETE;
                break;
        }
    }

    //Цена следующей покупки; -1, если покупать нечего
    public int getCostOfNextPurchase(int element) {
        // Only the six status codes and the three ettir codes are handled; any other element
        // returns -1.
        int result = -1;
        switch (element){
            case Rune.ETTIR_FIRST:
                result = -1;
                break;
            case Rune.ETTIR_SECOND:
                // corrector maps EMPT to 0, so an unbought second ettir costs cenaMasti[0] = 3,
                // one with 2 runes costs 1, and one with 8 returns -1 because nothing is left.
                if (corrector(getKupleno(element)) < (ETTIR_SIZE)){
                    result = cenaMasti[corrector(getKupleno(element)) ];
                }
                break;
            case Rune.ETTIR_THIRD:
                if (corrector(getKupleno(element)) < (ETTIR_SIZE)){
                    result = cenaMasti[corrector(getKupleno(element)) ];
                }
                break;
            case Rune.RUNE_STATUS_OSN:
                break;
            case Rune.RUNE_STATUS_WRP:
                // A meaning group costs CENA_GRUPPI only while unbought; once bought, or for the
                // plan group, the result stays -1.
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
            case Rune.RUNE_STATUS_REL:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
            case Rune.RUNE_STATUS_WRK:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
            case Rune.RUNE_STATUS_SVT:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
            case Rune.RUNE_STATUS_MAGIC:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
        }
        return result;
    }

    //Цена докупки всего оставшегося
    public int getCostOfMast(int element) {
        // For an ettir, sums the prices of all runes not yet bought; for a meaning group, returns
        // the same as getCostOfNextPurchase. ETTIR_FIRST is not handled and gives -1.
        int kuplinoTemp = 0;
        int result = -1;

        switch (element){
            case Rune.ETTIR_THIRD:
            case Rune.ETTIR_SECOND:
                kuplinoTemp = getKupleno(element);
                // EMPT is lifted to 0 so the loop starts at the first price and never indexes
                // cenaMasti with a negative value.
                if (kuplinoTemp < 0){
                    kuplinoTemp = 0;
                }
                result = 0;
                // From 0 the sum is 3 + 7 × 1 = 10, from 3 it is 5, and from 8 or more the loop
                // does not run and the result is 0, not -1.
                for (int i = kuplinoTemp; i < ETTIR_SIZE; i++ )          {
                    result = result + cenaMasti[i];
                }
                break;
            case Rune.RUNE_STATUS_OSN:
                break;
            case Rune.RUNE_STATUS_WRP:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
            case Rune.RUNE_STATUS_REL:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
            case Rune.RUNE_STATUS_WRK:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
            case Rune.RUNE_STATUS_SVT:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
            case Rune.RUNE_STATUS_MAGIC:
                if (getKupleno(element) < 0){
                    result = CENA_GRUPPI;
                }
                break;
        }
        return result;
    }

    /**
     * Lifts any negative count, EMPT included, to 0 and returns other values unchanged, so counts
     * can serve as cenaMasti indexes.
     */
    private int corrector(int startKuplenoValue) {
        int result = 0;
        if (startKuplenoValue < 0) {
            result = 0;
        } else {
            result = startKuplenoValue;
        }
        return result;
    }


}
