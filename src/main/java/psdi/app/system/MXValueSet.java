/*
 * Saves value list rows, then passes each saved row that is not deleted to the translator as its
 * listname, value, maxvalue and defaults.
 */
package psdi.app.system;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * The value lists (valuelist rows); a saved change reaches the translator at once.
 */
public class MXValueSet extends MboSet
{
	public MXValueSet(MboServerInterface ms) throws RemoteException
	{
		super(ms);
	}

	public void commitTransaction(MXTransaction txn) throws MXException, RemoteException
	{
		// Rows to be saved are noted before the commit runs, so only rows written by this commit
		// reach the translator, and nothing reaches it if super.commitTransaction throws.
		java.util.List changed = new java.util.ArrayList();
		for(int i = 0; i < mboVec.size(); i++)
		{
			Mbo m = (Mbo)mboVec.elementAt(i);
			if(m.toBeSaved())
				changed.add(m);
		}
		super.commitTransaction(txn);
		for(int i = 0; i < changed.size(); i++)
		{
			Mbo m = (Mbo)changed.get(i);
			if(m.toBeDeleted())
				continue;
			getTranslator().addValue(m.getString("listname"), m.getString("value"), m.getString("maxvalue"), m.getBoolean("defaults"));
		}
	}
}
