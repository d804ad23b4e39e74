package com.GarlaDor;

import android.content.Context;

import com.GarlaDor.Device.Record;

import java.util.ArrayList;

/**
 * The values the screens hand to each other: the current connection, the XML file paths and the
 * saved device lists.
 */
public class StreamData {
	public static String versionName = "";
	public static int getChannel = -2;
	public static String ADDRESS = "";
	public static String PORT = "";
	public static String USERID = "";
	public static String PASSWORD = "";
	public static String SHOWNAME = "";
	public static String MaxChannel = "32";
	public static int CurrentChannel = 0;
	public static ArrayList<String> CurrentMaxChannels = new ArrayList<String>();
	public static int StreamParserType = 0;
	public static int MediaStreamType = 0;
	// File names; AcPassword puts the full paths under the app's data folder.
	public static String ConfigXmlname_1 = "config.xml";
	public static String RecordXmlname_1 = "record.xml";
	public static String PlaybacksXmlname_1 = "playbacks.xml";
	public static String ConfigXmlname = ConfigXmlname_1;
	public static String RecordXmlname = RecordXmlname_1;
	public static String PlaybacksXmlname = PlaybacksXmlname_1;
	public static ArrayList<Record> myHistoryRecList = new ArrayList<Record>();
	public static ArrayList<Record> myPlaybacksRecList = new ArrayList<Record>();
	public static Context mContext;
	public static int isDeviceBack = -1;
}
