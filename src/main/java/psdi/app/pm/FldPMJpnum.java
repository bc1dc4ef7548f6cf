/*
 * Keeps a PM's jpnum field and its PMSEQUENCE rows in step. When jpseqinuse is true, init sets a
 * flag on jpnum. action creates or updates a single sequence row to match the PM's job plan, or
 * deletes it when jpnum is cleared.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.app.jobplan.FldJpnum;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldPMJpnum extends FldJpnum
{
	public FldPMJpnum(MboValue mv) throws MXException
	{
		super(mv);
	}

	public void init() throws MXException, RemoteException
	{
		Mbo pm = (PM) getMboValue().getMbo();
		if(pm.getBoolean("jpseqinuse"))
		{
			pm.setFieldFlag("jpnum", 7L, true);
		}
	}

	public void action() throws MXException, RemoteException
	{
		MboRemote pmseq = null;
		Mbo pm = (PM) getMboValue().getMbo();
		MboSetRemote pmseqSet = pm.getMboSet("PMSEQUENCE");
		if(!pm.isNull("jpnum"))
		{
			// With no sequence rows, a new row is added with this PM's pmnum and jpnum and an
			// interval of 1.
			if(pmseqSet.isEmpty())
			{
				pmseq = pmseqSet.add(2L);
				pmseq.setValue("pmnum", pm.getString("pmnum"), NOACCESSCHECK);
				pmseq.setValue("jpnum", pm.getString("jpnum"), NOACCESSCHECK);
				pmseq.setValue("interval", "1", NOACCESSCHECK);
			} else
			if(!pmseqSet.isEmpty() && pmseqSet.count() == 1)
				if(pmseqSet.getMbo(0).toBeDeleted())
				{
					// A lone row already marked for deletion is left as it is, and a fresh row is
					// added in its place.
					pmseq = pmseqSet.add(2L);
					pmseq.setValue("pmnum", pm.getString("pmnum"), NOACCESSCHECK);
					pmseq.setValue("jpnum", pm.getString("jpnum"), NOACCESSCHECK);
					pmseq.setValue("interval", "1", 11L);
				} else
				{
					// A lone live row just takes the new jpnum; with two or more rows nothing
					// changes here.
					pmseqSet.getMbo(0).setValue("jpnum", pm.getString("jpnum"), NOACCESSCHECK);
				}
		}
		else
		if(pm.isNull("jpnum") && pmseqSet.count() == 1 && pmseqSet.count(4) != 1)
			pmseqSet.deleteAll(2L);
	}
}
