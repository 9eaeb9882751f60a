/*
 * Fills one help screen from its intent extras. The title and body strings switch together between
 * the terms texts and the privacy texts, the title bar is shown or hidden, and the back button
 * finishes the activity.
 */
package com.cyvolix.coolcam.privacy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.coolcam.R;

/**
 * Shows the terms of service (switch_webview_select 206) or the privacy policy (205). The title bar
 * shows when show_or_hide_title is 101.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Any value other than 206 picks the privacy texts, and a missing extra falls back to 206,
        // the terms.
        boolean terms = getIntent().getIntExtra("switch_webview_select", 206) == 206;
        ((TextView) findViewById(R.id.help_title)).setText(terms ? R.string.teams_service_text : R.string.privacy_policy_text);
        ((TextView) findViewById(R.id.help_text)).setText(terms ? R.string.help_terms : R.string.help_privacy);
        findViewById(R.id.help_title_bar).setVisibility(getIntent().getIntExtra("show_or_hide_title", 101) == 101 ? View.VISIBLE : View.GONE);
        findViewById(R.id.help_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
