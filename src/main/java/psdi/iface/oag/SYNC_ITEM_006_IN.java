/*
 * Turns an inbound SYNC_ITEM_006 document into an item interface record and, when the document
 * carries a stock location, into inventory data for that location as well. convert validates the
 * document, its control area, its first DATAAREA and its ITEMHEADER, keeps them in fields, then
 * fills the inherited struc through createControlArea and createHeaderData. It then looks at the
 * optional ITEMLOCATN: with no SITELEVEL nothing more is set, and with fewer than two levels only
 * SITEID is set. With a site and a location it may override the transaction type, then calls
 * createInventory. Every successful path returns the structure held by getData.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.MicConstants;
import psdi.iface.migexits.IRData;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * INBOUND SYNC_ITEM_006 transformation class
 */
public class SYNC_ITEM_006_IN extends OAGData
{
    /**
     * Set by convert before any create method runs; createHeaderData and createInventory read its
     * SENDER LOGICALID for all *SYSID fields.
     */
    private Values cntl;
    private Values dataArea;
    private Values itemHeader;
    
    public SYNC_ITEM_006_IN()
    {
    }
    
    public Values convert(Values inValues, Values mapValues, UserInfo userInfo) throws ServiceException, MXException, RemoteException
    {
        Values ItemBOD = null;
        
        // first call base converion to initialize stuff
        super.convert(inValues, mapValues, userInfo);
        
        // its all bound inside SYNC_ITEM_006 so extract it
        ItemBOD = inValues.getValues("SYNC_ITEM_006");
        if (ItemBOD == null) 
        {
            throw new ServiceException ("No Item OBJECT found");
        }

        cntl = ItemBOD.getValues("CNTROLAREA");
        if (cntl == null) 
        {
            throw new ServiceException ("No Item Control Area found");
        }

        // only the first DATAAREA is used
        dataArea = IRData.getValuesArray(ItemBOD, "DATAAREA") == null ? null : IRData.getValuesArray(ItemBOD, "DATAAREA")[0];
        if (dataArea == null) 
        {
            throw new ServiceException ("No Item DATAAREA found");
        }

        itemHeader = dataArea.getValues("SYNC_ITEM").getValues("ITEMHEADER");
        if (itemHeader == null) 
        {
            throw new ServiceException ("No <SYNC_ITEM> found");
        }

        createControlArea(mapValues);

        createHeaderData(mapValues);

        //
        // nothing to do? 
        //
        Object object = itemHeader.get("ITEMLOCATN");
        // An item without ITEMLOCATN is a plain item sync and is returned with header data only.
        if(object == null)
        {
            return getData().getStructure();
        }
        
        //
        // look for our locations/inventory balances
        //
        Values values = null;
        // ITEMLOCATN may be a single element or a repeated list; only the first element is used.
        if(object instanceof Values)
        {
            values = (Values) object;
        }
        else
        {
            values = ((Values[]) object)[0];
        }
                
        Values[] siteItemLoc = IRData.getValuesArray(values, "SITELEVEL");       
        if(siteItemLoc == null)
        {
            return getData().getStructure();
        }

        //
        // without a location level only the site is set
        //
        if(siteItemLoc.length < 2)
        {
            // A single SITELEVEL entry names a site only, so no location or inventory fields are
            // set.
            struc.setCurrentData("SITEID",siteItemLoc[0].getString("*body"));
            
            return getData().getStructure();
        }
        
        // A location-level D replaces the header's transaction type with XSD; any other value
        // keeps what createHeaderData set, which is XID after a header delete and null otherwise.
        String syncind = values.getString("SYNCIND");
        if(syncind!=null)
        {
            if(syncind.equals("D"))
            {
                struc.setCurrentData("UTRANSTYPE","XSD");
            }
        } 

        struc.setCurrentData("INSPECTIONREQUIRED",values.getString("DISPOSITN"));
        
        createInventory(values);
        
        return getData().getStructure();
    }

