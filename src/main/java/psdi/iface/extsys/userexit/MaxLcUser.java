package psdi.iface.extsys.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

/**
 * Both setUserValueIn overloads are empty, so the inbound StructureData and the request document
 * pass through unchanged.
 */
public class MaxLcUser extends ExtsysInUserExit
{

    /**
     * Keep the throws clause, because the superclass constructor declares the same exceptions.
     */
    public MaxLcUser()
        throws MXException, RemoteException
    {
    }

    /**
     * 
     * @param container the name of the container
     * @param sd the inbound StructureData
     * @throws MXException
     * @throws RemoteException
     */
    public void setUserValueIn(String container, StructureData sd)
        throws MXException, RemoteException
    {
    }

    /**
     * 
     * @param container the name of the container
     * @param sd the inbound StructureData
     * @param request the request StructureData (outbound document)
     * @throws MXException
     * @throws RemoteException
     */
    public void setUserValueIn(String container, StructureData sd, StructureData request)
        throws MXException, RemoteException
    {
    }

}
