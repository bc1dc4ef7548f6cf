package psdi.iface.extsys.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.iface.migexits.UserExit;
import psdi.util.MXException;

/**
 * Base of every exit here. All five hooks have empty bodies, so a subclass overrides only the ones
 * it needs and the rest leave the StructureData untouched. No class shown overrides the
 * boolean-flag setUserValueOut overload, so it does nothing for all of them.
 */
public class ExtsysUserExit extends UserExit {
	/**
	 * ExtsysInUserExit and ExtsysOutUserExit must declare MXException and RemoteException, since
	 * their implicit super() call can throw what this constructor declares.
	 */
	public ExtsysUserExit() throws MXException, RemoteException {
	}

    /**
     * Sets a user value out of MXServer with a structuredata object.
     * 
     * @param container
     *            the name of the container
     * @param sd
     *            out bound StructureData
     * @param bflagoutbound
     *            outbound flag
     * @param bflagrequest
     *            request flag
     */
    public void setUserValueOut(String container, StructureData sd, boolean bflagoutbound, boolean bflagrequest) throws MXException, RemoteException {
    }

	/**
	 * Sets a user value out of MXServer with a structuredata object.
	 * 
	 * @param container
	 *            the name of the container
	 * @param sd
	 *            out bound StructureData
	 */
	public void setUserValueOut(String container, StructureData sd)
			throws MXException, RemoteException {
	}

	/**
	 * Sets a user value out of MXServer with a structuredata object.
	 * 
	 * @param sd
	 *            out bound StructureData
	 * @param request
	 *            in bound StructureData
	 */
	public void setUserValueOut(String container, StructureData sd,
			StructureData request) throws MXException, RemoteException {
	}

	/**
	 * Sets a user value into MXServer with a structuredata object.
	 * 
	 * @param container
	 *            the name of the container
	 * @param sd
	 *            in bound StructureData
	 */
	public void setUserValueIn(String container, StructureData sd)
			throws MXException, RemoteException {
	}

	/**
	 * Sets a user value into MXServer with a structuredata object.
	 * 
	 * @param sd
	 *            in bound StructureData
	 * @param request
	 *            out bound StructureData
	 */
	public void setUserValueIn(String container, StructureData sd,
			StructureData request) throws MXException, RemoteException {
	}
}
