/*
 * Stand-in for the DVR settings SDK (the settings live on a DVR device, not to be had here). It
 * keeps the connection given to InitParam and the settings given to SetDvrSetting, one a channel,
 * and GetDvrSetting returns them in channel order.
 */
package com.Player.Core;

import android.content.Context;

import com.Player.Source.TDvrInfoSetting;

import java.util.TreeMap;

public class DvrSettingCore {
	public String Address = "";
	public int Port;
	public String UserName = "";
	public String Password = "";
	public int MediaStreamType;
	private TreeMap<Integer, TDvrInfoSetting> settings = new TreeMap<Integer, TDvrInfoSetting>();

	public DvrSettingCore(Context context, int parserType) {
	}

	public void InitParam(String address, int port, String user, String password, int mediaStreamType) {
		Address = address;
		Port = port;
		UserName = user;
		Password = password;
		MediaStreamType = mediaStreamType;
	}

	public void SetDvrSetting(TDvrInfoSetting setting) {
		settings.put(setting.ChanelId, setting);
	}

	public TDvrInfoSetting[] GetDvrSetting() {
		return settings.values().toArray(new TDvrInfoSetting[0]);
	}
}
