/*
 * Turns an inbound SYNC_INVENTORY_005 document into an inventory-balance interface record. convert
 * checks that the document, its control area, its first DATAAREA and its INVENTORY element are
 * present, and keeps the control area and the inventory element in fields. Only then does it call
 * createControlArea and createHeaderData, which read those fields and write into the inherited
 * struc. Calling either method before convert leaves it working on unset fields. A missing element
 * ends the conversion with a ServiceException; otherwise the filled structure from getData is
 * returned.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.migexits.IRData;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * INBOUND SYNC_INVENTORY_005 transformation class
 */
public class SYNC_INVENTORY_005_IN   extends OAGData
{
    /**
     * Control area of the current document, set by convert; both create methods read the sender's
     * LOGICALID from it.
     */
    private Values cntl;
    private Values dataArea;
    private Values invHeader;
    
    public SYNC_INVENTORY_005_IN()
    {
    }
    
    public Values convert(Values inValues, Values mapValues, UserInfo userInfo) throws ServiceException, MXException, RemoteException
    {
        // first call base converion to initialize stuff
        super.convert(inValues, mapValues, userInfo);
        
        // its all bound inside SYNC_INVENTORY_005 so extract it
        Values invBOD = inValues.getValues("SYNC_INVENTORY_005");
        if (invBOD == null) 
        {
            throw new ServiceException ("No Inventory OBJECT found");
        }

        cntl = invBOD.getValues("CNTROLAREA");
        if (cntl == null) 
        {
            throw new ServiceException ("No Inventory Control Area found");
        }

        // only the first DATAAREA is used
        dataArea = IRData.getValuesArray(invBOD, "DATAAREA")[0];
        if (dataArea == null) 
        {
            throw new ServiceException ("No Inventory DATAAREA found");
        }

        invHeader = dataArea.getValues("SYNC_INVENTORY").getValues("INVENTORY");
        if (invHeader == null) 
        {
            throw new ServiceException ("No <SYNC_INVENTORY> found");
        }

        // Both create methods need cntl and invHeader set above, and each calls its base version
        // before adding the OAG-specific values.
        createControlArea(mapValues);

        createHeaderData(mapValues);
        
        return getData().getStructure();
    }

    public void createControlArea(Values mapValues) throws ServiceException, MXException, RemoteException
    {
        // set stuff from base transformation
        super.createControlArea(mapValues);

        // set data based on OAG specific stuff

        struc.setCurrentData("VERSION","001");

        struc.setCurrentData("INTERFACE","INVBALANCES");
        struc.setCurrentData("INTERFACE_TABLE","MAX_ITM_INTERFACE");

        // The sender's LOGICALID from CNTROLAREA/SENDER; createHeaderData writes the same value
        // into every *SYSID field.
        struc.setCurrentData("SENDER",cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("SENDERTYPE","EXTSYS");
        struc.setCurrentData("RECORDTYPE","OAG");
    }    
    
    public void createHeaderData(Values mapValues) throws ServiceException, MXException, RemoteException
    {
        super.createHeaderData(mapValues);

        // set data based on OAG specific stuff
        struc.setCurrentData("ITEMNUM",invHeader.getString("ITEM"));
        struc.setCurrentData("ORGID",invHeader.getString("GLENTITYS"));

        // SITELEVEL entries are positional: the first is the site, the second the location and an
        // optional third the bin, so three entries set SITEID, LOCATION and BINNUM.
        Values[] siteLevel = IRData.getValuesArray(invHeader, "SITELEVEL");
        struc.setCurrentData("SITEID",siteLevel[0].getString("*body"));
        struc.setCurrentData("LOCATION",siteLevel[1].getString("*body"));
        if (siteLevel.length > 2 && siteLevel[2] != null)
        {
            struc.setCurrentData("BINNUM",siteLevel[2].getString("*body"));
        }

        // LOTNUM is set only when a first LOTLEVEL entry exists.
        Values[] lotLevel = IRData.getValuesArray(invHeader, "LOTLEVEL");
        if (lotLevel != null && lotLevel[0] != null)
        {
            struc.setCurrentData("LOTNUM",lotLevel[0].getString("*body"));
        }
        
        struc.setCurrentData("DESCRIPTION",invHeader.getString("DESCRIPTN"));
        
        // SYNCIND may arrive as a plain string or as an element whose text sits under *body; both
        // forms yield the same string here.
        Object syncInd = null;
        String utrantype = null;
        syncInd = invHeader.get("SYNCIND");
        if(syncInd instanceof Values)
        {
            utrantype =  ((Values)syncInd).getString("*body");
        }
        else
        {
            utrantype = (String)syncInd;
        }
        
        // Only a delete is marked: D becomes XBD, while a missing SYNCIND or any other value (add
        // or change) leaves UTRANSTYPE null.
        if(utrantype == null)
        {
            struc.setCurrentDataNull("UTRANSTYPE");
        } 
        else if(utrantype.equals("D")) 
        { // D  = Delete /NoValue/ = Change
            struc.setCurrentData("UTRANSTYPE","XBD");    
        } 
        else 
        {
            struc.setCurrentDataNull("UTRANSTYPE");
        }
        
        // Only the first QUANTITY entry is read; its amount becomes CURBAL and its UOM becomes the
        // order unit.
        Values[] values = IRData.getValuesArray(invHeader, "QUANTITY");
        struc.setCurrentData("CURBAL",getAmount(values[0]).doubleValue());
        struc.setCurrentData("ORDERUNIT",values[0].getString("UOM"));
        // APISEQ is the current time in milliseconds as a decimal string, so two messages
        // converted in the same millisecond get the same value.
        struc.setCurrentData("APISEQ",new Long((new Date()).getTime()).toString());
        struc.setCurrentData("IMPORTTIMESTAMP",new Date());

        struc.setCurrentData("SENDERSYSID",cntl.getValues("SENDER").getString("LOGICALID"));
        
        struc.setCurrentData("ITEM_OWNERSYSID",cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("ITEM_SOURCESYSID",cntl.getValues("SENDER").getString("LOGICALID"));
        
        struc.setCurrentData("INV_OWNERSYSID",cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("INV_SOURCESYSID",cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("BAL_OWNERSYSID",cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("BAL_SOURCESYSID",cntl.getValues("SENDER").getString("LOGICALID"));
       
    }    
}
