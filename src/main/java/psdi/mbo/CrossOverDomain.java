/*
 * Adds a copy step to the table-domain check. After the normal action, each configured pair copies
 * a field of the matched domain row into an attribute of the owning object, or clears that
 * attribute when there is no match. The pairs must be set through setCrossOverFields before the
 * value changes; with none set, the action does nothing extra.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A table domain that, when the value changes, copies fields of the matching row into this
 * object: each pair is {source attribute of the domain object, target attribute here}.
 */
public class CrossOverDomain extends MAXTableDomain
{
	String[][] crossOverFields = new String[0][];

	public CrossOverDomain(MboValue mboValue)
	{
		super(mboValue);
	}

	public void setCrossOverFields(String[][] fields)
	{
		// Null becomes an empty array so action can always read the length; each inner array must
		// hold at least two entries.
		crossOverFields = fields == null ? new String[0][] : fields;
	}

	public String[][] getCrossOverFields()
	{
		return crossOverFields;
	}

	public void action() throws MXException, RemoteException
	{
		super.action();
		if(crossOverFields.length == 0)
			return;
		Mbo mbo = mboValue.getMbo();
		MboRemote source = null;
		// With a null value or no domain object configured, source stays null and every target is
		// cleared; otherwise the first row of the domain set is used.
		if(!mboValue.isNull() && getDomainObject() != null)
			source = getMboSet().getMbo(0);
		for(int i = 0; i < crossOverFields.length; i++)
		{
			String from = crossOverFields[i][0];
			String to = crossOverFields[i][1];
			// not validated, but acted on (a currency sets its exchange rate)
			if(source == null || source.isNull(from))
				mbo.setValueNull(to, NOACCESSCHECK | NOVALIDATIONROUTINE);
			else
				mbo.setValue(to, source.getString(from), NOACCESSCHECK | NOVALIDATIONROUTINE);
		}
	}
}
