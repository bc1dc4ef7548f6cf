/*
 * Business object for one TOOL row. ToolTrans.rateFromTool reads the toolrate column; this class
 * adds no behavior.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A tool that can be planned on a work order (TOOL), with its hourly rate.
 */
public class Tool extends Mbo
{
	public Tool(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
