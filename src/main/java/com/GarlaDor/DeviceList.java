/*
 * Shows StreamData.myHistoryRecList as an expandable list of devices with their channels, and
 * edits that shared list in place. Adding and deleting change the list, write it to
 * StreamData.RecordXmlname and rebuild the adapter through Refresh. Picking a channel copies the
 * device into the StreamData connection fields, places it at index 0 of myPlaybacksRecList, sets
 * RESULT_OK and finishes. The overridden finish then writes both lists, so leaving through the
 * back button or a channel pick saves them.
 */
package com.GarlaDor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.GarlaDor.Device.MyExpandableAdapter;
import com.GarlaDor.Device.Record;
import com.GarlaDor.Device.SaveRecord;

import java.util.ArrayList;

/**
 * The saved devices, each with its channels. A channel tap hands the device and channel to the
 * live view; the add button, a long press on a device and the adapter's edit dialog change the
 * saved list.
 */
public class DeviceList extends Activity {
	private ExpandableListView elvDevices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicelist);

		((Button) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btnAdd)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddDialog();
			}
		});

		elvDevices = (ExpandableListView) findViewById(R.id.elvDevices);
		elvDevices.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The adapter is built from this same list, so the group position indexes it
				// directly; the child position is used as the channel number, counting from 0.
				Choose(StreamData.myHistoryRecList.get(groupPosition), childPosition);
				return true;
			}
		});
		elvDevices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The flat position counts every visible row, including the channel rows of
				// expanded devices. For example, with device 0 expanded to 4 channels, row 5 is
				// device 1. The packed position tells a device row from a channel row.
				long packed = elvDevices.getExpandableListPosition(position);
				// A long press on a channel row is not consumed.
				if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
					return false;
				}
				DeleteDialog(ExpandableListView.getPackedPositionGroup(packed));
				return true;
			}
		});
		Refresh();
	}

	private void Refresh() {
		// A new adapter is built on every change, so the list shows the current contents of
		// myHistoryRecList.
		elvDevices.setAdapter(new MyExpandableAdapter(this, StreamData.myHistoryRecList));
	}

	/**
	 * Hands the device and channel to Live4Preview through StreamData and closes.
	 */
	private void Choose(Record record, int channel) {
		StreamData.ADDRESS = record.getAd();
		StreamData.PORT = record.getPt();
		StreamData.USERID = record.getUn();
		StreamData.PASSWORD = record.getPw();
		StreamData.SHOWNAME = record.getSn();
		StreamData.MaxChannel = record.getMC();
		StreamData.CurrentChannel = channel;
		StreamData.CurrentMaxChannels = record.getChannels();
		StreamData.isDeviceBack = 1;
		// The picked channel is stored as text in the record, so it is saved as that device's
		// current channel.
		record.setCurrentC(String.valueOf(channel));
		// This method only replaces or adds index 0, so the playback list holds the last picked
		// device there. It is the same Record object that sits in the history list.
		if (StreamData.myPlaybacksRecList.size() > 0) {
			StreamData.myPlaybacksRecList.set(0, record);
		} else {
			StreamData.myPlaybacksRecList.add(record);
		}
		setResult(RESULT_OK);
		finish();
	}

	private void AddDialog() {
		final View view = LayoutInflater.from(this).inflate(R.layout.device_add, null);
		new AlertDialog.Builder(this).setTitle(R.string.add_device).setView(view)
				.setPositiveButton(R.string.Okao, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Each field is read through text, which trims it, so surrounding spaces
						// never reach the checks or the record.
						AddDevice(text(view, R.id.txtName), text(view, R.id.txtAddress), text(view, R.id.txtPort),
								text(view, R.id.txtUser), text(view, R.id.txtPassword), text(view, R.id.txtChannels));
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private static String text(View view, int id) {
		return ((EditText) view.findViewById(id)).getText().toString().trim();
	}

	/**
	 * Saves a new device with the default channel names; an empty name or address, or a port or
	 * channel count that is not a number, is refused.
	 */
	private void AddDevice(String name, String address, String port, String user, String password, String channels) {
		// The port and the channel count must be digits only: "8000" passes, while an empty field
		// or "80a" is refused with a toast and nothing is saved.
		if (name.length() == 0 || address.length() == 0 || !port.matches("\\d+") || !channels.matches("\\d+")) {
			Toast.makeText(this, R.string.device_input_error, Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<String> channelName = new ArrayList<String>();
		// Thirty-two names are built whatever channel count was entered. Indexes below 9 get a
		// leading zero, so i = 0 gives the prefix plus "01" and i = 9 gives the prefix plus "10".
		for (int i = 0; i < 32; i++) {
			channelName.add(getResources().getString(R.string.channel_CH) + (i < 9 ? "0" : "") + (i + 1));
		}
		// A new device starts with current channel "0" and the current time in milliseconds, as
		// text, as its saved time.
		StreamData.myHistoryRecList.add(new Record(0, address, port, name, user, password, channels, "0",
				channelName, String.valueOf(System.currentTimeMillis())));
		SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
		Refresh();
	}

	private void DeleteDialog(final int group) {
		new AlertDialog.Builder(this).setTitle(R.string.message).setMessage(R.string.delete_device)
				.setPositiveButton(R.string.Okao, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The group index was captured when the dialog opened, and remove(int)
						// removes the device at that index.
						StreamData.myHistoryRecList.remove(group);
						SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
						Refresh();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Writes both lists, so that channel names renamed in the adapter's dialog are kept.
	 */
	@Override
	public void finish() {
		SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
		SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname, StreamData.myPlaybacksRecList);
		super.finish();
	}
}
