/*
 * Stand-in for the support library's AppCompatActivity (the old android.support artifacts are not on
 * Maven Central). The app uses it as a plain Activity, so it is one.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
