/*
 * Holds one device's connection and display settings as strings, plus its ordered channel names.
 * The max channel count is capped at 32 both by the full constructor and by getMC, which writes
 * the capped value back. Records sort by their time string lexicographically. time has no default,
 * so comparing a record whose time was never set throws NullPointerException.
 */
package com.GarlaDor.Device;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *保存所有设备信息的类 
 *
 */
public class Record implements Serializable, Comparable {
	//dvr的服务器ip或域名,port为端口
	public String Address = "";
	public String Port = "0";
	public String ShowName = "";
	public String UserName = "";
	public String Password = "";
	public String time;
	/**
	 * Defaults to "0" until a parse or setter replaces it.
	 */
	public String CurrentC = "0";//当前通道

	// 最大通道数
	public  String MaxChannel = "4";
	/**
	 * Channel display names by channel index.
	 */
	private ArrayList<String> channels;// 通道名称列表

	/**
	 * Starts with an empty channel list, so setChannels(String) appends from position 0.
	 */
	public Record() {
		channels = new ArrayList<String>();
	}

	public Record(int i, String Ad, String Pt, String SN, String UN,
			String PW, String MC, String CC, ArrayList<String> channels,String time) {
		this.Address = Ad;
		this.Port = Pt;
		this.ShowName = SN;
		this.UserName = UN;
		this.Password = PW;
		// A non-numeric MC throws NumberFormatException. "64" is stored as "32", and "8" is kept.
		if (Integer.parseInt(MC) > 32) {
			MaxChannel = "32";
		} else {
			this.MaxChannel = MC;
		}
		this.CurrentC = CC;
		// The list given is stored as is and may be null; setChannels(String) creates a list again
		// when it is null.
		this.channels = channels;
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAd() {
		return Address;
	}

	public void setAd(String address) {
		this.Address = address;
	}

	public String getPt() {
		return Port;
	}

	public void setPt(String port) {
		this.Port = port;
	}

	public void setSn(String SN) {
		this.ShowName = SN;
	}

	public String getSn() {
		return ShowName;
	}

	public void SetUn(String UN) {
		this.UserName = UN;
	}

	public String getUn() {
		return UserName;
	}

	public void setPw(String PW) {
		this.Password = PW;
	}

	public String getPw() {
		return Password;
	}

	public void setMC(String MC) {
		MaxChannel = MC;
	}

	public String getMC() {
		// Caps on read and overwrites the field, so a value set as "40" becomes "32" from the
		// first call on.
		if (Integer.parseInt(MaxChannel) > 32) {
			MaxChannel = "32";
		}
		return MaxChannel;
	}

	public void setCurrentC(String CC) {
		this.CurrentC = CC;
	}

	public String getCurrentC() {
		return CurrentC;
	}

	public ArrayList<String> getChannels() {
		return channels;
	}

	public void setChannels(ArrayList<String> channels) {
		this.channels = channels;
	}

	/**
	 * Appends one name rather than replacing the list; ReadXML relies on this for each Channel
	 * element.
	 */
	public void setChannels(String channel) {
		if (channels == null) {
			channels = new ArrayList<String>();
		}
		channels.add(channel);
	}

	@Override
	public String toString() {
		return "Record [Address=" + Address + ", Port=" + Port + ", ShowName="
				+ ShowName + ", MaxChannel=" + MaxChannel + ", CurrentC="
				+ CurrentC + ", UserName=" + UserName + ", Password="
				+ Password + ", channels=" + channels + ", time=" + time + "]";
	}
	@Override
	public int compareTo(Object another) {
		Record c2 = (Record) another;
		// Compares strings, not numbers or dates, so "9" sorts after "10".
		return this.getTime().compareTo(c2.getTime());
	}

}
