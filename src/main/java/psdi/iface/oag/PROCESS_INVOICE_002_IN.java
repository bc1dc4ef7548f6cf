/*
 * Converts an inbound OAG PROCESS_INVOICE_002 message, held as a webMethods Values tree, into the
 * interface structure in the inherited struc, filling one header record, one INVOICELINE record
 * per invoice line and INVOICECOST child records under each line. convert checks the message
 * areas, stores the control area, data area and invoice header in fields, and then calls the
 * create methods in order. createControlArea and createHeaderData read cntl and invHeader, so they
 * only work after convert has set those fields. Before writing a line's or cost's fields, its
 * record is made current with setMicData, because setCurrentData writes into whichever record is
 * current.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.MicConstants;
import psdi.iface.migexits.IRData;
import psdi.security.UserInfo;
import psdi.util.MXException;

public class PROCESS_INVOICE_002_IN extends OAGData
{

  /**
   * Control area of the message. It is set in convert and read later for the SENDER LOGICALID.
   */
  private Values cntl;
  private Values dataArea;
  private Values invHeader;

  public PROCESS_INVOICE_002_IN()
  {
  }

  public Values convert(Values xmlData, Values sysInfos, UserInfo userInfo)
    throws ServiceException, MXException, RemoteException
  {
    // The base conversion runs before any field on struc is written here.
    super.convert(xmlData, sysInfos, userInfo);
    Values invObject = xmlData.getValues("PROCESS_INVOICE_002");
    if(invObject == null)
      throw new ServiceException("No Invoice OBJECT found");
    cntl = invObject.getValues("CNTROLAREA");
    if(cntl == null)
      throw new ServiceException("No Invoice Control Area found");
    // Only the first DATAAREA is used. Any further data areas in the message are ignored.
    dataArea = IRData.getValuesArray(invObject, "DATAAREA")[0];
    if(dataArea == null)
      throw new ServiceException("No PO DATAAREA found");
    invHeader = dataArea.getValues("PROCESS_INVOICE").getValues("INVHEADER");
    if(invHeader == null)
      throw new ServiceException("No <PROCESS_INVOICE> found");
    // The control area and header are filled while the header record is still current, which is
    // before any line record has been selected.
    createControlArea(sysInfos);
    createHeaderData(sysInfos);
    Values invLines[] = IRData.getValuesArray(dataArea.getValues("PROCESS_INVOICE"), "INVLINE");
    if(invLines == null)
      throw new ServiceException("No Invoice Lines found");
    int size = invLines.length;
    // The line count is stored on the header. createLineData then creates that many INVOICELINE
    // records.
    struc.setCurrentData("TOTALLINES", size);
    createLineData(sysInfos, "INVOICELINE", size);
    for(int i = 0; i < size; i++)
    {
      Values invLine = invLines[i];
      // Makes the i-th INVOICELINE record current, so createInvLines writes into the record that
      // matches invLines[i].
      struc.setMicData(struc.getLevelData("INVOICELINE")[i]);
      createInvLines(invLine, i);
    }

    return getData().getStructure();
  }

  public void createControlArea(Values sysInfos)
    throws ServiceException, MXException, RemoteException
  {
    super.createControlArea(sysInfos);
    struc.setCurrentData("VERSION", "001");
    struc.setCurrentData("INTERFACE", "INVOICE");
    struc.setCurrentData("INTERFACE_TABLE", "MAX_AP_INTERFACE");
    // The external sender's LOGICALID identifies the sending system here. It is written again into
    // three system-id fields at the end of createHeaderData.
    struc.setCurrentData("SENDER", cntl.getValues("SENDER").getString("LOGICALID"));
    struc.setCurrentData("SENDERTYPE", "EXTSYS");
    struc.setCurrentData("RECORDTYPE", "OAG");
  }

  public void createHeaderData(Values sysInfos)
    throws ServiceException, MXException, RemoteException
  {
    super.createHeaderData(sysInfos);
    struc.setCurrentData("INVOICENUM", invHeader.getString("DOCUMENTID"));
    struc.setCurrentData("ENTERDATE", OAGData.getOAGDateTime(invHeader.getValues("DATETIME")));
    Values total[] = IRData.getValuesArray(invHeader, "AMOUNT");
    // Only the first header AMOUNT supplies the total cost and currency.
    if(total != null && total[0] != null)
    {
      struc.setCurrentData("TOTALCOST", OAGData.getAmount(total[0]).doubleValue());
      struc.setCurrentData("CURRENCYCODE", total[0].getString("CURRENCY"));
    }
    struc.setCurrentData("INVOICEDESC", invHeader.getString("DESCRIPTN"));
    String syncInd = invHeader.getString("SYNCIND");
    // SYNCIND maps A to XAPI, D to XAPD and C to XAPU. A missing value or any other code leaves
    // UTRANSTYPE null.
    if(syncInd == null)
      struc.setCurrentDataNull("UTRANSTYPE");
    else
    if(syncInd.equals("A"))
      struc.setCurrentData("UTRANSTYPE", "XAPI");
    else
    if(syncInd.equals("D"))
      struc.setCurrentData("UTRANSTYPE", "XAPD");
    else
    if(syncInd.equals("C"))
      struc.setCurrentData("UTRANSTYPE", "XAPU");
    else
      struc.setCurrentDataNull("UTRANSTYPE");
    struc.setCurrentData("STATUS", "WAPPR");
    OAGData.setPartnerData(invHeader, struc);
    OAGData.setDocRef(invHeader, struc);
    Values term[] = IRData.getValuesArray(invHeader, "PYMTTERM");
    if(term != null)
    {
      // Only the first PYMTTERM is read, for its dates, discount amounts and TERMID.
      Values tmpDate[] = IRData.getValuesArray(term[0], "DATETIME");
      if(tmpDate != null)
      {
        for(int i = 0; i < tmpDate.length; i++)
        {
          // A DISCNT qualifier fills DISCOUNTDATE and a DUE qualifier fills DUEDATE. If a
          // qualifier repeats, the later entry overwrites the earlier one.
          if(tmpDate[i].getString("@qualifier").equals("DISCNT"))
            struc.setCurrentData("DISCOUNTDATE", OAGData.getOAGDateTime(tmpDate[i]));
          if(tmpDate[i].getString("@qualifier").equals("DUE"))
            struc.setCurrentData("DUEDATE", OAGData.getOAGDateTime(tmpDate[i]));
        }

      }
      OAGData.breakOAGAmountArray(IRData.getValuesArray(term[0], "AMOUNT"), struc, "DISCOUNT", "DISCNT");
      struc.setCurrentData("PAYMENTTERMS", term[0].getString("TERMID"));
    }
    Values tax[] = IRData.getValuesArray(invHeader, "INVTAX");
    if(tax != null)
    {
      for(int i = 0; i < tax.length; i++)
      {
        Values[] amounts = IRData.getValuesArray(tax[i], "AMOUNT");
        for(int j = 0; j < amounts.length; j++)
        {
          Values amount = amounts[j];
          if(amount.getString("@qualifier").equals("TAX"))
          {
            // The tax slot is LINENUM when present, otherwise the position plus one. For example,
            // the third INVTAX with no LINENUM gives i=2 and num=3, so it writes TOTALTAX3, and
            // its GL code is read from MROI.TAX2GL into TAX3CODE.
            int num = 0;
            if(tax[i].getString("LINENUM") == null)
              num = i + 1;
            else
              num = new Integer(tax[i].getString("LINENUM")).intValue();
            struc.setCurrentData("TOTALTAX" + num, OAGData.getAmount(amount).doubleValue());
            Values userArea = tax[i].getValues("USERAREA");
            if(userArea != null)
            {
              Values glInfo = userArea.getValues("MROI.PROCESS_INVOICE_002.USER_AREA");
              if(glInfo != null)
                struc.setCurrentData("TAX" + num + "CODE", glInfo.getString("MROI.TAX" + i + "GL"));
            }
          }
        }

      }

    }
    // APISEQ is the current time in epoch milliseconds, written as a string.
    struc.setCurrentData("APISEQ", (new Long((new Date()).getTime())).toString());
    struc.setCurrentData("IMPORTTIMESTAMP", new Date());
    struc.setCurrentData("SENDERSYSID", cntl.getValues("SENDER").getString("LOGICALID"));
    struc.setCurrentData("OWNERSYSID", cntl.getValues("SENDER").getString("LOGICALID"));
    struc.setCurrentData("SOURCESYSID", cntl.getValues("SENDER").getString("LOGICALID"));
  }

  /**
   * Fills the current INVOICELINE record from one OAG line. batch is the line's index and locates
   * this line's INVOICECOST children.
   */
  public void createInvLines(Values invLine, int batch)
    throws ServiceException
  {
    // EXTENDED amounts of the line go to the INVOICELINECOST fields.
    OAGData.breakOAGAmountArray(IRData.getValuesArray(invLine, "AMOUNT"), struc, "INVOICELINECOST", "EXTENDED");
    struc.setCurrentData("INVOICELINENUM", invLine.getString("LINENUM"));
    Values units[] = IRData.getValuesArray(invLine, "OPERAMT");
    if(units != null)
    {
      for(int i = 0; i < units.length; i++)
      {
        // Only OPERAMT entries qualified UNIT set the unit cost, conversion and unit of measure.
        // The last UNIT entry wins.
        if(units[i].getString("@qualifier").equals("UNIT"))
        {
          struc.setCurrentData("INVOICEUNITCOST", OAGData.getAmount(units[i]).doubleValue());
          struc.setCurrentData("CONVERSION", OAGData.getConvAmount(units[i]).doubleValue());
          struc.setCurrentData("INVOICEUNIT", units[i].getString("UOM"));
        }
      }

    }
    Values qtys[] = IRData.getValuesArray(invLine, "QUANTITY");
    if(qtys != null)
    {
      // INVOICEQTY comes only from the quantity qualified BACKORDERD.
      for(int i = 0; i < qtys.length; i++)
        if(qtys[i].getString("@qualifier").equals("BACKORDERD"))
          struc.setCurrentData("INVOICEQTY", OAGData.getAmount(qtys[i]).doubleValue());

    }
    struc.setCurrentData("DESCRIPTION", invLine.getString("DESCRIPTN"));
    struc.setCurrentData("ITEMNUM", invLine.getString("ITEM"));
    // Every line is marked as a service line, whatever its content.
    struc.setCurrentData("SERVICE", MicConstants.sYes);
    OAGData.setDocRef(invLine, struc);
    Values[] taxes = IRData.getValuesArray(invLine, "INVTAX");
    if(taxes != null)
    {
      for(int j = 0; j < taxes.length; j++)
      {
        Values[] amounts = IRData.getValuesArray(taxes[j], "AMOUNT");
        for(int k = 0; k < amounts.length; k++)
        {
          Values amount = amounts[k];
          if(amount != null && amount.getString("@qualifier").equals("TAX"))
          {
            // This uses the same slot rule as the header taxes, but writes the code from TAXCODE
            // and the amount to TAXn on the line record.
            int num = 0;
            if(taxes[j].getString("LINENUM") == null)
              num = j + 1;
            else
              num = new Integer(taxes[j].getString("LINENUM")).intValue();
            struc.setCurrentData("TAX" + num + "CODE", taxes[j].getString("TAXCODE"));
            struc.setCurrentData("TAX" + num, OAGData.getAmount(amount).doubleValue());
          }
        }

      }

    }
    Values invCost[] = IRData.getValuesArray(invLine, "INVLINE");
    if(invCost != null)
    {
      int size = invCost.length;
      // Creates size INVOICECOST records under the INVOICELINE at index batch. struc is left on
      // the last cost record, and convert makes the next line current before writing it.
      createNextLineData(struc.getCurrentData(), batch, "INVOICELINE", "INVOICECOST", size);
      for(int j = 0; j < size; j++)
      {
        Values costLine = invCost[j];
        struc.setMicData(struc.getLevelData("INVOICELINE", batch, "INVOICECOST")[j]);
        createInvCost(costLine);
      }

    }
  }

  /**
   * Fills the current INVOICECOST record from a nested INVLINE. It writes the EXTENDED cost, the
   * UNIT cost, the ITEM quantity and the work order number.
   */
  public void createInvCost(Values costLine)
    throws ServiceException
  {
    OAGData.breakOAGAmountArray(IRData.getValuesArray(costLine, "AMOUNT"), struc, "LINECOST", "EXTENDED");
    struc.setCurrentData("COSTLINENUM", costLine.getString("LINENUM"));
    Values units[] = IRData.getValuesArray(costLine, "OPERAMT");
    if(units != null)
    {
      for(int i = 0; i < units.length; i++)
        if(units[i].getString("@qualifier").equals("UNIT"))
          struc.setCurrentData("UNITCOST", OAGData.getAmount(units[i]).doubleValue());

    }
    Values qtys[] = IRData.getValuesArray(costLine, "QUANTITY");
    if(qtys != null)
    {
      for(int i = 0; i < qtys.length; i++)
        if(qtys[i].getString("@qualifier").equals("ITEM"))
          struc.setCurrentData("QUANTITY", OAGData.getAmount(qtys[i]).doubleValue());

    }
    // WONUM comes from a document reference of type MAINTORDER. If there are several, the last one
    // wins.
    Values doc[] = IRData.getValuesArray(costLine, "DOCUMNTREF");
    if(doc != null)
    {
      for(int i = 0; i < doc.length; i++)
        if(doc[i].getString("DOCTYPE").equals("MAINTORDER"))
          struc.setCurrentData("WONUM", doc[i].getString("DOCUMENTID"));

    }
  }
}
