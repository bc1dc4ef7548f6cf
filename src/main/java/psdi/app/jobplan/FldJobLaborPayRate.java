/*
 * Fills the pay rate at initialization by looking up one LABOR record and copying its PAYRATE. The
 * key is LABORCODE when it is set, and otherwise the line's CRAFT value, which is bound against
 * LABOR.LABORCODE.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * The pay rate of a job plan labor line: the rate of its labor code, or of its craft when no
 * labor is named.
 */
public class FldJobLaborPayRate extends MboValueAdapter
{
	public FldJobLaborPayRate(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote line = getMboValue().getMbo();
		String code = !line.isNull("laborcode") ? line.getString("laborcode") : line.getString("craft");
		// An empty key ends the method without a lookup and leaves the value set by
		// super.initValue.
		if (code.equals(""))
			return;
		SqlFormat sf = new SqlFormat(line, "laborcode = :1");
		sf.setObject(1, "LABOR", "laborcode", code);
		// The set name includes the code, so each distinct code gets its own named set on the
		// line. When no LABOR row matches, the value is left unchanged.
		MboRemote labor = ((psdi.mbo.Mbo) line).getMboSet("$jlrate" + code, "LABOR", sf.format()).getMbo(0);
		if (labor != null)
			getMboValue().setValue(labor.getDouble("payrate"), 11L);
	}
}
