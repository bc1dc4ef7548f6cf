/*
 * Subclass of MxInUserExit whose constructor only calls the parent; both setUserValueIn overloads
 * have empty bodies.
 */
package psdi.iface.mx.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

public class MaxPOUser extends MxInUserExit {

	public MaxPOUser() throws MXException,RemoteException 
	{
		super();
	}


	@Override
	public void setUserValueIn(String methodName, StructureData mic_structure) throws MXException, RemoteException {

	}
	public void setUserValueIn(String methodName, StructureData mic_structure,StructureData p_structure) throws MXException, RemoteException 
	{
		
	}
}
