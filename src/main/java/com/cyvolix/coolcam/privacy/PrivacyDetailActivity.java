package com.cyvolix.coolcam.privacy;

import android.os.Bundle;

/**
 * The data privacy page from the settings: the help screen showing the privacy policy (205).
 */
public class PrivacyDetailActivity extends HelpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("switch_webview_select", 205);
        super.onCreate(savedInstanceState);
    }
}
