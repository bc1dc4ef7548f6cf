package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.migexits.IRData;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 *  Use this class to convert an incoming Sync Chart of Accounts 003 OAG Document
 */
public class SYNC_COA_003_IN extends OAGData {

    /**
     * These hold the current document and are set by convert, so convert must run before
     * createControlArea or createHeaderData.
     */
    private Values cntl;
    private Values dataArea;
    private Values coaHeader;
    /**
     *  Converts the SYNC_COA_003 document in aStruc into the interface structure
     *
     * @param  aStruc The incoming document
     * @param  aBSR BSR information for this process
     * @param  aUserInfo
     * @exception  ServiceException
     */
    public Values convert(Values aStruc, Values aBSR, UserInfo aUserInfo)
             throws ServiceException, MXException, RemoteException
    {
        super.convert(aStruc, aBSR, aUserInfo);
        Values coaObject = null;

        coaObject = aStruc.getValues("SYNC_COA_003");

        if (coaObject == null)
            throw new ServiceException("No COA OBJECT found");

        // find the cntrl area
        cntl = coaObject.getValues("CNTROLAREA");
        if (cntl == null)
            throw new ServiceException("No COA Control Area found");
        // find the Data Area
        dataArea = IRData.getValuesArray(coaObject, "DATAAREA")[0];
        if (dataArea == null)
            throw new ServiceException("No COA DATAAREA found");

        coaHeader = dataArea.getValues("SYNC_COA").getValues("COA");

        if (coaHeader == null)
            throw new ServiceException("No <SYNC_INVENTORY> found");

        // The control area is built before the header. Both read cntl and coaHeader, which are set
        // above.
        createControlArea(aBSR);

        createHeaderData(aBSR);

        return getData().getStructure();
    }

    /**
     *  Create all segments associated with the control area information.
     * @param aBSR BSR information for this process
     * @exception  ServiceException if an error occurs building remote data.
     */
    public void createControlArea(Values aBSR)
             throws ServiceException, MXException, RemoteException

    {
        super.createControlArea(aBSR);

        struc.setCurrentData("VERSION", "001");
        struc.setCurrentData("INTERFACE", "CHARTOFACCOUNTS");
        struc.setCurrentData("INTERFACE_TABLE", "MAX_COA_INTERFACE");
        // The sender's LOGICALID identifies the external system.
        struc.setCurrentData("SENDER", cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("SENDERTYPE", "EXTSYS");
        struc.setCurrentData("RECORDTYPE", "OAG");

    }

    /**
     * Creates the GL account header data.
     * @param aBSR BSR information for this process
     * @exception  ServiceException if an error occurs building remote data.
     */
    public void createHeaderData(Values aBSR)
            throws ServiceException, MXException, RemoteException
    {
        super.createHeaderData(aBSR);

        struc.setCurrentData("GLACCOUNT", (coaHeader.getString("GLNOMACCT")));
        struc.setCurrentData("ORGID", (coaHeader.getString("GLENTITYS")));
        struc.setCurrentData("ACCOUNTNAME", (coaHeader.getString("DESCRIPTN")));
        struc.setCurrentData("GLACCTTYPE", (coaHeader.getString("ACCTTYPE")));

        // ELEMENT entries map to components by position: index 0 becomes GLCOMP01 and index 9
        // becomes GLCOMP10. Each value is the element's "*body" text.
        Values[] compData = IRData.getValuesArray(coaHeader, "ELEMENT");
        int j = 0;
        for (int i = 0; i < compData.length; i++)
        {
            j = i + 1;
            if (i < 9)
            {
                struc.setCurrentData("GLCOMP0" + j, compData[i].getString("*body"));
            }
            else
            {
                struc.setCurrentData("GLCOMP" + j, compData[i].getString("*body"));
            }
        }

        // SYNCIND D maps to XGD, A to XGI and C to XGU. A missing or any other value leaves
        // UTRANSTYPE null.
        String syncind = coaHeader.getString("SYNCIND");
        if (syncind == null)
            struc.setCurrentDataNull("UTRANSTYPE");
        else if (syncind.equals("D"))
            struc.setCurrentData("UTRANSTYPE", "XGD");
        else if (syncind.equals("A"))
            struc.setCurrentData("UTRANSTYPE", "XGI");
        else if (syncind.equals("C"))
            struc.setCurrentData("UTRANSTYPE", "XGU");
        else
            struc.setCurrentDataNull("UTRANSTYPE");

        // get sequence number from time stamp
        Date d = new Date();
        // APISEQ is the current time in milliseconds, written as a decimal string.
        Long time = new Long(d.getTime());
        struc.setCurrentData("APISEQ", time.toString());
        struc.setCurrentData("IMPORTTIMESTAMP", new Date());

        // The sender, owner and source system ids all take the sender's LOGICALID.
        struc.setCurrentData("SENDERSYSID", cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("OWNERSYSID", cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("SOURCESYSID", cntl.getValues("SENDER").getString("LOGICALID"));
    }

}
