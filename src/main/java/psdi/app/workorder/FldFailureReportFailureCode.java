/*
 * Checks a failure report line's code against FAILURELIST and, once the code is accepted, copies
 * that list entry's id and type onto the line and tells the FailureReportSet. validate and action
 * share findEntry, which looks the code up under the line's parent.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The failure code of a failure report line. It must be a code listed in the failure hierarchy
 * under the line's parent (the entry of the line above, or the work order's failure class);
 * choosing it records that entry as the line's LineNum and type and moves the report on.
 */
public class FldFailureReportFailureCode extends MboValueAdapter
{
	public FldFailureReportFailureCode(MboValue mbv)
	{
		super(mbv);
	}

	private MboRemote findEntry() throws MXException, RemoteException
	{
		MboRemote line = getMboValue().getMbo();
		// A line without a parent has no entry, so any non-null code fails validation.
		if (line.isNull("parent"))
			return null;
		SqlFormat sf = new SqlFormat(line, "parent = :1 and failurecode = :2");
		sf.setObject(1, "FAILURELIST", "parent", line.getString("parent"));
		sf.setObject(2, "FAILURELIST", "failurecode", getMboValue().getString());
		// The relation name embeds both parent and code, for example $frentry100_C1, so each pair
		// gets its own set instead of reusing the set fetched for an earlier code.
		MboSetRemote entries = ((psdi.mbo.Mbo) line).getMboSet("$frentry" + line.getString("parent") + "_" + getMboValue().getString(), "FAILURELIST", sf.format());
		return entries.getMbo(0);
	}

	public void validate() throws MXException, RemoteException
	{
		super.validate();
		if (getMboValue().isNull())
			return;
		if (findEntry() == null)
			throw new MXApplicationException("failure", "invalidfailurecode");
	}

	public void action() throws MXException, RemoteException
	{
		MboRemote line = getMboValue().getMbo();
		// An empty code leaves linenum and type as they were and does not notify the set.
		MboRemote entry = getMboValue().isNull() ? null : findEntry();
		if (entry == null)
			return;
		line.setValue("linenum", entry.getInt("failurelist"), 11L);
		line.setValue("type", entry.getString("type"), 11L);
		((FailureReportSet) line.getThisMboSet()).codeSet(line);
	}
}
