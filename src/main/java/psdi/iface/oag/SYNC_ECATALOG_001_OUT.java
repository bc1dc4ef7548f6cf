package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * OUTBOUND SYNC_ECATALOG_001 transformation class
 */
public class SYNC_ECATALOG_001_OUT
    extends OAGData
{
    public SYNC_ECATALOG_001_OUT()
    {
    }
    
    /**
     * Returns null when UTRANSTYPE starts with "MM", so nothing is sent. Otherwise it builds a
     * SYNC_ECATALOG_001 document with one control area and one data area. The base convert runs
     * first, before any builder reads user info or confirmation settings.
     */
    public Values convert(Values outValues, UserInfo userInfo, String oagRequestNoun, MboRemote eventMbo) throws ServiceException, MXException, RemoteException
    {  
        // first call base converion to initialize stuff
        super.convert(outValues, userInfo, oagRequestNoun, eventMbo);

        // get the structure we are marchalling
        StructureData outData = new StructureData(outValues, true);

        // This is a prefix match, so any type beginning with MM is dropped. MVI, MVD and all other
        // types go on to be sent.
        if(outData.getCurrentData("UTRANSTYPE").startsWith("MM"))
        {
            // MM transactions are not sent
            return null;
        }
            
        Values value = new Values();
        
        Values ecatalogData = new Values();
        value.put("SYNC_ECATALOG_001",ecatalogData);

        ecatalogData.put("CNTROLAREA",buildControlArea(outData));

        Values[] dataArea = new Values[1]; // always 1 for outbound
        ecatalogData.put("DATAAREA",dataArea);
        dataArea[0] = buildDataArea(outData);
                   
        return value;
    }
      
  
    /**
     * Build the CNTROLAREA values from the structure data
     * 
     * @param outData
     * @return Values
     * @throws ServiceException
     * @throws MXException
     * @throws RemoteException
     */
    private Values buildControlArea(StructureData outData) throws ServiceException, MXException, RemoteException
    {
        Values value = new Values();

        value.put("BSR",createOAGBSR("SYNC", "ECATALOG","001"));

        value.put("SENDER",createOAGSender(getMaxVar("MXSYSID"),"PUR","SYNC",outData.getCurrentData("APISEQ"),getConfirmation(),"ENG","",getUserInfo().getUserName()));

        value.put("DATETIME",createOAGDateTime("CREATION",new Date()));

        return value;
    }


    /**
     * build the values for the data area from structure data
     * 
     * @param outData
     * @return Values
     * @throws ServiceException
     * @throws MXException
     * @throws RemoteException
     */
    private Values buildDataArea(StructureData outData) throws ServiceException, MXException, RemoteException
    {
        Values data = new Values();

        Values ecatalogData = new Values();
        data.put("SYNC_ECATALOG",ecatalogData);

        ecatalogData.put("CATHEADER",buildCatHdr(outData));
        
        Values[] catItemArray = new Values[1]; // always 1 for outbound
        ecatalogData.put("CATITEM",catItemArray);
        catItemArray[0] = buildCatItem(outData); // always 1 for outbound 
       
        return data;
    }
    
    
    /**
     * Build the CATHEADER values from structure data
     * @param outData
     * @return Values
     * @throws ServiceException
     * @throws MXException
     * @throws RemoteException
     */
    private Values buildCatHdr(StructureData outData) throws ServiceException, MXException, RemoteException
    {
        // SYNCIND mapping: MVI gives A (add), MVD gives D (delete), and every other type gives C
        // (change). buildCatItem repeats this mapping, so change both together.
        Values value = new Values();
        
        value.put("CATALGNAME",getMaxVar("MXSYSID"));
        
        if(outData.getCurrentData("UTRANSTYPE").equals("MVI"))
        {
            value.put("SYNCIND","A"); // row
        }
        else if(outData.getCurrentData("UTRANSTYPE").equals("MVD"))
        {
            value.put("SYNCIND","D"); // row
        }
        else
        {
            value.put("SYNCIND","C"); // row
        }
        
        value.put("DESCRIPTN","MRO ECatalog");

        Values userExit = new Values();
        value.put("USERAREA",userExit); 

        // orgid, siteid go into USERAREA
        Values userExitCatHdr = new Values();
        userExit.put("MROI.SYNC_ECATALOG_001.USERAREA",userExitCatHdr);
        
        userExitCatHdr.put("ORGID",outData.getCurrentData("ORGID")); // row
        userExitCatHdr.put("SITEID",outData.getCurrentData("SITEID")); // row
        
        // The partner order is fixed. Entry 0 is the publisher, identified by MXSYSID. Entry 1 is
        // the vendor, built by createVendorPartner from the structure data.
        Values[] partner = new Values[2]; // publisher and vendor
        value.put("PARTNER",partner);
        partner[0] = new Values();
        partner[0].put("PARTNRID",getMaxVar("MXSYSID")); 
        partner[0].put("PARTNRTYPE","PUBLISHER"); // always publisher 

        Values userExitPartnerPub = new Values();
        partner[0].put("USERAREA",userExitPartnerPub);

        Values partnerDomainPub = new Values();
        partnerDomainPub.put("MROI.DOMAIN","MAXIMO"); // always MAXIMO
        userExitPartnerPub.put("MROI.SYNC_ECATALOG_001.PARTNER.USERAREA",partnerDomainPub);

        // The vendor user area is not put into any map here. It is handed to createVendorPartner
        // with the same MAXIMO domain entry as the publisher.
        Values userExitPartnerVend = new Values();

        Values partnerDomainVend = new Values();
        partnerDomainVend.put("MROI.DOMAIN","MAXIMO"); // always MAXIMO
        userExitPartnerVend.put("MROI.SYNC_ECATALOG_001.PARTNER.USERAREA",partnerDomainVend);

        partner[1] = createVendorPartner(outData, userExitPartnerVend);

        return value;
    }

    
    /**
     * Build the CATITEM item values from the structure data
     * 
     * @param outData
     * @return Values 
     * @throws ServiceException
     * @throws MXException
     * @throws RemoteException
     */
    private Values buildCatItem(StructureData outData) throws ServiceException, MXException, RemoteException
    {
        // CATALOGCODE becomes ITEM. ORDERUNIT is used both as the item UOM and as the unit of the
        // list price amount, so the two always agree.
        Values value = new Values();
        
        value.put("ITEM",outData.getCurrentData("CATALOGCODE"));

        
        value.put("DESCRIPTN",outData.getCurrentData("DESCRIPTION"));

        if(outData.getCurrentData("UTRANSTYPE").equals("MVI"))
        {
            value.put("SYNCIND","A"); // row 
        }
        else if(outData.getCurrentData("UTRANSTYPE").equals("MVD"))
        {
            value.put("SYNCIND","D"); // row 
        }
        else
        {
            value.put("SYNCIND","C"); // row 
        }
            
        value.put("UOM",outData.getCurrentData("ORDERUNIT")); // row
        
        Values[] itemprice = new Values[1]; // always 1 for outbound
        itemprice[0] = new Values();
        value.put("ITEMPRICE",itemprice);
        
        Values[] operAmt = new Values[1]; // always 1 for outbound
        itemprice[0].put("OPERAMT",operAmt);
        itemprice[0].put("PRICETYPE","LIST");
        // The unit list price is VENDORLASTCOST, signed "+", with CURRENCYCODE and CONVERSION
        // attached.
        operAmt[0] = createOAGOperAmt("UNIT", "T", outData.getCurrentDataAsDouble("VENDORLASTCOST"), "+",outData.getCurrentData("CURRENCYCODE"),outData.getCurrentDataAsDouble("CONVERSION"),outData.getCurrentData("ORDERUNIT"));
       
        // ATTCHREF is present only when CATALOGWEBPAGE is not null. Receivers must accept a
        // CATITEM without it.
        if(!outData.isCurrentDataNull("CATALOGWEBPAGE"))
        {
            Values[] attchref = new Values[1]; // always 1 for outbound
            value.put("ATTCHREF",attchref);
            attchref[0] = new Values();
            attchref[0].put("URI",outData.getCurrentData("CATALOGWEBPAGE"));
        }
           
        // There are three feature definitions at fixed positions: 0 is the item number, 1 the
        // manufacturer, 2 the secondary part number. Definitions 1 and 2 are always sent, but each
        // carries FEATUREVAL only when its data is not null.
        Values[] featureDef = new Values[3];
        
        value.put("FEATUREDEF",featureDef);
        
        featureDef[0] = new Values();
        featureDef[0].put("FEATUREID","UNIQUEITEMNUM"); // always the same on outbound
        featureDef[0].put("FTGROUP","ITEMIDXREF"); // always the same on outbound
        
        Values[] featureValue = new Values[1]; // always 1 for outbound
        featureDef[0].put("FEATUREVAL",featureValue);
        featureValue[0] = new Values();
        featureValue[0].put("FEATVAL",outData.getCurrentData("ITEMNUM")); // row
    
        
        featureDef[1] = new Values();
        featureDef[1].put("FEATUREID","MANUFACTURER"); // always the same on outbound
        featureDef[1].put("FTGROUP","ITEMIDXREF"); // always the same on outbound
        

        // manufacturer feature value only when a model number is stored
        if(!outData.isCurrentDataNull("MODELNUM"))
        {
            Values featureValues[] = new Values[1]; // always 1 for outbound
            featureDef[1].put("FEATUREVAL",featureValues);
            featureValues[0] =  new Values();
            featureValues[0].put("FEATVAL",outData.getCurrentData("MODELNUM")); // row
            
            // The manufacturer partner is nested under the model number value. A manufacturer with
            // no model number is therefore not sent.
            if(!outData.isCurrentDataNull("MANUFACTURER"))
            {
                Values partner[] = new Values[1]; // always 1 for outbound
                featureValues[0].put("PARTNER",partner);
                partner[0] = new Values();
                    
                // NAME is written as a one-element string array. PARTNRID is sent as an empty
                // string.
                putStringArray(partner[0],new String[] {outData.getCurrentData("MANUFACTURER"),},"NAME");
                partner[0].put("PARTNRID",""); 
                partner[0].put("PARTNRTYPE","MANUFACTURER"); // always manufacturer
            }
        }
        featureDef[2] = new Values();
        featureDef[2].put("FEATUREID","SECONDARY"); // always the same on outbound
        featureDef[2].put("FTGROUP","ITEMIDXREF"); // always the same on outbound
 
        if(!outData.isCurrentDataNull("ECOMPARTNUM2"))
        {
            Values featureValues[] = new Values[1]; // always 1 for outbound
            featureDef[2].put("FEATUREVAL",featureValues);
            featureValues[0] =  new Values();

            featureValues[0].put("FEATVAL",outData.getCurrentData("ECOMPARTNUM2"));
        } 
        
        return value;
    }

    
    
        
}
