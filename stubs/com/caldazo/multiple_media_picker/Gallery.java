// Stand-in for the media picker the app opens (its own library is not available): lists the
// image and video files under shared storage (DCIM, Pictures, Movies, Download), lets the user
// tick several, and on OK returns RESULT_OK with their absolute paths as a string list under
// "result". Back returns RESULT_CANCELED. The screen is titled by the "title" extra.
package com.caldazo.multiple_media_picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Gallery extends Activity {
    private static final String[] FOLDERS = {
            Environment.DIRECTORY_DCIM,
            Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_DOWNLOADS
    };
    private static final List<String> MEDIA_EXTENSIONS = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic",
            "mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v");

    private final List<File> mFiles = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        setResult(RESULT_CANCELED);

        File root = Environment.getExternalStorageDirectory();
        for (String folder : FOLDERS) {
            collectMedia(new File(root, folder), mFiles);
        }
        // Newest first.
        mFiles.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> labels = new ArrayList<>();
        for (File file : mFiles) {
            labels.add(file.getAbsolutePath().substring(root.getAbsolutePath().length() + 1));
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The title is also shown in the screen, as the app's theme may have no action bar.
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        titleView.setTextSize(20);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        layout.addView(titleView);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_multiple_choice, labels));
        layout.addView(mListView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(view -> returnPicked());
        layout.addView(okButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /** Adds the image and video files under directory, at any depth. */
    private static void collectMedia(File directory, List<File> out) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectMedia(child, out);
            } else {
                String name = child.getName();
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && MEDIA_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    out.add(child);
                }
            }
        }
    }

    private void returnPicked() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mFiles.size(); i++) {
            if (checked.get(i)) {
                picked.add(mFiles.get(i).getAbsolutePath());
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        finish();
    }
}
