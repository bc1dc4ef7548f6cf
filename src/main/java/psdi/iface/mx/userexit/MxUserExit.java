/*
 * Root of the exit hierarchy in this package: it extends UserExit and declares four hook methods,
 * an In pair and an Out pair, each taking a method name and one or two StructureData arguments.
 */
package psdi.iface.mx.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.iface.migexits.UserExit;
import psdi.util.MXException;

public class MxUserExit extends UserExit {
	  
	public MxUserExit() throws RemoteException, MXException
	{
		super();
	}

	/**
	 * Every hook here has an empty body, so a subclass only needs to override the ones it uses;
	 * calls to the rest return with no effect.
	 */
	public void setUserValueOut(String methodName,StructureData mic_structure) 
	      throws RemoteException, MXException{
	}
	
	/**
	 * The three-argument forms take a second StructureData, p_structure, alongside mic_structure;
	 * the bodies here use neither.
	 */
	public void setUserValueOut(String methodName,StructureData mic_structure, StructureData p_structure)
	throws RemoteException, MXException{
	 }
	
	public void setUserValueIn(String methodName,StructureData mic_structure)
	throws RemoteException, MXException{
	}

	public void setUserValueIn(String methodName,StructureData mic_structure, StructureData p_structure)
	throws RemoteException, MXException{
	}


}
