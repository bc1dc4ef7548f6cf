/*
 * Turns an invoice event into a LOAD_PAYABLE_006 payables message, or returns null unless the
 * record's STATUS translates to the internal value APPR. convert wraps the raw data in
 * StructureData and then builds the control area and the data area from it. buildDataArea walks
 * the event's INVOICETRANS rows. It sends each TOTAL row and each row whose type starts with TAX
 * to buildHdr, which fills one shared PAYHEADER, and to buildLines, which makes a debit line and a
 * credit line. After the loop, the working Vectors for the pay lines and the tax totals are
 * replaced by arrays in the finished message.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

public class LOAD_PAYABLE_006_OUT extends OAGData
{
    public LOAD_PAYABLE_006_OUT()
    {
    }

    public Values convert(Values rawData, UserInfo ui, String status, MboRemote event)
        throws ServiceException, MXException, RemoteException
    {
        super.convert(rawData, ui, status, event);
        StructureData structureData = new StructureData(rawData, true);
        // only approved records are sent
        if(!MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString("IVSTATUS", structureData.getCurrentData("STATUS")).equals("APPR"))
            return null;
        Values Load_Payable = new Values();
        Values payload = new Values();
        Load_Payable.put("LOAD_PAYABLE_006", payload);
        payload.put("CNTROLAREA", buildControlArea(structureData));
        Values dataAreaArr[] = {buildDataArea(structureData)};
        payload.put("DATAAREA", dataAreaArr);
        return Load_Payable;
    }

    private Values buildControlArea(StructureData structureData)
        throws ServiceException, MXException, RemoteException
    {
        Values controlArea = new Values();
        structureData.getControlArea().getString("INTERFACE");
        controlArea.put("BSR", createOAGBSR("LOAD", "PAYABLE", "006"));
        // The sender reference is the record's APISEQ value, and the confirmation setting comes
        // from the parent through getConfirmation.
        controlArea.put("SENDER", createOAGSender(getMaxVar("MXSYSID"), "SBL", "LOAD", structureData.getCurrentData("APISEQ"), getConfirmation(), "ENG", "", getUserInfo().getUserName()));
        controlArea.put("DATETIME", createOAGDateTime("CREATION", new Date()));
        return controlArea;
    }

    private Values buildDataArea(StructureData structureData)
        throws ServiceException, MXException, RemoteException
    {
        Values dataArea = new Values();
        Values newPayable = new Values();
        // The partner array is built once before the loop and shared; buildHdr attaches it only
        // for the first TOTAL row.
        Values Partners[] = buildPartners(structureData);
        Values PayHeader = new Values();
        newPayable.put("PAYHEADER", PayHeader);
        dataArea.put("LOAD_PAYABLE", newPayable);
        Vector Payline = new Vector();
        newPayable.put("PAYLINE", Payline);
        // getMbo returns null past the last row, which ends the loop. Rows whose TRANSTYPE is
        // neither TOTAL nor starts with TAX are skipped and add no lines.
        MboSetRemote invoiceMboSet = getEventMbo().getMboSet("INVOICETRANS");
        boolean includePartner = true;
        MboRemote invoiceMbo = null;
        for(int j = 0; (invoiceMbo = invoiceMboSet.getMbo(j)) != null; j++)
            if(invoiceMbo.getString("TRANSTYPE").equals("TOTAL"))
            {
                // buildHdr returns the same non-null PayHeader it is given, so this assignment
                // keeps one header. If there are several TOTAL rows, each one overwrites AMOUNT,
                // DATETIME, ORIGREF and the other fields, and the last one wins.
                PayHeader = buildHdr(invoiceMbo, PayHeader, Partners, structureData.getCurrentData("CURRENCYCODE"), includePartner);
                // partners are only added with the first total
                includePartner = false;
                // Each qualifying row adds a D line and then a C line. For example, one TOTAL row
                // and two TAX1 rows give six pay lines in row order.
                Payline.addElement(buildLines(invoiceMbo, "D", structureData.getCurrentData("CURRENCYCODE")));
                Payline.addElement(buildLines(invoiceMbo, "C", structureData.getCurrentData("CURRENCYCODE")));
            } else
            if(invoiceMbo.getString("TRANSTYPE").startsWith("TAX"))
            {
                // includePartner is passed for tax rows too, but buildHdr reads it only in its
                // TOTAL branch, so tax rows neither add PARTNER nor clear the flag.
                PayHeader = buildHdr(invoiceMbo, PayHeader, Partners, structureData.getCurrentData("CURRENCYCODE"), includePartner);
                Payline.addElement(buildLines(invoiceMbo, "D", structureData.getCurrentData("CURRENCYCODE")));
                Payline.addElement(buildLines(invoiceMbo, "C", structureData.getCurrentData("CURRENCYCODE")));
            }

        Values newPayLineArr[] = new Values[Payline.size()];
        for(int i = 0; i < Payline.size(); i++)
            newPayLineArr[i] = (Values)Payline.elementAt(i);

        dataArea.getValues("LOAD_PAYABLE").remove("PAYLINE");
        dataArea.getValues("LOAD_PAYABLE").put("PAYLINE", newPayLineArr);
        // TAX exists only if at least one tax row was seen; with none, the data area is returned
        // without a TAX entry.
        Vector taxElm = (Vector)dataArea.getValues("LOAD_PAYABLE").getValues("PAYHEADER").get("TAX");
        if(taxElm == null)
            return dataArea;
        Values newTaxArr[] = new Values[taxElm.size()];
        for(int i = 0; i < taxElm.size(); i++)
        {
            Values oldTax = (Values)taxElm.elementAt(i);
            Values newTax = new Values();
            // buildHdr stores LINECOST as a Double, which is why the cast is needed here.
            double linecostVal = ((Double)oldTax.get("LINECOST")).doubleValue();
            Values newAmtArr[];
            // The D or C indicator follows the summed tax cost, while the amount keeps its own
            // sign and the sign field is always "+". A TAX1 total of -12.5 becomes a C amount of
            // -12.5.
            if(linecostVal >= 0.0D)
            {
                newAmtArr = createAmountArray("TAX", "T", linecostVal, "+", structureData.getCurrentData("CURRENCYCODE"), "D", 2);
                // A two-slot array is requested, and its second slot is replaced by a zero TAXBASE
                // amount with the same indicator.
                newAmtArr[1] = createAmount("TAXBASE", "T", 0.0D, "+", structureData.getCurrentData("CURRENCYCODE"), "D");
                newTax.put("AMOUNT", newAmtArr);
            } else
            {
                newAmtArr = createAmountArray("TAX", "T", linecostVal, "+", structureData.getCurrentData("CURRENCYCODE"), "C", 2);
                newAmtArr[1] = createAmount("TAXBASE", "T", 0.0D, "+", structureData.getCurrentData("CURRENCYCODE"), "C");
                newTax.put("AMOUNT", newAmtArr);
            }
            // Each tax element is labelled with its TAX transaction type, one element per distinct
            // type.
            newTax.put("DESCRIPTN", oldTax.getString("TRANSTYPE"));
            newTaxArr[i] = newTax;
        }

        dataArea.getValues("LOAD_PAYABLE").getValues("PAYHEADER").remove("TAX");
        dataArea.getValues("LOAD_PAYABLE").getValues("PAYHEADER").put("TAX", newTaxArr);
        return dataArea;
    }

    private Values[] buildPartners(StructureData structuredData)
        throws ServiceException, MXException, RemoteException
    {
        Values partners[] = new Values[1];
        // The array holds exactly one vendor partner, built from the structure data with a null
        // second argument.
        partners[0] = createVendorPartner(structuredData, null);
        return partners;
    }

    /**
     * Merges one invoice row into the header and returns it. Tax rows add their LINECOST to a
     * running total per TRANSTYPE in the TAX Vector, and a TOTAL row sets the document amount,
     * date, entity, reference, period, description and user.
     */
    private Values buildHdr(MboRemote invoiceMbo, Values payhead, Values Partners[], String currencyCode, boolean includePartner)
        throws ServiceException, MXException, RemoteException
    {
        if(payhead == null)
            payhead = new Values();
        if(invoiceMbo.getString("TRANSTYPE").startsWith("TAX"))
        {
            // tax line costs are summed per transaction type
            Vector newTaxElmVec = (Vector)payhead.get("TAX");
            // The TAX Vector is created on the first tax row and stored in the header, so later
            // calls find and extend it.
            if(newTaxElmVec == null)
            {
                newTaxElmVec = new Vector();
                payhead.put("TAX", newTaxElmVec);
            }
            // The empty case and the no-match case below build the same new element, so the result
            // is identical either way.
            if(newTaxElmVec.isEmpty())
            {
                Values newTaxElm = new Values();
                newTaxElm.setValue("LINECOST", new Double(invoiceMbo.getDouble("LINECOST")));
                newTaxElm.put("TRANSTYPE", invoiceMbo.getString("TRANSTYPE"));
                newTaxElmVec.addElement(newTaxElm);
            } else
            {
                boolean matchFound = false;
                // The scan does not stop at the first match, but at most one element per type can
                // exist because new ones are added only when nothing matches. For example, TAX1
                // 10.0, then TAX1 5.5, then TAX2 3.0 gives TAX1 15.5 and TAX2 3.0.
                for(int i = 0; i < newTaxElmVec.size(); i++)
                {
                    Values newTaxElm = (Values)newTaxElmVec.elementAt(i);
                    if(newTaxElm.getString("TRANSTYPE").equals(invoiceMbo.getString("TRANSTYPE")))
                    {
                        double newLinecost = invoiceMbo.getDouble("LINECOST") + ((Double)newTaxElm.get("LINECOST")).doubleValue();
                        newTaxElm.setValue("LINECOST", new Double(newLinecost));
                        matchFound = true;
                    }
                }

                if(!matchFound)
                {
                    Values newTaxElm = new Values();
                    newTaxElm.setValue("LINECOST", new Double(invoiceMbo.getDouble("LINECOST")));
                    newTaxElm.put("TRANSTYPE", invoiceMbo.getString("TRANSTYPE"));
                    newTaxElmVec.addElement(newTaxElm);
                }
            }
        } else
        if(invoiceMbo.getString("TRANSTYPE").equals("TOTAL"))
        {
            // A one-element DOCUMENT amount is marked D for a zero or positive total and C for a
            // negative one.
            if(invoiceMbo.getDouble("LINECOST") >= 0.0D)
                payhead.put("AMOUNT", createAmountArray("DOCUMENT", "T", invoiceMbo.getDouble("LINECOST"), "+", currencyCode, "D", 1));
            else
                payhead.put("AMOUNT", createAmountArray("DOCUMENT", "T", invoiceMbo.getDouble("LINECOST"), "+", currencyCode, "C", 1));
            payhead.put("DATETIME", createOAGDateTimeArray("DOCUMENT", invoiceMbo.getDate("TRANSDATE"), 1));
            payhead.put("GLENTITYS", invoiceMbo.getString("ORGID"));
            payhead.put("ORIGREF", invoiceMbo.getString("INVOICENUM"));
            payhead.put("ACCTPERIOD", invoiceMbo.getString("FINANCIALPERIOD"));
            payhead.put("DESCRIPTN", invoiceMbo.getString("TRANSTYPE"));
            payhead.put("USERID", getUserInfo().getUserName());
            // Only the first TOTAL row sees includePartner true, so PARTNER is set once and later
            // TOTAL rows keep it.
            if(includePartner)
                payhead.put("PARTNER", Partners);
        }
        return payhead;
    }

    /**
     * Each line has two EXTENDED amounts, typed T and F, with the same cost and the D or C
     * indicator given by the caller.
     */
    private Values buildLines(MboRemote invoiceMbo, String sign, String currencyCode)
        throws ServiceException, MXException, RemoteException
    {
        Values newPayLine = new Values();
        Values Amount[] = createAmountArray("EXTENDED", "T", invoiceMbo.getDouble("LINECOST"), "+", currencyCode, sign, 2);
        Amount[1] = createAmount("EXTENDED", "F", invoiceMbo.getDouble("LINECOST"), "+", currencyCode, sign);
        newPayLine.put("AMOUNT", Amount);
        // A negative cost swaps the accounts. A D line uses GLDEBITACCT when the cost is zero or
        // more and GLCREDITACCT when it is negative, and a C line does the reverse. setElements
        // then receives whichever account was chosen.
        if(sign.equals("D"))
        {
            if(invoiceMbo.getDouble("LINECOST") >= 0.0D)
            {
                newPayLine.put("GLNOMACCT", invoiceMbo.getString("GLDEBITACCT"));
                newPayLine.put("OPENITEM", "");
                newPayLine.put("DESCRIPTN", invoiceMbo.getString("TRANSTYPE"));
                newPayLine.put("GLENTITYD", invoiceMbo.getString("ORGID"));
                newPayLine.put("DEPARTMENT", invoiceMbo.getString("SITEID"));
                setElements(invoiceMbo.getString("GLDEBITACCT"), newPayLine);
            } else
            {
                newPayLine.put("GLNOMACCT", invoiceMbo.getString("GLCREDITACCT"));
                newPayLine.put("OPENITEM", "");
                newPayLine.put("GLENTITYD", invoiceMbo.getString("ORGID"));
                newPayLine.put("DEPARTMENT", invoiceMbo.getString("SITEID"));
                newPayLine.put("DESCRIPTN", invoiceMbo.getString("TRANSTYPE"));
                setElements(invoiceMbo.getString("GLCREDITACCT"), newPayLine);
            }
        } else
        if(sign.equals("C"))
            if(invoiceMbo.getDouble("LINECOST") >= 0.0D)
            {
                newPayLine.put("GLNOMACCT", invoiceMbo.getString("GLCREDITACCT"));
                newPayLine.put("OPENITEM", "");
                newPayLine.put("GLENTITYD", invoiceMbo.getString("ORGID"));
                newPayLine.put("DEPARTMENT", invoiceMbo.getString("SITEID"));
                newPayLine.put("DESCRIPTN", invoiceMbo.getString("TRANSTYPE"));
                setElements(invoiceMbo.getString("GLCREDITACCT"), newPayLine);
            } else
            {
                newPayLine.put("GLNOMACCT", invoiceMbo.getString("GLDEBITACCT"));
                newPayLine.put("OPENITEM", "");
                newPayLine.put("GLENTITYD", invoiceMbo.getString("ORGID"));
                newPayLine.put("DEPARTMENT", invoiceMbo.getString("SITEID"));
                newPayLine.put("DESCRIPTN", invoiceMbo.getString("TRANSTYPE"));
                setElements(invoiceMbo.getString("GLDEBITACCT"), newPayLine);
            }
        // Any sign other than D or C would leave only AMOUNT on the line; buildDataArea passes
        // only D and C.
        return newPayLine;
    }
}
