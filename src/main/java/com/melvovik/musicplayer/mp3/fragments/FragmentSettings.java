/*
 * Loads the current minimum length into an edit box. On Save it parses the text and stores the
 * value both in MusicPreferance.duration and in the VALUES preferences under DURATION, which
 * ApplicationMYPlayer reads back at start. It then flags both folder screens to rescan.
 */
package com.melvovik.musicplayer.mp3.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvovik.musicplayer.mp3.R;
import com.melvovik.musicplayer.mp3.manager.MusicPreferance;
import com.melvovik.musicplayer.mp3.utility.ToastMessage;

/**
 * Shows and edits the minimum length in seconds that splits Folder Music from Mini Tracks.
 */
public class FragmentSettings extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        final EditText edtDuration = (EditText) view.findViewById(R.id.edtDuration);
        edtDuration.setText("" + MusicPreferance.duration);
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int duration;
                try {
                    // Surrounding spaces are trimmed first. Text that is not a whole number, such
                    // as "4.5", is also rejected here.
                    duration = Integer.parseInt(edtDuration.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // An empty value changes nothing.
                    return;
                }
                // The static copy is set so this process uses the new length at once, without
                // rereading preferences.
                MusicPreferance.duration = duration;
                // apply writes the preference in the background.
                getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE).edit().putInt("DURATION", duration).apply();
                // Both folder screens rescan with the new length when next shown.
                MusicPreferance.isMusicRefresh = true;
                MusicPreferance.isRingtoneRefresh = true;
                new ToastMessage(getActivity()).message("Saved");
            }
        });
        return view;
    }
}
