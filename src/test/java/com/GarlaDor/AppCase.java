/*
 * Base for the Robolectric tests. Before each test it deletes the three XML files in the app's
 * data folder, resets StreamData and other static flags, and mounts external storage with free
 * space. After each test it destroys every activity it opened and closes all sockets. Helpers
 * store options, build and save device records, fill folders, open activities while tracking their
 * controllers, and run loopback ServerSockets acting as DVRs that accept connections and then
 * close, stay silent or send a byte. waitFor polls the main looper in real time.
 */
package com.GarlaDor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.GarlaDor.Device.Record;
import com.GarlaDor.Device.SaveRecord;
import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up: a clean data folder and static state, mounted storage, the app started from
 * AcPassword, and DVRs that are ServerSockets of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	/**
	 * The app's data folder; tests write and read the record, playback and config files here.
	 */
	static final String DATA = "/data/data/com.GarlaDor/";
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	private final List<Socket> sockets = new ArrayList<Socket>();
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();

	@Before
	public void resetState() {
		new File(DATA).mkdirs();
		// Deleting stale files means each test starts with no saved devices, playbacks or local
		// config.
		for (String name : new String[] { "record.xml", "playbacks.xml", "config.xml" }) {
			new File(DATA + name).delete();
		}
		// Static fields keep their values between tests in the same JVM, so each one the tests
		// depend on is reset here.
		StreamData.ADDRESS = StreamData.PORT = StreamData.USERID = StreamData.PASSWORD = StreamData.SHOWNAME = "";
		StreamData.MaxChannel = "32";
		StreamData.CurrentChannel = 0;
		StreamData.CurrentMaxChannels = new ArrayList<String>();
		StreamData.getChannel = -2;
		StreamData.isDeviceBack = -1;
		StreamData.myHistoryRecList = new ArrayList<Record>();
		StreamData.myPlaybacksRecList = new ArrayList<Record>();
		Live4Preview.IsinPlayerView = true;
		Live4Preview.IsSingleView = true;
		AcMain.IsHavPay = false;
		PlayerCore.LastAlarmFrame = new TAlarmFrame();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives external storage 100 total, free and available blocks, so storage checks see it as
		// usable.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
	}

	@After
	public void closeAll() throws Exception {
		for (ActivityController<?> c : controllers) {
			// A destroy that throws is ignored, so the remaining controllers and the sockets are
			// still cleaned up.
			try {
				c.destroy();
			} catch (RuntimeException e) {
			}
		}
		// Locked because the DVR accept threads add to this list concurrently.
		synchronized (sockets) {
			for (Socket s : sockets) {
				s.close();
			}
		}
		// Closing a server makes its blocked accept throw, which ends that DVR thread through its
		// catch.
		for (ServerSocket s : servers) {
			s.close();
		}
	}

	static OptionInfo options(boolean auto) {
		OptionInfo info = new OptionInfo();
		info.IsAuto = auto;
		Option.Save(info, RuntimeEnvironment.getApplication());
		return info;
	}

	static Record device(String name, int port, int channels, int current) {
		ArrayList<String> names = new ArrayList<String>();
		// Always 32 names, whatever the channel count; %02d pads 1 to "CH01".
		for (int i = 1; i <= 32; i++) {
			names.add(String.format("CH%02d", i));
		}
		return new Record(0, "127.0.0.1", String.valueOf(port), name, "admin", "pw", String.valueOf(channels),
				String.valueOf(current), names, "1");
	}

	static void save(String file, Record... records) {
		SaveRecord.saveRecordXml(DATA + file, new ArrayList<Record>(Arrays.asList(records)));
	}

	/** Empties the folder, then makes the named files in it. */
	static void files(String folder, String... names) throws Exception {
		File dir = new File(folder);
		dir.mkdirs();
		// Only plain files and empty subfolders can be deleted this way.
		for (File f : dir.listFiles()) {
			f.delete();
		}
		for (String name : names) {
			new File(dir, name).createNewFile();
		}
	}

	<T extends android.app.Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		// setup runs the activity through create, start and resume, so its views and listeners are
		// ready when the controller is returned.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(c);
		return c;
	}

	/** Starts the app at AcPassword (password off) and opens the Live4Preview it starts. */
	ActivityController<Live4Preview> launch() {
		AcPassword gate = open(AcPassword.class, null).get();
		// The intent that AcPassword started is passed on, so Live4Preview receives the same
		// component and extras.
		return open(Live4Preview.class, shadowOf(gate).getNextStartedActivity());
	}

	static final int CLOSES = 0, SILENT = 1, SENDS = 2;

	/** A DVR on this machine: it accepts, then closes, stays silent or sends stream data. */
	int dvr(final int mode, final AtomicInteger accepted) throws Exception {
		// Port 0 lets the system pick a free port, bound to loopback with a backlog of 50; the
		// chosen port is returned to the test.
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		servers.add(server);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Accepts until closeAll closes the server; every accepted socket is counted
					// and kept, including those already closed.
					while (true) {
						Socket s = server.accept();
						accepted.incrementAndGet();
						if (mode == CLOSES) {
							s.close();
						} else if (mode == SENDS) {
							OutputStream out = s.getOutputStream();
							// SENDS writes one byte at once; SILENT writes nothing, leaving the
							// client waiting.
							out.write(1);
							out.flush();
						}
						synchronized (sockets) {
							sockets.add(s);
						}
					}
				} catch (Exception e) {
				}
			}
		}).start();
		return server.getLocalPort();
	}

	int dvr() throws Exception {
		return dvr(SENDS, new AtomicInteger());
	}

	/** Each DVR connection sends more stream data. */
	void send(byte[] data) throws Exception {
		// Uses the same lock as the accept threads, so a socket accepted meanwhile is not missed
		// or changed mid-loop.
		synchronized (sockets) {
			for (Socket s : sockets) {
				s.getOutputStream().write(data);
			}
		}
	}

	/** Runs the main looper until the condition holds (the status poll runs in real time). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 150 rounds of a 40 ms sleep, about 6 seconds, each followed by running the
		// pending main-looper tasks; the final assertion fails if the condition still does not
		// hold.
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
