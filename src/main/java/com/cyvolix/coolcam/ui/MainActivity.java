package com.cyvolix.coolcam.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvolix.coolcam.R;

/**
 * The camera screen.
 */
public class MainActivity extends AppCompatActivity {
    public static double screenRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
