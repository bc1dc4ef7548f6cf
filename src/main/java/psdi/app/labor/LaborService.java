/*
 * Application service named LABOR. init calls LabTransListener.init; an exception there is printed
 * and the service still starts. destroy stops the listener before the base teardown. updateHours
 * is synchronized, so concurrent hour updates through one service instance reach the labor row one
 * at a time. getServReceiptSet returns an open, filtered set that the caller then owns.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The LABOR service. It listens for committed labor transactions (LabTransListener) and adds
 * their hours to the labor's reported and overtime hours, and hands out the service receipts of a
 * purchase order for approval.
 */
public class LaborService extends AppService implements LaborServiceRemote
{
	public LaborService() throws RemoteException
	{
		super();
	}

	public LaborService(MXServer mx) throws RemoteException
	{
		super(mx);
	}

	public String getName()
	{
		return "LABOR";
	}

	public void init()
	{
		super.init();
		try
		{
			LabTransListener.init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void destroy()
	{
		LabTransListener.destroy();
		super.destroy();
	}

	/**
	 * Adds reported regular and overtime hours to a labor record and saves it.
	 */
	public synchronized void updateHours(UserInfo ui, String laborCode, double regularHrs, double otHrs) throws MXException, RemoteException
	{
		// Nothing to add, so no set is opened and nothing is saved.
		if (regularHrs == 0.0 && otHrs == 0.0)
			return;
		MboSetRemote laborSet = getMboSet("LABOR", ui);
		((LaborSetRemote) laborSet).clearLaborAuthRestriction();
		SqlFormat sf = new SqlFormat(ui, "laborcode = :1");
		sf.setObject(1, "LABOR", "laborcode", laborCode);
		laborSet.setWhere(sf.format());
		laborSet.reset();
		MboRemote labor = laborSet.getMbo(0);
		if (labor == null)
		{
			laborSet.close();
			return;
		}
		// Example: reportedhrs 40 with regularHrs 8 becomes 48, and ytdothrs 5 with otHrs 2
		// becomes 7.
		labor.setValue("reportedhrs", labor.getDouble("reportedhrs") + regularHrs, 11L);
		labor.setValue("ytdothrs", labor.getDouble("ytdothrs") + otHrs, 11L);
		laborSet.save();
		laborSet.close();
	}

	/**
	 * The service receipts of a purchase order that are not approved yet.
	 */
	public MboSetRemote getServReceiptSet(UserInfo ui, String ponum) throws MXException, RemoteException
	{
		// A null or empty PO number is rejected before any set is opened.
		if (ponum == null || ponum.equals(""))
			throw new MXApplicationException("labor", "ponull");
		MboSetRemote set = getMboSet("SERVRECTRANS", ui);
		SqlFormat sf = new SqlFormat(ui, "ponum = :1 and approved = :no");
		sf.setObject(1, "SERVRECTRANS", "ponum", ponum);
		set.setWhere(sf.format());
		set.reset();
		return set;
	}
}
