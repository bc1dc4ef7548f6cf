package psdi.app.pm.virtual;

import java.rmi.RemoteException;

import psdi.app.signature.SignatureServiceRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.NonPersistentMboRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Nonpersistent MBO used for PM work generation.
 */
public class PmWorkGeneration extends NonPersistentMbo implements NonPersistentMboRemote
{

	/**
	 * Constructor
	 */
	public PmWorkGeneration(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * New records default to no lead time, frequency on, and synchronous generation.
	 */
	public void add() throws MXException, RemoteException
	{

		super.add();
		setValue("LeadTime", 0, 11L);
		setValue("UseFrequency", true, 11L);
		setValue("async", false, 11L);

		// The notification address comes from the current user's labor record when its pagepin is
		// filled in. Otherwise it comes from mxe.adminEmail.
		SignatureServiceRemote sv = (SignatureServiceRemote) MXServer.getMXServer().lookup("SIGNATURE");
		MboRemote laborMbo = (MboRemote) sv.getLaborForCurrentUser(getUserInfo());

		// use the e-mail address in the labor's pagepin field if there is one
		if (!laborMbo.isNull("pagepin"))
			setValue("toEmailAddr", laborMbo.getString("pagepin"));

		// otherwise use the admin e-mail address from the server configuration
		else
			setValue("toEmailAddr", MXServer.getMXServer().getConfig().getProperty("mxe.adminEmail"), 11L);

	}

}
