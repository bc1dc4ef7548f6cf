/*
 * Stand-in for com.wm.app.b2b.client.BaseContext of the B2B integration server's client API (an
 * outside product that no Maven registry serves): the connection state of a client context.
 */
package com.wm.app.b2b.client;

public class BaseContext
{
    protected boolean connected = false;

    public boolean isConnected()
    {
        return connected;
    }
}
