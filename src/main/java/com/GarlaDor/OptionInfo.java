/*
 * Plain holder for the option values, starting with an empty password, every flag off and
 * play_style 0.
 */
package com.GarlaDor;

/**
 * The options kept by Option.
 */
public class OptionInfo {
	public String Password = "";
	public boolean IsPassword = false;
	public boolean IsAuto = false;
	public boolean Supportonlyolddevice = false;
	public boolean IsScaleFitCenter = false;
	public boolean IsAudio = false;
	public int play_style = 0;
}
