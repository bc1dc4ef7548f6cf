package psdi.iface.extsys.userexit;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.util.MXException;

/**
 * Both setUserValueOut overloads are empty, so the outbound StructureData and the request document
 * pass through unchanged.
 */
public class MoutLcUser extends ExtsysOutUserExit
{

    /**
     * Keep the throws clause, because the superclass constructor declares the same exceptions.
     */
    public MoutLcUser()
        throws MXException, RemoteException
    {
    }

    /**
     * 
     * @param container the name of the container
     * @param sd the outbound StructureData
     * @throws MXException
     * @throws RemoteException
     */
    public void setUserValueOut(String container, StructureData sd)
        throws MXException, RemoteException
    {
    }

    /**
     * 
     * @param container the name of the container
     * @param sd the outbound StructureData
     * @param request the request StructureData (inbound document)
     * @throws MXException
     * @throws RemoteException
     */
    public void setUserValueOut(String container, StructureData sd, StructureData request)
        throws MXException, RemoteException
    {
    }

}
