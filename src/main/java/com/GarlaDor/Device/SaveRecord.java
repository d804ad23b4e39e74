/*
 * Writes the record list or the local config to the named XML file. It wraps a FileOutputStream in
 * an OutputStreamWriter and hands that writer to WriteXML for the actual writing. The writer is
 * closed in finally; exceptions are printed and never rethrown.
 */
package com.GarlaDor.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 保存xml文件调用该类来写
 * 
 * 
 */
public class SaveRecord {

	public static void saveRecordXml(String xmlName, ArrayList<Record> records) {
		OutputStreamWriter writer = null;
		File mfile = new File(xmlName);
		try {
			if (!mfile.exists()) {
				mfile.createNewFile();
			}
			// Opening without append truncates the file, so the old content is replaced.
			FileOutputStream mFile = new FileOutputStream(mfile);
			// Uses the platform default character encoding.
			writer = new OutputStreamWriter(mFile);
			WriteXML.Writeback(records, writer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the writer flushes it and also closes the file stream beneath it.
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}

	public static void saveLocalConfig(int ptzStep,String xmlName) {
		OutputStreamWriter writer = null;
		try {
			File mfile = new File(xmlName);
			if (!mfile.exists()) {
				mfile.createNewFile();
			}
			// The old config is truncated, then WriteLocalConfig writes the new step.
			FileOutputStream mFile = new FileOutputStream(mfile);
			writer = new OutputStreamWriter(mFile);
			WriteXML.WriteLocalConfig(ptzStep, writer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}

}
