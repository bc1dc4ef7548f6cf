/*
 * Subclass of MxInUserExit whose constructor only calls the parent and whose two setUserValueIn
 * overrides have empty bodies.
 */
package psdi.iface.mx.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

public class MaxLcUser extends MxInUserExit {

	public MaxLcUser() throws MXException,RemoteException 
	{
		super();
	}

	@Override
	public void setUserValueIn(String methodName, StructureData mic_structure)
			throws MXException, RemoteException {

	}


	/**
	 * Returns immediately, leaving both structures as they arrived.
	 */
	@Override
	public void setUserValueIn(String methodName, StructureData mic_structure,StructureData p_structure) throws MXException, RemoteException 
	{

	}
}
