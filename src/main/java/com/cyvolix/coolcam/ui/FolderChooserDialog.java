package com.cyvolix.coolcam.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.CameraFolderHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * Save-location chooser. It opens in the current save folder and lists its subfolders, with ".."
 * first to go up. "Use this folder" sets selectedFolder to the folder shown and closes the
 * dialog; closing it any other way leaves selectedFolder null.
 */
public class FolderChooserDialog extends DialogFragment {
    /** Full path of the chosen folder, or null when none was chosen. */
    String selectedFolder;
    private File currentFolder;
    private File[] subfolders = new File[0];
    private ArrayAdapter<String> adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        currentFolder = CameraFolderHelper.resolveFolder(new CameraFolderHelper(getActivity()).getSaveLocation());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is "..", the others follow subfolders.
                File next = position == 0 ? currentFolder.getParentFile() : subfolders[position - 1];
                if (next != null) {
                    showFolder(next);
                }
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(currentFolder.getPath())
                .setView(list)
                .setPositiveButton(R.string.folder_use, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedFolder = currentFolder.getPath();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        showFolder(currentFolder);
        return dialog;
    }

    /** Shows the folder's subfolders, sorted by name, and its path as the title. */
    void showFolder(File folder) {
        File[] found = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        currentFolder = folder;
        subfolders = found != null ? found : new File[0];
        Arrays.sort(subfolders);
        adapter.clear();
        adapter.add(getString(R.string.folder_up));
        for (File subfolder : subfolders) {
            adapter.add(subfolder.getName());
        }
        if (getDialog() != null) {
            getDialog().setTitle(folder.getPath());
        }
    }
}
