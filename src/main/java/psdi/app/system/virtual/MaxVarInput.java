/*
 * Edits an organization's system variables through one non-persistent object whose attributes
 * carry the names of maxvars variables. add copies the stored value of each variable that is also
 * an attribute; save writes back only the attributes the user changed, to the same
 * organization-level rows found by vars().
 */
package psdi.app.system.virtual;

import java.rmi.RemoteException;
import java.util.Iterator;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * The organization's values of the system variables named by this object's attributes; save
 * writes them back to maxvars.
 */
public class MaxVarInput extends NonPersistentMbo
{
	public MaxVarInput(MboSet ms) throws RemoteException
	{
		super(ms);
	}

	String orgId() throws MXException, RemoteException
	{
		// With no owner, the session user's organization is used.
		MboRemote owner = getOwner();
		return owner != null ? owner.getString("orgid") : getUserInfo().getOrganization();
	}

	MboSetRemote vars() throws MXException, RemoteException
	{
		// Only organization-level rows are read: the orgid must match and siteid must be empty.
		SqlFormat sqf = new SqlFormat(getUserInfo(), "orgid = :1 and siteid is null");
		sqf.setObject(1, "MAXVARS", "ORGID", orgId());
		return getMboSet("$MAXVARINPUT", "MAXVARS", sqf.format());
	}

	public void add() throws MXException, RemoteException
	{
		MboSetRemote vars = vars();
		for(int i = 0; vars.getMbo(i) != null; i++)
		{
			MboRemote v = vars.getMbo(i);
			// Variables with no attribute of the same name are skipped, so the object's attribute
			// list decides which variables appear.
			if(getMboSetInfo().getMboValueInfo(v.getString("varname")) != null)
				setValue(v.getString("varname"), v.getString("varvalue"), NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
		}
	}

	protected void save() throws MXException, RemoteException
	{
		MboSetRemote vars = vars();
		for(Iterator it = getMboSetInfo().getAttributes(); it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			// Attributes never touched or left unmodified are skipped, so untouched variables keep
			// their stored values.
			if(getInstanciatedMboValue(mvi.getName()) == null || !getMboValue(mvi.getName()).isModified())
				continue;
			for(int i = 0; vars.getMbo(i) != null; i++)
			{
				MboRemote v = vars.getMbo(i);
				if(v.getString("varname").equalsIgnoreCase(mvi.getName()))
					v.setValue("varvalue", getString(mvi.getName()), NOACCESSCHECK);
			}
		}
	}
}
