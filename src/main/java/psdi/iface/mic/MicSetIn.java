package psdi.iface.mic;

import com.wm.util.Values;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.currency.CurrencyRemote;
import psdi.app.currency.CurrencySet;
import psdi.app.system.MXValueSet;
import psdi.iface.migexits.ExternalExit;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.DomainInfo;
import psdi.mbo.Mbo;
import psdi.mbo.MboConstants;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueListener;
import psdi.mbo.SqlFormat;
import psdi.mbo.ValueListDomain;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.txn.MXTransactionImpl;
import psdi.util.MXException;
import psdi.util.MXFormat;

/**
 * Inbound side of the interface: takes one external message, either structured
 * (IR/CONTROLAREA/DATAAREA) or flat (a DATAKEY array), turns it into one structure, flattens it
 * into records and applies each record to the mapped tables by adding, updating or deleting mbos.
 */
public class MicSetIn extends MicSet implements MicSetRemote, MicConstants

{
    protected String mboKeys;
    protected CurrencyRemote curr;
    private String[] colNameArray;
    private String[] colDefArray;
    private String[] colSameAsNameArray;
    private String[] sourceLabelArray;

    /**
     * The shape of this field changes as processing goes on: first the raw message, then the
     * IR-wrapped form that exits and the last-transaction copy see, then only the content under
     * IR.
     */
    protected Values externalData;
    private String senderid;
    private String ifaceControl;
    private int startPosition;
    private boolean currencyAdd;
    private boolean structuredData = true;

    private Values convertedData;
    private static String LASTTRANSIN;

    /**
     * Constructor for the MicSetIn object
     *
     * @exception MXException      Mbo Exception
     * @exception RemoteException Remote Exception
     */
    public MicSetIn()
        throws MXException, RemoteException
    {
        mboKeys = null;
        curr = null;
        startPosition = 0;
        currencyAdd = false;
    }

    /**
     * Build MicUtil object and save the user info
     *
     * @param external The external data
     * @param isStructure set True if external data is in the structure format
     *
     * @exception MXException      Mbo Exception
     * @exception RemoteException Remote Exception
     */
    public void processExternalData(Values external, boolean isStructure)
                             throws MXException, RemoteException
     {
        micutil = new MicSetUtil(this.getUserInfo());
    }

    /**
     * Prepare external XML data which can be in a structure or a just a varray containing
     * the maximo objects
     *
     * @param external The external data within the Values object
     * @param transaction The Maximo Transaction or blank if called from service
     *
     * @exception MXException      Mbo Exception
     * @exception RemoteException Remote Exception
     * @exception  IfaceException throws all errors related to the conversion process
     */
     public void processExternalData(Values external, MXTransaction transaction)
                             throws MXException, RemoteException {

        IfaceLog.enterProc(this,"processExternalData");
        Values icv = null;
        IfaceTables ifacetab = null;
        String extSystems = null;
        // A DATAKEY array marks the flat format, where element 0 holds INTERFACE, SENDER, TRANSID
        // and TRANSORDER; without it the message must be structured.
        Values[] vtobj = external.getValuesArray("DATAKEY");
        // One object only exists, that is why we access the first element
        // Step 1 need to find the extSystemClass out by reading the Iface Control Section
        // Check if external data in structure format
        if (vtobj == null) {
            structuredData = true;
            // Only the first key is read: the message name, either at the top level or under IR.
            if(external.getValues("IR") == null) {
               icv = external.getValues((String)external.keys().nextElement()).getValues("CONTROLAREA");
            }
            else {
               String key = (String)external.getValues("IR").keys().nextElement();
               icv = external.getValues("IR").getValues(key).getValues("CONTROLAREA");
            }
            // INTERFACE must be present. It is upper-cased because the getExternalLabels lookup
            // below uses the upper-cased name.
            extSystems = icv.getString("INTERFACE").toUpperCase();
        }
        else {
            structuredData = false;
            extSystems = ((String)vtobj[0].get("INTERFACE")).toUpperCase();
        }
        Vector ifacemap = (Vector) ((MicService)getMboServer()).getExternalLabels().get(extSystems);
        // Only the first table entry registered for the interface is used to find the exit class.
        ifacetab = (IfaceTables)ifacemap.elementAt(0);
        extSystemClass = ifacetab.getExtExitName();
        if(structuredData) {
           senderid = icv.getString("SENDER");
        }
        else {
            senderid = vtobj[0].getString("SENDER");
        }
        // A blank or missing sender falls back to the ADMINCTL DEFEXTSYS control value.
        if (senderid == null || senderid.equals("")) {
           senderid = this.getMicUtil().getControl("ADMINCTL", "DEFEXTSYS");

        }
        externalData = external;

        // With no transaction given, a new one is created; otherwise all work joins the caller's
        // transaction and is saved with it.
        if (transaction==null) {
            mxTrans = MXServer.getMXServer().createMXTransaction();
        }
        else {
            mxTrans = transaction;
        }
    processExternalData(externalData, structuredData);
        IfaceLog.returnProc(this,"processExternalData");
    }

    /**
     * Create the maximo service in order to process maximo objects
     *
     * @param external The external data within the Values object
     * @param processSelect The map name
     *
     * @exception MXException      Mbo Exception
     * @exception RemoteException Remote Exception
     * @exception IfaceException Interface Exception
     */

