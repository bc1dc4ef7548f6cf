/*
 * Helper bound to one UserInfo that writes Values records as XML files and translates values of
 * named lists through the server's translator. It also reads MIC variables and obtains or frees
 * this user's database connection. getConnection and freeConnection both use the user's connection
 * key, so callers pair them. getStringData and getIndex read fields out of Values records.
 */
package psdi.iface.util;

import com.wm.app.b2b.services.RecordToDocumentService;
import com.wm.util.Values;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Date;

import psdi.iface.mic.MicService;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

public class IfaceUtil {

	private UserInfo userInfo;
	
	public IfaceUtil(UserInfo userinfo) {
		userInfo = userinfo;
	}
	
	/**
	 * Private, so code outside the class cannot create an instance without a UserInfo.
	 */
	private IfaceUtil() {
	}

	/**
	 * Writes the record as an XML document, moving an existing file to the backup name first.
	 */
	public synchronized void writeXMLFile(Values values, String fileName, String backupFileName, String recordName)
		throws MXException, RemoteException {
		File file = new File(fileName);
		// An existing file is renamed only when a backup name is given; otherwise the write below
		// overwrites it.
		if (file.exists() && backupFileName != null)
			file.renameTo(new File(backupFileName));
		try {
			PrintWriter printwriter = null;
			// A null record still produces a file, containing the text "NULL values".
			String document = "NULL values";
			if (values != null) {
				// The record is nested under recordName and then under "boundNode" before it is
				// converted to an XML document.
				Values record = new Values();
                                record.put(recordName, values);
                                Values boundNode = new Values();
                                boundNode.put("boundNode", record);
				new RecordToDocumentService();
				document = RecordToDocumentService.getDocument(boundNode);
			}
			printwriter = new PrintWriter(new FileOutputStream(fileName));
			printwriter.write(document);
			printwriter.close();
		}
		catch (Exception exception) {
			exception.printStackTrace();
			IfaceLog.writeLog("Error", (new StringBuffer()).append("Exception Saving ").append(fileName).toString());
			// Any failure is logged and then wrapped in an IfaceException, with the string
			// "WriteXML" as its source.
			throw new IfaceException("WriteXML", exception);
		}
		IfaceLog.writeLog("WriteXML", fileName);
	}

	public synchronized void writeXMLFile(Values records[], String fileName, String backupFileName, String recordName)
		throws MXException, RemoteException {
		if (records == null) {
			// A null array writes the single file fileName, containing "NULL values".
			writeXMLFile((Values) null, fileName, backupFileName, recordName);
		} else {
			int length = records.length;
			// Each record goes to its own file named fileName.j.xml, all with the same backup
			// name; for example, base "out" with three records gives out.0.xml, out.1.xml and
			// out.2.xml.
			for (int j = 0; j < records.length; j++)
				writeXMLFile(records[j], (new StringBuffer()).append(fileName).append(".").append(j).append(".xml").toString(), backupFileName, recordName);

		}
	}

	public String getExternalValueList(String listName, String value)
		throws MXException, RemoteException {
		// Maps an internal value of the named list to its external default value.
		return MXServer.getMXServer().getMaximoDD().getTranslator().toExternalDefaultValue(listName, value);
	}

	public String getInternalValueList(String listName, String value)
		throws MXException, RemoteException {
		// Maps an external value of the named list back to its internal string.
		return MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString(listName, value);
	}

	public String getMaxVar(String varName)
		throws MXException, RemoteException {
		// Looks up the registered "MIC" service and reads the variable for this helper's user.
		MicService micservice = (MicService) MXServer.getMXServer().lookup("MIC");
		return micservice.getMaxVar().getString(varName, getUserInfo());
	}

	public UserInfo getUserInfo()
		throws MXException, RemoteException {
		return userInfo;
	}

	public Connection getConnection()
		throws MXException, RemoteException {
		// The connection is chosen by the user's connection key, and freeConnection releases by
		// the same key.
		return MXServer.getMXServer().getDBManager().getConnection(userInfo.getConnectionKey());
	}

	public void freeConnection()
		throws MXException, RemoteException {
		MXServer.getMXServer().getDBManager().freeConnection(userInfo.getConnectionKey());
	}

	/**
	 * Integer, Double and Date values are converted with toString. Other values are read as
	 * strings: an empty string becomes null and the rest is trimmed, so " A1 " gives "A1".
	 */
	public String getStringData(Values values, String key) {
		if (values == null)
			return null;
		if (values.get(key) == null)
			return null;
		if (values.get(key) instanceof Integer)
			return ((Integer) values.get(key)).toString();
		if (values.get(key) instanceof Double)
			return ((Double) values.get(key)).toString();
		if (values.get(key) instanceof Date)
			return ((Date) values.get(key)).toString();
		if (values.get(key) instanceof java.sql.Date)
			return ((Date) values.get(key)).toString();
		if (values.getString(key).equals(""))
			return null;
		else
			return values.getString(key).trim();
	}

	/**
	 * Returns the index of the first record whose key field equals value exactly, or -1 for a null
	 * array or when nothing matches.
	 */
	public int getIndex(Values records[], String key, String value) {
		if (records == null)
			return -1;
		for (int i = 0; i < records.length; i++)
			if (records[i].getString(key).equals(value))
				return i;

		return -1;
	}
}
