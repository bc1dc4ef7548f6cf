/*
 * Handles outbound work order messages on top of MicSetOut. processEvent does the base staging
 * work and then fills the interface table from the MAIN level. checkBusinessRules tells each
 * staging table to send (1), to complete without sending (3) or to stop (2, passed on from
 * checkStatus). It raises an error when an unapproved work order has actuals or its GL account
 * changes after expense is done. setAdditionalData writes MAXSTATUS and, on some status changes,
 * sends reservation deletes through MoutRSVProcess. Each Mic's reservation-sent flag then makes
 * later sendInvreserve calls skip that Mic. getNextMboSet supplies FINCNTRL rows by the work
 * order's FINCNTRLID.
 */
package psdi.iface.app.wo;

import java.rmi.RemoteException;

import psdi.iface.app.inventory.MoutRSVProcess;
import psdi.iface.mic.Mic;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * This program processes outgoing Workorder events and messages.
 *
 */
public class MoutWoProcess extends MicSetOut
    implements MicSetRemote
{
    private MXServer mxServer;
    private String stat;

    /**
     * Constructs the Mout object with no arguments.
     *
     * @exception MXException Thrown by super Mout method.
     * @exception RemoteException Thrown by super Mout method.
     */
    public MoutWoProcess()
        throws MXException, RemoteException
    {
    }

    /**
     * Returns name of the outbound interface
     *
     * @return name of the outbound interface
     */
    public String getName()
    {
        // Fixed interface name reported to the outbound framework for this handler.
        return "MOUT_WO_INTERFACE";
    }

    /**
     * This event handler method writes to the Maximo staging table.
     * Data is taken from the passed in Mbo. It is placed in
     * the staging table pointed to by tableName and according to the mappings for mapName.
     *
     * @param mbo an Mbo
     * @param tableName    - name of the staging table to insert into
     * @param mapName      - name of the mapping
     * @param mxTrans a Maximo transaction
     * @exception MXException Thrown by super Mout method.
     * @exception RemoteException Thrown by super Mout method.
     */
    public void processEvent(MboRemote mbo, String tableName, String mapName, MXTransaction mxTrans)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processEvent");
        // The base class does its event processing first, so the interface table is filled only
        // after it returns.
        super.processEvent(mbo, tableName, mapName, mxTrans);
        fillInterfaceTable(mbo, "MAIN", true);

        IfaceLog.returnProc(this, "processEvent");
    }

    /**
     * Additional business rules for the outgoing workorder interface.
     * Checks the workorder status, refuses to send an unapproved WO that has actuals
     * and refuses a GL account change on a WO whose expense is done.
     *
     * @exception MXException Thrown by super Mout method and
     *             <code>IfaceException</code>
     * @exception RemoteException Thrown by super Mout method.
     */

    public int checkBusinessRules(String tableName, String mapName)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "checkBusinessRules");

        IfaceLog.writeLog(this, "tableName and mapName are:"+tableName+", "+mapName);
        // Only the WORKORDER table gets the status, actuals and GL checks, and this comparison is
        // case sensitive, unlike the FINCNTRL test below, which upper-cases the name first.
        if (tableName.equals("WORKORDER"))
        {
            // Check the workorder status
            if (checkStatus("WOSTATUS", "WOSTART", false) == 2)
                return 2;

            // If the global control WOUNAPPACTUALS is No and the WO is WAPPR and there are
            // actuals, don't send the WO to another system.
            if (getActuals(mbo.getString("WONUM")))
                throw new IfaceException(this, "iface", "cannotunaprovewo");

            // The unbraced if governs the nested if below, so the GL test runs only when
            // WOGLUPDATE is No. Both account values are trimmed before comparing. For example, an
            // initial account "6000-100" changed to "6000-200" throws only if EXPDONE was
            // initially sYes.
            if (isControlNo("GLOBALCTL", "WOGLUPDATE"))
                //if this control flag is No, account can't be changed once EXPDONE is Yes
                if (!mbo.getString("GLACCOUNT").trim().equals(mbo.getMboInitialValue("GLACCOUNT").toString().trim())
                    && mbo.getMboInitialValue("EXPDONE").toString().trim().equals(MicConstants.sYes))
                {
                    throw new IfaceException(this, "iface", "cannotchangegl");
                }
        }
        //Check to make sure there is a FINCNTRLID in object WORKORDER having value.
        //If yes, send WO with FINCNTRL data. If no, send WO only
        if (tableName.toUpperCase().equals("FINCNTRL")) {
           // The FINCNTRL row is sent (1) when the current mbo has a FINCNTRLID; otherwise the row
           // is marked complete (3) and nothing is sent.
           if (!mbo.isNull("FINCNTRLID")) {
              IfaceLog.writeLog(this,"FINCNTRL data will be sent. Returning PROCESS status.");
              return 1;
           } else {
           IfaceLog.writeLog(this,"FINCNTRL data will not be sent. Returning COMPLETE status.");
           return 3;
           }
        }
        if (tableName.equals("LOCATION"))
        {
            // A LOCATION row is completed without sending when the interface LOCATION column is
            // null; EQUIPMENT below does the same with EQNUM.
            if(interMic.isMicColumnNull("LOCATION"))
                return 3;
        }
        if (tableName.equals("EQUIPMENT"))
        {
            if(interMic.isMicColumnNull("EQNUM"))
                return 3;
        }

        // return status PROCESS to indicate the message needs to be sent
        return 1;
    }

    /**
     * This method is used to set context relevant data. At WO interface we set the
     * MAXSTATUS column.
     *
     * @exception MXException Thrown by super Mout method and
     *             <code>IfaceException</code>
     * @exception RemoteException Thrown by super Mout method.
     */
    public void setAdditionalData()
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "setAdditionalData");
        // get status from original values and compare
        if(!interMic.getMicMbos("WORKORDER").getMboInitialValue("STATUS").isNull())
        {
            // Runs only when an initial status exists and, once translated to its internal value,
            // is not WAPPR. For example, APPR to CLOSE sends reservation deletes, while WAPPR to
            // CAN sends none.
            if (!getTranslator().toInternalString("WOSTATUS",interMic.getMicMbos("WORKORDER").getMboInitialValue("STATUS").toString()).equals("WAPPR"))
            {
                // get status and compare
                String status = getTranslator().toInternalString("WOSTATUS",interMic.getMicMbos("WORKORDER").getString("STATUS"));
                if (status.equals("WAPPR") || status.equals("CLOSE") || status.equals("CAN"))
                {
                    sendInvreserve("maximo.invreserve.delete");
                    // Every Mic in the set is flagged, not only the current one, so a later
                    // sendInvreserve call, such as the add in setMaximoValues, skips all of them.
                    for (int i=0; i < this.getSize(); i++)
                        ((Mic) getMic(i)).setRsvSentFlag(true);
                }
            }
        }
        // Fill MAXSTATUS in interface table WO
        interMic.setMicData("MAXSTATUS", getTranslator().toInternalString("WOSTATUS",interMic.getMicMbos("WORKORDER").getString("STATUS")));

        IfaceLog.returnProc(this, "setAdditionalData");
    }

    /**
     * Method which checks if actual records (material, labor or tool transactions)
     * exist for the current WO.
     * Actuals are only checked if the current status of the WO is
     * WAPPR and global control WOUNAPPACTUALS is set to NO.
     *
     * @param woNum - Number of WO to check for actuals
     * @return true if the WO has actuals
     * @exception MXException general application exception
     * @exception RemoteException Thrown by super Mout method.
     */
    private boolean getActuals(String woNum)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "getActuals", "WO is " + woNum);

        // Short-circuit evaluation means the WOUNAPPACTUALS control is read only when the internal
        // status is WAPPR. In every other case the method returns false without counting anything.
        if ("WAPPR".equals(getTranslator().toInternalString("WOSTATUS", mbo.getString("STATUS"))) && isControlNo("GLOBALCTL", "WOUNAPPACTUALS"))
        {
            // Material, labor and tool transactions are counted in that order, and the method
            // returns true at the first relation with any rows.
            MboSetRemote msr = mbo.getMboSet("MATUSETRANS");
            if (msr.count() > 0) {
                return true;
            }

            msr = mbo.getMboSet("LABTRANS");
            if (msr.count() > 0)
                return true;

            msr = mbo.getMboSet("TOOLTRANS");
            if (msr.count() > 0)
                return true;

            IfaceLog.returnProc(this, "getActuals");
            return false;
        }
        return false;
    }

    /**
     * Sets the Maximo values and sends the workorder reservations for the add action.
     *
     * @exception MXException Thrown by super Mout method and
     *             <code>IfaceException</code>
     * @exception RemoteException Thrown by super Mout method.
     */
    public void setMaximoValues()
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "setMaximoValues");
        // Base Maximo values are set before reservations are sent as add actions.
        super.setMaximoValues();
        sendInvreserve("maximo.invreserve.add");
        IfaceLog.returnProc(this, "setMaximoValues");
    }

    /**
     * Method invokes business object MoutRSVProcess for reservation delete/add
     * action.
     *
     * @param action String value for action : maximo.invreserve.delete or maximo.invreserve.add.
     * @exception RemoteException remote exception
     * @exception MXException general application exception
     */
    private void sendInvreserve(String action) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "sendInvreserve, action=" + action);

        // For each Mic whose reservations have not been sent yet,
        // pass the workorder's reservations to MoutRSVProcess
        for (int i=0; i < this.getSize(); i++)
        {
            // Mics already flagged as having sent reservations are skipped.
            if (! ((Mic) getMic(i)).getRsvSentFlag())
            {
                MboRemote woMbo = getMic(i).getMicMbos("WORKORDER");

                MboSetRemote rsvMboSet = woMbo.getMboSet("INVRESERVE");
                for (int j=0; j < rsvMboSet.count(); j++)
                {
                    MboRemote rsvMbo = rsvMboSet.moveTo(j);
                    // A null row returns from the whole method, so any later Mics in the set are
                    // not processed either.
                    if (rsvMbo == null) return;

                    // Check if the WO's current status is different from the original, if not, do not send INVRESERVE
                    String woCurStatus = woMbo.getString("STATUS");
                    String woOrigStatus = woMbo.getMboInitialValue("STATUS").asString();
                    IfaceLog.writeLog(this, "WO current status="+woCurStatus);
                    IfaceLog.writeLog(this, "WO orig status=" + woOrigStatus);

                    // The raw current and initial statuses are compared without translation. An
                    // unchanged status skips every reservation of this work order, because the
                    // check does not depend on the reservation row.
                    if(woCurStatus.equals(woOrigStatus))
                    {
                        continue;
                    }

                    // A new MoutRSVProcess handles each reservation. The event name is built from
                    // the action, for example "maximo.invreserve.add.WORKORDER", with map
                    // MoutRSVExt and the same transaction as this message.
                    MicSetRemote rsvProcess = new MoutRSVProcess();
                    IfaceLog.writeLog(this, "Calling MoutRSVProcess from MoutWoProcess");
                    rsvProcess.processEvent(rsvMbo, action + ".WORKORDER", "MoutRSVExt", mxTrans);
                }
            }
        }
        IfaceLog.returnProc(this, "sendInvreserve");
    }

    /*
     * Overriding the getNextMboSet method to get the MboSet for FINCNTRL, looked up by the
     * FINCNTRLID of the parent workorder.
     */
    public MboSetRemote getNextMboSet(MboRemote mboParent, String whatever, String tableName, String mapName)
        throws MXException, RemoteException
    {
    IfaceLog.enterProc(this,"MoutWoProcess.getNextMboSet() called for  mapName "+mapName+" ,tableName "+tableName+" ,mboParent= "+mboParent.getName());
  if (tableName.toUpperCase().equals("FINCNTRL")) {
      // A fresh FINCNTRL set is taken from the server under this process's user info, independent
      // of the parent's relationships.
      MboSetRemote mboSet = this.getMboServer().getMboSet("FINCNTRL", this.getUserInfo());
      if (!mboParent.isNull("FINCNTRLID")) {
          // The parent's FINCNTRLID is bound as a typed parameter rather than concatenated, and
          // reset applies the new where clause before the set is read.
          SqlFormat sqf = new SqlFormat(this.getUserInfo(), "fincntrlid = :1");
          sqf.setObject(1, "FINCNTRL", "FINCNTRLID",
                        mboParent.getString("fincntrlid"));
          mboSet.setWhere(sqf.format());
          mboSet.reset();
      IfaceLog.writeLog(this,"********** in getNextMboSet, mboParent and WONUM and FINCNTRLID is:"+mboParent+"********"+mboParent.getString("WONUM")+"********"+mboParent.getString("fincntrlid"));
      IfaceLog.writeLog(this,"****** in getNextMboSet, where is:"+mboSet.getWhere());
            // return the set if it has rows, otherwise fail
            if (!mboSet.isEmpty()) {
                // A non-empty set is returned; an empty result throws mbosetnotfound with the
                // table name.
                return mboSet;
            } else
                throw new IfaceException(this, "iface", "mbosetnotfound",
                                         new String[] { tableName });
        } else {
            // no fincntrlid
            mboSet.close();
            // Without a FINCNTRLID, the set is closed and returned as is instead of raising an
            // error.
            return mboSet;
        }
     }
     else {
         // All tables other than FINCNTRL use the default lookup.
         return super.getNextMboSet(mboParent, whatever, tableName, mapName);
       }
}
}
