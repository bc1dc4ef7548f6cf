/*
 * Sits between MxUserExit and the Mout classes, overriding only the two setUserValueOut hooks with
 * empty bodies; its setUserValueIn hooks come unchanged from MxUserExit, and every Mout class
 * overrides both Out hooks again.
 */
package psdi.iface.mx.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

/**
 * Base class for the outbound user exits.
 */
public class MxOutUserExit extends MxUserExit {

	public MxOutUserExit() throws MXException,RemoteException {
		super();
	}

	@Override
	public void setUserValueOut(String methodName,StructureData mic_structure)
	        throws java.rmi.RemoteException, psdi.util.MXException {
	}

	/**
	 * Returns immediately, so subclasses that rely on this body change neither structure.
	 */
	@Override
	public void setUserValueOut(String methodName,StructureData mic_structure, StructureData p_structure)
	        throws java.rmi.RemoteException, psdi.util.MXException {

	}
	
}
