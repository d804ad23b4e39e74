/*
 * Checks the device and local-config files end to end. Records written by SaveRecord read back
 * through ReadXML equal by toString, and ReadRecord loads the first saved record into StreamData.
 * The ptzStep value round-trips and falls back to 5. Empty or missing elements and oversized
 * channel counts come back as the values asserted here.
 */
package com.GarlaDor;

import static org.junit.Assert.assertEquals;

import com.GarlaDor.Device.ReadRecord;
import com.GarlaDor.Device.ReadXML;
import com.GarlaDor.Device.Record;
import com.GarlaDor.Device.SaveRecord;

import org.junit.Test;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class DeviceFilesTest extends AppCase {
	private static final String FILE = DATA + "record.xml";

	private static void write(String text) throws Exception {
		FileWriter w = new FileWriter(FILE);
		w.write(text);
		w.close();
	}

	@Test
	public void savedRecordsReadBackWholeAndTheFirstIsCurrent() throws Exception {
		// The device name and a channel name hold markup characters and quotes, to prove that
		// escaping round-trips.
		Record first = device("A&B <Yard>", 9000, 16, 3);
		first.getChannels().set(3, "Door \"1\"");
		Record second = device("Shed", 9001, 4, 0);
		ArrayList<Record> records = new ArrayList<Record>();
		records.add(first);
		records.add(second);
		SaveRecord.saveRecordXml(FILE, records);

		List<Record> read = ReadXML.ReadoutXML(new FileInputStream(FILE));
		assertEquals(2, read.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(records.get(i).toString(), read.get(i).toString());
		}
		// The first record fills StreamData's connection fields, and its current channel 3 becomes
		// CurrentChannel.
		ReadRecord.readHistoryRecord(FILE);
		assertEquals("A&B <Yard>", StreamData.SHOWNAME);
		assertEquals("9000", StreamData.PORT);
		assertEquals("16", StreamData.MaxChannel);
		assertEquals(3, StreamData.CurrentChannel);
	}

	@Test
	public void ptzStepRoundTripsAndFallsBackToFive() throws Exception {
		SaveRecord.saveLocalConfig(7, FILE);
		assertEquals(7, ReadRecord.readLocalConfig(FILE));
		// A step that is not a number, and then a missing file, both yield 5.
		write("<Config><LocalConfig><ptzStep>fast</ptzStep></LocalConfig></Config>");
		assertEquals(5, ReadRecord.readLocalConfig(FILE));
		new java.io.File(FILE).delete();
		assertEquals(5, ReadRecord.readLocalConfig(FILE));
	}

	@Test
	public void emptyOrMissingElementsTakeTheirDefaults() throws Exception {
		// The first record has empty elements and the second lacks most of them. An empty
		// MaxChannel reads as 16, a missing one as 4, an empty CurrentChannel as 0 and an empty
		// Channel as an empty name.
		write("<Records><Record><Address/><MaxChannel/><CurrentChannel/><Channels><Channel/></Channels></Record>"
				+ "<Record><Port>1</Port></Record></Records>");
		List<Record> read = ReadXML.ReadoutXML(new FileInputStream(FILE));
		assertEquals("", read.get(0).getAd());
		assertEquals("16", read.get(0).getMC());
		assertEquals("0", read.get(0).getCurrentC());
		assertEquals("", read.get(0).getChannels().get(0));
		assertEquals("4", read.get(1).getMC());
	}

	@Test
	public void channelCountIsCappedAtThirtyTwo() {
		// 40 channels given to the constructor and 64 given through setMC both come out as 32.
		assertEquals("32", device("Gate", 1, 40, 0).MaxChannel);
		Record record = new Record();
		record.setMC("64");
		assertEquals("32", record.getMC());
	}
}
