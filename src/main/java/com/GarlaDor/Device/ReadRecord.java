/*
 * Wraps ReadXML with file handling. Each method creates the named file when it is missing and
 * returns its default; otherwise it opens the file and passes the stream to a ReadXML parser.
 * readHistoryRecord also copies the first record's fields into the StreamData globals. An
 * IOException is printed and the default or the current result is returned.
 */
package com.GarlaDor.Device;

import com.GarlaDor.StreamData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取XML文件调用该类来读
 */
public class ReadRecord {
	
	//读配置信息
	public static ArrayList<Record> readHistoryRecord(String xmlName)
	{
		ArrayList<Record> records=new ArrayList<Record>();
		try {
			File file = new File(xmlName);
			// A missing file is created empty; a later read parses that empty file, ReadXML
			// catches the error, and the result is an empty list.
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream mFile = new FileInputStream(file);
				records = ReadXML.ReadoutXML(mFile);
				if (records != null && records.size() > 0) {
					// The globals change only when at least one record was read; otherwise they
					// keep their earlier values.
					StreamData.ADDRESS = records.get(0).getAd();
					StreamData.PORT = records.get(0).getPt();
					StreamData.USERID = records.get(0).getUn();
					StreamData.PASSWORD = records.get(0).getPw();
					StreamData.SHOWNAME = records.get(0).getSn();
					StreamData.MaxChannel = records.get(0).getMC();
					// A non-numeric current channel throws NumberFormatException, which is not an
					// IOException and so reaches the caller.
					StreamData.CurrentChannel = Integer.parseInt(records.get(0).getCurrentC());
					// Closed here only when records were found. ReadoutXML also closes the stream.
					mFile.close();
					
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return records;
	}
	
	public static void deleteHistiory(String xmlName)
	{
		ArrayList<Record> records=new ArrayList<Record>();
		try {
			File file = new File(xmlName);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream mFile = new FileInputStream(file);
				// The parsed list stays local and is not returned.
				records = ReadXML.ReadoutXML(mFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static List<Record> readRecord(String xmlName) {
		List<Record> records = new ArrayList<Record>();
		try {
			File file = new File(xmlName);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream mFile = new FileInputStream(file);
				records = ReadXML.ReadoutXML(mFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return records;
	}


	
	//读本地配置信息
	public static int  readLocalConfig(String xmlName) {
		// Step 5 is returned when the file is missing or reading fails.
		int ptzStep=5;
		try {
			File file = new File(xmlName);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream mFile = new FileInputStream(file);
				ptzStep = ReadXML.ReadLocalConfig(mFile);
			}
		} catch (IOException e) {
			ptzStep=5;
		}
		return ptzStep;
	}

}
