/*
 * Stand-in for the DVR settings SDK's per-channel setting record.
 */
package com.Player.Source;

public class TDvrInfoSetting {
	public int ChanelId;
	public String ChannelName = "";
	public byte[] AlarmONorOFF = new byte[16];
	public int RVideoQuality;
	public int RVideoSize;
	public int RVideoFrameRate;
	public int LVideoQuality;
	public int LVideoSize;
	public int LVideoFrameRate;
}
