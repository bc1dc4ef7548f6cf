package psdi.iface.extsys.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * Name: setExtValueOut
 * Purpose: OOB Outbound Processing.
 */
public class ExtsysOutExt extends ExtsysExt{
	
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
				
		// This returns the parent's array unchanged, and ExtsysExt sets processSystem to EXTSYS
		// before delegating. Custom changes to the result must be made before this return.
		return super.setExtValueOut(extSet, values, userInfo, msgFolder);
		
	}

}
