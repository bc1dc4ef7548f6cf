package psdi.iface.b2b;

import com.wm.app.b2b.client.BaseContext;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Client wrapper around a B2B server Context; every send checks the connection first and
 * reconnects when needed.
 */
public class B2BConnector
{

    private Context context = null;

    private String host = null;

    private String username = null;

    private String password = null;

    /**
     * Number of attempts validateConnection makes before it gives up. There is no delay between
     * attempts.
     */
    private static final int TRYNUMBER = 100;

    /**
     * Static, so one value is shared by all connectors, and the latest failure from any instance
     * overwrites it.
     */
    private static String errData = null;

    /**
     * Creates a connection context instance.
     * 
     * @param host
     *            The host name
     * @param username
     *            The user name
     * @param password
     *            The password
     * @exception IfaceException
     *                Thrown when an iface exception occures.
     */
    public B2BConnector(String host, String username, String password) throws MXException
    {
        try
        {
            this.host = host;
            this.username = username;
            this.password = password;
            context = new Context();
            context.connect(this.host, this.username, this.password);
        }
        catch (Throwable e)
        {
            // Only host and user name are recorded here, never the password.
            errData = "Host = " + this.host + ", User Name = " + this.username;
            throw new IfaceException(this, "iface", "nob2bconnection", e);
        }
    }

    /**
     * Sends document to B2B.
     * 
     * @param mxData
     *            The document to be sent.
     * @param checkMXOut
     *            true when we are sending document through MXOut
     * @exception IfaceException
     *                Thrown when an iface exception occures.
     * @exception Throwable
     *                Catches remote throwables.
     */
    public void processDataOut(Values mxData, boolean checkMXOut) throws MXException, RemoteException
    {
        // Cleared first so getErrData describes only a failure from this call.
        errData = null;
        // May replace context, so the invoke below always uses the connection checked here.
        validateConnection();
        Values inputs = new Values();
        inputs.put("mxdata", mxData);
        try
        {
            Values retVals = null;
            if (checkMXOut)
            {
                retVals = context.invoke("mxIntegration.MXOut", "ProcessDataOut", inputs);
            }
            else
            {
                retVals = context.invoke("mxIntegration.JMIGFlows", "ProcessDataOut", inputs);
            }
            // A missing errorCode is only logged. Any value other than "OK" is thrown as
            // sendouterror, with the returned code as the parameter.
            if ((retVals != null) && (retVals.get("errorCode") != null))
            {
                if (!retVals.get("errorCode").equals("OK"))
                {
                    Object[] params =
                    { (String) retVals.get("errorCode") };
                    errData = mxData.toString();
                    throw new IfaceException(this, "iface", "sendouterror",
                            params);
                }
            }
            else
            {
                IfaceLog
                        .writeLog(this,
                                "No errorCode returned from B2B! Transaction could be lost!");
            }
        }
        catch (ServiceException e)
        {
            e.printStackTrace();
            errData = mxData.toString();
            throw new IfaceException(this, "iface", "b2binternalerror", e);
        }
        catch (IfaceException e)
        {
            // Rethrown as is, so the sendouterror raised above is not wrapped again by the
            // Throwable handler.
            throw e;
        }
        catch (Throwable e)
        {
            errData = mxData.toString();
            throw new IfaceException(this, "iface", "sendouterror", e);
        }
    }

    
    /**
     * Sends document to B2B, not through MXOut.
     * 
     * @param setData
     *            Not used.
     * @param mxData
     *            The document to be sent.
     * @param mxTrans
     *            Not used.
     * @exception IfaceException
     *                Thrown when an iface exception occures.
     */
    public void processDataOut(String setData, Values mxData, MXTransaction mxTrans) throws MXException, RemoteException 
    {
    	// Always takes the non-MXOut path, so the document goes to the JMIGFlows service.
    	processDataOut(mxData,false);
    }

    /**
     * Closes connection to B2B.
     * 
     * @exception IfaceException
     *                Thrown when an iface exception occures.
     */
    public void disconnect() throws MXException
    {
        try
        {

            // The null check makes repeated calls harmless. Clearing context means a later
            // validateConnection reconnects.
            if (context != null)
            {
                context.disconnect();
                context = null;
            }
        }
        catch (Throwable e)
        {
            errData = "Host = " + host + ", User Name = " + username;
            throw new IfaceException(this, "iface", "b2bdisconnect", e);
        }
    }

    /**
     * Returns after the first reconnect without pinging it. A live context is pinged, and any
     * result other than "OK" drops it so the next attempt reconnects. Each exception also drops
     * it. Throws nobb2bconnection only after all attempts fail.
     */
    public void validateConnection() throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, " validateConnection()");
        for (int i = 0; i < TRYNUMBER; i++)
        {
            try
            {
                if ((context == null) || (!((BaseContext) context).isConnected()))
                {
                    context = new Context();
                    context.connect(host, username, password);
                    System.out.println("Connection with B2B Server is restored");
                    IfaceLog.returnProc(this, " validateConnection()");
                    return;
                }
                else
                {
                    Values inputs = new Values();
                    Values retVals = context.invoke("mxIntegration.MXIntegration",
                            "ping", inputs);
                    // A reply without "ret" throws on the call below; the Throwable handler then
                    // counts it as a failed attempt.
                    if ((retVals != null)
                            && (retVals.getString("ret")
                                    .equalsIgnoreCase("OK")))
                    {
                        IfaceLog.returnProc(this, " validateConnection()");
                        return;
                    }
                    else
                    {
                        context = null;
                    }
                }
            }
            catch (ServiceException e)
            {
                // Logged only on the first attempt, so a long outage writes one error line instead
                // of one per attempt.
                if (i == 0){
                    IfaceLog.writeLog(this,"B2B connection error "+e);
                        }
                context = null;
            }
            catch (Throwable e)
            {
                if (i == 0)
                {
                    System.out.println("Connection with B2B Server is broken. Trying to reconnect...");
                    IfaceLog.writeLog(this, "B2B connection error "+e);
                }
                context = null;
            }
        }

        System.out
                .println("Connection with B2B Server is broken. Contact your administrator.");
        errData = "Host = " + host + ", User Name = " + username;
        throw new IfaceException(this, "iface", "nob2bconnection");
    }

    /**
     * Returns whatever data was in the transmission to B2B. Used to facilitate error recovery. Should be called
     * immediately following an IfaceException that is caught.
     * 
     * @return Whatever data was in the document being sent to b2b.
     */
    public String getErrData()
    {
        return errData;
    }

}