    public void fillMaximoTables(Values external, String processSelect)
                          throws MXException, RemoteException {
        Values[] vtobj;
        IfaceLog.enterProc(this,"fillMaximoTables");

        processMap = processSelect;
        mxTrans.put("APISEQ", true);
        // Read the map definitions off the interface tables and place vector in micsetinfo vector
        micmaps = getInterDD().getMicSetInfo(getName());
        micsetrel = getInterDD().getMicRelInfo(getName(),processMap);

        // A flat message is rebuilt as a structure: element 0 of DATAKEY supplies the control area
        // and each later element becomes one data record. For example, 4 elements give 3 records,
        // indexed 0 to 2 out of 3.
        if (!structuredData) {
           // convert the data here into structure
           vtobj =(Values[]) external.getValuesArray("DATAKEY");
           convertedData = setControlArea((String)vtobj[0].get("INTERFACE"), getName(), senderid, (String)vtobj[0].get("TRANSID"), (String)vtobj[0].get("TRANSORDER"));
           String firstKey = (String)convertedData.keys().nextElement();
           for (int i = 1; i < vtobj.length; i++) {
              convertToStructure(convertedData.getValues(firstKey).getValues("DATAAREA"),vtobj[i], (i-1), vtobj.length -1);
           }
           // Runs only after all records are converted.
           resizeStructure(convertedData.getValues(firstKey).getValues("DATAAREA"));
           // Need to make it into a IR/ER structure and convert to VT-object
           Values opt = new Values();
           opt.put("IR", convertedData);
           externalData = opt;
        }
        else {
           // A structured message without an IR wrapper is wrapped, so every later step can read
           // externalData.getValues("IR").
           if(external.getValues("IR") == null) {
              Values opt = new Values();
              opt.put("IR", external);
              externalData = opt;
           }
           else
             externalData = external;

        }
        setMicSetInfo((MicSetInfo) micsetrel.elementAt(0));
        ifaceControl = getMicSetInfo().getIfaceControl();
        // Processes external plugin exit
        try {
          // An exit error with key SKIP_EXT_PROCESS is swallowed and processing continues; any
          // other exit error stops the message.
          processExitsIn();
        }
        catch (IfaceException ie) {
           // error returned in exit here so don't process anymore
           if (!ie.getErrorKey().equalsIgnoreCase("SKIP_EXT_PROCESS")) {
                throw ie;
           }
        }


        // Call a user defined method that will process data as needed before main processing of values
        setAdditionalStructureData(externalData.getValues("IR"));

        // With LASTTRANSACTION on, the IR part (written from a clone) and ER are saved under
        // LASTTRANSIN, named after the lower-cased interface. For example, interface MXITEM is
        // written to LASTTRANSIN/mxitem.xml.
        if (isControlYes("ADMINCTL", "LASTTRANSACTION")) {
            Values extValues = externalData.getValues("IR");
            String key = (String)extValues.keys().nextElement();

            String storeName = MicConstants.LASTTRANSIN + File.separator + extValues.getValues(key).getValues("CONTROLAREA").getString("INTERFACE").toLowerCase()+".xml";
            MicValuesClone clone = new MicValuesClone();
            Values opt = new Values();
            opt.put("IR", clone.clone(externalData.getValues("IR"),true));
            opt.put("ER",externalData.getValues("ER"));
            ((MicService)getMboServer()).writeXMLData(opt, storeName,null,"LAST_TRANSACTION");
        }


        // From here on externalData is the content under IR, and unless the caller's map is that
        // content, it receives it under IR, so the caller sees the converted structure.
        externalData = externalData.getValues("IR");
        if (externalData != external)
            external.put("IR", externalData);

        String extKey = (String)externalData.keys().nextElement();
        if (externalData.getValues(extKey).getValues("CONTROLAREA")== null) {
           throw new IfaceException("iface", "nocontrolarea");
        }
        if (externalData.getValues(extKey).getValues("DATAAREA")== null) {
           throw new IfaceException("iface", "nodataarea");
        }
        if (externalData.getValues(extKey).getValues("DATAAREA").getValues("HEADER")== null) {
           throw new IfaceException("iface", "noheader");
        }
        Vector flatVector = convertToFlat(externalData);
        if (flatVector == null)
             throw new IfaceException("iface", "cannotconvert");
        // Element 0 of the flat vector is not processed as a record; each later element gets its
        // own Mic in this set.
        for (int i = 1; i < flatVector.size(); i++) {
          Values m = (Values) flatVector.elementAt(i);
          interMic = new Mic(this, micutil, true);
          this.add(interMic);
          interMic.setMicData(m);
          IfaceLog.returnProc(this,"fillMaximoTables");
          try {
            fillMaximoTables(interMic.getMicColumnData("APISEQ"), false);
          }
          catch (MXException mxe){ /* cleanup in case of error*/
             micVec.removeAllElements();
             interMic.setMicData(null);
             ((Mic)interMic).micmbos= null;
             interMic = null;
             ((MicServiceRemote) getMboServer()).initiateMboIn();
             mbo = null;
             mboSet = null;
             throw mxe;
          }
          catch (RemoteException re) {/*cleanup in case of error*/
             micVec.removeAllElements();
             interMic.setMicData(null);
             ((Mic)interMic).micmbos= null;
             interMic = null;
             ((MicServiceRemote) getMboServer()).initiateMboIn();
             mbo = null;
             mboSet = null;
             throw re;
          }
        }
        micVec.removeAllElements(); //cleanup after update or insert
        interMic.setMicData(null);
        ((Mic)interMic).micmbos= null;
        interMic = null;


    }

    /**
     * Process all mapped maximo tables for the current record
     *
     * @param apiseq The api sequence of the record
     * @param isSub Not used here
     *
     * @exception MXException      Mbo Exception
     * @exception RemoteException Remote Exception
     * @exception IfaceException Interface Exception
     */
    public void fillMaximoTables(String  apiseq, boolean isSub)
                          throws MXException, RemoteException {
        IfaceLog.enterProc(this,"fillMaximoTables generic");
        startPosition = (this.getSize()-1);

        // Read the map definitions off the interface tables and place vector in micsetinfo vector
        micmaps = getInterDD().getMicSetInfo(getName());
        micsetrel = getInterDD().getMicRelInfo(getName(),processMap);

        // Now retrieve all items inside each map
        for (int x=0;x<micsetrel.size();x++) {
                 setMicSetInfo((MicSetInfo)micsetrel.elementAt(x));

                 colSameAsNameArray = getMicSetInfo().getSameAsColumns();
                 colNameArray = getMicSetInfo().getColumnNames();
                 colDefArray = getMicSetInfo().getDefaultValues();
                 sourceLabelArray = getMicSetInfo().getSourceLabels();


              // Maps run in micsetrel order. A return of 2 or 4 from the primary table ends
              // processing of this record; 3 and 7 let child maps continue.
              if (getMicSetInfo().isPrimaryTable(getMicSetInfo().getTableOrder())){

                 int return1 = setMainMaximoTable(apiseq);
                 action ="";
                 //if the return code is 2 or 4 then stop the migration process
                 //2 for error and 4 for delete
                 if ((return1 == 2) || (return1 == 4))
                     break;
             }
             else {
                //don't process this mbo table if this map says "NO"
                if ((getMicSetInfo().getIfaceControl() != null) && isControlNo(senderid, getMicSetInfo().getIfaceControl()))
                    continue;
                int return1 = setAdditionalMaximoTable();

                action ="";
                //if the return code is 2 + 4 then stop the migration process
                //2 for error and 4 for delete
                if ((return1 == 2) || (return1 == 4))
                   break;
                else if (return1 == 15)
                   break;
             }
            // Need to reset mbo/mboset for every relationship
             mbo = null;
            mboSet = null;
        }
        mbo = null;
        mboSet = null;
        IfaceLog.returnProc(this,"fillMaximoTables");
    }

