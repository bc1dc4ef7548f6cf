/*
 * Builds an outgoing PROCESS_INVOICE_002 OAG document as a nested tree of Values from an invoice
 * structure. convert makes the control area, then the data area, which holds one header and one
 * entry per non-null invoice line. Each line nests its own cost entries and tax entries.
 * createInvTax serves both the header and the lines, and its atLine flag picks the field layout.
 * breakComponents is a separate static helper that splits a GL string into numbered component
 * keys; convert does not call it.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import psdi.iface.mic.StructureData;
import psdi.iface.migexits.IRData;
import psdi.mbo.GLFormat;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 *  Use this class to build a Process Invoice 002 OAG Document
 */
public class PROCESS_INVOICE_002_OUT extends OAGData {
    /**
     *  Converts the invoice data from the integration layer into an invoice document.
     *
     * @param  data Invoice object from the mic
     * @param  aUserInfo
     * @param  aTo
     * @param  aBootstrapBO
     * @return The PROCESS_INVOICE_002 document
     * @exception  ServiceException
     */
    public Values convert(Values data, UserInfo aUserInfo, String aTo, MboRemote aBootstrapBO)
             throws ServiceException, MXException, RemoteException
    {
        // The superclass step runs first because buildControlArea later reads getMaxVar,
        // getConfirmation and getUserInfo from this object.
        super.convert(data, aUserInfo, aTo, aBootstrapBO);
        Values values = new Values();
        // Every builder below reads header fields through this StructureData, and buildDataArea
        // also takes the INVOICELINE level from it.
        StructureData struc = new StructureData(data, true);
        Values w = new Values();
        // The result is shaped as PROCESS_INVOICE_002 holding CNTROLAREA and DATAAREA, and the
        // caller gets back the outer map.
        values.put("PROCESS_INVOICE_002", w);

        w.put("CNTROLAREA", buildControlArea(struc));
        // DATAAREA is stored as a one-element array, not a single Values.
        Values[] x = new Values[1];
        x[0] = buildDataArea(struc);
        w.put("DATAAREA", x);
        return values;
    }

    /**
     *  Builds the BSR, Sender, and DateTime segments of the Control Area
     *
     * @param  struc Data of the invoice object
     * @return The Control Area segment of the IDOC
     * @exception  ServiceException
     */
    private Values buildControlArea(StructureData struc)
             throws ServiceException, MXException, RemoteException
    {
        Values controlAreaData = new Values();

        // The BSR carries the verb PROCESS, the noun INVOICE and revision 002, matching the root
        // element name set in convert.
        controlAreaData.put("BSR", OAGData.createOAGBSR("PROCESS", "INVOICE", "002"));
        // The sender segment uses the MXSYSID setting, the fixed component AR, the invoice's
        // APISEQ as task id, the confirmation setting and the current user's name.
        controlAreaData.put("SENDER", OAGData.createOAGSender(getMaxVar("MXSYSID"), "AR", "PROCESS",
                struc.getCurrentData("APISEQ"), getConfirmation(), "ENG", "", getUserInfo().getUserName()));
        // The CREATION timestamp is the time of conversion, not any date held in the invoice.
        controlAreaData.put("DATETIME", OAGData.createOAGDateTime("CREATION", new Date()));
        return controlAreaData;
    }


    private Values buildDataArea(StructureData aStruc)
             throws ServiceException, MXException, RemoteException
    {
        Values[] invLineData = null;
        Values dataAreaData = new Values();
        Values procInvData = new Values();

        procInvData.put("INVHEADER", buildInvoiceHdr(aStruc));

        dataAreaData.put("PROCESS_INVOICE", procInvData);

        // The lines come from the INVOICELINE child level of the structure. If that level gives
        // null, no INVLINE key is written at all.
        invLineData = aStruc.getLevelData("INVOICELINE");

        if (invLineData != null)
        {
            int count = invLineData.length;
            Vector v1 = new Vector();
            // Null line slots are skipped, so the output array is as long as the non-null lines.
            // For example, entries [a, null, b] give two INVLINE entries.
            for (int i = 0; i < count; i++)
            {
                if (invLineData[i] != null)
                    v1.addElement(buildInvoiceLine(invLineData[i], aStruc.getCurrentData("CURRENCYCODE")));
            }
            // build the array up
            Values[] linesArray = new Values[v1.size()];
            for (int j = 0; j < v1.size(); j++)
            {
                linesArray[j] = new Values();
                linesArray[j] = (Values) v1.elementAt(j);
            }
            // INVLINE sits beside INVHEADER inside PROCESS_INVOICE, in the source order of the
            // lines.
            procInvData.put("INVLINE", linesArray);
        }

        return dataAreaData;
    }

