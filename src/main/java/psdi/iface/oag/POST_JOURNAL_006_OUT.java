/*
 * Converts one general ledger transaction record into a POST_JOURNAL_006 message with a header and
 * two journal lines. convert returns null unless the CONTROLAREA under the first top-level key
 * names the MOUT_GL_INTERFACE table. buildControlArea sets the instance field type from the source
 * interface, and buildHdr later reads it as DOCTYPE. For that reason convert builds the control
 * area before the data area, and that order must be kept.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

public class POST_JOURNAL_006_OUT extends OAGData
{

    public POST_JOURNAL_006_OUT()
    {
        type = null;
    }

    public Values convert(Values rawData, UserInfo ui, String status, MboRemote event)
        throws ServiceException, MXException, RemoteException
    {
        // Only the first key returned by the enumeration is examined; rawData is expected to hold
        // a single top-level record.
        String key = (String)rawData.keys().nextElement();
        Values temp = rawData.getValues(key);
        // only GL interface records are converted
        if(!temp.getValues("CONTROLAREA").getString("INTERFACE_TABLE").equals("MOUT_GL_INTERFACE"))
            return null;
        // The filter runs before the parent conversion, so rejected records never reach it.
        super.convert(rawData, ui, status, event);
        Values postJournal = new Values();
        StructureData structureData = new StructureData(rawData, true);
        Values payload = new Values();
        postJournal.put("POST_JOURNAL_006", payload);
        payload.put("CNTROLAREA", buildControlArea(structureData));
        Values dataAreaArr[] = {
            buildDataArea(structureData)
        };
        payload.put("DATAAREA", dataAreaArr);
        return postJournal;
    }

    private Values buildControlArea(StructureData structureData)
        throws ServiceException, MXException, RemoteException
    {
        Values controlArea = new Values();
        controlArea.put("BSR", createOAGBSR("POST", "JOURNAL", "006"));
        String origInterface = structureData.getControlArea().getString("INTERFACE");
        // INVTRANS, MATUSETRANS, MATRECTRANS and INVOICETRANS use the record's TRANSTYPE, while
        // SERVRECTRANS, LABORTRANS and TOOLTRANS map to RECEIPT, LABOR and TOOL. Any other
        // interface leaves type unchanged: null on a new instance, or the previous call's value if
        // the instance is reused.
        if(origInterface.equals("INVTRANS"))
            type = structureData.getCurrentData("TRANSTYPE");
        else
        if(origInterface.equals("MATUSETRANS"))
            type = structureData.getCurrentData("TRANSTYPE");
        else
        if(origInterface.equals("MATRECTRANS"))
            type = structureData.getCurrentData("TRANSTYPE");
        else
        if(origInterface.equals("SERVRECTRANS"))
            type = "RECEIPT";
        else
        if(origInterface.equals("LABORTRANS"))
            type = "LABOR";
        else
        if(origInterface.equals("TOOLTRANS"))
            type = "TOOL";
        else
        if(origInterface.equals("INVOICETRANS"))
            type = structureData.getCurrentData("TRANSTYPE");
        controlArea.put("SENDER", createOAGSender(getMaxVar("MXSYSID"), "SBL", "POST", structureData.getCurrentData("APISEQ"), getConfirmation(), "ENG", "", getUserInfo().getUserName()));
        controlArea.put("DATETIME", createOAGDateTime("CREATION", new Date()));
        return controlArea;
    }

    private Values buildDataArea(StructureData structureData)
        throws ServiceException, MXException, RemoteException
    {
        Values dataArea = null;
        dataArea = new Values();
        Values postJournal = new Values();
        Values JEHeader = buildHdr(structureData);
        postJournal.put("JEHEADER", JEHeader);
        dataArea.put("POST_JOURNAL", postJournal);
        // The entry always has two lines, a debit and then a credit, built from the same LINECOST
        // so the two sides carry equal amounts.
        Values JELindes[] = new Values[2];
        JELindes[0] = buildJeLines(structureData, "D");
        JELindes[1] = buildJeLines(structureData, "C");
        postJournal.put("JELINE", JELindes);
        return dataArea;
    }

    private Values buildHdr(StructureData structuredData)
        throws ServiceException, MXException, RemoteException
    {
        Values postHead = new Values();
        // The header amount is marked D when LINECOST is zero or more and C when it is negative,
        // with the sign field fixed at "+".
        if(structuredData.getCurrentDataAsDouble("LINECOST") >= 0.0D)
            postHead.put("AMOUNT", createAmount("DOCUMENT", "T", structuredData.getCurrentDataAsDouble("LINECOST"), "+", structuredData.getCurrentData("CURRENCYCODE"), "D"));
        else
            postHead.put("AMOUNT", createAmount("DOCUMENT", "T", structuredData.getCurrentDataAsDouble("LINECOST"), "+", structuredData.getCurrentData("CURRENCYCODE"), "C"));
        postHead.put("DATETIME", createOAGDateTimeArray("DOCUMENT", structuredData.getCurrentDataAsDate("TRANSDATE"), 1));
        postHead.put("GLENTITYS", structuredData.getCurrentData("ORGID"));
        postHead.put("ORIGREF", structuredData.getCurrentData("TRANSID"));
        postHead.put("DESCRIPTN", "GL Transaction");
        // DOCTYPE depends on buildControlArea having already set type.
        postHead.put("DOCTYPE", type);
        postHead.put("USERID", getUserInfo().getUserName());
        return postHead;
    }

    private Values buildJeLines(StructureData structuredData, String sign)
        throws ServiceException, MXException, RemoteException
    {
        Values jeLine = new Values();
        // Two ACTUAL amounts are built, typed T and F, with the same cost and the indicator given
        // by the caller.
        Values amtArr[] = createAmountArray("ACTUAL", "T", structuredData.getCurrentDataAsDouble("LINECOST"), "+", structuredData.getCurrentData("CURRENCYCODE"), sign, 2);
        amtArr[1] = createAmount("ACTUAL", "F", structuredData.getCurrentDataAsDouble("LINECOST"), "+", structuredData.getCurrentData("CURRENCYCODE"), sign);
        jeLine.put("AMOUNT", amtArr);
        jeLine.put("GLENTITYD", structuredData.getCurrentData("ORGID"));
        jeLine.put("DEPARTMENT", structuredData.getCurrentData("SITEID"));
        // As in the payables lines, a negative cost swaps the accounts. D uses the debit account
        // for a cost of zero or more and the credit account otherwise, and C does the reverse.
        if(sign.equals("D"))
        {
            if(structuredData.getCurrentDataAsDouble("LINECOST") >= 0.0D)
            {
                jeLine.put("GLNOMACCT", structuredData.getCurrentData("GLDEBITACCT"));
                setElements(structuredData.getCurrentData("GLDEBITACCT"), jeLine);
            } else
            {
                jeLine.put("GLNOMACCT", structuredData.getCurrentData("GLCREDITACCT"));
                setElements(structuredData.getCurrentData("GLCREDITACCT"), jeLine);
            }
        } else
        if(sign.equals("C"))
            if(structuredData.getCurrentDataAsDouble("LINECOST") >= 0.0D)
            {
                jeLine.put("GLNOMACCT", structuredData.getCurrentData("GLCREDITACCT"));
                setElements(structuredData.getCurrentData("GLCREDITACCT"), jeLine);
            } else
            {
                jeLine.put("GLNOMACCT", structuredData.getCurrentData("GLDEBITACCT"));
                setElements(structuredData.getCurrentData("GLDEBITACCT"), jeLine);
            }
        String veldata[] = {
            "LINECOST"
        };
        // REF is filled through putStringArray from a one-element array holding the text LINECOST.
        putStringArray(jeLine, veldata, "REF");
        jeLine.put("DATETIME", createOAGDateTime("ACCOUNTING", structuredData.getCurrentDataAsDate("TRANSDATE")));
        return jeLine;
    }

    /**
     * Set by buildControlArea and read by buildHdr within the same convert call.
     */
    String type;
}
