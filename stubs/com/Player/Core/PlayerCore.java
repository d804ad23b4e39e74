/*
 * Stand-in for the DVR player SDK's PlayerCore (a native library talking to a DVR device, not to
 * be had here). It connects over TCP to the address and port given to InitParam and reports the
 * player states the app reads: 0 idle, 4 connecting, 5 connected, 1 playing (stream data
 * arrives), 3 connect failed or stream lost, 2 stopped. Nothing is decoded or drawn. A snapshot
 * writes the stream data last received to a new file in Config.ReadyPicture; a recording writes
 * the stream data that arrives until it is stopped to a new file in Config.ReadyVideo. Files are
 * named by date, time and channel. The PTZ and display settings are kept so that they can be seen.
 */
package com.Player.Core;

import android.content.Context;
import android.widget.ImageView;

import com.GarlaDor.Config;
import com.Player.Source.TAlarmFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class PlayerCore {
	public static final int FMT_RGBA32 = 1;
	public static TAlarmFrame LastAlarmFrame = new TAlarmFrame();

	public String Address = "";
	public int Port;
	public String UserName = "";
	public String Password = "";
	public int MediaStreamType;
	public int ParserType;
	public int Channel;
	public boolean AutoCheckParser;
	public boolean Audio;
	public int DisplayMode;
	public int FmtRgb;
	public int PlayModel;
	public String CompanyIdentity = "";
	public boolean SnapPicture;
	public int PtzCommand = -1;
	public int PtzValue;

	private int state = 0;
	private boolean snapVideo = false;
	private Socket socket;
	private int session = 0;
	private byte[] lastData;
	private OutputStream video;

	public PlayerCore(Context context, int parserType) {
		ParserType = parserType;
	}

	public synchronized void InitParam(String address, int port, String user, String password, int mediaStreamType) {
		Address = address;
		Port = port;
		UserName = user;
		Password = password;
		MediaStreamType = mediaStreamType;
	}

	public synchronized int GetPlayerState() {
		return state;
	}

	public synchronized void Play(int channel, ImageView view) {
		close();
		Channel = channel;
		state = 4;
		final int mySession = ++session;
		final String address = Address;
		final int port = Port;
		new Thread(new Runnable() {
			@Override
			public void run() {
				connect(mySession, address, port);
			}
		}).start();
	}

	private void connect(int mySession, String address, int port) {
		Socket s = new Socket();
		try {
			if (address == null || address.length() == 0) {
				throw new java.io.IOException("no address");
			}
			s.connect(new InetSocketAddress(address, port), 5000);
			if (!setState(mySession, 5, s)) {
				throw new java.io.IOException("stopped");
			}
			InputStream in = s.getInputStream();
			byte[] buffer = new byte[4096];
			int length = in.read(buffer);
			if (length < 0) {
				throw new java.io.IOException("no stream");
			}
			if (!setState(mySession, 1, s)) {
				throw new java.io.IOException("stopped");
			}
			do {
				received(mySession, buffer, length);
			} while ((length = in.read(buffer)) >= 0);
			throw new java.io.IOException("stream lost");
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception ignored) {
			}
			setState(mySession, 3, null);
		}
	}

	// Takes effect only while the Play call that started the connection is the current one.
	private synchronized boolean setState(int mySession, int newState, Socket s) {
		if (mySession != session) {
			return false;
		}
		state = newState;
		socket = s;
		if (newState == 3) {
			closeVideo();
		}
		return true;
	}

	// Keeps the newest stream data for a snapshot and adds it to a running recording.
	private synchronized void received(int mySession, byte[] data, int length) {
		if (mySession != session) {
			return;
		}
		lastData = Arrays.copyOf(data, length);
		try {
			if (video != null) {
				video.write(data, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			closeVideo();
		}
	}

	// A new file in the folder, named so that the names sort by date and time.
	private File newFile(String folder) {
		new File(folder).mkdirs();
		return new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
				+ "_CH" + (Channel + 1) + ".raw");
	}

	private void closeVideo() {
		if (video != null) {
			try {
				video.close();
			} catch (IOException e) {
			}
			video = null;
		}
	}

	public synchronized void Stop() {
		close();
		closeVideo();
		session++;
		state = 2;
	}

	private void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
			}
			socket = null;
		}
	}

	public synchronized void SetSnapVideo(boolean on) {
		snapVideo = on;
		closeVideo();
		try {
			if (on) {
				video = new FileOutputStream(newFile(Config.ReadyVideo));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized boolean GetIsSnapVideo() {
		return snapVideo;
	}

	public synchronized void SetSnapPicture(boolean on) {
		SnapPicture = on;
		if (on && state == 1 && lastData != null) {
			try {
				OutputStream out = new FileOutputStream(newFile(Config.ReadyPicture));
				out.write(lastData);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			SnapPicture = false;
		}
	}

	public void SetPtz(int command, int value) {
		SetPtzEx(command, value);
	}

	public synchronized void SetPtzEx(int command, int value) {
		PtzCommand = command;
		PtzValue = value;
	}

	public void SetAutoCheckParser(boolean on) {
		AutoCheckParser = on;
	}

	public void SetDisplayMode(int mode) {
		DisplayMode = mode;
	}

	public void SetFMT_RGB(int fmt) {
		FmtRgb = fmt;
	}

	public void OpenAudio() {
		Audio = true;
	}

	public void CloseAudio() {
		Audio = false;
	}

	public void SetCompanyIdentity(String id) {
		CompanyIdentity = id;
	}

	public void SetPlayModel(int model) {
		PlayModel = model;
	}
}
