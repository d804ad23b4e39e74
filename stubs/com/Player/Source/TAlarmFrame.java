/*
 * Stand-in for the DVR player SDK's alarm record: the player fills it when a device reports an
 * alarm (Address stays null until then).
 */
package com.Player.Source;

public class TAlarmFrame {
	public String Address;
	public int Port;
	public int Channel;
	public byte nAlarmType;
}
