/*
 * Checks the AcPassword start gate. With the password off, it sets the data-folder file paths,
 * fills in channel names for saved devices and starts Live4Preview at once. With the password on,
 * it waits for an exact, case-sensitive match and shows an error toast otherwise.
 */
package com.GarlaDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.GarlaDor.Device.ReadRecord;
import com.GarlaDor.Device.Record;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AppStartTest extends AppCase {

	@Test
	public void passwordOffOpensLiveViewAndNamesChannels() {
		options(false);
		// A bare record carries no channel names; after start, both files are expected to hold 32
		// names from CH01 to CH32.
		Record bare = new Record();
		bare.setAd("127.0.0.1");
		bare.setPt("9000");
		bare.setSn("Yard");
		save("record.xml", bare);
		save("playbacks.xml", bare);

		AcPassword gate = open(AcPassword.class, null).get();

		// The expected path is DATA with each slash doubled.
		assertEquals("//data//data//com.GarlaDor//record.xml", StreamData.RecordXmlname);
		Intent next = shadowOf(gate).getNextStartedActivity();
		assertEquals(Live4Preview.class.getName(), next.getComponent().getClassName());
		assertTrue(gate.isFinishing());
		for (String file : new String[] { "record.xml", "playbacks.xml" }) {
			List<String> names = ReadRecord.readRecord(DATA + file).get(0).getChannels();
			assertEquals(32, names.size());
			assertEquals("CH01", names.get(0));
			assertEquals("CH32", names.get(31));
		}
	}

	@Test
	public void passwordOnAsksForTheExactPassword() {
		OptionInfo info = options(false);
		info.IsPassword = true;
		info.Password = "Secret";
		Option.Save(info, RuntimeEnvironment.getApplication());

		AcPassword gate = open(AcPassword.class, null).get();
		// With the password on, nothing is started until the right password is entered.
		assertNull(shadowOf(gate).getNextStartedActivity());
		EditText txt = (EditText) gate.findViewById(R.id.txtPassword);

		// Differs from the stored password only in case, and must be refused with password_error.
		txt.setText("secret");
		gate.findViewById(R.id.btnOK).performClick();
		assertEquals(gate.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(gate).getNextStartedActivity());

		txt.setText("Secret");
		gate.findViewById(R.id.btnOK).performClick();
		assertEquals(Live4Preview.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

		AcPassword other = open(AcPassword.class, null).get();
		// The cancel button finishes the gate.
		other.findViewById(R.id.btnCannel).performClick();
		assertTrue(other.isFinishing());
	}
}
