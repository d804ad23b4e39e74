/*
 * Drives Live4Preview under Robolectric with a PlayerCore that connects over TCP and reports
 * states, which the tests poll until the expected one appears. Each test seeds record.xml and/or
 * playbacks.xml, launches the activity, then clicks or touches controls. It checks the public
 * PlayerCore fields of pane 0, the status bar, toasts, background drawables and the files written
 * to Config.ReadyPicture and Config.ReadyVideo. The live field is set by every test before any
 * helper that reads it is called.
 */
package com.GarlaDor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.GarlaDor.Device.ReadRecord;
import com.GarlaDor.Device.Record;
import com.Player.Core.PlayerCore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Live4PreviewTest extends AppCase {
	private Live4Preview live;

	/**
	 * The record goes into both files so the device appears in the list and is also the pane to
	 * play on launch. The method returns only once pane 0 reaches state 1, playing.
	 */
	private ActivityController<Live4Preview> play(Record record) throws Exception {
		options(true);
		save("record.xml", record);
		save("playbacks.xml", record);
		ActivityController<Live4Preview> c = launch();
		live = c.get();
		waitFor(() -> state() == 1);
		return c;
	}

	private ActivityController<Live4Preview> playing() throws Exception {
		return play(device("Gate", dvr(), 16, 0));
	}

	/**
	 * PlayerCore states: 0 idle, 4 connecting, 5 connected, 1 playing, 3 connect failed or stream
	 * lost, 2 stopped.
	 */
	private int state() {
		return live.mPlayerCore[0].GetPlayerState();
	}

	private String title() {
		return ((TextView) live.findViewById(R.id.tvwAddressShow)).getText().toString();
	}

	private String status() {
		return live.mStatusBar.getText().toString();
	}

	/**
	 * Idling the main looper lets handler work posted by the click run before the caller asserts.
	 */
	private void click(int id) {
		live.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Several controls react to touch down and up instead of clicks, so tests send a bare
	 * MotionEvent with the given action.
	 */
	private static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Background resource ids tell the selected look of a button from its normal one.
	 */
	private static int resId(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls see successive
	 * launches.
	 */
	private String started() {
		return shadowOf(live).getNextStartedActivity().getComponent().getClassName();
	}

	/** The folder's one file holds the data, and the main menu's row opens a list that shows it. */
	private void saved(String folder, int row, byte[] data) throws Exception {
		File[] files = new File(folder).listFiles();
		assertEquals(1, files.length);
		// The one file's bytes must equal the expected data exactly.
		assertArrayEquals(data, Files.readAllBytes(files[0].toPath()));
		AcMain menu = open(AcMain.class, null).get();
		((ListView) menu.findViewById(R.id.lv)).performItemClick(null, row, row);
		ListView list = (ListView) open(AcMediaList.class, shadowOf(menu).getNextStartedActivity()).get().findViewById(R.id.lv);
		assertEquals(files[0].getName(), list.getAdapter().getItem(0));
	}

	@Test
	public void openingShowsVersionAndTheLastPlayedChannel() throws Exception {
		options(false);
		Record record = device("Gate", 9000, 16, 2);
		record.getChannels().set(2, "Door");
		save("playbacks.xml", record);
		live = launch().get();
		// Waits for the version text before checking, so the start-up work has run.
		waitFor(() -> status().equals("v1.0"));
		// Record index 2 names channel 2 "Door", and that name, not the device name, becomes the
		// title.
		assertEquals("Door", title());
		// State 0 shows nothing was played, yet the address and port were already loaded into pane
		// 0.
		assertEquals(0, state());
		assertEquals("127.0.0.1", live.mPlayerCore[0].Address);
		assertEquals(9000, live.mPlayerCore[0].Port);
	}

	@Test
	public void pollShowsConnectedThenPlayingAndStopped() throws Exception {
		options(true);
		// With this server the player reaches state 5 and never gets stream data, so the status
		// stops at the connected text.
		save("playbacks.xml", device("Gate", dvr(SILENT, new AtomicInteger()), 16, 0));
		live = launch().get();
		waitFor(() -> status().equals(live.getString(R.string.connectserversucess)));

		save("playbacks.xml", device("Gate", dvr(), 16, 0));
		live = launch().get();
		// A server that sends data moves the player to state 1, and the status shows the play
		// text.
		waitFor(() -> status().equals(live.getString(R.string.play)));
		assertEquals(View.GONE, live.findViewById(R.id.play).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.pause).getVisibility());

		// Pause must call Stop, which sets state 2 and shows the play button again.
		click(R.id.pause);
		waitFor(() -> status().equals(live.getString(R.string.stop)));
		assertEquals(2, state());
		assertEquals(View.VISIBLE, live.findViewById(R.id.play).getVisibility());

		click(R.id.play);
		waitFor(() -> state() == 1);
	}

	@Test
	public void repeatedConnectFailuresPlayAgain() throws Exception {
		AtomicInteger accepted = new AtomicInteger();
		options(true);
		save("playbacks.xml", device("Gate", dvr(CLOSES, accepted), 16, 0));
		live = launch().get();
		waitFor(() -> status().equals(live.getString(R.string.connectserverfail)));
		// Exactly one connection was made when the failure status first appears. The app must then
		// reconnect without help.
		assertEquals(1, accepted.get());
		waitFor(() -> accepted.get() >= 2);
	}

	@Test
	public void withNoDevicePlayChannelAndPaneOpenTheDeviceList() throws Exception {
		options(false);
		live = launch().get();
		// With no device saved, the play button, a channel button and a tap on the pane each open
		// the device list.
		click(R.id.play);
		assertEquals(DeviceList.class.getName(), started());
		touch(live.findViewById(R.id.ch1), MotionEvent.ACTION_DOWN);
		assertEquals(DeviceList.class.getName(), started());
		touch(live.findViewById(R.id.imageview0), MotionEvent.ACTION_UP);
		assertEquals(DeviceList.class.getName(), started());
	}

	@Test
	public void channelButtonsPlayAndSwitchCyclesTheGroups() throws Exception {
		Record record = device("Gate", dvr(), 12, 0);
		// Keeps exactly twelve names, with index 9, channel 10, named "Garage".
		record.setChannels(new ArrayList<String>(record.getChannels().subList(0, 12)));
		record.getChannels().set(9, "Garage");
		play(record);
		TextView ch1 = (TextView) live.findViewById(R.id.ch1);
		assertEquals("1", ch1.getText().toString());

		click(R.id.changeChannelbtn);
		// The eight channel buttons show one group of eight, so the switch moves from 1-8 to 9-16.
		assertEquals("9", ch1.getText().toString());
		assertEquals("16", ((TextView) live.findViewById(R.id.ch8)).getText().toString());
		// The second button of the 9-16 group is label 10, which is zero-based channel 9.
		touch(live.findViewById(R.id.ch2), MotionEvent.ACTION_DOWN);
		assertEquals(9, live.mPlayerCore[0].Channel);
		assertEquals("Garage", title());
		// Label 13 is channel index 12, which has no stored name, so the title falls back to the
		// device name.
		touch(live.findViewById(R.id.ch5), MotionEvent.ACTION_DOWN); // "13", past the 12 names
		assertEquals(12, live.mPlayerCore[0].Channel);
		assertEquals("Gate", title());

		// A second switch wraps back to the first group.
		click(R.id.changeChannelbtn);
		assertEquals("1", ch1.getText().toString());
		touch(live.findViewById(R.id.ch3), MotionEvent.ACTION_DOWN);
		assertEquals(2, live.mPlayerCore[0].Channel);
		assertEquals("Gate", title());
		// The button last pressed takes the ch_new1 background.
		assertEquals(R.drawable.ch_new1, resId(live.findViewById(R.id.ch3)));
	}

	@Test
	public void ptzButtonsAndDirectionPadSendCommandsWhilePlaying() throws Exception {
		playing();
		ViewPager pager = (ViewPager) live.findViewById(R.id.vpPannel);
		// The control pager has two pages. After moving to page 1 the page_indicator_0 image marks
		// the current dot and page_indicator_1 the other.
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1, false);
		LinearLayout dots = (LinearLayout) live.findViewById(R.id.llIndictator);
		assertEquals(R.drawable.page_indicator_0,
				shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_1,
				shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

		int[] ids = { R.id.imgbtnUp, R.id.imgbtnDown, R.id.imgbtnLeft, R.id.imgbtnRight, R.id.imgbtnzoomIn,
				R.id.imgbtnzoomOut, R.id.imgbtnPullIn, R.id.imgbtnPullOut, R.id.imgbtnAperTure, R.id.imgbtnChanging,
				R.id.eight_up, R.id.eight_down, R.id.eight_left, R.id.eight_right };
		// Expected command per control in the same order: tilt 9 to 12, zoom 6 and 5, focus 7 and
		// 8, aperture 13 and 14. The eight-way pad reuses 9 to 12.
		int[] commands = { 9, 10, 11, 12, 6, 5, 7, 8, 13, 14, 9, 10, 11, 12 };
		PlayerCore player = live.mPlayerCore[0];
		for (int i = 0; i < ids.length; i++) {
			touch(live.findViewById(ids[i]), MotionEvent.ACTION_DOWN);
			assertEquals(commands[i], player.PtzCommand);
			// Every command is sent with speed value 5, and releasing the control sends MD_STOP.
			assertEquals(5, player.PtzValue);
			touch(live.findViewById(ids[i]), MotionEvent.ACTION_UP);
			assertEquals(Live4Preview.MD_STOP, player.PtzCommand);
		}

		View pad = live.findViewById(R.id.four_Direction);
		// Each touch-up on the pane toggles the direction pad's visibility.
		touch(live.findViewById(R.id.imageview0), MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, pad.getVisibility());
		touch(live.findViewById(R.id.imageview0), MotionEvent.ACTION_UP);
		assertEquals(View.GONE, pad.getVisibility());

		click(R.id.pause);
		// -1 marks "nothing sent", so after pausing the press below must leave the field
		// untouched.
		player.PtzCommand = -1;
		touch(live.findViewById(R.id.imgbtnUp), MotionEvent.ACTION_DOWN);
		assertEquals(-1, player.PtzCommand);
	}

	@Test
	public void snapshotNeedsStoragePlayAndSpace() throws Exception {
		playing();
		files(Config.ReadyPicture);
		click(R.id.snap);
		// The player writes the snapshot at once and clears the flag, so false here means the
		// picture was taken. The file holds the last stream data, the single byte 1.
		assertFalse(live.mPlayerCore[0].SnapPicture);
		assertEquals(live.getString(R.string.savetips), toast());
		saved(Config.ReadyPicture, 2, new byte[] { 1 });

		// 100 blocks with none free counts as a full card.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
		click(R.id.snap);
		assertEquals(live.getString(R.string.EmptySdcard), toast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(R.id.snap);
		assertEquals(live.getString(R.string.NoSdcard), toast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		click(R.id.pause);
		// With storage fixed but playback stopped, the snapshot is refused for lack of a picture.
		click(R.id.snap);
		assertEquals(live.getString(R.string.nopictips), toast());
	}

	@Test
	public void recordTogglesAndRefusesPauseAndClearWhileRecording() throws Exception {
		playing();
		files(Config.ReadyVideo);
		View rec = live.findViewById(R.id.live_record);
		click(R.id.live_record);
		assertEquals(live.getString(R.string.start_record), toast());
		assertTrue(live.mPlayerCore[0].GetIsSnapVideo());
		assertEquals(R.drawable.live_record_selected, resId(rec));
		// Waits for the recording indicator before sending data, so the bytes arrive while the
		// file is open.
		waitFor(() -> live.findViewById(R.id.txtV1).getVisibility() == View.VISIBLE);
		send(new byte[] { 2, 3 });
		// The file was opened when recording started, so it holds only the bytes sent after that,
		// 2 bytes here.
		waitFor(() -> new File(Config.ReadyVideo).listFiles()[0].length() == 2);

		click(R.id.pause);
		assertEquals(live.getString(R.string.closerecord), toast());
		// Resetting makes the next assertion see a toast raised by the clear button, not the one
		// raised by pause.
		ShadowToast.reset();
		click(R.id.imgBtnClear);
		assertEquals(live.getString(R.string.closerecord), toast());
		// Neither pause nor clear may stop playback while recording.
		assertEquals(1, state());

		click(R.id.live_record);
		assertEquals("Recording saved to " + Config.ReadyVideo, toast());
		assertFalse(live.mPlayerCore[0].GetIsSnapVideo());
		assertEquals(R.drawable.live_record_normal, resId(rec));
		// Sent after recording stopped, so the file must still hold only {2, 3}.
		send(new byte[] { 4 });
		saved(Config.ReadyVideo, 1, new byte[] { 2, 3 });

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(R.id.live_record);
		assertEquals(live.getString(R.string.NoSdcard), toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.pause);
		// Recording needs a playing pane.
		click(R.id.live_record);
		assertEquals(live.getString(R.string.only_play_record), toast());
	}

	@Test
	public void alarmLightsTheBellAndIsShownOnce() throws Exception {
		playing();
		// LastAlarmFrame is a static field, which the activity evidently polls, so setting it
		// raises the alarm while playing.
		PlayerCore.LastAlarmFrame.Address = "dvr.example";
		PlayerCore.LastAlarmFrame.Port = 8000;
		PlayerCore.LastAlarmFrame.Channel = 4;
		PlayerCore.LastAlarmFrame.nAlarmType = 2;
		View bell = live.findViewById(R.id.alarm);
		waitFor(() -> resId(bell) == R.drawable.alarm_hight);

		click(R.id.alarm);
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// Channel 4 is shown one-based as CH05, and the alarm type ends the message.
		assertTrue(message, message.contains("dvr.example") && message.contains("8000")
				&& message.contains(":CH05") && message.endsWith(":2"));
		// Opening the alarm turns the bell back to normal.
		assertEquals(R.drawable.alarm_normal, resId(bell));

		click(R.id.alarm);
		// The shown alarm is consumed, so a second click finds none.
		assertEquals(live.getString(R.string.no_alarm), toast());

		// Setting the address again makes a new alarm show, here for channel 9 as CH10.
		PlayerCore.LastAlarmFrame.Address = "dvr.example";
		PlayerCore.LastAlarmFrame.Channel = 9;
		click(R.id.alarm);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(":CH10"));
	}

	@Test
	public void clearStopsThePaneAndEmptiesItsConnection() throws Exception {
		playing();
		click(R.id.imgBtnClear);
		// Clear stops pane 0 (state 2) and empties its address and port.
		assertEquals(2, state());
		assertEquals("", live.mPlayerCore[0].Address);
		assertEquals(0, live.mPlayerCore[0].Port);
	}

	@Test
	public void buttonsOpenTheirScreensAndBackQuits() throws Exception {
		playing();
		click(R.id.imgbtnBack);
		// The menu is opened for a result, and leaving for it writes the played pane to
		// playbacks.xml.
		Intent menu = shadowOf(live).getNextStartedActivityForResult().intent;
		assertEquals(AcMain.class.getName(), menu.getComponent().getClassName());
		assertEquals("Gate", ReadRecord.readRecord(DATA + "playbacks.xml").get(0).getSn());
		click(R.id.settings);
		assertEquals(DeviceList.class.getName(), started());
		click(R.id.ptzbtn);
		assertEquals(AcOption.class.getName(), started());
		click(R.id.about);
		assertEquals(About.class.getName(), started());

		// Deleting the file proves that quitting writes it again.
		new java.io.File(DATA + "playbacks.xml").delete();
		live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back asks for confirmation. Accepting finishes the activity and kills the process.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(live.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("Gate", ReadRecord.readRecord(DATA + "playbacks.xml").get(0).getSn());
	}

	@Test
	public void backSavesAPlayedPaneAfterAnEmptyOne() throws Exception {
		options(false);
		// Pane 0 is an empty record and only pane 1 has a device.
		save("playbacks.xml", new Record(), device("Gate", 9000, 16, 0), new Record(), new Record());
		live = launch().get();
		live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After quitting, the first record read back is the played device, not the leading empty
		// pane.
		assertEquals("Gate", ReadRecord.readRecord(DATA + "playbacks.xml").get(0).getSn());
	}

	@Test
	public void comingBackAppliesOptionsAndTheMainMenusChannel() throws Exception {
		Record record = device("Gate", dvr(), 12, 0);
		record.getChannels().set(10, "Garage");
		play(record);
		click(R.id.ptzbtn);
		Intent options = shadowOf(live).getNextStartedActivity();
		OptionInfo info = options(true);
		// Saved options take effect only when the options screen returns RESULT_OK (-1). They set
		// pane scaling, audio and play model.
		info.IsScaleFitCenter = true;
		info.IsAudio = true;
		info.play_style = 1;
		Option.Save(info, RuntimeEnvironment.getApplication());
		shadowOf(live).receiveResult(options, -1, null);
		assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) live.findViewById(R.id.imageview0)).getScaleType());
		assertTrue(live.mPlayerCore[0].Audio);
		assertEquals(1, live.mPlayerCore[0].PlayModel);

		click(R.id.imgbtnBack);
		Intent menu = shadowOf(live).getNextStartedActivity();
		AcMain main = open(AcMain.class, menu).get();
		((ListView) main.findViewById(R.id.lv)).performItemClick(null, 0, 0);
		ExpandableListView elv = (ExpandableListView) open(DeviceList.class, shadowOf(main).getNextStartedActivity())
				.get().findViewById(R.id.elvDevices);
		elv.expandGroup(0);
		// Child 10 is channel index 10, named "Garage".
		elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 10)), 0);
		Thread.sleep(300); // Close's own stopping thread
		// The menu returns result 0, yet the channel picked through it is still applied.
		shadowOf(live).receiveResult(menu, 0, null);
		assertEquals("Garage", title());
		assertEquals(10, live.mPlayerCore[0].Channel);
		int[] buttons = { R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5, R.id.ch6, R.id.ch7, R.id.ch8 };
		for (int j = 0; j < 8; j++) {
			TextView button = (TextView) live.findViewById(buttons[j]);
			// Channel index 10 is label 11, in the 9-16 group, so the buttons show 9 to 16 and the
			// third one, 9 + 2 = 11, is selected.
			assertEquals(String.valueOf(9 + j), button.getText().toString());
			assertEquals(j == 2 ? R.drawable.ch_new1 : R.drawable.ch_new2, resId(button));
		}
		waitFor(() -> state() == 1);
	}

	@Test
	public void leavingSavesAndStopsAndReturningPlaysAgain() throws Exception {
		ActivityController<Live4Preview> c = playing();
		click(R.id.about);
		ShadowActivity.IntentForResult about = shadowOf(live).getNextStartedActivityForResult();
		// Only a start with a request code of 0 or more gets a result back, so About must be
		// started that way for the return below to happen.
		assertTrue(about.requestCode >= 0); // Android returns a result only to such a request
		shadowOf(live).receiveResult(about.intent, 0, null);
		new java.io.File(DATA + "playbacks.xml").delete();
		// Pausing must stop the player and write playbacks.xml again. Resuming must play again.
		c.pause();
		waitFor(() -> state() == 2);
		assertEquals("Gate", ReadRecord.readRecord(DATA + "playbacks.xml").get(0).getSn());
		c.resume();
		waitFor(() -> state() == 1);

		// The screen-off and screen-on broadcasts stop and restart playback the same way.
		live.sendBroadcast(new Intent("android.intent.action.SCREEN_OFF"));
		waitFor(() -> state() == 2);
		Thread.sleep(300); // Close's own stopping thread
		live.sendBroadcast(new Intent("android.intent.action.SCREEN_ON"));
		waitFor(() -> state() == 1);

		Configuration config = new Configuration(live.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		c.configurationChange(config);
		// In landscape only the video pane stays visible. Returning to portrait shows the hidden
		// controls again.
		int[] controls = { R.id.TitleLinear, R.id.Statulinear, R.id.playerone, R.id.rlPanel, R.id.bottom };
		for (int id : controls) {
			assertEquals(View.GONE, live.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, live.findViewById(R.id.imageview0).getVisibility());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		c.configurationChange(config);
		for (int id : controls) {
			assertEquals(View.VISIBLE, live.findViewById(id).getVisibility());
		}
	}
}
