package psdi.iface.extsys.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

/**
 * Inbound base exit. Both setUserValueIn overloads are empty here, and the setUserValueOut
 * overloads are inherited unchanged from ExtsysUserExit.
 */
public class ExtsysInUserExit extends ExtsysUserExit {
	/**
	 * Every subclass constructor must also declare MXException and RemoteException, because its
	 * implicit super() call can throw them.
	 */
	public ExtsysInUserExit() throws MXException, RemoteException {
	}

	/**
	 * 
	 * @param container
	 *            the name of the container
	 * @param sd
	 *            the inbound StructureData
	 * @throws MXException
	 * @throws RemoteException
	 */
	public void setUserValueIn(String container, StructureData sd)
			throws MXException, RemoteException {
	}

	/**
	 * 
	 * @param container
	 *            the name of the container
	 * @param sd
	 *            the inbound StructureData
	 * @param request
	 *            the request StructureData (outbound document)
	 * @throws MXException
	 * @throws RemoteException
	 */
	public void setUserValueIn(String container, StructureData sd,
			StructureData request) throws MXException, RemoteException {
	}
}
