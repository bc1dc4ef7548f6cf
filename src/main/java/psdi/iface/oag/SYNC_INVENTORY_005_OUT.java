/*
 * Builds the outbound SYNC_INVENTORY_005 document for an inventory balance. convert wraps one
 * control area and exactly one DATAAREA under SYNC_INVENTORY_005. The control area carries the
 * system id, the INV component and the APISEQ, and the data area holds one INVENTORY element built
 * by buildInvHdr. buildInvHdr mixes values from the outbound structure with live values read from
 * the inventory record reached through the event record, so the base convert must run first to set
 * the event record.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * OUTBOUND SYNC_INVENTORY_005 transformation class
 */
public class SYNC_INVENTORY_005_OUT  extends OAGData
{
    public SYNC_INVENTORY_005_OUT()
    {
    }
    
    public Values convert(Values outValues, UserInfo userInfo, String oagRequestNoun, MboRemote eventMbo) throws ServiceException, MXException, RemoteException
    {        
        // first call base converion to initialize stuff
        super.convert(outValues, userInfo, oagRequestNoun, eventMbo);
        
        Values value = new Values();
        
        StructureData outData = new StructureData(outValues, true);

        Values invData = new Values();
        value.put("SYNC_INVENTORY_005",invData);
        invData.put("CNTROLAREA",buildControlArea(outData));
        
        Values[] dataArea = new Values[1]; // always 1 for outbound
        invData.put("DATAAREA",dataArea);
        dataArea[0] = buildDataArea(outData);
          
        return value;
    }

    private Values buildControlArea(StructureData outData) throws ServiceException, MXException, RemoteException 
    {
        Values value = new Values();

        value.put("BSR",createOAGBSR("SYNC", "INVENTORY","005"));

        value.put("SENDER",createOAGSender(getMaxVar("MXSYSID"),"INV","SYNC",outData.getCurrentData("APISEQ"),getConfirmation(),"ENG","",getUserInfo().getUserName()));

        value.put("DATETIME",createOAGDateTime("CREATION",new Date()));
        
        return value;
    }
    
    private Values buildDataArea(StructureData outData) throws ServiceException, MXException, RemoteException
    {
        Values value = new Values();

        Values invBOD = new Values();
        value.put("SYNC_INVENTORY",invBOD);
        invBOD.put("INVENTORY",buildInvHdr(outData));
                
        return value;
    }

    private Values buildInvHdr(StructureData outData) throws ServiceException, MXException, RemoteException
    {
        Values value = new Values();

        Values dateTime[] = createOAGDateTimeArray("EFFECTIVE",outData.getCurrentDataAsDate("IMPORTTIMESTAMP"),1);
        value.put("DATETIME",dateTime);
            
        value.put("GLENTITYS",outData.getCurrentData("ORGID"));

        // When the event record's owner is not an inventory record, the first record of the event
        // record's INVENTORY relationship is used instead; ISSUEUNIT, AVBLBALANCE and the
        // reservations all come from this record.
        MboRemote mbo = getEventMbo().getOwner();
        // a balance changed outside its inventory (an issue, a receipt): its inventory, as MoutItmProcess finds it
        if (!(mbo instanceof psdi.app.inventory.InventoryRemote))
            mbo = getEventMbo().getMboSet("INVENTORY").getMbo(0);

        // represents the balances - ITEM
        Values[] quantity = new Values[3];
        value.put("QUANTITY",quantity);

        // Three quantities in a fixed order, all in the inventory's issue unit: ITEM from the
        // structure's CURBAL, AVAILABLE from the record's AVBLBALANCE, and ALLOCATED from the
        // reservations.
        Values itemQuantity =  createOAGQuantity("ITEM",outData.getCurrentDataAsDouble("CURBAL"),"+",mbo.getString("ISSUEUNIT"));
        quantity[0] = itemQuantity;

        // ... AVAILABLE
        Values avblQuantity =  createOAGQuantity("AVAILABLE",mbo.getDouble("AVBLBALANCE"),"+",mbo.getString("ISSUEUNIT"));            
        quantity[1] = avblQuantity;
        
        // ... ALLOCATED: sum of the reserved quantities
        MboSetRemote invreserve =  mbo.getMboSet("INVRESERVE");
        MboRemote irRemote = null;

        double allocqty = 0d; 
        
        // Walks the reservations until getMbo returns null past the last one; an empty set gives
        // 0, and reservations of 2 and 3.5 give an ALLOCATED quantity of 5.5.
        for(int i=0;(irRemote = invreserve.getMbo(i)) != null;i++)
        {
            allocqty += irRemote.getDouble("RESERVEDQTY");
        }
        
        Values allocQuantity =  createOAGQuantity("ALLOCATED",allocqty,"+",mbo.getString("ISSUEUNIT"));            
        quantity[2] = allocQuantity;
        
        value.put("ITEM",outData.getCurrentData("ITEMNUM"));

        // Site and location are written as a two-entry SITELEVEL list, in the same positional
        // order the inbound class reads.
        putStringArray(value,new String[] {outData.getCurrentData("SITEID"),outData.getCurrentData("LOCATION")},"SITELEVEL");
    
        // MBI maps to A and MBD to D; any other transaction type, including null, is sent as C.
        // Comparing from the literal side keeps a null UTRANSTYPE from throwing.
        if("MBI".equals(outData.getCurrentData("UTRANSTYPE")))
        {
            value.put("SYNCIND","A"); //ADD 
        
        } else if("MBD".equals(outData.getCurrentData("UTRANSTYPE"))) 
        {
            value.put("SYNCIND","D"); // DELETE
            
        } else {
            value.put("SYNCIND","C"); // NoValue/CHANGE
        }
        
        if(!outData.isCurrentDataNull("LOTNUM"))
        {
            putStringArray(value,new String[] {outData.getCurrentData("LOTNUM"),},"LOTLEVEL");
        }
        
        // The bin goes into a separate element flagged with @index 3, the third site level after
        // site and location.
        if(!outData.isCurrentDataNull("BINNUM"))
        {
            Values binNum = new Values();
            binNum.put("@index","3");
            binNum.put("*body",outData.getCurrentData("BINNUM"));
            value.put("SITELEVEL ",binNum);
        }
        
        return value;
    }
}
