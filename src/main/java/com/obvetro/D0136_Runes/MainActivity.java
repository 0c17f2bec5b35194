/*
 * A splash screen. It routes app sounds to the music stream and preloads them through Warehouse.
 * On first creation it starts a MainExtendThread whose callbacks hide the cover and progress bar
 * once the welcome surface is ready, then move to RaundActivity when the splash time is up. The
 * thread is parked in Warehouse, and the static current field lets its callbacks act on whichever
 * instance is on screen after a recreation. On a later creation the cover and progress bar are
 * hidden at once, and if no thread remains it goes straight to RaundActivity.
 */
package com.obvetro.D0136_Runes;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Date;

/*Основная активити показывает заставку и предзагружает звуки в пул.
* */
public class MainActivity extends AppCompatActivity {



    // The instance on screen: the splash thread's callbacks act on it, also after a recreation.
    private static MainActivity current;
    private MainExtendThread met;
    WelcAnimSurface surface;
    Warehouse warehouse;
    ProgressBar progressBar_main;
    ImageView ivShtorkaMain;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main  );
        // Set before extendThreadStart, so the runnables reach this instance from the moment the
        // thread can call back.
        current = this;
        findView();
        extendThreadStart();

        warehouse = Warehouse.getInstance( getApplicationContext() );
        prepareSounds();
    }

    private void prepareSounds() {
        setVolumeControlStream( AudioManager.STREAM_MUSIC ); //Это направляет звуки приложения на под медиа звуки.
        Warehouse.prepareSounds();                          //А не на весь громкий звук системы.

    }

    private void findView() {
        progressBar_main = findViewById( R.id.progressBar_main );
        surface = findViewById( R.id.surface );
        ivShtorkaMain = findViewById( R.id.ivShtorkaMain );
    }

    private void extendThreadStart() {
        Date date = new Date();
        // The flag and start time live in Warehouse, so a recreated activity neither starts a
        // second thread nor restarts the five-second count.
        if( Warehouse.isFirstStartMainActivity() ){
            Warehouse.setFirstStartMainActivity( false );
            Warehouse.setStartTimeMainActivity( date.getTime() );
            met = new MainExtendThread() {
                @Override
                public void isSurfacePrepared() {
                    runOnUiThread( runIsSurfacePrepared );
                }

                @Override
                public void isTimeToNextActivity() {
                    runOnUiThread( toNextActivity );
                }
            };
            met.start();
            Warehouse.setMet( met );
        }else{
            ivShtorkaMain.setVisibility( View.GONE );
            progressBar_main.setVisibility( View.GONE );
            // Reuses the running thread. Its callbacks still post the first instance's runnables,
            // which work through current.
            met = Warehouse.getMet();
            if( met == null ) toRaundActivity(); //нить уже отработала или была остановлена
        }


    }

    /**
     * Goes through current rather than its own fields, because the thread may post this runnable
     * from an earlier, destroyed instance.
     */
    Runnable runIsSurfacePrepared = new Runnable() {
        @Override
        public void run() {
            current.ivShtorkaMain.setVisibility( View.GONE );
            current.progressBar_main.setVisibility( View.GONE );
        }
    };
    Runnable toNextActivity =  new Runnable() {
        @Override
        public void run() {
            // Clearing the thread first makes any later creation of this activity go straight to
            // RaundActivity.
            Warehouse.setMet( null ); //удаляем нить, так как
            current.toRaundActivity();  //основное активити больше не существует
        }
    };

    private void toRaundActivity() {
        startActivity( new Intent( getApplicationContext(), RaundActivity.class ) );
        // Finishing removes the splash screen from the back stack.
        finish();
    }


    @Override
    public void onBackPressed() { //останавливаем нить.
        if( met != null ){
            // Raises the volatile stop flag, then waits for the thread to end. The thread checks
            // the flag after each 100 ms sleep, so the wait is short.
            met.prerivatelMain = true;
            try {
                met.join();
            } catch ( InterruptedException e ) {
                e.printStackTrace();
            }
        }

        // Cleared in both cases, so a new start does not pick up a stopped thread.
        Warehouse.setMet( null );
        finish();
    }
}