    /**
     *  Builds the invoice header portion of the Process Invoice 002
     *
     * @param  aStruc
     * @return The header segment of the IDOC
     * @exception  ServiceException
     */
    private Values buildInvoiceHdr(StructureData aStruc)
             throws ServiceException
    {
        Values invHeaderData = new Values();
        Values[] docDateTime = null;
        Values docRef = null;
        Values invTax = null;
        Values[] pymttermData = new Values[1];
        Values pymttermDataItem = null;

        // The header total is TOTALCOST in the header CURRENCYCODE, built as a one-element
        // DOCUMENT amount array.
        invHeaderData.put("AMOUNT", OAGData.createAmountArray("DOCUMENT", "T", aStruc.getCurrentDataAsDouble("TOTALCOST"), "+", aStruc.getCurrentData("CURRENCYCODE"), "D", 1));
        invHeaderData.put("DATETIME", OAGData.createOAGDateTime("DOCUMENT", aStruc.getCurrentDataAsDate("ENTERDATE")));
        invHeaderData.put("DOCUMENTID", aStruc.getCurrentData("INVOICENUM"));
        invHeaderData.put("DESCRIPTN", aStruc.getCurrentData("INVOICEDESC"));
        invHeaderData.put("DOCTYPE", "INVOICE");
        // add usearea here
        Values userAreaData = new Values();
        // The USERAREA wraps an inner map under the MROI.PROCESS_INVOICE_002.USERAREA key. That
        // inner map carries document type and status that have no standard OAG field.
        invHeaderData.put("USERAREA", userAreaData);
        Values maximoData = new Values();
        userAreaData.put("MROI.PROCESS_INVOICE_002.USERAREA", maximoData);
        maximoData.put("MROI.DOCUMENTTYPE", aStruc.getCurrentData("DOCUMENTTYPE"));
        maximoData.put("MROI.STATUS", aStruc.getCurrentData("STATUS"));
        Values [] vendor = new Values[1];
        vendor[0] = OAGData.createVendorPartner(aStruc, null);
        invHeaderData.put("PARTNER", vendor);
        // Each entry maps a field name to itself, so createDocRef is told which header fields to
        // read. A field is listed only when its value is not null.
        docRef = new Values();
        if (!aStruc.isCurrentDataNull("VENDORINVOICENUM"))
            docRef.put("VENDORINVOICENUM", "VENDORINVOICENUM");
        if (!aStruc.isCurrentDataNull("PONUM"))
            docRef.put("PONUM", "PONUM");
        if (!aStruc.isCurrentDataNull("ORIGINVOICENUM"))
            docRef.put("ORIGINVOICENUM", "ORIGINVOICENUM");
        // DOCUMNTREF is left out entirely when none of the three reference fields is set.
        if (!docRef.isEmpty())
            invHeaderData.put("DOCUMNTREF", OAGData.createDocRef(docRef, aStruc.getHeader()));

        // Each tax total is listed only when it is set and non-zero, and it is mapped to the GL
        // field of the same slot. For example, TOTALTAX1 = 12.5 adds TOTALTAX1 -> TAX1GL, while
        // TOTALTAX2 = 0 adds nothing.
        invTax = new Values();
        if (!aStruc.isCurrentDataNull("TOTALTAX1") && aStruc.getCurrentDataAsDouble("TOTALTAX1") != 0)
            invTax.put("TOTALTAX1", "TAX1GL");
        if (!aStruc.isCurrentDataNull("TOTALTAX2") && aStruc.getCurrentDataAsDouble("TOTALTAX2") != 0)
            invTax.put("TOTALTAX2", "TAX2GL");
        if (!aStruc.isCurrentDataNull("TOTALTAX3") && aStruc.getCurrentDataAsDouble("TOTALTAX3") != 0)
            invTax.put("TOTALTAX3", "TAX3GL");
        if (!aStruc.isCurrentDataNull("TOTALTAX4") && aStruc.getCurrentDataAsDouble("TOTALTAX4") != 0 )
            invTax.put("TOTALTAX4", "TAX4GL");
        if (!aStruc.isCurrentDataNull("TOTALTAX5") && aStruc.getCurrentDataAsDouble("TOTALTAX5") != 0)
            invTax.put("TOTALTAX5", "TAX5GL");

        // INVTAX is always written, even as an empty array when no tax total qualifies.
        invHeaderData.put("INVTAX", createInvTax(invTax, aStruc.getHeader() , aStruc.getCurrentData("CURRENCYCODE"), false));


        // The payment terms form a one-element array whose only entry is filled in place through
        // pymttermDataItem.
        pymttermData[0] = new Values();
        pymttermDataItem = pymttermData[0];
        pymttermDataItem.put("AMOUNT", OAGData.createAmount("DISCNT", "T", aStruc.getCurrentDataAsDouble("DISCOUNT"), "+", aStruc.getCurrentData("CURRENCYCODE"), "D"));

        // With a discount date, DATETIME is a two-slot array with DISCNT first. DUE goes into slot
        // 1 only when DUEDATE is also set.
        if (!aStruc.isCurrentDataNull("DISCOUNTDATE"))
        {
            docDateTime = OAGData.createOAGDateTimeArray("DISCNT", aStruc.getCurrentDataAsDate("DISCOUNTDATE"), 2);
            if (!aStruc.isCurrentDataNull("DUEDATE"))
            {
                docDateTime[1] = OAGData.createOAGDateTime("DUE", aStruc.getCurrentDataAsDate("DUEDATE"));
            }
            pymttermDataItem.put("DATETIME" , docDateTime);
        }
        else if (!aStruc.isCurrentDataNull("DUEDATE"))
        {
            // With no discount date but a due date, DATETIME holds the single DUE entry.
            docDateTime = OAGData.createOAGDateTimeArray("DUE", aStruc.getCurrentDataAsDate("DUEDATE"), 1);
            pymttermDataItem.put("DATETIME" , docDateTime);
        }
        pymttermDataItem.put("DESCRIPTN", "PAYMENT TERMS");
        // TERMID is the invoice's PAYMENTTERMS code, and DESCRIPTN is the fixed text PAYMENT
        // TERMS.
        pymttermDataItem.put("TERMID", aStruc.getCurrentData("PAYMENTTERMS"));

        invHeaderData.put("PYMTTERM", pymttermData);
        return invHeaderData;
    }

