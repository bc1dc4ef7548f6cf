/*
 * Subclass of MxInUserExit that only inherits: the constructor calls the parent, and both
 * setUserValueIn overrides have empty bodies.
 */
package psdi.iface.mx.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

public class MaxFCUser extends MxInUserExit {

	public MaxFCUser() throws MXException,RemoteException 
	{
		super();
	}

	@Override
	public void setUserValueIn(String methodName, StructureData mic_structure)
			throws MXException, RemoteException {

	}


	/**
	 * Returns at once, so neither structure is modified.
	 */
	@Override
	public void setUserValueIn(String methodName, StructureData mic_structure,StructureData p_structure) throws MXException, RemoteException 
	{

	}
}
