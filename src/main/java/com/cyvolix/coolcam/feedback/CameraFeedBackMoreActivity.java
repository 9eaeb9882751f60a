/*
 * Shows a text box with back and send buttons. Send builds a mailto intent from string resources
 * and hands it to a mail app; when no app can take it, the screen shows a toast and stays open.
 */
package com.cyvolix.coolcam.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolix.coolcam.R;

/**
 * Feedback screen: the user writes a message and sends it by mail. The mail app opens with the
 * address, the subject and the message (plus the phone model and system version) filled in.
 */
public class CameraFeedBackMoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.title)).setText(R.string.preference_feedback);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish() so that closing plays activity_out instead of the default
                // transition.
                overridePendingTransition(0, R.anim.activity_out);
            }
        });
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is clicked, so an empty box still sends a body
                // holding only the device line.
                send(((EditText) findViewById(R.id.feedback_text)).getText().toString());
            }
        });
    }

    void send(String message) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle mail addresses, not every
        // app that shares text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        // The body is the message, a blank line, then "MODEL, Android RELEASE".
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        // Without a matching activity, startActivity would throw ActivityNotFoundException.
        // Returning keeps the screen and the typed text.
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            Toast.makeText(this, R.string.feedback_no_mail, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(intent);
        // The screen closes only after the mail app has been started.
        finish();
    }
}
