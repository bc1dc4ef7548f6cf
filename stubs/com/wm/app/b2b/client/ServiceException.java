/*
 * Stand-in for com.wm.app.b2b.client.ServiceException of the B2B integration server's client API
 * (an outside product that no Maven registry serves): the checked error of a service call.
 */
package com.wm.app.b2b.client;

public class ServiceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ServiceException(String message)
    {
        super(message);
    }
}
