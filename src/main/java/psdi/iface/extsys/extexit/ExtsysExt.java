/*
 * Sets the inherited processSystem field to "EXTSYS" on each outbound and inbound call, then hands
 * the work to ExternalExit unchanged; added logic belongs after each super call.
 */
package psdi.iface.extsys.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetRemote;
import psdi.iface.migexits.ExternalExit;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class ExtsysExt extends ExternalExit {
	
	public Values[] setExtValueOut(MicSetRemote extSet, Values values,
	        UserInfo userInfo, String msgFolder) throws MXException,
	        RemoteException {
		
		// Assigned before the super call so the value is in place throughout it; each call writes
		// it afresh.
		this.processSystem = "EXTSYS";
		Values[] msgValues = super.setExtValueOut(extSet, values, userInfo, msgFolder);

		// ********** custom code goes here **********//
		
		return msgValues;
    }
	
	public void setExtValueIn(String objectName,
                String mbo,
                Values values,
                MXTransaction txn) 
				throws MXException, RemoteException {
		
		// Same order as the outbound path: set the field first, then delegate.
		this.processSystem = "EXTSYS";
		super.setExtValueIn(objectName, mbo, values, txn);
		
		// ********** custom code goes here **********//
		
	}

}
