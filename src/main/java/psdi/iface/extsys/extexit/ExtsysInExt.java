package psdi.iface.extsys.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Name: setExtValueIn
 * Purpose: OOB Inbound Processing.
 */
public class ExtsysInExt extends ExtsysExt{
	
		/**
		 * @param objectName The name of the object.
    	 * @param mbo The name of the object.
    	 * @param values The value object that contains all the values required for the main logical flow.
    	 * @param txn The transaction object.
		*/
	public void setExtValueIn(String objectName,
                String mbo,
                Values values,
                MXTransaction txn) 
				throws MXException, RemoteException {
		
		// Delegating first lets ExtsysExt set processSystem to EXTSYS before the inherited inbound
		// logic. Custom steps added below run only after that returns without throwing.
		super.setExtValueIn(objectName, mbo, values, txn);
		
		// ********** custom code goes here **********//
		// In case your company wants to extend the logic this can be done here
		
				
	}

}