    /**
     *  Builds the invoice lines portion of the Process Invoice 002
     *
     * @param  aLine Invoice line data from the mic
     * @param currencyCode currency code from invoice header
     * @return The invoice lines segment of the IDOC
     * @exception  ServiceException
     */
    private Values buildInvoiceLine(Values aLine, String currencyCode)
             throws ServiceException, MXException, RemoteException
    {
        Values invLine = new Values();
        Values[] quantity = new Values[1];

        // The line's AMOUNT is its extended cost INVOICELINECOST, in the currency passed from the
        // header.
        invLine.put("AMOUNT", OAGData.createAmountArray("EXTENDED", "T", IRData.getDouble(aLine, "INVOICELINECOST"), "+", currencyCode, "D", 1));

        double unitCost = IRData.getDouble(aLine, "INVOICEUNITCOST");
        double conversion = IRData.getDouble(aLine, "CONVERSION");


        // The unit cost is sent with CONVERSION and INVOICEUNIT. The same conversion and unit are
        // later passed down to each cost entry.
        invLine.put("OPERAMT", OAGData.createOAGOperAmt("UNIT", "T", unitCost, "+", currencyCode, conversion, aLine.getString("INVOICEUNIT")));

        // The array is stored before its slot is filled. This works because the map holds the
        // array reference, so the assignment on the next line shows up in INVLINE's QUANTITY.
        invLine.put("QUANTITY", quantity);
        quantity[0] = OAGData.createOAGQuantity("BACKORDERD", IRData.getDouble(aLine, "INVOICEQTY"), "+", aLine.getString("INVOICEUNIT"));
        invLine.put("LINENUM", aLine.getString("INVOICELINENUM"));
        invLine.put("DESCRIPTN", aLine.getString("DESCRIPTION"));
        invLine.put("ITEM", aLine.getString("ITEMNUM"));

        // add user area here
        Values userAreaData = new Values();
        invLine.put("USERAREA", userAreaData);
        Values maximoData = new Values();
        userAreaData.put("MROI.PROCESS_INVOICE_002.USERAREA", maximoData);
        // The prorated cost is sent as a TOTAL operating amount using the line's conversion and
        // unit, next to the prorate and service flags.
        maximoData.put("MROI.PRORATECOST", OAGData.createOAGOperAmt("TOTAL", "T", IRData.getDouble(aLine, "PRORATECOST"), "+", currencyCode, conversion, aLine.getString("INVOICEUNIT")));
        maximoData.put("MROI.PRORATESERVICE", aLine.getString("PRORATESERVICE"));
        maximoData.put("MROI.PRORATED", aLine.getString("PRORATED"));
        maximoData.put("MROI.SERVICE", aLine.getString("SERVICE"));

        // A PO or agreement PO reference is added only when the value is neither null nor the
        // empty string. With neither set, the line has no DOCUMNTREF.
        Values docRef = new Values();
        if ((aLine.getString("PONUM") != null) && (!aLine.getString("PONUM").equals("")))
            docRef.put("PONUM", "PONUM");
        if ((aLine.getString("AGREEMENTPONUM") != null) && (!aLine.getString("AGREEMENTPONUM").equals("")))
            docRef.put("AGREEMENTPONUM", "AGREEMENTPONUM");
        if (!docRef.isEmpty())
            invLine.put("DOCUMNTREF", OAGData.createDocRef(docRef, aLine));

        // Cost entries come from the line's INVOICECOST array, skipping null slots as the line
        // loop does. They are stored under the key INVLINE inside this line.
        Values[] allLineCosts = IRData.getValuesArray(aLine, "INVOICECOST");

        if (allLineCosts != null)
        {
            int count = allLineCosts.length;
            Vector v1 = new Vector();
            for (int i = 0; i < count; i++)
            {
                if (allLineCosts[i] != null)
                    v1.addElement(buildInvoiceCost(allLineCosts[i], currencyCode, conversion, aLine.getString("INVOICEUNIT")));
            }
            // build the array up
            Values[] costArray = new Values[v1.size()];
            for (int j = 0; j < v1.size(); j++)
            {
                costArray[j] = new Values();
                costArray[j] = (Values) v1.elementAt(j);
            }
            invLine.put("INVLINE", costArray);
        }

        // Line tax keys are TAX1 to TAX5, mapped to their code fields. A slot whose code is the
        // empty string is left out.
        Values invTax = new Values();
        if (!aLine.getString("TAX1CODE").equals(""))
            invTax.put("TAX1", "TAX1CODE");
        if (!aLine.getString("TAX2CODE").equals(""))
            invTax.put("TAX2", "TAX2CODE");
        if (!aLine.getString("TAX3CODE").equals(""))
            invTax.put("TAX3", "TAX3CODE");
        if (!aLine.getString("TAX4CODE").equals(""))
            invTax.put("TAX4", "TAX4CODE");
        if (!aLine.getString("TAX5CODE").equals(""))
            invTax.put("TAX5", "TAX5CODE");

        // With atLine true, createInvTax reads the amount from TAXn and the code from TAXnCODE on
        // the line.
        invLine.put("INVTAX", createInvTax(invTax, aLine, currencyCode, true));

        return invLine;
    }