    /*
     * Will return an int whether insert was successful or not to stop main process
     * @exception MXException      Mbo Exception
     * @exception RemoteException Remote Exception
     * @exception IfaceException Interface Exception
     */
    public int setMainMaximoTable(String apiSeq)
                           throws MXException, RemoteException{
                           IfaceLog.enterProc(this,"setMainMaximoTable");
        // When an earlier mbo for the same keys was found, createMbo has already joined its set to
        // mxTrans; only a newly fetched set is joined here.
        createMbo(true, getMicSetInfo().getSourceLabel(), getMicSetInfo().getTableMap());
        if (prevMbo==null) {
          this.mboSet.setMXTransaction(mxTrans);
          this.mboSet.getMXTransaction().put("APISEQ", true);
        }
        int rule = checkMaximoBusinessRules(getMicSetInfo().getSourceLabel(), getMicSetInfo().getTableMap());
        IfaceLog.writeLog(this,"RULE IS "+rule);


        if ((rule == 2) || (rule == 3)) {
            return rule;
        }
        else if (rule==7) {

            ((Mic)interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());
            primaryMbo = mbo;
            return 7;
        }

        // A transaction type ending in D deletes, and this check comes before rules 5, 6, 9 and
        // 14, so those do not prevent a delete. Nothing to delete returns 4 without an error,
        // which still stops the remaining maps.
        if ((!interMic.isMicColumnNull("UTRANSTYPE")) && interMic.getMicColumnData("UTRANSTYPE").endsWith("D")) {
            if (mboSet.isEmpty())
                return 4;
            return deleteMaximoObject();
        }

        if (rule == 5) {
            retCode = addMaximoObject(false);
        }
        else
        if (rule == 6) {
            retCode = updateMaximoObject();
        }
        else
        if (rule == 14) {
            retCode = updateMaximoObject();
        }
        else
        if (rule == 9) {
            retCode = updateMaximoObject();
        }
        else
        if (interMic.isMicColumnNull("UTRANSTYPE") && mboSet.isEmpty()) {
            retCode = addMaximoObject(false);
        }
        else if (interMic.isMicColumnNull("UTRANSTYPE")){
            retCode = updateMaximoObject();
        }
        else
        if ((interMic.getMicColumnData("UTRANSTYPE")).endsWith("I")) {
            retCode = addMaximoObject(false);
        }
        else
        if ((interMic.getMicColumnData("UTRANSTYPE")).endsWith("U")) {
            retCode = updateMaximoObject();
        }
        else
            throw new IfaceException("iface", "invalidUtran",
                                      new String[]{interMic.getMicColumnData("UTRANSTYPE")});

        if (retCode == 2) {
            return 2;
        }

        // The mbo is registered as primary and under its source label before any early return
        // below, so child maps can find it as parent even when rule 3 comes back.
        primaryMbo = mbo;

        ((Mic)interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());

        // Only a key not already stored is registered, so the first mbo for a key stays the one
        // reused later.
        if (prevMbo == null)
           ((MicService)getMboServer()).setMboIn(mboKeys, mbo);


        if (retCode == 3) {
          return 3;
        }

         setAdditionalMaximoData(getMicSetInfo().getSourceLabel());


        // a rule of 4 or 14 from checkMaximoBusinessRules skips the subtables
        if ((rule == 4) || (rule==14)){
            return 4;
        }


        IfaceLog.returnProc(this,"setMainMaximoTable");
        return 1;

    }

