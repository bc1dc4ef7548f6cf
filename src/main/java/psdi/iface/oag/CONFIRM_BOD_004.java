/*
 * Builds a CONFIRM_BOD_004 reply to an incoming message. After the parent conversion, convert
 * builds two parts: a control area that names this system as the sender, and a one-element data
 * area that echoes the incoming BSR, SENDER and DATETIME blocks with a status. The newId argument
 * carries the outcome: null yields status 00 with a fixed success text, and any other string
 * yields status 99 with that string as the description.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

public class CONFIRM_BOD_004 extends OAGData
{
    public CONFIRM_BOD_004()
    {
    }

    public Values convert(Values rawData, UserInfo ui, String newId, MboRemote event)
        throws ServiceException, MXException, RemoteException
    {
        // The parent receives the fixed value "E" as its status argument, and newId is not passed
        // to it.
        String status = "E";
        super.convert(rawData, ui, status, event);
        Values confirmBod = new Values();
        Values payload = new Values();
        confirmBod.put("CONFIRM_BOD_004", payload);
        payload.put("CNTROLAREA", buildControlArea(rawData));
        Values dataAreaArr[] = {buildDataArea(rawData, newId)};
        payload.put("DATAAREA", dataAreaArr);
        return confirmBod;
    }

    private Values buildControlArea(Values rawData)
        throws ServiceException, MXException, RemoteException
    {
        Values controlArea = new Values();
        controlArea.put("BSR", createOAGBSR("CONFIRM", "BOD", "004"));
        // The COMPONENT and REFERENCEID of the incoming SENDER block are reused, so rawData must
        // contain a SENDER block or getString fails on a null result.
        controlArea.put("SENDER", createOAGSender(getMaxVar("MXSYSID"), rawData.getValues("SENDER").getString("COMPONENT"), "CONFIRM", rawData.getValues("SENDER").getString("REFERENCEID"), "0", "ENG", "", getUserInfo().getUserName()));
        controlArea.put("DATETIME", createOAGDateTime("CREATION", new Date()));
        return controlArea;
    }

    private Values buildDataArea(Values rawData, String newId)
        throws ServiceException, MXException, RemoteException
    {
        Values dataArea = new Values();
        Values CONFIRM_BOD = new Values();
        Values CONFIRM = new Values();
        Values ControlArea = new Values();
        // The verb, noun and revision are taken from the incoming BSR, so the nested control area
        // describes the message being confirmed, not this reply.
        ControlArea.put("BSR", createOAGBSR(rawData.getValues("BSR").getString("VERB"), "CONFIRM", rawData.getValues("BSR").getString("NOUN"), "BOD", "003", rawData.getValues("BSR").getString("REVISION")));
        ControlArea.put("SENDER", rawData.getValues("SENDER"));
        ControlArea.put("DATETIME", rawData.getValues("DATETIME"));
        CONFIRM.put("CNTROLAREA", ControlArea);
        // a null message means the BOD was processed successfully
        if(newId == null)
        {
            CONFIRM.put("STATUSLVL", "00");
            CONFIRM.put("DESCRIPTN", "THIS BOD HAS BEEN PROCESSED WITHOUT ERRORS");
        } else
        {
            CONFIRM.put("STATUSLVL", "99");
            CONFIRM.put("DESCRIPTN", newId);
        }
        // ORIGREF repeats the incoming reference id, which is the same value placed in the outer
        // SENDER.
        CONFIRM.put("ORIGREF", rawData.getValues("SENDER").getString("REFERENCEID"));
        CONFIRM_BOD.put("CONFIRM", CONFIRM);
        dataArea.put("CONFIRM_BOD", CONFIRM_BOD);
        return dataArea;
    }
}
