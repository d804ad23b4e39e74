/*
 * Drives the device list screen under Robolectric and checks the result on disk by reading
 * record.xml back through ReadRecord, not just through the adapter. The tests cover adding a
 * device through a six-field dialog, deleting one by long press, and renaming channels, including
 * an empty name and a channel past the stored names. One test covers picking a channel, which
 * finishes the list and hands the choice back to Live4Preview. Most tests seed record.xml with the
 * save and device helpers before opening the screen.
 */
package com.GarlaDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.GarlaDor.Device.ReadRecord;
import com.GarlaDor.Device.Record;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceListTest extends AppCase {

	/**
	 * Opens the password activity before the device list, which gets no intent, and returns the
	 * list activity.
	 */
	private DeviceList list() {
		open(AcPassword.class, null);
		return open(DeviceList.class, null).get();
	}

	/**
	 * Idling the main looper after the positive click lets work posted by the click, such as the
	 * toast, the save and the list refresh, run before the caller asserts.
	 */
	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the file on each call, so every assertion sees what was written at that moment.
	 */
	private static List<Record> saved() {
		return ReadRecord.readRecord(DATA + "record.xml");
	}

	@Test
	public void choosingAChannelPlaysItInTheLiveView() throws Exception {
		options(false);
		int port = dvr();
		// A 16-channel device, which is why the group row below must show the dvr_16 icon.
		save("record.xml", device("Gate", port, 16, 0));
		Live4Preview live = launch().get();
		live.findViewById(R.id.settings).performClick();
		Intent request = shadowOf(live).getNextStartedActivity();

		DeviceList list = open(DeviceList.class, request).get();
		ExpandableListView elv = (ExpandableListView) list.findViewById(R.id.elvDevices);
		View group = elv.getExpandableListAdapter().getGroupView(0, false, null, elv);
		assertEquals("Gate", ((TextView) group.findViewById(R.id.itemtitle)).getText().toString());
		assertEquals(R.drawable.dvr_16, shadowOf(group.findViewById(R.id.itemicon).getBackground()).getCreatedFromResId());
		elv.expandGroup(0);
		// With group 0 expanded, the group row sits at flat position 0 and its children at 1 to
		// 16, so child 5 is flat position 6.
		elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 5)), 0);
		assertTrue(list.isFinishing());

		Thread.sleep(300); // Close's own stopping thread
		// -1 is RESULT_OK. The live view must then load the address, the port and the zero-based
		// child index 5 as the channel into pane 0.
		shadowOf(live).receiveResult(request, -1, null);
		assertEquals("Gate", ((TextView) live.findViewById(R.id.tvwAddressShow)).getText().toString());
		assertEquals("127.0.0.1", live.mPlayerCore[0].Address);
		assertEquals(port, live.mPlayerCore[0].Port);
		assertEquals(5, live.mPlayerCore[0].Channel);
		// State 1 is the player's playing state.
		waitFor(() -> live.mPlayerCore[0].GetPlayerState() == 1);
	}

	@Test
	public void addSavesAGoodDeviceAndRefusesABadOne() {
		DeviceList list = list();
		// The only difference between the two inputs is the port, where "80a" is not a number.
		String[] bad = { "Shed", "dvr.example", "80a", "admin", "pw", "8" };
		String[] good = { "Shed", "dvr.example", "8000", "admin", "pw", "8" };
		int[] ids = { R.id.txtName, R.id.txtAddress, R.id.txtPort, R.id.txtUser, R.id.txtPassword, R.id.txtChannels };
		for (String[] values : new String[][] { bad, good }) {
			list.findViewById(R.id.btnAdd).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			for (int i = 0; i < ids.length; i++) {
				((EditText) dialog.findViewById(ids[i])).setText(values[i]);
			}
			ok(dialog);
			// Compares by identity, so only the first pass, with the bad input, must show the
			// input error and leave the file empty.
			if (values == bad) {
				assertEquals(list.getString(R.string.device_input_error), ShadowToast.getTextOfLatestToast());
				assertEquals(0, saved().size());
			}
		}
		Record record = saved().get(0);
		assertEquals("Shed", record.getSn());
		assertEquals("8000", record.getPt());
		assertEquals("8", record.getMC());
		// No channel names were typed, yet the saved record lists generated names starting at
		// CH01.
		assertEquals("CH01", record.getChannels().get(0));
		assertEquals(1, ((ExpandableListView) list.findViewById(R.id.elvDevices)).getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void longPressDeletesADevice() {
		save("record.xml", device("Gate", 9000, 4, 0), device("Shed", 9001, 4, 0));
		DeviceList list = list();
		ExpandableListView elv = (ExpandableListView) list.findViewById(R.id.elvDevices);
		// Position 0 is the first group, Gate. The confirmation dialog must be accepted before
		// anything is deleted.
		elv.getOnItemLongClickListener().onItemLongClick(elv, null, 0, 0);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, saved().size());
		assertEquals("Shed", saved().get(0).getSn());
	}

	@Test
	public void renamingAChannelIsSavedAndAnEmptyNameRefused() {
		Record gate = device("Gate", 9000, 4, 0), shed = device("Shed", 9001, 4, 0);
		gate.setChannels(new ArrayList<String>());
		shed.setChannels(new ArrayList<String>());
		save("record.xml", gate, shed); // the start names the channels of both
		DeviceList list = list();
		ExpandableListView elv = (ExpandableListView) list.findViewById(R.id.elvDevices);
		// The whitespace-only name must be refused with the channelnonull toast, and "Garage" must
		// be accepted. Both go to child 1, the second channel of the first device.
		for (String name : new String[] { " ", "Garage" }) {
			View row = elv.getExpandableListAdapter().getChildView(0, 1, false, null, new FrameLayout(list));
			row.findViewById(R.id.editChannel).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.channelName)).setText(name);
			ok(dialog);
		}
		assertEquals(list.getString(R.string.channelnonull), ShadowToast.getTextOfLatestToast());
		assertEquals("Garage", elv.getExpandableListAdapter().getChild(0, 1));
		// The rename reaches the file only when leaving through the back button.
		list.findViewById(R.id.btnBack).performClick();
		assertEquals("Garage", saved().get(0).getChannels().get(1));
		// The second device keeps its generated name, which shows that the rename touched only the
		// first device.
		assertEquals("CH02", saved().get(1).getChannels().get(1));
	}

	@Test
	public void renamingAChannelPastTheStoredNamesKeepsTheShownNames() {
		Record gate = device("Gate", 9000, 8, 0);
		// Keeps only two stored names although the device has eight channels.
		gate.setChannels(new ArrayList<String>(gate.getChannels().subList(0, 2)));
		save("record.xml", gate);
		DeviceList list = list();
		ExpandableListView elv = (ExpandableListView) list.findViewById(R.id.elvDevices);
		// Child 5 is the sixth channel, beyond the two stored names.
		View row = elv.getExpandableListAdapter().getChildView(0, 5, false, null, new FrameLayout(list));
		row.findViewById(R.id.editChannel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.channelName)).setText("Garage");
		ok(dialog);
		list.findViewById(R.id.btnBack).performClick();
		// Positions 2 to 4 are filled with generated names and the list stops at the renamed sixth
		// entry, so six names are saved, not eight.
		assertEquals(Arrays.asList("CH01", "CH02", "CH03", "CH04", "CH05", "Garage"), saved().get(0).getChannels());
	}
}
