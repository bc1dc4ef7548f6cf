package psdi.iface.extsys.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Name: setExtValueIn
 * Purpose: OOB Inbound Processing for labor code (LC) object structure.
 */
public class MaxLcExt extends ExtsysInExt{
	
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
		
		// The call passes through ExtsysInExt to ExtsysExt, which sets processSystem to EXTSYS
		// before inherited inbound processing. Anything added below runs only if that chain
		// returns normally.
		super.setExtValueIn(objectName, mbo, values, txn);
		
		// ********** custom code goes here **********//
		// In case your company wants to extend the logic this can be done here
		
				
	}

}
