package psdi.server;

import java.rmi.Remote;

/**
 * A service the server hands out by name through lookup.
 */
public interface ServiceRemote extends Remote
{
}
