package psdi.iface.extsys.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

/**
 * Outbound base exit. Both setUserValueOut overloads are empty here, and the setUserValueIn
 * overloads are inherited unchanged from ExtsysUserExit.
 */
public class ExtsysOutUserExit extends ExtsysUserExit {
	/**
	 * Every subclass constructor must also declare MXException and RemoteException, because its
	 * implicit super() call can throw them.
	 */
	public ExtsysOutUserExit() throws MXException, RemoteException {
	}

	/**
	 * 
	 * @param container
	 *            the name of the container
	 * @param sd
	 *            the outbound StructureData
	 * @throws MXException
	 * @throws RemoteException
	 */
	public void setUserValueOut(String container, StructureData sd)
			throws MXException, RemoteException {
	}

	/**
	 * 
	 * @param container
	 *            the name of the container
	 * @param sd
	 *            the outbound StructureData
	 * @param request
	 *            the request StructureData (inbound document)
	 * @throws MXException
	 * @throws RemoteException
	 */
	public void setUserValueOut(String container, StructureData sd,
			StructureData request) throws MXException, RemoteException {
	}
}
