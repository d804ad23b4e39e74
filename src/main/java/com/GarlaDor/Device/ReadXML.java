/*
 * Parses the record and local config files with DOM. ReadoutXML makes one Record for each Record
 * element under the root and copies the text of the known child elements into it. A missing or
 * empty value falls back to a default: "16" for max channels, "0" for the current channel, and an
 * empty string otherwise. ReadLocalConfig returns the last ptzStep it finds, or 5. Both close the
 * input stream in a finally block, whether parsing succeeds or fails.
 */
package com.GarlaDor.Device;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadXML {
	// 从xml文件读取

	public static ArrayList<Record> ReadoutXML(FileInputStream inStream) {
		ArrayList<Record> records = new ArrayList<Record>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// A parse failure jumps to the catch and an empty list is returned. A failure after
			// some records were added returns those records.
			Document dom = builder.parse(inStream);
			NodeList records_lst = dom.getDocumentElement()
					.getElementsByTagName("Record");
			for (int i = 0; i < records_lst.getLength(); i++) {
				Record record =new Record();
				Element recordNode = (Element) records_lst.item(i);
				NodeList childnodes = recordNode.getChildNodes();
				for (int j = 0; j < childnodes.getLength(); j++) {
					Node node = childnodes.item(j);
					// Whitespace text and other non-element nodes between fields are skipped.
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element childnode = (Element) node;
						if ("Address".equals(childnode.getNodeName())) {
							// For an empty element such as <Address/>, getFirstChild is null and
							// the NullPointerException is caught, storing "".
							try {
								record.setAd(childnode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								record.setAd("");
							}
						} else if ("Port".equals(childnode.getNodeName())) {
							try {
								record.setPt(childnode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								record.setPt("");
							}

						} else if ("ShowName".equals(childnode.getNodeName())) {
							try {
								record.setSn(childnode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								record.setSn("");
							}

						}
						else if ("UserName".equals(childnode.getNodeName())) {
							try {
								record.SetUn(childnode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								record.SetUn("");
							}

						}
						else if ("Password".equals(childnode.getNodeName())) {
							try {
								record.setPw(childnode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								record.setPw("");
							}

						}
						else if ("MaxChannel".equals(childnode.getNodeName())) {
							try {
								record.setMC(childnode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								record.setMC("16");
							}

						}
						else if ("CurrentChannel".equals(childnode.getNodeName())) {
							try {
								record.setCurrentC(childnode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								record.setCurrentC("0");
							}

						}
						else if ("SaveTimes".equals(childnode.getNodeName())) {
							try {
								record.setTime(childnode.getFirstChild()
										.getNodeValue());
								System.out.println("History-------------->"+childnode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								record.setTime("");
							}

						}
						else if ("Channels".equals(childnode.getNodeName())) {
							// Each Channel child is appended in document order. An empty Channel
							// adds "" so later names keep their positions.
							NodeList childnodes_lst = childnode.getChildNodes();
							for (int k = 0; k < childnodes_lst.getLength(); k++) {
								Node nodechannels= childnodes_lst.item(k);
								// Text nodes are named "#text" and never match here.
								if ("Channel".equals(nodechannels.getNodeName())) {
									try {
										record.setChannels(nodechannels.getFirstChild()
												.getNodeValue());
									} catch (Exception e) {
										record.setChannels("");
									}
								}
								
							}

						}
					}
				}
				records.add(record);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closed after a full parse and after an error alike.
			try {
				inStream.close();
			} catch (Exception e) {
			}
		}
		return records;
	}
	public static boolean DeleteHistory(FileInputStream inStream,String channel){
		// Always returns false and does not read the stream.
		return false;
		
	}
	
	
	public static int ReadLocalConfig(FileInputStream inStream) {
		int ptzstep =5;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(inStream);
			NodeList records_lst = dom.getDocumentElement()
					.getElementsByTagName("LocalConfig");
			// When several LocalConfig elements carry ptzStep, the last one parsed wins.
			for (int i = 0; i < records_lst.getLength(); i++) {
				Element recordNode = (Element) records_lst.item(i);
				NodeList childnodes = recordNode.getChildNodes();
				for (int j = 0; j < childnodes.getLength(); j++) {
					Node node = childnodes.item(j);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element childnode = (Element) node;
						if ("ptzStep".equals(childnode.getNodeName())) {
							// A non-numeric or empty ptzStep throws into the outer catch and
							// resets the result to 5, even when an earlier value was found.
							ptzstep = Integer.parseInt(childnode.getFirstChild()
							.getNodeValue());
						} 
					}
				}
			}
		} catch (Exception ex) {
			ptzstep =5;
		} finally {
			try {
				inStream.close();
			} catch (Exception e) {
			}
		}
		return ptzstep;
	}
	
	
	
}
