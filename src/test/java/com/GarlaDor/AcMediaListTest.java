/*
 * Checks the media list screen against real empty files created in the configured video and
 * picture folders.
 */
package com.GarlaDor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;

public class AcMediaListTest extends AppCase {

	private AcMediaList media(boolean isImage) {
		return open(AcMediaList.class, new Intent().putExtra("isImage", isImage)).get();
	}

	@Test
	public void listsEachFolderAndOpensTheTappedFile() throws Exception {
		// The names are given out of order, so the first row being a.mp4 proves the list is
		// sorted.
		files(Config.ReadyVideo, "b.mp4", "a.mp4");
		files(Config.ReadyPicture, "c.jpg");
		for (boolean isImage : new boolean[] { false, true }) {
			AcMediaList screen = media(isImage);
			ListView lv = (ListView) screen.findViewById(R.id.lv);
			assertEquals(screen.getString(isImage ? R.string.picture_list : R.string.video_list),
					((TextView) screen.findViewById(R.id.mediatitle)).getText().toString());
			assertEquals(isImage ? 1 : 2, lv.getAdapter().getCount());
			assertEquals(isImage ? "c.jpg" : "a.mp4", lv.getAdapter().getItem(0));
			lv.performItemClick(null, 0, 0);
			Intent view = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(isImage ? "image/*" : "video/*", view.getType());
			// Compares File objects, which normalise the trailing slash in the folder constant,
			// against the path taken from the intent's URI.
			assertEquals(new File(isImage ? Config.ReadyPicture : Config.ReadyVideo, isImage ? "c.jpg" : "a.mp4"),
					new File(view.getData().getPath()));
		}
	}

	@Test
	public void aMissingFolderGivesAnEmptyList() throws Exception {
		// files creates and empties the folder, and deleting it leaves no folder at all, so the
		// screen must cope with a missing folder.
		files(Config.ReadyVideo);
		new File(Config.ReadyVideo).delete();
		assertEquals(0, ((ListView) media(false).findViewById(R.id.lv)).getAdapter().getCount());
	}
}
