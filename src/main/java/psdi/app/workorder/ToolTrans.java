package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Tool use reported against a work order (TOOLTRANS).
 */
public class ToolTrans extends Mbo
{
	public ToolTrans(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
