package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboValueInfo;
import psdi.util.MXException;

/** This is the overall Joblabor classes
 */
public class JobLaborSet extends MboSet implements JobLaborSetRemote {
	/**
	 *  JobLaborSet Constructor
	 */
	public JobLaborSet(MboServerInterface ms) throws MXException, RemoteException {
		super(ms);
	}
	/**
	 * Return the name of the data box relation for the JobLabor set,
	 */
	public String getName() {
		return "JOBLABOR";
	}
	/**
	 * Return A JobLabor instance
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException {
		return new JobLabor(ms);
	}
	/**
	 * Set only when the owner is a JOBPLAN record, null otherwise, which makes JobLabor.getJpOwner
	 * throw.
	 */
	MboRemote jpOwner = null;
	/**
	 * Set up this set's Owner, if it's the JOBPLAN class then set up jpOwner
	 */
	public void setOwner(MboRemote jplabor) throws MXException, RemoteException {

		super.setOwner(jplabor);
		if (jplabor != null && jplabor.getName().equals("JOBPLAN"))
			jpOwner = jplabor;
		else
			jpOwner = null;

	}
	//InitDataDictionary defines DD statements and custom stuff 
	public void initDataDictionary() {
		super.initDataDictionary();
		MboSetInfo msi = getMboSetInfo();
		// LINECOST and PAYRATE are non-persistent attributes computed by their custom field
		// classes, and both take their attribute properties from Labor.PayRate.
		MboValueInfo mvi = new MboValueInfo("LINECOST");
		mvi.setPersistent(false);
		mvi.setAttrProperty("Labor.PayRate", msi);
		mvi.setCustomClassName("psdi.app.jobplan.FldJobLaborLineCost");
		MboValueInfo mvi2 = new MboValueInfo("PAYRATE");
		mvi2.setPersistent(false);
		mvi2.setAttrProperty("Labor.PayRate", msi);
		mvi2.setCustomClassName("psdi.app.jobplan.FldJobLaborPayRate");
		msi.addMboValueInfo(mvi);
		msi.addMboValueInfo(mvi2);
	}

	/**
	 * Returns a clause limiting rows to labor codes listed in LABORAUTH for the current user, or
	 * an empty string when labor is not restricted.
	 */
	public String addToUserPrefWhere() throws MXException, RemoteException {

		String retstr = "";
		if (laborIsRestricted()) {
			// quotes in the user name are doubled so they stay inside the SQL literal
			String userName = getUserName();
			if (userName != null)
				userName = userName.replace("'", "''");
			retstr = "" + " laborcode in (select laborcode from  laborauth where name = " + "'" + userName + "'" + ")";
		}

		return retstr;

	}
	public boolean laborIsRestricted() throws MXException, RemoteException {
		return getUserInfo().getLaborAuthFlag();
	}
	/**
	 * Errors are printed and the empty clause is returned in their place.
	 */
	public String getUserPrefWhere() {
		String up = "";

		try {
			up = addToUserPrefWhere();
		} catch (MXException mxe) {
			mxe.printStackTrace();
		} catch (RemoteException re) {
			re.printStackTrace();
		}
		return up;
	}
	/**
	 * Marks every line whose jpTask equals the given task for deletion; JobTask.delete calls this.
	 */
	public void deleteJobLabor(int jpTask) throws MXException, RemoteException {
		for (int i = 0; getMbo(i) != null; i++) {
			if (getMbo(i).getInt("jpTask") == jpTask) {
				getMbo(i).delete();
			}
		}
	}
	/**
	 * Restores every line of the given task; JobTask.undelete calls this.
	 */
	public void undeleteJobLabor(int jpTask) throws MXException, RemoteException {

		for (int i = 0; getMbo(i) != null; i++) {
			if (getMbo(i).getInt("jpTask") == jpTask) {
				getMbo(i).undelete();
			}
		}
	}
}
