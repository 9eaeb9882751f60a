/*
 * Sets up the pack list and back button, then fills the list from the sticker folder. The packs
 * array and the adapter rows are kept in the same sorted order, so a tapped row's position picks
 * its file directly. Confirming a delete removes that entry and reloads both.
 */
package com.cyvolix.coolcam.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.effects.resource.EffectLoader;
import com.cyvolix.coolcam.effects.resource.EffectPaths;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the downloaded sticker packs (the entries of the sticker folder) and deletes the one the
 * user picks after a confirmation.
 */
public class ManageStickerActivity extends AppCompatActivity {
    /**
     * Replaced on every load. Row i of the adapter always names packs[i].
     */
    private File[] packs = new File[0];
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sticker);
        ((TextView) findViewById(R.id.title)).setText(R.string.preference_manage_sticker_title);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.sticker_list);
        list.setEmptyView(findViewById(R.id.sticker_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid only because loadPacks adds names in the same order as packs.
                confirmDelete(packs[position]);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish: 0 means no enter animation for the screen beneath,
                // and activity_out animates this one away.
                overridePendingTransition(0, R.anim.activity_out);
            }
        });
        loadPacks();
    }

    void loadPacks() {
        // listFiles returns null when the folder is missing or unreadable. An empty array then
        // lets the sort and loop run and leaves the empty view showing.
        File[] found = new File(EffectPaths.getStickerDir()).listFiles();
        packs = found != null ? found : new File[0];
        // File.compareTo orders by path. Sorting before filling the adapter keeps rows and array
        // aligned.
        Arrays.sort(packs);
        // Cleared first so a reload after a delete does not append duplicate rows.
        adapter.clear();
        for (File pack : packs) {
            adapter.add(pack.getName());
        }
    }

    void confirmDelete(final File pack) {
        new AlertDialog.Builder(this)
                .setTitle(pack.getName())
                .setMessage(R.string.sticker_delete_question)
                .setPositiveButton(R.string.answer_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteRecursively handles folders only; a single file is deleted here.
                        if (pack.isDirectory()) {
                            EffectLoader.deleteRecursively(pack.getPath());
                        } else {
                            pack.delete();
                        }
                        // Reloads whether or not the delete succeeded, so the list shows what is
                        // actually on disk.
                        loadPacks();
                    }
                })
                .setNegativeButton(R.string.answer_no, null)
                .show();
    }
}
