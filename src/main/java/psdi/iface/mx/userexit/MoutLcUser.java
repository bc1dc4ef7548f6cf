/*
 * Subclass of MxOutUserExit whose constructor only runs the parent and whose two setUserValueOut
 * overrides leave their structures untouched.
 */
package psdi.iface.mx.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

public class MoutLcUser extends MxOutUserExit {

	public MoutLcUser() throws MXException,RemoteException {
		super();
	}

	@Override
	public void setUserValueOut(String methodName,StructureData mic_structure)
	        throws java.rmi.RemoteException, psdi.util.MXException {

	}

	/**
	 * Does nothing with the extra p_structure argument either.
	 */
	@Override
	public void setUserValueOut(String methodName,StructureData mic_structure, StructureData p_structure)
	        throws java.rmi.RemoteException, psdi.util.MXException {
		
	}
	
}