    /**
     *  Builds the invoice costs portion of the Process Invoice 002
     *
     * @param  aCost Invoice cost line
     * @param currencyCode currency code from invoice header
     * @return The invoice costs segment of the IDOC
     * @exception  ServiceException
     */
    private Values buildInvoiceCost(Values aCost, String currencyCode, double conversion, String invoiceUnit)
             throws ServiceException, MXException, RemoteException
    {
        Values invoiceCost = new Values();
        Values[] quantity = new Values[1];

        // Amounts are in the header currency. The unit and conversion come from the parent line,
        // not from the cost row.
        invoiceCost.put("AMOUNT", OAGData.createAmountArray("EXTENDED", "T", IRData.getDouble(aCost,"LINECOST"), "+", currencyCode, "D", 1));

        invoiceCost.put("OPERAMT", OAGData.createOAGOperAmt("UNIT", "T", IRData.getDouble(aCost,"UNITCOST"), "+", currencyCode, conversion, invoiceUnit));

        invoiceCost.put("QUANTITY", quantity);
        // As in buildInvoiceLine, the quantity slot is filled after the array is stored in the
        // map.
        quantity[0] = OAGData.createOAGQuantity("ITEM", IRData.getDouble(aCost,"QUANTITY"), "+", invoiceUnit);

        invoiceCost.put("LINENUM", aCost.getString("COSTLINENUM"));

        Values userAreaData = new Values();
        invoiceCost.put("USERAREA", userAreaData);
        Values maximoData = new Values();
        userAreaData.put("MROI.PROCESS_INVOICE_002.USERAREA", maximoData);
        // PERCENTAGE is expected to be held as a Double, and its toString form is sent. For
        // example, 50.0 is sent as 50.0 and not as 50.
        Double dPercent = (Double) aCost.get("PERCENTAGE");
        String sPercent = dPercent.toString();
        maximoData.put("MROI.EQNUM", aCost.getString("EQNUM"));
        maximoData.put("MROI.LOCATION", aCost.getString("LOCATION"));
        maximoData.put("MROI.GLDEBITACCT", aCost.getString("GLDEBITACCT"));
        maximoData.put("MROI.GLCREDITACCT", aCost.getString("GLCREDITACCT"));
        maximoData.put("MROI.CHARGESTORE", aCost.getString("CHARGESTORE"));
        // convert percentage from Double to String
        maximoData.put("MROI.PERCENTAGE", sPercent);

        // add WO Num here
        Values docRef = new Values();

        // A work order becomes a MAINTORDER reference read from the cost row's WONUM field, and
        // only when WONUM is neither null nor empty.
        if ((aCost.getString("WONUM") != null) && (!aCost.getString("WONUM").equals("")))
        {
            docRef.put("MAINTORDER", "WONUM");
            invoiceCost.put("DOCUMNTREF", OAGData.createDocRef(docRef, aCost));
        }

        return invoiceCost;
    }