    public void createControlArea(Values mapValues) throws ServiceException, MXException, RemoteException
    {
        // set stuff from base transformation
        super.createControlArea(mapValues);

        // set data based on OAG specific stuff
        struc.setCurrentData("VERSION","001");

        struc.setCurrentData("INTERFACE","ITEM");
        struc.setCurrentData("INTERFACE_TABLE","MAX_ITM_INTERFACE");

        struc.setCurrentData("SENDER",cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("SENDERTYPE","EXTSYS");
        struc.setCurrentData("RECORDTYPE","OAG");
    }    
    
    public void createHeaderData(Values mapValues) throws ServiceException, MXException, RemoteException
    {
        super.createHeaderData(mapValues);
        
        // set data based on OAG specific stuff
        struc.setCurrentData("ITEMNUM",itemHeader.getString("ITEM"));

        struc.setCurrentData("HAZARDID",itemHeader.getString("HAZRDMATL"));
        
        struc.setCurrentData("STOCKTYPE",itemHeader.getString("ITEMTYPE"));
        
        // Only the second COMMODITY entry is used, as the classification id; with fewer than two
        // entries CLASSSTRUCTUREID is left untouched.
        Values[] values = IRData.getValuesArray(itemHeader, "COMMODITY");
        if(values != null && values.length > 1 && values[1] != null)
        {
            struc.setCurrentData("CLASSSTRUCTUREID",IRData.getValuesArray(itemHeader, "COMMODITY")[1].getString("*body"));
        }    

        struc.setCurrentData("DESCRIPTION",itemHeader.getString("ITEMDESC"));
        struc.setCurrentData("LONGDESC",itemHeader.getString("ITEMDEFN"));

        struc.setCurrentData("OUTSIDE",itemHeader.getString("OWNRSHPCDE"));

        // A header SYNCIND of D becomes XID; a missing value or any other value leaves UTRANSTYPE
        // null.
        String utrantype = itemHeader.getString("SYNCIND");
        if(utrantype == null)
        {
            struc.setCurrentDataNull("UTRANSTYPE");
        }
        else if(utrantype.equals("D")) 
        { // D  = Delete /NoValue/ = Change
            struc.setCurrentData("UTRANSTYPE","XID");    
        } 
        else 
        {
            struc.setCurrentDataNull("UTRANSTYPE");
        }    

        // B = Buy   S = Buy & Serial    L = Lot
        String valueString = itemHeader.getString("LOTSNFLAG");
        // ROTATING and LOTTYPE are set only when LOTSNFLAG is present: B gives rotating and lot, S
        // gives rotating without lot, L gives lot without rotating, and any other value gives
        // neither. The lot values pass through the data dictionary translator, which maps the
        // internal LOT or NOLOT to its external value.
        if(valueString !=null)
        {
            if(valueString.equals("B") || valueString.equals("S"))
            {
                struc.setCurrentData("ROTATING",MicConstants.sYes);
            } 
            else 
            {
                struc.setCurrentData("ROTATING",MicConstants.sNo);
            }

            if(valueString.equals("B") || valueString.equals("L"))
            {
                struc.setCurrentData("LOTTYPE",MXServer.getMXServer().getMaximoDD().getTranslator().toExternalDefaultValue("LOTTYPE","LOT"));
            } 
            else 
            {
                struc.setCurrentData("LOTTYPE",MXServer.getMXServer().getMaximoDD().getTranslator().toExternalDefaultValue("LOTTYPE","NOLOT"));
            }
        }

        struc.setCurrentData("APISEQ",new Long((new Date()).getTime()).toString());
        struc.setCurrentData("IMPORTTIMESTAMP",new Date());

        struc.setCurrentData("SENDERSYSID",cntl.getValues("SENDER").getString("LOGICALID"));

        struc.setCurrentData("ITEM_OWNERSYSID",cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("ITEM_SOURCESYSID",cntl.getValues("SENDER").getString("LOGICALID"));
    } 
    
    public void createInventory(Values values) throws ServiceException
    {
        // Expects at least two SITELEVEL entries, which convert checks before calling this method:
        // the first is the site, the second the location.
        struc.setCurrentData("SITEID",IRData.getValuesArray(values, "SITELEVEL")[0].getString("*body"));
        struc.setCurrentData("LOCATION",IRData.getValuesArray(values, "SITELEVEL")[1].getString("*body"));

        Values itemValue =  values.getValues("ITEMVALUE");
        
        if(itemValue != null) 
        {
            // Only the first GLNOMACCT value becomes CONTROLACC.
            if(IRData.getStringArray(itemValue, "GLNOMACCT") != null)
            {
                struc.setCurrentData("CONTROLACC",IRData.getStringArray(itemValue, "GLNOMACCT")[0]);
            }
            
            Values[] operAmt = IRData.getValuesArray(itemValue, "OPERAMT");
            
            if(operAmt != null)
            {
                // Each OPERAMT qualified UNIT writes its amount into the field named by the
                // COSTTYPE string, and also sets CONVERSION and ORDERUNIT; when several entries
                // are UNIT, the last one's values remain. Entries with other qualifiers are
                // ignored.
                for(int i=0;i<operAmt.length;i++)
                {
                    if(operAmt[i].getString("@qualifier").equals("UNIT"))
                    {
                        struc.setCurrentData(itemValue.getString("COSTTYPE"),getAmount(operAmt[i]).doubleValue()); 
                        struc.setCurrentData("CONVERSION",getConvAmount(operAmt[i]).doubleValue());
                        struc.setCurrentData("ORDERUNIT",operAmt[i].getString("UOM")); 
                    }
                }
            }
        }
        
        struc.setCurrentData("INV_OWNERSYSID",cntl.getValues("SENDER").getString("LOGICALID"));
        struc.setCurrentData("INV_SOURCESYSID",cntl.getValues("SENDER").getString("LOGICALID"));
    }
}
