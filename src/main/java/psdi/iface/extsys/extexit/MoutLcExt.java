package psdi.iface.extsys.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * Name: setExtValueOut
 * Purpose: OOB Outbound Processing for labor code (LC) object structure.
 */
public class MoutLcExt extends ExtsysOutExt{
	
		/**
		 * @param extSet The EXTSYS set passed into the integration layer.
		 * @param values The value object that contains all the values required for the main logical flow.
    	 * @param userInfo The user information object.
    	 * @param msgFolder The message folder pass in by the set (ACTV, PROC etc).
		 * @return The Values[] object that contains all the output values.
		*/
	public Values[] setExtValueOut(MicSetRemote extSet, 
							Values values,
							UserInfo userInfo,
							String msgFolder) throws MXException,
							RemoteException {
				
		// This returns the parent's result unchanged. The chain through ExtsysOutExt to ExtsysExt
		// sets processSystem to EXTSYS first. Custom edits to the array belong before this return.
		return super.setExtValueOut(extSet, values, userInfo, msgFolder);
		
	}

}
