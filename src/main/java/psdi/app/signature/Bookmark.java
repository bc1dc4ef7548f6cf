/*
 * Bookmark row whose add fills its owner fields after the superclass add.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A record a user bookmarked in an application (BOOKMARK). A new bookmark belongs to the
 * application of its set and to the current user.
 */
public class Bookmark extends Mbo
{
	public Bookmark(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		String app = getThisMboSet().getApp();
		// With no app on the set, the app field is left unset. Both stored values are upper-cased,
		// so abc becomes ABC.
		if (app != null)
			setValue("app", app.toUpperCase(), 11L);
		setValue("username", getUserInfo().getUserName().toUpperCase(), 11L);
	}
}
