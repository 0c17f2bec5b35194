/*
 * Holds process-wide state for the rune game in one eagerly created singleton: the rune decks, the
 * mistake list, round and hint flags, the last canvas size and the sound and music players.
 * getInstance(Context) must run first, because it stores the application context that
 * getFullRunesBag, prepareSounds and prepareMusic load resources from, and it builds the full deck
 * that getPreferencedBag then filters by PreferenceHouse settings. Most fields are static and
 * reached through static accessors; only the decks, the mistake list and the round rune count
 * belong to the instance. Mistaken runes collect without duplicates during a round and are handed
 * back one at a time, oldest first.
 */
package com.obvetro.D0136_Runes;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Warehouse {

    /**
     * Created at class load, so getInstance() never returns null, but the full deck is built only
     * once getInstance(Context) has run.
     */
    private static final Warehouse ourInstance = new Warehouse();
    /**
     * Application context stored by getInstance(Context); it stays null before that call, and
     * every resource load in this class reads it.
     */
    private static Context context;

    private static final String TAG = "myLogs";

    /**
     * Holds runes numbered 1 through Rune.LAST_RUNE in that order, so index i holds rune i+1.
     */
    private ArrayList<Rune> fullRunesBag;

    //это набор тех рун, которые по настройкам разрешены
    private ArrayList<Rune> preferencedRunesBag;

    //руны, в которых были ошибки, без повторов
    private ArrayList<Rune> mistakeRunes;

    private static AudioManager audioManager;
    private static MediaPlayer mediaPlayer;

    private static SoundPool soundPool;
    private static Map<String, Integer> soundMap;

    private static Handler raundHandler;

    private static  boolean preWelcomeThread = true;

    private static boolean firstStartMainActivity = true;

    private static long startTimeMainActivity;

    private static MainExtendThread met;

    private static int canvasWidth;
    private static int canvasHeight;

    /**
     * Stays -1 until setRealAmountRunesInRaund is called.
     */
    private int realAmountRunesInRaund = -1; //это число руник в данный рауд

    //это число руник на поле для подсказки
    private static int realCardsInRaundNum;

    //если нажата кнопка "подсказка", то тру
    private static boolean podskazka;
    private static Rune podskazkaRune;

    private static RaundActivity raundActivity;

    private static boolean lockRaundToolsTouchListener;

    private static boolean toolsOn;

    private static boolean kopilkaOn;

    // приватный конструктор
    private Warehouse() {
    }

    public static Warehouse getInstance() {
        return ourInstance;
    }

    /**
     * Call this before any deck, sound or music method. It keeps the application context rather
     * than ctx itself, and builds the full deck if it is missing or short.
     */
    public static Warehouse getInstance(Context ctx) {

        context = ctx.getApplicationContext();

        getInstance().getFullRunesBag();

        return ourInstance;
    }

    public static boolean isPreWelcomeThread() {
        return preWelcomeThread;
    }

    public static void setPreWelcomeThread(boolean preWelcomeThread) {
        Warehouse.preWelcomeThread = preWelcomeThread;
    }

    public static boolean isFirstStartMainActivity() {
        return firstStartMainActivity;
    }

    public static void setFirstStartMainActivity(boolean firstStartMainActivity) {
        Warehouse.firstStartMainActivity = firstStartMainActivity;
    }

    public static long getStartTimeMainActivity() {
        return startTimeMainActivity;
    }

    public static void setStartTimeMainActivity(long startTimeMainActivity) {
        Warehouse.startTimeMainActivity = startTimeMainActivity;
    }

    public static MainExtendThread getMet() {
        return met;
    }

    public static void setMet(MainExtendThread met) {
        Warehouse.met = met;
    }

    /**
     * Reports whether the size differs from the last one seen and, if so, stores the new size. The
     * stored size starts at 0x0, so the first call with a real size returns true. For example,
     * 1080x1920 after 1080x1920 gives false, then 1920x1080 gives true.
     */
    public static boolean isCanvasChanged(int canvW, int canvH) {
        if (canvasWidth == canvW && canvasHeight == canvH) {
            return false;
        } else {
            canvasWidth = canvW;
            canvasHeight = canvH;
            return true;
        }
    }

    public static int getRealCardsInRaundNum() {
        return realCardsInRaundNum;
    }

    public static void setRealCardsInRaundNum(int realCardsInRaundNum) {
        Warehouse.realCardsInRaundNum = realCardsInRaundNum;
    }

    public static void eraseRealCardsInRaundNum() {
        realCardsInRaundNum = 0;
    }

    public static boolean isPodskazka() {
        return podskazka;
    }

    public static void setPodskazka(boolean podskazka) {
        Warehouse.podskazka = podskazka;
    }

    public static Rune getPodskazkaRune() {
        return podskazkaRune;
    }

    public static void setPodskazkaRune(Rune podskazkaRune) {
        Warehouse.podskazkaRune = podskazkaRune;
    }

    public static RaundActivity getRaundActivity() {
        return raundActivity;
    }

    public static void setRaundActivity(RaundActivity raundActivity) {
        Warehouse.raundActivity = raundActivity;
    }

    public static boolean isLockRaundToolsTouchListener() {
        return lockRaundToolsTouchListener;
    }

    public static void setLockRaundToolsTouchListener(boolean lockRaundToolsTouchListener) {
        Warehouse.lockRaundToolsTouchListener = lockRaundToolsTouchListener;
    }

    public static boolean isToolsOn() {
        return toolsOn;
    }

    public static void setToolsOn(boolean toolsOn) {
        Warehouse.toolsOn = toolsOn;
    }

    public static boolean isKopilkaOn() {
        return kopilkaOn;
    }

    public static void setKopilkaOn(boolean kopilkaOn) {
        Warehouse.kopilkaOn = kopilkaOn;
    }

//******************************************************
//            Звуки приложения

    public final static String CORRECT_SND = "correct";
    public final static String RAUND_END_SND = "round_end";
    public final static String RAUND_END_CORRECT_SND = "round_end_correct";
    public final static String SELECT_SND = "select";
    public final static String WRONG_SND = "wrong";

    public static void prepareSounds() {

        // At most three sounds play at once, all on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC,0);

        soundMap = new HashMap<String,Integer>();
        // Each load returns the sound id that play needs later; the map keys are the public *_SND
        // constants.
        soundMap.put(CORRECT_SND, soundPool.load(context, R.raw.correct, 1));
        soundMap.put(RAUND_END_SND, soundPool.load(context, R.raw.round_end, 1));
        soundMap.put(RAUND_END_CORRECT_SND, soundPool.load(context, R.raw.round_end_correct, 1));
        soundMap.put(SELECT_SND, soundPool.load(context, R.raw.select, 1));
        soundMap.put(WRONG_SND, soundPool.load(context, R.raw.wrong, 1));
    }

    /**
     * url must be one of the *_SND keys, and prepareSounds must have run first. Nothing plays
     * while sound is turned off in PreferenceHouse.
     */
    public static void playSound(String url) {

        if (PreferenceHouse.getInstance().isUseSound()) {
            Log.d("myLog", "играю звук");
            // Full volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(soundMap.get(url), 1, 1, 1, 0, 1);
        }
    }

    /**
     * Creates and starts a looping background player only when no player exists, so repeated calls
     * keep a single player. With music turned off it releases the player instead.
     */
    public static void prepareMusic(MediaPlayer.OnCompletionListener listener) {

        if (PreferenceHouse.getInstance().isUseMusic()) {
            if (mediaPlayer == null) {

                audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

                mediaPlayer = MediaPlayer.create(context, R.raw.background);

                mediaPlayer.setOnCompletionListener(listener);

                mediaPlayer.setLooping(true);

                mediaPlayer.start();
            }
        } else {
            releaseMP();
        }

    }

    /**
     * Setting the field to null lets the next prepareMusic create a fresh player.
     */
    public static void releaseMP() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setRaundHandler(Handler handler) {
        raundHandler = handler;
    }

    public static Handler getRaundHandler() {
        return raundHandler;
    }


//******************************************************
//     Создание случайного числа

    public static int makeRandomInt(int v1, int v2) {
        // Returns a value from the smaller bound up to but not including the larger one, with the
        // arguments in either order. Equal bounds return that value, and a negative upper bound
        // returns 0. For example, (5, 2) gives x1=2 and x2=5; nextInt(3) yields 0..2, so the
        // result is 2, 3 or 4.
        int x1;
        int x2;

        if (v1 == v2) {
            return v2;
        }
        if (v1 > v2) {
            x1 = v2;
            x2 = v1;
        } else {
            x1 = v1;
            x2 = v2;
        }

        if (x2 < 0) {
            return 0;
        }

        // Draws 1000 values, keeps one from each block of ten, then one from each block of ten of
        // those, then one of the last ten. The result is still one of the draws, uniform over
        // 0..x2-x1-1.
        Random random = new Random();
        // сделать 1000 случайных чисел в диапазоне от 0 до (x2 - x1 - 1)
        int[] zad = new int[1000];
        for (int i = 0; i < zad.length; i++) {
            zad[i] = random.nextInt(x2 - x1);
        }

        int[] zad1 = new int[100];
        for (int i = 0; i < zad1.length; i++) {
            zad1[i] = zad[random.nextInt(10) + i * 10];
        }

        int[] zad2 = new int[10];
        for (int i = 0; i < zad2.length; i++) {
            zad2[i] = zad1[random.nextInt(10) + i * 10];
        }

        int returnVal = zad2[random.nextInt(10)];

        return returnVal + x1;
    }
    //******************
    // Создание полной колоды рун из 24 шт

    public ArrayList<Rune> getFullRunesBag() {

        // Rebuilds the deck when it is absent or shorter than Rune.LAST_RUNE, creating runes 1
        // through LAST_RUNE in order. Otherwise the same list object is returned each time, so all
        // callers share it.
        if (fullRunesBag == null || fullRunesBag.size() < Rune.LAST_RUNE) {
            fullRunesBag = new ArrayList<Rune>();
            for (int i = 1; i <= Rune.LAST_RUNE; i++) {
                fullRunesBag.add(new Rune(i, context.getApplicationContext()));
            }
        }

        return fullRunesBag;
    }

    /**
     * Discards the current selection so that getPreferencedBag rebuilds it from house.
     */
    public void createPreferencedBag(PreferenceHouse house) {
        preferencedRunesBag.clear();
        preferencedRunesBag = null;
        getPreferencedBag(house);

    }

    // собираю из полной колоды руник набор на основе настроек
    public ArrayList<Rune> getPreferencedBag(PreferenceHouse house) {

        // The cached list is reused only when it is non-empty and a house is given; a null house
        // always rebuilds from PreferenceHouse.getInstance(). fullRunesBag is read by index
        // without calling getFullRunesBag, so it must already be built.
        if (preferencedRunesBag == null || preferencedRunesBag.size() < 1 || house == null) {

            if (house == null) {
                house = PreferenceHouse.getInstance();
            }

            preferencedRunesBag = new ArrayList<Rune>();
            for (int i = 0; i < Rune.LAST_RUNE; i++) {

                boolean ettirActive = false;
                boolean runeAllowed = false;
                // Indices 0..LAST_RUNE-1 cover the whole full deck.
                Rune rune = fullRunesBag.get(i);

                // The first ettir allows all of its runes. The second and third allow only the
                // first getKupleno(...) runes of their block. For example, with
                // getKupleno(ETTIR_SECOND) == 3, runes 9..11 are allowed.
                if ((rune.getEttir() == Rune.ETTIR_FIRST) && (house.isOptionActive(Rune.ETTIR_FIRST))) {
                    ettirActive = true;
                    runeAllowed = true;
                }

                if ((rune.getEttir() == Rune.ETTIR_SECOND) && (house.isOptionActive(Rune.ETTIR_SECOND))) {
                    if ((rune.getRuneNumber() > 8) && ((rune.getRuneNumber() - 8) <= house.getKupleno(Rune.ETTIR_SECOND))) {
                        ettirActive = true;
                        runeAllowed = true;
                    } else {
                        ettirActive = true;
                    }
                }
                if ((rune.getEttir() == Rune.ETTIR_THIRD) && (house.isOptionActive(Rune.ETTIR_THIRD))) {
                    // For example, with getKupleno(ETTIR_THIRD) == 2, runes 17 and 18 pass, while
                    // rune 19 gives 19-16=3 > 2, so only ettirActive is set and the rune is
                    // skipped.
                    if ((rune.getRuneNumber() > 16) && ((rune.getRuneNumber() - 16) <= house.getKupleno(Rune.ETTIR_THIRD))) {
                        ettirActive = true;
                        runeAllowed = true;
                    } else {
                        ettirActive = true;
                    }
                }
                // runeAllowed is only ever set together with ettirActive, so a rune joins the
                // selection exactly when its own ettir check passed.
                if ((ettirActive == true) && (runeAllowed == true)) {
                    preferencedRunesBag.add(rune);
                }
            }
        }
        return preferencedRunesBag;
    }

    public int getRealAmountRunesInRaund() {
        return realAmountRunesInRaund;
    }

    public void setRealAmountRunesInRaund(int realAmountRunesInRaund) {
        this.realAmountRunesInRaund = realAmountRunesInRaund;
    }

    /**
     * Duplicates are judged by rune number, not by object, so a second Rune with the same number
     * is ignored. The list is created on first use.
     */
    public void addMistakeRunes(Rune rune) {
        if (mistakeRunes == null) {
            mistakeRunes = new ArrayList<>();
            mistakeRunes.add(rune);
        } else {
            boolean isNew = true;
            //проверить что нет такого
            for (int i = 0; i < mistakeRunes.size(); i++) {
                if (mistakeRunes.get(i).getRuneNumber() == rune.getRuneNumber()) {
                    isNew = false;
                }
            }
            if (isNew) {
                mistakeRunes.add(rune);
            }
        }
    }

    /**
     * Hands out mistakes in the order they were added and removes each one, so repeated calls
     * drain the list and then return null.
     */
    public Rune getMistakeRuneForHomeWork() {
        if (mistakeRunes == null || mistakeRunes.isEmpty()) {
            return null;
        } else {
            Rune rune = mistakeRunes.get(0);
            mistakeRunes.remove(0);
            return rune;
        }
    }

    /**
     * Returns 0 before any mistake has been recorded.
     */
    public int getMistakeQuantity() {
        if (mistakeRunes == null) {
            return 0;
        } else {
            return mistakeRunes.size();
        }
    }

    /**
     * Empties the list but keeps the object, so getMistakeQuantity then reports 0.
     */
    public void eraseRaundMistake() {
        if (mistakeRunes != null) {
            mistakeRunes.clear();
        }
    }

    /**
     * Fills a card slot with a rune's face: its image, background, rotation and the names from
     * getOriginalName and getLockalName. It also hides the shutter and makes the slot visible and
     * clickable.
     */
    public static void runeFarsh(Rune rune, CardPlace place){
        place.getCardIV().setAlpha(1f);
        place.getCardIV().setImageResource(rune.getRuneImage());

        // подложка руны
        place.getCardFL().setBackgroundResource(rune.getRuneBackground());

// убрать шторку
        place.getShtorkaIV().setVisibility(View.GONE);
        place.setClickable(true);
        place.getCardFL().setVisibility(View.VISIBLE);

        // Rotates the card's layout by the angle the rune supplies.
        place.getCardLL().setRotation(rune.getRuneRotate());

// текстовые руны
        place.getCardTopText().setText(rune.getOriginalName());
        place.getCardDownText().setText(rune.getLockalName());
    }


}
