/*
 * Holds JOBMATERIAL lines, creating JobMaterial objects, and keeps in jpOwner the owner only when
 * that owner is a JOBPLAN record. setOwner passes the owner to MboSet first and then replaces
 * jpOwner, so jpOwner always reflects the latest owner. The task methods walk the lines by index
 * until getMbo returns null and act only on lines whose JPTASK equals the given number.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The JOBMATERIAL lines of a job plan. jpOwner is the owning JOBPLAN record, or null
 * under any other owner (JobMaterial.getJpOwner then refuses changes).
 */
public class JobMaterialSet extends MboSet implements JobMaterialSetRemote
{
	/**
	 * Package-private so that classes of this package can read it; it is null for a null owner or
	 * an owner of any other type.
	 */
	MboRemote jpOwner = null;

	public JobMaterialSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "JOBMATERIAL";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new JobMaterial(ms);
	}

	public void setOwner(MboRemote owner) throws MXException, RemoteException
	{
		super.setOwner(owner);
		if (owner != null && owner.getName().equals("JOBPLAN"))
			jpOwner = owner;
		else
			jpOwner = null;
	}

	/**
	 * Marks every line of the given task for deletion; JobTask.delete calls this.
	 */
	public void deleteJobMaterial(int jpTask) throws MXException, RemoteException
	{
		// For example, task 20 marks only lines with JPTASK 20 and leaves the other lines alone; a
		// set with no lines does nothing.
		for (int i = 0; getMbo(i) != null; i++)
			if (getMbo(i).getInt("jpTask") == jpTask)
				getMbo(i).delete();
	}

	/**
	 * Restores every line of the given task; JobTask.undelete calls this.
	 */
	public void undeleteJobMaterial(int jpTask) throws MXException, RemoteException
	{
		for (int i = 0; getMbo(i) != null; i++)
			if (getMbo(i).getInt("jpTask") == jpTask)
				getMbo(i).undelete();
	}
}
