package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 *  Use this class to build a Sync Chart of Accounts Out 003 OAG Document
 */
public class SYNC_COA_003_OUT extends OAGData {
    /**
     *  Converts the GL data from the integration layer into an IDOC.
     *
     * @param  aData GL object from the mic
     * @param  aUserInfo
     * @param  aTo
     * @param  boot
     * @return A COA IDOC
     * @exception  ServiceException
     */
    public Values convert(Values aData, UserInfo aUserInfo, String aTo, MboRemote boot) throws ServiceException, MXException, RemoteException
    {
        super.convert(aData, aUserInfo, aTo, boot);
        Values values = new Values();
        // As in the other outbound documents, DATAAREA is a one-element array.
        StructureData struc = new StructureData(aData, true);
        Values w = new Values();
        values.put("SYNC_COA_003", w);
        w.put("CNTROLAREA", buildControlArea(struc));
        Values[] x = new Values[1];
        x[0] = buildDataArea(struc);
        w.put("DATAAREA", x);

        return values;
    }

    /**
     *  Builds the BSR, Sender, and DateTime segments of the Control Area
     *
     * @param  data GL object from the mic
     * @return The Control Area segment of the IDOC
     * @exception  ServiceException
     */
    private Values buildControlArea(StructureData data) throws ServiceException, MXException, RemoteException
    {
        Values controlAreaData = new Values();
        controlAreaData.put("BSR", OAGData.createOAGBSR("SYNC", "COA", "003"));
        controlAreaData.put("SENDER", OAGData.createOAGSender(getMaxVar("MXSYSID"), "GL", "SYNC", data.getCurrentData("APISEQ"), getConfirmation(), "ENG", "", getUserInfo().getUserName()));
        controlAreaData.put("DATETIME", OAGData.createOAGDateTime("CREATION", new Date()));

        return controlAreaData;
    }

    /**
     *  Builds the SYNC_COA segment of the data area
     *
     * @param  aData GL object from the mic
     * @return The dataarea segment of the IDOC
     * @exception  ServiceException
     */
    private Values buildDataArea(StructureData aData) throws ServiceException, MXException, RemoteException
    {
        Values dataAreaData = new Values();
        Values syncCOAData = new Values();
        syncCOAData.put("COA", buildCoaHdr(aData));



        dataAreaData.put("SYNC_COA", syncCOAData);

        return dataAreaData;
    }


    /**
     *  Uses data in aData to create the header information segment of a GL Account,
     *  and returns a Values object filled with this information.
     *
     * @param  aData GL object from the mic
     * @return The COA segment of the IDOC
     * @exception  ServiceException if an error occurs building remote data.
     */
    private Values buildCoaHdr( StructureData aData) throws ServiceException, MXException, RemoteException
    {
        Values COAHdr = new Values();
        Values[] dateTime = null;

        // The effective date is the record's IMPORTTIMESTAMP.
        dateTime = OAGData.createOAGDateTimeArray("EFFECTIVE", aData.getCurrentDataAsDate("IMPORTTIMESTAMP"), 1);

        COAHdr.put("DATETIME", dateTime);
        COAHdr.put("GLENTITYS", aData.getCurrentData("ORGID"));
        COAHdr.put("GLNOMACCT", aData.getCurrentData("GLACCOUNT"));

        // MGI maps to A and MGD maps to D. Every other UTRANSTYPE is sent as C. UTRANSTYPE must be
        // non-null here.
        if (aData.getCurrentData("UTRANSTYPE").equals("MGI"))
            COAHdr.put("SYNCIND", "A");
        else if(aData.getCurrentData("UTRANSTYPE").equals("MGD"))
            COAHdr.put("SYNCIND", "D");
        else
            COAHdr.put("SYNCIND", "C");

        COAHdr.put("ACCTTYPE", aData.getCurrentData("GLACCTTYPE"));
        COAHdr.put("DESCRIPTN", aData.getCurrentData("ACCOUNTNAME"));

        Vector elementData = new Vector();

        // This scans GLCOMP01 through GLCOMP20. Null components before the last set one are sent
        // as empty strings so that positions are kept; for example, if 01 and 03 are set and 02 is
        // null, ELEMENT has three entries. Trailing null components are not sent.
        int lastSet = 0;
        for (int i = 1; i < 21; i++)
        {
            if (i < 10)
            {
                if (!aData.isCurrentDataNull("GLCOMP0" + i))
                {
                    elementData.addElement(aData.getCurrentData("GLCOMP0" + i));
                    lastSet = elementData.size();
                }
                else
                    elementData.addElement("");
            }
            else
            {
                if (!aData.isCurrentDataNull("GLCOMP" + i))
                {
                    elementData.addElement(aData.getCurrentData("GLCOMP" + i));
                    lastSet = elementData.size();
                }
                else
                    elementData.addElement("");
            }
        }
        elementData.setSize(lastSet);

        String[] elements1 = new String[elementData.size()];

        for (int j = 0; j < elementData.size(); j++)
        {
            elements1[j] = (String) elementData.elementAt(j);
        }

        OAGData.putStringArray(COAHdr, elements1, "ELEMENT");

        return COAHdr;
    }

}
