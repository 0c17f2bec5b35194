/*
 * A splash timer thread. It first sleeps in 100 ms steps while Warehouse reports the pre-welcome
 * phase, then calls isSurfacePrepared. It then waits until 5000 ms have passed since the start
 * time stored in Warehouse and calls isTimeToNextActivity. The stop flag is checked after every
 * sleep, and once it is set the thread returns without any further callback. Both callbacks run on
 * this thread, so subclasses must move UI work onto the UI thread themselves.
 */
package com.obvetro.D0136_Runes;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class MainExtendThread extends Thread {

    /**
     * Set from the UI thread to stop the loop; volatile, so the thread sees the change at its next
     * check.
     */
    public volatile boolean prerivatelMain = false;

    private static final String TAG = "myLogs";
    Date date;

    public MainExtendThread() {
    }


    @Override
    public void run() {

        long startTimeMainActivity = Warehouse.getStartTimeMainActivity();
        while ( Warehouse.isPreWelcomeThread() ){
            try {
                TimeUnit.MILLISECONDS.sleep( 100 );
            } catch ( InterruptedException e ) {
                e.printStackTrace();
            }
            if( prerivatelMain ) return;
        }

        isSurfacePrepared();
        boolean time = true;
        while ( !prerivatelMain && time ){
            date  = new java.util.Date();
            // Measured from the stored start, not from this thread's start. For example, with a
            // start of 1000 ms, a reading of 4200 sleeps again, while 6000 ends the loop.
            if( date.getTime() - startTimeMainActivity < 5000 ){
                try {
                    TimeUnit.MILLISECONDS.sleep( 100 );
                } catch ( InterruptedException e ) {
                    e.printStackTrace();
                }
            }else{
                time = false;
            }
            if( prerivatelMain ) return;
        }
        if( !prerivatelMain ) isTimeToNextActivity();
    }

     public abstract void isSurfacePrepared();

     public abstract void isTimeToNextActivity();

}
