/*
 * Stand-in for the DVR player SDK's PlayerCore (a native library talking to a DVR device, not to
 * be had here). It connects over TCP to the address and port given to InitParam and reports the
 * player states the app reads: 0 idle, 4 connecting, 5 connected, 1 playing (stream data
 * arrives), 3 connect failed or stream lost, 2 stopped. Nothing is decoded or drawn. The
 * recording, snapshot, PTZ and display settings are kept so that they can be seen.
 */
package com.Player.Core;

import android.content.Context;
import android.widget.ImageView;

import com.Player.Source.TAlarmFrame;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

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
			if (in.read(buffer) < 0) {
				throw new java.io.IOException("no stream");
			}
			if (!setState(mySession, 1, s)) {
				throw new java.io.IOException("stopped");
			}
			while (in.read(buffer) >= 0) {
			}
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
		return true;
	}

	public synchronized void Stop() {
		close();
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
	}

	public synchronized boolean GetIsSnapVideo() {
		return snapVideo;
	}

	public synchronized void SetSnapPicture(boolean on) {
		SnapPicture = on;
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
