/*
 * Serialises device records, or a single PTZ step value, as UTF-8 XML onto a writer the caller
 * supplies, using Android's pull serializer. Each public method opens a document, nests its
 * elements under one root, ends the document and flushes. Neither method closes the writer, so the
 * caller still owns it. Both route every leaf through element, which writes a start and end tag
 * pair with optional text.
 */
package com.GarlaDor.Device;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes the record and local-config XML files that ReadXML reads.
 */
public class WriteXML {

	public static void Writeback(ArrayList<Record> records, Writer writer) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		// The true argument marks the XML declaration as standalone.
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "Records");
		for (Record record : records) {
			serializer.startTag(null, "Record");
			element(serializer, "Address", record.getAd());
			element(serializer, "Port", record.getPt());
			element(serializer, "ShowName", record.getSn());
			element(serializer, "UserName", record.getUn());
			element(serializer, "Password", record.getPw());
			element(serializer, "MaxChannel", record.MaxChannel);
			element(serializer, "CurrentChannel", record.getCurrentC());
			element(serializer, "SaveTimes", record.getTime());
			serializer.startTag(null, "Channels");
			// A record with a null channel list still gets an empty Channels element.
			if (record.getChannels() != null) {
				for (String channel : record.getChannels()) {
					element(serializer, "Channel", channel);
				}
			}
			serializer.endTag(null, "Channels");
			serializer.endTag(null, "Record");
		}
		serializer.endTag(null, "Records");
		serializer.endDocument();
		writer.flush();
	}

	public static void WriteLocalConfig(int ptzStep, Writer writer) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "Config");
		serializer.startTag(null, "LocalConfig");
		// The step is written as decimal text, so 7 becomes <ptzStep>7</ptzStep>, which
		// DeviceFilesTest reads back as 7.
		element(serializer, "ptzStep", String.valueOf(ptzStep));
		serializer.endTag(null, "LocalConfig");
		serializer.endTag(null, "Config");
		serializer.endDocument();
		writer.flush();
	}

	private static void element(XmlSerializer serializer, String name, String value) throws IOException {
		serializer.startTag(null, name);
		// A null value leaves an empty element. The serializer escapes markup characters in text,
		// so a name such as "A&B <Yard>" reads back unchanged.
		if (value != null) {
			serializer.text(value);
		}
		serializer.endTag(null, name);
	}
}
