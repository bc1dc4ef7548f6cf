/*
 * Inbound exit base whose setExtValueIn simply forwards to MxExt. Its mapMaximoData ignores all
 * four arguments and returns the IR entry of the inherited data field.
 */
package psdi.iface.mx.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class MxInExt extends MxExt {

	public void setExtValueIn(String type, String extSys, Values mappedData, MXTransaction mxTransaction) throws MXException, RemoteException {
		super.setExtValueIn(type, extSys, mappedData, mxTransaction);
	}
	
	/**
	 * Returns the IR section of the current exit data.
	 */
	public Values mapMaximoData(String extSystemName, Values currentData, Values args, String actualMbo) 
	throws MXException, RemoteException {
		return data.getValues("IR");
	}
}