    /**
     *  Expects a Values object mapping tax amount fields of data to their tax code or GL fields.
     *  Creates a Values array from this information
     */
    public static Values[] createInvTax(Values aTax, Values data, String currencyCode, boolean atLine)
    {
        int i = 0;
        // The output has one entry per aTax key, in aTax's key enumeration order. Every key must
        // name an amount in data (a number, or its text as the interface row holds it).
        Values[] taxData = new Values[aTax.size()];
        // Each key gives one output slot, and i follows the enumeration, so the array has no gaps.
        for (Enumeration e = aTax.keys(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            taxData[i] = new Values();
            Object value = data.get(key);
            double amount = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
            taxData[i].put("AMOUNT", OAGData.createAmountArray("TAX", "T", amount , "+", currencyCode, "D", 1));
            if (atLine)
            {
                // Line keys have the form TAXn, so substring(3) gives the slot number: TAX3 gives
                // 3, and the code is read from the field named by the mapped value, here TAX3CODE.
                taxData[i].put("LINENUM", key.substring(3));
                taxData[i].put("TAXCODE", data.getString(aTax.getString(key)));
            }
            else
            {
                // Header keys have the form TOTALTAXn, so substring(8) gives the slot: TOTALTAX2
                // gives 2.
                taxData[i].put("LINENUM", key.substring(8));
                // add usearea here
                Values userAreaData = new Values();
                taxData[i].put("USERAREA", userAreaData);
                Values maximoData = new Values();
                userAreaData.put("MROI.PROCESS_INVOICE_002.USERAREA", maximoData);
                // The header GL account is put under MROI. plus the mapped field name. For
                // example, TAX2GL becomes MROI.TAX2GL with the data's TAX2GL value.
                maximoData.put("MROI." + aTax.getString(key), data.getString(aTax.getString(key)));
            }
            i++;
        }
        return taxData;
    }

    /**
     * Breaks a GL string into its component fields
     */
    public static void breakComponents(Values data, String glCode, String inOut)
        throws ServiceException, MXException, RemoteException
    {
        // GLFormat splits glCode into its segments, and their positions decide the component
        // numbers below.
        GLFormat glFormat = new GLFormat(glCode, true);
        String[] newComps = glFormat.getSegments();
        String comp = null;
        for (int i = 0; i < newComps.length; i++)
        {
            comp = newComps[i];
            // Null or empty segments are skipped, but their positions still count, so later
            // components keep their numbers. For example, segments [A, "", C] give COMP01 = A and
            // COMP03 = C.
            if (newComps[i] != null && !newComps[i].equals(""))
            {
                int j = i + 1;
                // Numbers below ten get a leading zero: index 0 gives COMP01, and index 9 gives
                // COMP10. inOut is placed between GL and COMP.
                if (i < 9)
                {
                    data.put("MROI.GL" + inOut + "COMP0" + j, comp);
                }
                else
                {
                    data.put("MROI.GL" + inOut + "COMP" + j, comp);
                }
            }
        }
    }

}
