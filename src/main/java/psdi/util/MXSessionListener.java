/*
 * Receives MXEvent callbacks for a server connection, its disconnection and a failed connect.
 */
package psdi.util;

import java.util.EventListener;

public interface MXSessionListener extends EventListener
{
	public void serverConnected(MXEvent e);

	public void serverDisconnected(MXEvent e);

	public void serverConnectionError(MXEvent e);
}
