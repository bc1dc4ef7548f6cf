/*
 * Sits between MxUserExit and the Max classes in this package and overrides only the two
 * setUserValueIn hooks, both with empty bodies; the setUserValueOut hooks are inherited from
 * MxUserExit unchanged.
 */
package psdi.iface.mx.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

public class MxInUserExit extends MxUserExit {

	public MxInUserExit() throws MXException,RemoteException {
		super();
	}

	/**
	 * A subclass that does not override this overload gets this empty body, so the call returns
	 * with no effect.
	 */
	@Override
	public void setUserValueIn(String methodName,StructureData mic_structure)
	        throws java.rmi.RemoteException, psdi.util.MXException {

	}

	@Override
	public void setUserValueIn(String methodName,StructureData mic_structure, StructureData p_structure)
	        throws java.rmi.RemoteException, psdi.util.MXException {

	}
	
}
