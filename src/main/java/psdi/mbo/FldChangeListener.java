/*
 * Passes each change of the attribute to the set that holds its object, by calling
 * reportModifiedMbo with that object whenever action runs.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * Reports each change of the attribute to the object's set (a listenable set passes it to its
 * listeners).
 */
public class FldChangeListener extends MboValueAdapter
{
	public FldChangeListener(MboValue mboValue)
	{
		super(mboValue);
	}

	public void action() throws MXException, RemoteException
	{
		Mbo mbo = mboValue.getMbo();
		if(mbo.getThisMboSet() instanceof MboSetListenable)
			((MboSetListenable)mbo.getThisMboSet()).reportModifiedMbo(mbo);
		else
			mbo.getThisMboSet().reportModifiedMbo(mbo);
	}
}