   /*
    * Will return an int whether insert was successful or not to stop main process
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public int setAdditionalMaximoTable()
                 throws MXException, RemoteException{
    IfaceLog.enterProc(this,"setAdditionalMaximoTable");
        createMbo(false, getMicSetInfo().getSourceLabel(), getMicSetInfo().getTableMap());
        int rule = checkMaximoBusinessRules(getMicSetInfo().getSourceLabel(), getMicSetInfo().getTableMap());
        IfaceLog.writeLog(this,"rule "+rule);
        // On an error rule the primary work is discarded: if the primary set shares mxTrans, the
        // whole transaction is cleared; otherwise only the primary set's transaction is taken out
        // of mxTrans. Returning 2 then stops the remaining maps.
        if (rule == 2){
            if (mxTrans == primaryMboSet.getMXTransaction())
            	mxTrans.clear();
            else
            	mxTrans.remove(primaryMboSet.getMXTransaction());
            // if error rule is returned then return 2 field
            return rule;
        }
        else
        if (rule == 3) {
            return rule;
        }
        else
        if (rule == 15) {
            return rule;
        }
        else
        if (rule == 7) {
            ((Mic)interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());
            return 7;
        }

        // Add or update for a child table: an empty relation set always adds; rule 5 forces a new
        // row even when rows exist; an mbo still pending add is filled in rather than duplicated;
        // otherwise a new row is forced only when no existing row matches the incoming keys.
        if (this.mboSet.isEmpty())
            retCode = addMaximoObject(false);
        else
        if (rule == 5)
            retCode = addMaximoObject(true);
        else
        if ((mbo!= null ) && (mbo.toBeAdded()))
            retCode = addMaximoObject(false);
        else
        if (!compareMboKeyValues())
           retCode = addMaximoObject(true);
        else
           retCode = updateMaximoObject();
        if ((retCode == 2) || (retCode == 3)) {
            return retCode;
        }

        setAdditionalMaximoData(getMicSetInfo().getSourceLabel());


        ((Mic)interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());
        if (prevMbo == null)
          ((MicService)getMboServer()).setMboIn(mboKeys, mbo);

        // a rule of 4 from checkMaximoBusinessRules skips the remaining subtables
        if (rule == 4) {
            return 4;
        }

        IfaceLog.returnProc(this,"setAdditionalMaximoTable");
        return 1;
    }

   /**
    * Create mboset based on key values (we need to see if we need to insert or update)
    * @param isMain To check whether to set primaryMboSet or not depending if main table or not
    * @param tableName Name of the table
    * @param constMatch The table map
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
      public void createMbo(boolean isMain, String tableName, String constMatch)
                 throws MXException, RemoteException   {
      IfaceLog.enterProc(this,"createMbo"+getMicSetInfo().getSourceLabel());
      if (isMain) {
          mboSet = (MXServer.getMXServer().getMboSet(getMicSetInfo().getSourceLabel(),getUserInfo()));
          if (mboSet == null)
             return;
          primaryMboSet = mboSet;
          String[] keys = ((MXServer.getMXServer()).getMaximoDD().getMboSetInfo(mboSet.getName())).getKeyAttributes();
          // A single key with no incoming value is looked up as null. Otherwise every key becomes
          // an exact-match condition, with a missing value sent as ~NULL~, so the query returns
          // only rows matching the whole key.
          if ((keys.length == 1) && (interMic.isMicColumnNull(getKeyName(keys[0])))) {
            mboSet.setWhere(keys[0]+" is null");
            mboSet.reset();
          }
          else {
            mboSet.setQbeExactMatch(true);
            for (int k = 0;k < keys.length; k++) {
                String val = interMic.getMicColumnData(getKeyName(keys[k]));
                if (val!= null) {
                  val.toUpperCase();
                  mboSet.setQbe(keys[k], val);
                }
                else
                  mboSet.setQbe(keys[k],"~NULL~");
            }
            mboSet.reset();
          }
          // The key string identifies this record's primary object within the run; if getMboIn
          // returns an mbo already stored under the same keys, that mbo and its set are reused, so
          // a repeated key in one message works on the same object instead of querying again.
          mboKeys = getMboKeys();
          prevMbo = null;
          prevMbo = ((MicService)getMboServer()).getMboIn(mboKeys);
          if (prevMbo!=null) {
              mbo = prevMbo;
              mboSet = prevMbo.getThisMboSet();
              this.mboSet.setMXTransaction(mxTrans);
              this.mboSet.getMXTransaction().put("APISEQ", true);
          }



      }
      else {
        // A child map finds its parent only among mbos registered by setMicMbos under the parent's
        // source label, so the parent map must come earlier in micsetrel order; otherwise this
        // fails with noparentmbo.
        mboParent = ((Mic)interMic).getMicMbos(getMicSetInfo().getParent());
        if (mboParent == null) {
           throw new IfaceException(this, "iface","noparentmbo");
        }
        mboSet = mboParent.getMboSet(getMicSetInfo().getRelation());
        if (mboSet == null) {
           throw new IfaceException(this, "iface","cannotinstanciate");
        }
      }
      IfaceLog.returnProc(this,"createMbo");
    }

   /**
    *This will add a maximo object
    *
    * @param forceAdd Field to determine whether to override the existing method or not (searches based on key fields)
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public int addMaximoObject(boolean forceAdd)
                    throws MXException, RemoteException {
       IfaceLog.enterProc(this,"addMaximoObject "+getMicSetInfo().getSourceTable());

       // Outside a forced add, an existing row may only be filled in if it is still pending add; a
       // stored row raises alreadyexist.
       if ((mboSet.isEmpty())|| (forceAdd)) {
           mbo = mboSet.add();
           action = "ADD";
       }
       else {
          if (mbo ==null)
             mbo = mboSet.moveFirst();
          // if it already exists then throw an error
          if (!mbo.toBeAdded()) {
            throw new IfaceException(this, "iface","alreadyexist",
             new String[] {getMicSetInfo().getSourceTable()}      );
          }
       }
       // If an mbo with the same keys was produced earlier in the run, values go into that mbo
       // instead.
       mboKeys = getMboKeys();

       prevMbo = null;
       prevMbo = ((MicService)getMboServer()).getMboIn(mboKeys);
       if (prevMbo!=null) {
          mbo = prevMbo;
       }
       for (int i = 0; i < colNameArray.length; i++) {
            IfaceLog.writeLog(this,"Name "+colNameArray[i]);

           // A column mapped to NO has no target attribute and is never written.
           if (colSameAsNameArray[i].equals("NO"))
               continue;
           MicValueInfo micvalueinfo = (MicValueInfo) getMicSetInfo().getMicValues().elementAt(i);
           String specialProcess =micvalueinfo.getSpecialProcess();
           if (specialProcess != null ) {
             // STATUS and STATUSDATE columns are never set by this loop.
             if (specialProcess.equals("STATUS") || specialProcess.equals("STATUSDATE"))
                continue;
           }

          // With a transaction type, BINNUM on INVENTORY is left to a sub table.
          if ((colNameArray[i].equals("BINNUM")) && (mbo.getName().equals("INVENTORY")) && !(interMic.isMicColumnNull("UTRANSTYPE"))) {
              // if you have a binum and it is inventory, then binnum will be added in a subtable
              continue;
          }

           // An incoming null uses the map default: for IFACECONTROL the default names an ADMINCTL
           // control whose value is written, for MAXVARS with MXSYSID the DEFEXTSYS value is
           // written, and otherwise the literal default is written after a value-list check. With
           // no default the attribute is left as it is.
           if (interMic.isMicColumnNull(colNameArray[i])) {
               if (colDefArray[i] != null) {
                   if ((specialProcess!= null ) && specialProcess.equals("IFACECONTROL")){
                       mbo.setValue(colSameAsNameArray[i], this.getControl("ADMINCTL",colDefArray[i]),6L);
                   }
                   else
                   if ((specialProcess != null ) && specialProcess.equals("MAXVARS") && colDefArray[i] != null && colDefArray[i].equals("MXSYSID")) {
                       mbo.setValue(colSameAsNameArray[i], this.getControl("ADMINCTL","DEFEXTSYS"),6L);
                   }
                  else {
                        checkValueList(colSameAsNameArray[i], colDefArray[i]);
                        mbo.setValue(colSameAsNameArray[i], colDefArray[i],6L);
                  }
                }
            }
            else {
                checkValueList(colSameAsNameArray[i], interMic.getMicColumnData(colNameArray[i]));
                // The attribute type picks the conversion: the type 13 path goes through
                // formatGLAccount with the sender, and the listed numeric types are passed as a
                // double only when GLOBALCTL ENDECIMAL exists and is on.
                int type = getMboServer().getMaximoDD().getMboSetInfo(getMicSetInfo().getSourceTable()).getMboValueInfo(colSameAsNameArray[i]).getTypeAsInt();
	            if ((type == 13)) {
                    mbo.setValue(colSameAsNameArray[i], formatGLAccount(interMic.getMicColumnData(colNameArray[i]),senderid),6L);
	           }
	           else if (((type == 11) || (type == 9) || (type == 10) || (type == 8)) && (getMicUtil().isControlExists("GLOBALCTL","ENDECIMAL")) && (isControlYes("GLOBALCTL","ENDECIMAL"))) {
	               mbo.setValue(colSameAsNameArray[i], interMic.getMicColumnDataAsDouble(colNameArray[i]),6L);
	           }
	           else {
                    if (specialProcess!=null && specialProcess.equals("CURRENCYCODE"))
                        checkCurrencyCode(interMic.getMicColumnData(colNameArray[i]));
                    mbo.setValue(colSameAsNameArray[i], interMic.getMicColumnData(colNameArray[i]),6L);

                    IfaceLog.writeLog(this,"Data "+mbo.getString(colSameAsNameArray[i]));
                }
            }
        }
        // EXPDONE is set only on tables whose dictionary has that attribute.
        if (MXServer.getMXServer().getMaximoDD().getMboSetInfo(getMicSetInfo().getSourceTable()).getMboValueInfo("EXPDONE")!=null)
          mbo.setValue("EXPDONE", MicConstants.sYes, MboConstants.NOACCESSCHECK);
        IfaceLog.returnProc(this,"addMaximoObject");
        return 1;
    }

   /**
    * Update the maximo object
    *
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public int updateMaximoObject()
                    throws MXException, RemoteException {
        IfaceLog.enterProc(this,"updateMaximoObject");
        // This stays false, so an incoming null with no default never clears an attribute on
        // update.
        boolean setNullReference = false;
        if (mboSet.isEmpty()) {
            throw new IfaceException(this, "iface","doesntexist",
             new String[] {getMicSetInfo().getSourceTable()}      );

        }
        if (mbo ==null)
            mbo = mboSet.moveFirst();
        action = "UPDATE";
        mboKeys = getMboKeys();
        prevMbo = null;
        prevMbo = ((MicService)getMboServer()).getMboIn(mboKeys);
        if (prevMbo!=null)
          mbo = prevMbo;
        for (int i = 0; i < colNameArray.length; i++) {
             // don't allow updates if match on same as column Name
           if (colSameAsNameArray[i].equals("NO"))
               continue;
           // Unchanged values are skipped: both null, or an incoming string exactly equal to the
           // current one.
           if (interMic.isMicColumnNull(colNameArray[i]) && (mbo.isNull(colSameAsNameArray[i])))
              continue;
           // Only update if the value differs from the existing one
           if (!interMic.isMicColumnNull(colNameArray[i]) &&
               (interMic.getMicColumnData(colNameArray[i])
                .equals(mbo.getString(colSameAsNameArray[i])))){

              continue;
            }

           if ((colNameArray[i].equals("BINNUM")) && (mbo.getName().equals("INVENTORY")) && !(interMic.isMicColumnNull("UTRANSTYPE"))) {
              // if you have a binnum and it exists on inventory then binnum will be updated in subtable
              continue;
          }
          MicValueInfo micvalueinfo = (MicValueInfo) getMicSetInfo().getMicValues().elementAt(i);
           String specialProcess =micvalueinfo.getSpecialProcess();
           if (specialProcess != null ) {
             if (specialProcess.equals("STATUS") || specialProcess.equals("STATUSDATE"))
                continue;
           }

           if (interMic.isMicColumnNull(colNameArray[i])) {

               // With no incoming value, OWNERSYSID and SOURCESYSID keep their current values
               // instead of taking defaults.
               if ((colSameAsNameArray[i].equals("OWNERSYSID")) || (colSameAsNameArray[i].equals("SOURCESYSID")))
                     continue;
               if (colDefArray[i] != null) {
                   if ((specialProcess!= null ) && specialProcess.equals("IFACECONTROL")){
                       mbo.setValue(colSameAsNameArray[i], this.getControl("ADMINCTL",colDefArray[i]),6L);
                   }
                   else
                   if ((specialProcess != null ) && specialProcess.equals("MAXVARS") && colDefArray[i] != null && colDefArray[i].equals("MXSYSID")) {
                       mbo.setValue(colSameAsNameArray[i], this.getControl("ADMINCTL","DEFEXTSYS"),6L);
                   }
                   else {

                        checkValueList(colSameAsNameArray[i], colDefArray[i]);
                        mbo.setValue(colSameAsNameArray[i], colDefArray[i],6L);
                    }
               } else if (setNullReference) {
                   mbo.setValueNull(colSameAsNameArray[i],6L);
               }
           } else {
               checkValueList(colSameAsNameArray[i], interMic.getMicColumnData(colNameArray[i]));
               int type = getMboServer().getMaximoDD().getMboSetInfo(getMicSetInfo().getSourceTable()).getMboValueInfo(colSameAsNameArray[i]).getTypeAsInt();
               if (type == 13)
                  mbo.setValue(colSameAsNameArray[i], this.formatGLAccount(interMic.getMicColumnData(colNameArray[i]), senderid),6L);
               else if (((type == 11) || (type == 9) || (type == 10) || (type == 8)) && (getMicUtil().isControlExists("GLOBALCTL","ENDECIMAL")) && (isControlYes("GLOBALCTL","ENDECIMAL"))) {
                  mbo.setValue(colSameAsNameArray[i], interMic.getMicColumnDataAsDouble(colNameArray[i]),6L);
               }
               else {
                   if (specialProcess!=null && specialProcess.equals("CURRENCYCODE"))
                      checkCurrencyCode(interMic.getMicColumnData(colNameArray[i]));
                   mbo.setValue(colSameAsNameArray[i], interMic.getMicColumnData(colNameArray[i]),6L);
               }
            }
        }

       if (MXServer.getMXServer().getMaximoDD().getMboSetInfo(getMicSetInfo().getSourceTable()).getMboValueInfo("EXPDONE")!=null)
         mbo.setValue("EXPDONE", MicConstants.sYes, MboConstants.NOACCESSCHECK);

        IfaceLog.returnProc(this,"updateMaximoObject");
        return 1;
    }

   /**
    * Delete the maximo object
    *
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public int deleteMaximoObject()
                    throws MXException, RemoteException {
        // Every row matched by the key query is deleted; APISEQ is written onto the first row
        // only, and that row stays as primaryMbo. Returning 4 skips the remaining maps.
        if (mboSet.isEmpty())
            throw new IfaceException(this, "iface","doesntexist",
             new String[] {getMicSetInfo().getSourceTable()}      );
        mbo = mboSet.moveFirst();
        if (MXServer.getMXServer().getMaximoDD().getMboSetInfo(getMicSetInfo().getSourceTable()).getMboValueInfo("APISEQ")!=null)
            mbo.setValue("APISEQ", interMic.getMicColumnData("APISEQ"), 11L);
        primaryMbo = this.mbo;
        mboSet.deleteAll();
        return 4;
    }

   /**
    * Retrieve key values in order to determine record to add or update
     *
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public String getMboKeys() throws MXException, RemoteException {
        IfaceLog.enterProc(this,"getMboKeys");

        // Builds the set name followed by each key value, in dictionary key order, each preceded
        // by ESCAPECHAR; a null value is appended as the text null. For example, set ITEM with key
        // values A1 and S1 gives ITEM, ESCAPECHAR, A1, ESCAPECHAR, S1.
        String[] keys = ((MXServer.getMXServer()).getMaximoDD().getMboSetInfo(mboSet.getName())).getKeyAttributes();
        IfaceLog.writeLog(this,"Key is "+keys.length);
        String mboKeyValues = mboSet.getName();
        for (int k = 0;k < keys.length; k++) {
           mboKeyValues = mboKeyValues+MicConstants.ESCAPECHAR+interMic.getMicColumnData(getKeyName(keys[k]));
        }
        IfaceLog.returnProc(this,"getMboKeys "+mboKeyValues);
        return mboKeyValues;
    }

   /**
    *  Compared matched objects to see if we to create a newsetin or update the existing mboset
    *
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public boolean compareMboKeyValues()
                                throws MXException, RemoteException {
      IfaceLog.enterProc(this,"compareMboKeyValues");
      String[] keyNames = getKeyArray();
      boolean matched = true;

      // No rows means no match, and mbo is left unchanged.
      if (mboSet.count()==0)
         return false;
      // Rows are scanned in order and the first row whose keys all match wins and stays in mbo. An
      // incoming null key matches only a null attribute. The incoming value's runtime type picks
      // the comparison: dates by equals, numbers by ==, anything else as a case-insensitive
      // string. With no key attributes the first row matches.
      for (int row=0;row<mboSet.count();row++) {
        mbo=mboSet.moveTo(row);
        matched= true;
        for (int i = 0; i< keyNames.length; i++) {
            if (interMic.isMicColumnNull(getKeyName(keyNames[i]))) {
                if (mbo.isNull(keyNames[i]))
                 matched = true;
                else {
                   matched = false;
                   break;
                }
            }
            else {
                if (interMic.getMicData().get(getKeyName(keyNames[i])) instanceof java.util.Date) {
                    if (interMic.getMicColumnDataAsDate(getKeyName(keyNames[i])).equals(mbo.getDate(keyNames[i])))
                        matched = true;
                    else {
                        matched = false;
                        break;
                    }
                }
                else if (interMic.getMicData().get(getKeyName(keyNames[i])) instanceof java.sql.Date) {
                    if (interMic.getMicColumnDataAsDate(getKeyName(keyNames[i])).equals(mbo.getDate(keyNames[i])))
                        matched = true;
                    else {
                        matched = false;
                        break;
                    }
                }
                else if (interMic.getMicData().get(getKeyName(keyNames[i])) instanceof Double) {
                    if ((interMic.getMicColumnDataAsDouble(getKeyName(keyNames[i])))==(mbo.getDouble(keyNames[i])))
                        matched = true;
                    else {
                        matched = false;
                        break;
                    }
                }
                else if (interMic.getMicData().get(getKeyName(keyNames[i])) instanceof Integer) {
                    if ((interMic.getMicColumnDataAsInt(getKeyName(keyNames[i])))==(mbo.getInt(keyNames[i])))
                        matched = true;
                    else {
                        matched = false;
                        break;
                    }
                }
                else if (interMic.getMicData().get(getKeyName(keyNames[i])) instanceof Long) {
                    if ((interMic.getMicColumnDataAsLong(getKeyName(keyNames[i])))==(mbo.getLong(keyNames[i])))
                        matched = true;
                    else {
                        matched = false;
                        break;
                    }
                }
                else if (interMic.getMicColumnData(getKeyName(keyNames[i])).equalsIgnoreCase(mbo.getString(keyNames[i]))) {
                    matched = true;
                }
                else  {
                    matched = false;
                    break;
                }
            }

         }
        if (matched)
            break;
      }
      IfaceLog.returnProc(this,"compareMboKeyValues ");
      return matched;
    }

   /**
    * Get the Key array
    *
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public String[] getKeyArray()
                           throws MXException, RemoteException {
        return ((MXServer.getMXServer()).getMaximoDD().getMboSetInfo(mboSet.getName())).getKeyAttributes();
    }

   /**
    * Get the Key Name
    *
    * @param name column Name used to determine the key name
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public String getKeyName(String name)
                           throws MXException, RemoteException {
       // Prefers a column of the current source label, then a column of any label; if no column
       // maps to the attribute, the attribute name itself is used.
       for (int i=0;i<colNameArray.length;i++) {
          if ((colSameAsNameArray[i].equals(name)) && (sourceLabelArray[i].equals(getMicSetInfo().getSourceLabel()))) {
            return colNameArray[i];
          }
       }
       for (int i=0;i<colNameArray.length;i++) {
          if (colSameAsNameArray[i].equals(name)) {
            return colNameArray[i];
          }
       }
       return name;
    }


   /**
    * Method called here to allow for user data before main process data
    *
    * @param external The external data within the Values object
     * This can be overridden by the user
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public void setAdditionalStructureData(Values external)
                              throws MXException, RemoteException {
    }

   /**
    * Method called here to allow for user intervention to stop process
    *
    * This can be overridden by the user
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public int checkAdditionalMaximoTables(String source, String tableName)
                            throws MXException, RemoteException {
        return 1;
    }
   /**
    * Method called here to allow for user intervention to stop process
    *
    * This can be overridden by the user
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public int checkMaximoBusinessRules(String source, String tableName)
                            throws MXException, RemoteException {
        return 1;
    }

   /**
    * Method called here to allow for user intervention to process additional maximo data
    *
    * This can be overridden by the user
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public void setAdditionalMaximoData(String source)
                            throws MXException, RemoteException {

    }

   /**
    * This will process extRules from ExtExit plugin before main process
    *
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public void processExitsIn()
                    throws MXException, RemoteException {
        // The exit sees the IR-wrapped message and can add its work to mxTrans.
        ExternalExit exit = new ExternalExit();
        exit.setUserInfo(this.getUserInfo());
        exit.setExtExitsIn(extSystemClass, ifaceControl, this.externalData, mxTrans);
    }

   /**
    * Check to see if we need to add a value to the value list
    *
    * @param colName The column to be checked for a value list
    * @param value The value to be checked in the value list
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public void checkValueList(String colName, String value)
                        throws MXException, RemoteException {

        // Only attributes backed by a ValueListDomain with a list name are checked; a value the
        // translator already knows needs nothing.
        DomainInfo domaininfo  = MXServer.getMXServer().getMaximoDD().getMboSetInfo(getMicSetInfo().getSourceTable()).getMboValueInfo(colName).getDomainInfo();
        if (domaininfo == null) {
           return;
        }
        MboValueListener mbolistner = domaininfo.getDomainObject(((Mbo)mbo).getMboValue(colName));
        if (mbolistner instanceof ValueListDomain) {
           String listname = ((ValueListDomain)mbolistner).getListName();
           if (listname == null) {
               return;
           }
           if(this.getTranslator().toInternalString(listname, value)==null) {
               MboSet vset = (MXValueSet) MXServer.getMXServer().getMboSet("VALUELIST", ((MicServiceRemote) getMboServer()).getNewUserInfo());
               SqlFormat sqlf = new SqlFormat(getUserInfo(), "listname = :1 and value = :2");
               sqlf.setObject(1, "VALUELIST", "LISTNAME", listname);
               sqlf.setObject(2, "VALUELIST", "VALUE", value);
               vset.setWhere(sqlf.format());
               vset.moveFirst();
               // The value already exists in VALUELIST although the translator did not know it, so
               // nothing is added.
               if (!vset.isEmpty()) {
                   vset.close();
                   vset = null;
                   return;
               }

               MboSetRemote vldomain = MXServer.getMXServer().getMboSet("VALUELISTDOMAIN", ((MicServiceRemote) getMboServer()).getNewUserInfo());
               SqlFormat sqlf2 = new SqlFormat(getUserInfo(), "domainid = :1");
               sqlf2.setObject(1, "VALUELISTDOMAIN", "DOMAINID", listname);
               vldomain.setWhere(sqlf2.format());
               vldomain.reset();
               vldomain.moveFirst();
               if (vldomain.isEmpty())
                   return;

               // Only a list type of 1 or 2 lets an unknown value be added; any other type leaves
               // the list unchanged.
               int vtype = vldomain.getInt("vltype");
               if ((vtype == 1) || (vtype == 2)){
                   // the new value is saved in its own transaction
                   MXTransactionImpl mti = new MXTransactionImpl(new Object());
                   vset.setMXTransaction(mti);
                   IfaceLog.writeLog(this,"After fetch size "+vset.getSize());
                   vset.add();
                   vset.setValue("LISTNAME",listname);
                   vset.setValue("VALUE", value);
                   vset.setValue("TYPE", vtype);
                   vset.setValue("DEFAULTS", MicConstants.sNo);
                   mti.save();
                   mti.commit();
                   mti = null;
                   // The translator entry for the list is dropped so the next lookup sees the new
                   // value.
                   this.getTranslator().remove(listname);
               }
           }
        }
    }

   /**
    * Check to see if we need to add a value to the currency code
    *
    * @param currencyCode The currency code to be checked in the table
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public boolean checkCurrencyCode(String currencyCode)
                               throws MXException, RemoteException {
        IfaceLog.enterProc(this,"checkCurrencyCode");
        // After the first call on this set, whether the code was found or added, later calls
        // return true without checking any other code; this flag is only ever set to true.
        if (currencyAdd){
            return true;
        }
        CurrencySet curset = (CurrencySet) MXServer.getMXServer().getMboSet(
                                              "CURRENCY", getUserInfo());
        curset.setMXTransaction(mxTrans);
        SqlFormat sqlf = new SqlFormat(getUserInfo(), "currencycode = :1");
        sqlf.setObject(1, "CURRENCY", "CURRENCYCODE", currencyCode.toUpperCase());
        curset.setWhere(sqlf.format());
        // A missing code is added in mxTrans, so it is saved together with the record data.
        // CHANGEBY defaults to MIG. The call returns false when the code was added and true when
        // it already existed.
        if (curset.isEmpty()) {
            curr = (CurrencyRemote) curset.add();
            curr.setValue("CURRENCYCODE", currencyCode.toUpperCase());
            if (interMic.isMicColumnNull("CHANGEBY"))
                curr.setValue("CHANGEBY", "MIG");
            else
                curr.setValue("CHANGEBY", interMic.getMicColumnData("CHANGEBY"));
            if (!interMic.isMicColumnNull("CHANGEDATE"))
                curr.setValue("CHANGEDATE", interMic.getMicColumnData("CHANGEDATE"));

                IfaceLog.writeLog(this,"Currency code "+curr.getString("CURRENCYCODE"));

            currencyAdd = true;
            return false;
        }
         else {
            curr = (CurrencyRemote)curset.moveFirst();
        }
        currencyAdd = true;
        IfaceLog.returnProc(this,"checkCurrencyCode");
        return true;

    }

   /**
    * Get header externalData
    *
    * @param colName The column name in the header informations
    * @param external The external data
    * @param isStructure set True if external data is in the structure format
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public String getHeaderColumn(String colName, Values external, boolean isStructure)
                           throws MXException, RemoteException {
        IfaceLog.enterProc(this,"getHeaderColumn");
        // Structured input must be IR-wrapped; a missing data area or header gives null instead of
        // an error.
        if (isStructure) {
            String tmpkey1 = (String)external.getValues("IR").keys().nextElement();
            if (tmpkey1 == null)
                return null;
            Values dataarea = external.getValues("IR").getValues(tmpkey1).getValues("DATAAREA");
            if (dataarea == null)
                return null;
            Values header = dataarea.getValues("HEADER");
            if (header == null)
                return null;
            return header.getString(colName);
        }
        else {
            // In flat form the header is DATAKEY element 1, since element 0 holds the control
            // fields.
            Values vt = external.getValuesArray("DATAKEY")[1];
            return (String)vt.get(colName);
        }
    }

   /**
    * Get header externalData as a double
    *
    * @param colName The column name in the header informations
    * @param external The external data
    * @param isStructure set True if external data is in the structure format
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public double getHeaderColumnAsDouble(String colName, Values external, boolean isStructure)
                           throws MXException, RemoteException {
        IfaceLog.enterProc(this,"getHeaderColumnAsDouble");
        if (isStructure) {
            String tmpkey1 = (String)external.getValues("IR").keys().nextElement();
            if (tmpkey1 == null)
               return 0;
            Values dataarea = external.getValues("IR").getValues(tmpkey1).getValues("DATAAREA");
            if (dataarea == null)
                return 0;
            Values header = dataarea.getValues("HEADER");
            if (header == null)
                return 0;
            // A header value may already be a Double or may still be text to parse.
            if (header.get(colName) instanceof Double)
                return ((Double)header.get(colName)).doubleValue();
            else
                return MXFormat.stringToDouble((String)header.get(colName));
        }
        else {
            Values vt = external.getValuesArray("DATAKEY")[1];
            if (vt.get(colName) instanceof Double)
                return ((Double)vt.get(colName)).doubleValue();
            else
                return MXFormat.stringToDouble((String)vt.get(colName));
        }
    }

   /**
    * Get header externalData as int
    *
    * @param colName The column name in the header informations
    * @param external The external data
    * @param isStructure set True if external data is in the structure format
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public int getHeaderColumnAsInt(String colName, Values external, boolean isStructure)
                           throws MXException, RemoteException {
        IfaceLog.enterProc(this,"getHeaderColumnAsDouble");
        if (isStructure) {
            String tmpkey1 = (String)external.getValues("IR").keys().nextElement();
            if (tmpkey1 == null)
               return 0;
            Values dataarea = external.getValues("IR").getValues(tmpkey1).getValues("DATAAREA");
            if (dataarea == null)
                return 0;
            Values header = dataarea.getValues("HEADER");
            if (header == null)
                return 0;
            if (header.get(colName) instanceof Integer)
                return ((Integer)header.get(colName)).intValue();
            else
                return MXFormat.stringToInt((String)header.get(colName));
        }
        else {
            Values vt = external.getValuesArray("DATAKEY")[1];
            if (vt.get(colName) instanceof Integer)
                return ((Integer)vt.get(colName)).intValue();
            else
                return MXFormat.stringToInt((String)vt.get(colName));
        }
    }

   /**
    * Get header externalData as date
    *
    * @param colName The column name in the header informations
    * @param external The external data
    * @param isStructure set True if external data is in the structure format
    * @exception MXException      Mbo Exception
    * @exception RemoteException Remote Exception
    * @exception IfaceException Interface Exception
    */
    public Date getHeaderColumnAsDate(String colName, Values external, boolean isStructure)
                           throws MXException, RemoteException {
        IfaceLog.enterProc(this,"getHeaderColumnAsDouble");
        if (isStructure) {
            String tmpkey1 = (String)external.getValues("IR").keys().nextElement();
            if (tmpkey1 == null)
               return null;
            Values dataarea = external.getValues("IR").getValues(tmpkey1).getValues("DATAAREA");
            if (dataarea == null)
                return null;
            Values header = dataarea.getValues("HEADER");
            if (header == null)
                return null;

            if (header.get(colName) instanceof Date)
                return ((Date)header.get(colName));
            else
                return MXFormat.stringToDateTime((String)header.get(colName));
        }
        else {
            Values vt = external.getValuesArray("DATAKEY")[1];
            if (vt.get(colName) instanceof Date)
                return ((Date)vt.get(colName));
            else
                return MXFormat.stringToDateTime((String)vt.get(colName));
        }
    }

   /**
    * Get The sender
    */
    public String getSender(){
        return senderid;
    }

   /**
    * Method used to convert external data into flat structure
    * @param  external VT to be converted
    * @return Vector containing all values in RAW format
    */
    public Vector convertToFlat(Values external) {
        return ConverterToFlat.convertToFlat(external);
    }

}
