/*
 * Lists the file names in the video folder, or in the picture folder when the "isImage" extra is
 * true, sorted by name. A tap starts an ACTION_VIEW intent for that file with an image or video
 * MIME type. The folder and the flag are fixed once in onCreate and captured by the item listener,
 * which rebuilds the full path from the folder and the tapped name.
 */
package com.GarlaDor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * The recorded videos, or with the "isImage" extra the pictures, by file name; a tap opens the
 * file in a viewer.
 */
public class AcMediaList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_media_list);
		// The extra defaults to false, so an intent without it shows videos.
		final boolean isImage = getIntent().getBooleanExtra("isImage", false);
		final File folder = new File(isImage ? Config.ReadyPicture : Config.ReadyVideo);

		((TextView) findViewById(R.id.mediatitle)).setText(isImage ? R.string.picture_list : R.string.video_list);
		((Button) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String[] names = folder.list();
		// list() returns null when the folder is missing or cannot be read; an empty array keeps
		// the sort and the adapter working and shows an empty list.
		if (names == null) {
			names = new String[0];
		}
		// list() gives no fixed order, so sorting makes rows predictable: "b.mp4" and "a.mp4" show
		// as a.mp4 first.
		Arrays.sort(names);
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(folder, (String) parent.getItemAtPosition(position))),
						isImage ? "image/*" : "video/*");
				startActivity(intent);
			}
		});
	}
}
