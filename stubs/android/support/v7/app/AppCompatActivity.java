/*
 * Stand-in for the Android support library's AppCompatActivity, which the package registries here
 * do not serve: plain Activity behaviour, all that MainActivity and RaundActivity use of it.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the real AppCompatActivity, this has no support action bar and no AppCompat theme check.
 */
public class AppCompatActivity extends Activity {
}
