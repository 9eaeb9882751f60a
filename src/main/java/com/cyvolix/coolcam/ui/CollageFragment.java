package com.cyvolix.coolcam.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.coolcam.R;

/**
 * The collage layouts beside the collage button. The 1x1 layout is a single picture: it ends the
 * collage, as the mode switch does when it leaves the photo page.
 */
public class CollageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collage, container, false);
        view.findViewById(R.id.ib_ratio_1x1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity.isCollageMode) {
                    activity.disableCollageMode();
                    activity.cameraController.setCollageIndex(0);
                }
            }
        });
        return view;
    }
}
