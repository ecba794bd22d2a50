// Stand-in for the Drive file picker that Play services Drive opens from
// OpenFileActivityBuilder: lists the folders (or the files of the asked MIME types) of the local
// drive and returns the chosen one's DriveId under OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID.
// The app's manifest declares it.
package com.google.android.gms.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivePickerActivity extends Activity {

    private static final String TAG = "DrivePickerActivity";

    private final List<Metadata> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] mimeTypes = getIntent().getStringArrayExtra(OpenFileActivityBuilder.EXTRA_MIME_TYPES);
        List<String> types = mimeTypes == null ? new ArrayList<>() : Arrays.asList(mimeTypes);
        LocalDrive drive = LocalDrive.of(this);
        try {
            if (types.isEmpty() || types.contains(DriveFolder.MIME_TYPE)) {
                items.addAll(drive.folders());
            }
            items.addAll(drive.files(types));
        } catch (IOException e) {
            Log.e(TAG, "Cannot list the drive", e);
        }

        List<String> titles = new ArrayList<>();
        for (Metadata item : items) {
            titles.add(item.getTitle());
        }
        setTitle(types.contains(DriveFolder.MIME_TYPE) ? "Select a folder" : "Select a file");

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID, items.get(position).getDriveId());
            setResult(RESULT_OK, result);
            finish();
        });
        setContentView(listView);
    }
}
