/*
 * Imports purchase orders from an external message into the purchasing business objects, building
 * on the inbound interface set processor. processExternalData resets the per-message state and
 * chooses a path. Status-only transactions run through the POHEADER map, while all others run
 * through MAIN, after which the header status is applied. The overridden hooks
 * checkMaximoBusinessRules, createMbo, getMboKeys and setAdditionalMaximoData each branch on the
 * set name (PO, COMPANIES, COMPCONTACT, POLINE, POCOST) and the map. They share instance state
 * across one message: poProcessed, the company flags, firstPOLine, hasReceipts, the line counter
 * and the poLines list. Business objects are stored on the service with setMboIn under keys from
 * getMboKeys, so later passes can fetch the PO, company and line objects with getMboIn.
 */
package psdi.iface.app.po;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.po.PO;
import psdi.app.po.PORemote;
import psdi.iface.mic.Mic;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicServiceRemote;
import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.Mbo;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Description: Iface class used to import PO information from another system
 *
 */

public class MaxPOProcess extends MicSetIn implements MicSetRemote
{


  /**
   * Cleared at the start of each message and set true once the first POLINE is checked. It
   * switches the PO, COMPANIES and COMPCONTACT branches from first-pass handling to fetching the
   * objects stored earlier.
   */
  private boolean poProcessed;
  /**
   * Counts POLINE rows seen by setAdditionalMaximoData in this message; when it equals the
   * TOTALLINES column, lines missing from poLines are deleted.
   */
  private int numLinesProcessed = 0;
  private String postat = "";
  /**
   * Read from the POTYPE header, then refreshed from the interface column; REL, BLANK, PRICE and
   * CHG each choose a different way of creating the PO in createMbo.
   */
  private String poType = "";
  /**
   * UTRANSTYPE header value; "S" or "XPOS" sends the message down the status-only path.
   */
  private String uType = "";
  /**
   * EXCHANGERATE2 of the current PO, either computed through the currency service or read back
   * from the PO after the defaulting step.
   */
  private double exchangeRate2;
  /**
   * Set when rate 2 is cleared or filled in; while true, every PO line recomputes LINECOST2 from
   * the parent PO's rate.
   */
  private boolean exchangeRate2Calculated;



  // Set when the vendor company was added while processing the PO.
  private boolean companyAdded = false;
  // Same as companyAdded but for the company contact.
  private boolean companyContactAdded = false;
  // Set when the current PO line is a new one.
  private boolean firstPOLine = false;
  // This indicates that the current PO line has already been received.
  private boolean hasReceipts = false;

  // Holds the processed PO lines
  private Vector poLines = new Vector();


  /**
   * PO
   *
   * </P> Constructor for class.
   * @exception    MXException
   * @exception    RemoteException
   *
   */
  public MaxPOProcess()
    throws MXException, RemoteException
  {
    super();
  }

  /**
   * getName
   *
   * </P> Gets the name of the class.
   * @return    PO set name
   *
   */
  public String getName()
  {
    // Fixed interface name returned for this set processor.
    return "MAX_PO_INTERFACE";
  }


  /**
   * processExternalData
   *
   * @param data
   * @param ignoreUnfilledSetFields
   *
   * @exception MXException
   * @exception  RemoteException
   */
  public void processExternalData(Values data, boolean ignoreUnfilledSetFields)
    throws MXException, RemoteException
  {
    Values companyValues = null;
    IfaceLog.enterProc(this, "processExternalData() ");
    // The inherited processing runs before this class resets its own per-message flags below.
    super.processExternalData(data, ignoreUnfilledSetFields);

    IfaceLog.writeLog(this, "Utranstype is "+getHeaderColumn("UTRANSTYPE",data,ignoreUnfilledSetFields));

    // Resets the per-message state so flags and lines from an earlier message do not carry over; a
    // stale poProcessed of true, for instance, would send the PO set straight to the lookup
    // branch.
    poProcessed = false;
    companyAdded = false;
    companyContactAdded = false;
    numLinesProcessed = 0;
    poLines.removeAllElements();
    poType = getHeaderColumn("POTYPE", data, ignoreUnfilledSetFields);
    postat = getHeaderColumn("STATUS", data, ignoreUnfilledSetFields);
    uType = getHeaderColumn("UTRANSTYPE", data, ignoreUnfilledSetFields);

      // A null uType falls through to the full MAIN path; only "S" and "XPOS" take this shorter
      // status path.
      if (uType != null && (uType.equals("S") || uType.equals("XPOS"))) //check
      {
       IfaceLog.writeLog(this, "Calling status map");
       fillMaximoTables(data, "POHEADER");
       // The first key of externalData is taken as the account, and the header is read from its
       // DATAAREA/HEADER structure; a null MEMO falls back to the header column lookup.
       String account = (String) externalData.keys().nextElement();
       Values dataAreaValues = externalData.getValues(account).getValues("DATAAREA");
       Values headerValues = dataAreaValues.getValues("HEADER");
       String changeMemo = headerValues.getString("MEMO");
       if ( changeMemo == null )
       {
         changeMemo = getHeaderColumn("MEMO", data, ignoreUnfilledSetFields);
       }
       // changeStatus is called only when the received status differs from the current one, and it
       // is stamped with the server's current date.
       if (!primaryMbo.getString("STATUS").equals(headerValues.getString("STATUS")))
           ((PORemote) primaryMbo).changeStatus(headerValues.getString("STATUS"), new Date(((AppService) getMboServer()).getMXServer().getDate().getTime()), changeMemo);
      }


    else
    {
      // The finally block runs even if filling fails, so the bulletin-board entry that createMbo
      // posts for change orders is removed either way.
      try
      {
        fillMaximoTables(data, "MAIN");
      }
      finally
      {
      // The change-order case is recognized either from the header POTYPE or from the POTYPE on
      // the primary PO, so either source triggers the cleanup.
      if ((poType != null && poType.equals("CHG")) || (primaryMbo != null && ! primaryMbo.isNull("POTYPE") && primaryMbo.getString("POTYPE").equals("CHG")))
           MXServer.getBulletinBoard().remove("po.CREATEBYBLANKETORPRICE");
      }


      // Apply the status received in the header when it differs from the current one.
      String account = (String) externalData.keys().nextElement();
      Values dataAreaValues = externalData.getValues(account).getValues("DATAAREA");
      Values headerValues = dataAreaValues.getValues("HEADER");
      String changeMemo = headerValues.getString("MEMO");
      if ( changeMemo == null )
      {
        changeMemo = getHeaderColumn("MEMO", data, ignoreUnfilledSetFields);
      }
    // In the MAIN path the header status is applied only when the POIN control is yes for the
    // sender. Field flags on EXCHANGERATE and EXCHANGEDATE are cleared before changeStatus is
    // called.
    if (isControlYes(getSender(), "POIN"))
    {
      if (!primaryMbo.getString("STATUS").equals(headerValues.getString("STATUS")))
      {
       primaryMbo.setFieldFlag("EXCHANGERATE", 7L, false);
       primaryMbo.setFieldFlag("EXCHANGEDATE", 7L, false);
        ((PORemote) primaryMbo).changeStatus(headerValues.getString("STATUS"), new Date(((AppService) getMboServer()).getMXServer().getDate().getTime()), changeMemo);
        MboSetRemote msr = primaryMbo.getMboSet("POLINE");
        // The external status is translated to its internal value. Only an internal APPR
        // re-enables updates on the PO line set after the change.
        if (((MXServer.getMXServer().getMaximoDD()).getTranslator()).toInternalString("POSTATUS", headerValues.getString("STATUS")).equals("APPR"))
        {
           msr.setFlag(MboConstants.NOUPDATE, false);
        }
      }
    }
  }

  // Marks the message as processed on both paths.
  if (!poProcessed)
      poProcessed = true;

  IfaceLog.returnProc(this, "processExternalData()");
  }

  /**
   * fillMaximoTables
   *
   * @param maxSetName
   * @param processError
   *
   * @exception MXException
   * @exception  RemoteException
   */
  public void fillMaximoTables(String maxSetName, boolean processError)
      throws MXException, RemoteException
   {
      // A UTRANSTYPE that ends in "S" forces the POHEADER map before the inherited fill runs. Both
      // "S" and "XPOS" end in "S", which matches the check in processExternalData.
      IfaceLog.enterProc(this, "fillMaximoTables PO");

      // Status transactions are processed through the POHEADER map only.
      if (!interMic.isMicColumnNull("UTRANSTYPE")
          && interMic.getMicColumnData("UTRANSTYPE").endsWith("S"))
        processMap = "POHEADER";

      super.fillMaximoTables(maxSetName, processError);
  }

  /**
   * checkMaximoBusinessRules
   *
   * </P> Verifies the business rules are satisfied before moving data into middleware MboSet.
   *
   *
   * @exception    MXException
   * @exception    RemoteException
   *
   */
  public int checkMaximoBusinessRules(String maxSetName, String processMap)
      throws MXException, RemoteException
  {
    MboRemote postatusmbo;
    String key;

    // Returns an integer code per set and map, with 3 as the fallback. The PO, COMPANIES and
    // COMPCONTACT branches behave differently before and after poProcessed is set.
    IfaceLog.enterProc(this, "checkMaximoBusinessRules ");

    // On the first PO pass, an empty set returns 5. Otherwise, unless POTYPE is REL, a PO whose
    // translated status is APPR becomes primaryMbo and is moved back to the default external WAPPR
    // value, and the pass returns 6.
    if (maxSetName.equals("PO") && processMap.equals("MAIN"))
    {
        if (!poProcessed)
        {
            IfaceLog.writeLog(this, "This is " + this);

            if (mboSet.isEmpty())
                return 5;

            poType = interMic.getMicColumnData("POTYPE");

            // An approved PO is set back to waiting for approval before it is updated
            if (poType == null || !poType.equals("REL"))
            {
               postatusmbo = mboSet.moveFirst();
               if (((MXServer.getMXServer().getMaximoDD()).getTranslator()).toInternalString("POSTATUS", postatusmbo.getString("status")).equals("APPR"))
               {
                  primaryMbo = postatusmbo;
                  ((PORemote) primaryMbo).changeStatus(((MXServer.getMXServer().getMaximoDD()).getTranslator()).toExternalDefaultValue("POSTATUS", "WAPPR"), new Date(((AppService) getMboServer()).getMXServer().getDate().getTime()), "");
                  IfaceLog.writeLog(this, "Delete and Insert ");
               }
            }

            return 6;
        }
        else
        {
           // On later passes the PO is fetched from the service under the current keys and bound
           // to the interface record instead of being rechecked.
           key = getMboKeys();
           MboRemote poMbo = ((MicService) getMboServer()).getMboIn(key);

            IfaceLog.writeLog(this,"This is " + this);
            IfaceLog.writeLog(this,"Source label is " +getMicSetInfo().getSourceLabel());
            IfaceLog.writeLog(this,"PO mbo is "+poMbo);
           ( (Mic) interMic).setMicMbos(poMbo, getMicSetInfo().getSourceLabel());

            return 3;
        }
       }
    else if (maxSetName.equals("COMPANIES") && processMap.equals("MAIN"))
    {
        // If setAdditionalMaximoData already created the company in this message, this returns 6.
        // Otherwise the first company becomes the interface's bound object and is stored under its
        // key for the later passes.
        if (!poProcessed)
        {
           if (companyAdded)
               return 6;
           else
           {
               MboRemote workingMbo = mboSet.moveFirst();
              ( (Mic) interMic).setMicMbos(workingMbo, getMicSetInfo().getSourceLabel());

              key = getMboKeys();
              ( (MicService) getMboServer()).setMboIn(key,workingMbo);
              return 3;
           }
        }
        else
        {
          key = getMboKeys();
          MboRemote workingMbo = ( (MicService) getMboServer()).getMboIn(key);

          ( (Mic) interMic).setMicMbos(workingMbo, getMicSetInfo().getSourceLabel());
           return 3;
        }
    }

    else if (maxSetName.equals("COMPCONTACT") && processMap.equals("MAIN"))
    {
        // Without a CONTACT column, 3 is returned immediately and no contact object is bound or
        // stored.
        if(interMic.isMicColumnNull("CONTACT")){
           return 3;
        }

        if (!poProcessed)
        {
           if (companyContactAdded)
               return 6;
           else
           {
               MboRemote workingMbo = mboSet.moveFirst();

               ( (Mic) interMic).setMicMbos(workingMbo, getMicSetInfo().getSourceLabel());

              key = getMboKeys();
            ( (MicService) getMboServer()).setMboIn(key,workingMbo);

            return 3;
           }
        }
        else
        {
           key = getMboKeys();
           MboRemote workingMbo = ( (MicService) getMboServer()).getMboIn(key);
           ( (Mic) interMic).setMicMbos(workingMbo, getMicSetInfo().getSourceLabel());
           return 3;
       }
    }

    else if (maxSetName.equals("POLINE") && processMap.equals("MAIN"))
    {
        // Setting poProcessed here means every PO, COMPANIES and COMPCONTACT check after the first
        // line takes its lookup branch.
        poProcessed = true;
        key = getMboKeys();

        MboRemote poLineMbo = ((MicService) getMboServer()).getMboIn(key);

        // No stored line under the PONUM/POLINENUM/ORGID key marks a new line through firstPOLine,
        // which createMbo later reads for POCOST. The return is 5 for an empty set and 1
        // otherwise.
        if (poLineMbo == null)
        {
           firstPOLine = true;
          if (mboSet.isEmpty())
            return 5;
           else
             return 1;
        }
        else
        {
            // An already stored line becomes the current mbo, and its own set becomes mboSet, so
            // later steps in this pass work on that line.
            firstPOLine = false;
            mbo = poLineMbo;
            mboSet = mbo.getThisMboSet();

            ( (Mic) interMic).setMicMbos(poLineMbo, getMicSetInfo().getSourceLabel());
            return 3;
        }
    }

    else if (maxSetName.equals("POCOST") && processMap.equals("MAIN"))
    {
      // hasReceipts is set in createMbo for the parent line; a received line returns 3 and any
      // other returns 5.
      if (hasReceipts)
         return 3;
      else
         return 5;
    }
    else if (processMap.equals("POHEADER"))
         return 6;

    // Fallback code for every set and map not matched above.
    return 3;
  }

  /**
   * createMbo
   *
   * </P> Creates the mbo for the set, handling the PO types and PO lines created from PRs.
   *
   * @param
   *
   * @exception    MXException
   * @exception    RemoteException
   *
   */

    public void createMbo(boolean noWrite, String maxSetName, String processMap)
      throws MXException, RemoteException
  {
    Mbo internalMbo = null;
    MboRemote tempMbo = null;
    MboSetRemote tempMboSet = null;
      IfaceLog.enterProc(this, "createMbo ");
    // PR lines are never created through this interface; the method returns before the inherited
    // creation runs.
    if (maxSetName.equals("PRLINE"))
        return;

    // For the PO the inherited creation runs first, and then the PO type decides how a missing mbo
    // is built.
    if (maxSetName.equals("PO") && processMap.equals("MAIN"))
    {
      super.createMbo(noWrite, maxSetName, processMap);

      poType = interMic.getMicColumnData("POTYPE");

      if (poType != null){
         // A release is built from the blanket PO named by ORIGINALPONUM and that PO's lines. If
         // no such PO exists, an IfaceException "noblanket" carries the number.
         if (poType.equals("REL") && mbo == null){
           MboSetRemote tempset = MXServer.getMXServer().getMboSet("PO", getUserInfo());
           SqlFormat sqf = new SqlFormat(getUserInfo(),"ponum = :1");
              sqf.setObject(1,"PO", "PONUM",interMic.getMicColumnData("ORIGINALPONUM"));
           tempset.setWhere(sqf.format());
           MboRemote temp = tempset.moveFirst();

           if (!tempset.isEmpty()){
              mbo = ((PORemote) temp).createRelease(temp.getMboSet("POLINE"));
              mboSet = mbo.getThisMboSet();
           } else {
              String[] params = {interMic.getMicColumnData("ORIGINALPONUM")};
              throw new IfaceException("iface", "noblanket", params);
           }
        }
        // Blanket and price agreements are added only when no mbo exists and the set is empty, so
        // an existing PO is never converted.
        if (poType.equals("BLANK") && mbo == null && mboSet.isEmpty()){
          mbo = mboSet.add();
          ((PORemote) mbo).createBlanket();
        }
        if (poType.equals("PRICE") && mbo == null && mboSet.isEmpty())
        {
          mbo = mboSet.add();
          ((PORemote) mbo).createPrice();
        }

        // New potype to create PO changes record
        if (poType.equals("CHG") && mbo == null && mboSet.isEmpty()){
          // A change order is built from the PO named by ORIGINALPONUM inside the interface
          // transaction. The posted bulletin-board entry stays until processExternalData removes
          // it in its finally block. A missing original raises "nochange".
          MboSetRemote tempset = MXServer.getMXServer().getMboSet("PO", getUserInfo());
          SqlFormat sqf = new SqlFormat(getUserInfo(),"ponum = :1");
              sqf.setObject(1,"PO", "PONUM",interMic.getMicColumnData("ORIGINALPONUM"));
          tempset.setWhere(sqf.format());
           MboRemote temp = tempset.moveFirst();

           if (!tempset.isEmpty()){
              tempset.setMXTransaction(mxTrans);
              MXServer.getBulletinBoard().post("po.CREATEBYBLANKETORPRICE");
              mbo = ((PORemote) temp).createChangeOrder();
              mboSet = mbo.getThisMboSet();
           }else{
              String[] params = {interMic.getMicColumnData("ORIGINALPONUM")};
              throw new IfaceException("iface", "nochange", params);
           }
        }

      }

      return;
    }

    // PO lines that reference a PR line take this path. After the inherited creation, a line
    // already in the set with the same PONUM and POLINENUM ends the method without creating
    // another.
    if (maxSetName.equals("POLINE") && !interMic.isMicColumnNull("PRNUM") && !interMic.isMicColumnNull("PRLINENUM"))
    {
       int i;
       super.createMbo(noWrite, maxSetName, processMap);
       for (i = 0; i < mboSet.count(); i++)     {
          Mbo temp = (Mbo)mboSet.moveTo(i);

          if (temp.getString("PONUM").equals(interMic.getMicColumnData("PONUM")) &&
                    temp.getLong("POLINENUM") == interMic.getMicColumnDataAsLong("POLINENUM")){
            //exists
            return;
          }
       }

       // The PR is cached on the service under "PRNUM", the escape character and the PR number, so
       // later lines from the same PR reuse the object instead of querying again. An unknown PR
       // closes the query set and raises "invalidpr".
       String key = "PRNUM"+MicConstants.ESCAPECHAR + interMic.getMicColumnData("PRNUM");
         if(((MicService) getMboServer()).getMboIn(key) == null)
         {
               MboSetRemote tmp = getMboServer().getMboSet("PR", getUserInfo());
               tmp.setMXTransaction(mxTrans);
               SqlFormat sqf2 = new SqlFormat(getUserInfo(),"prnum = :1");
               sqf2.setObject(1,"PR", "PRNUM",interMic.getMicColumnData("PRNUM"));
               tmp.setWhere(sqf2.format());
               tempMbo = tmp.moveFirst();

               if (tempMbo==null){
                   String[] params2 = {interMic.getMicColumnData("PRNUM")};
                   tmp.close();
                   throw new IfaceException("iface", "invalidpr", params2);
             } else
                   ((MicService) getMboServer()).setMboIn(key,tempMbo);

         } else {
             tempMbo = ((MicService) getMboServer()).getMboIn(key);
             tempMboSet = tempMbo.getThisMboSet();
         }

         // Scans the PR's lines for the matching PRNUM and PRLINENUM, creates the PO line from it
         // on the parent PO, and writes the PO line number back to the PR line without access
         // checks. When no PR line matches, mbo is left as it was.
         tempMboSet = tempMbo.getMboSet("PRLINE");
         for (i = 0; i < tempMboSet.count(); i++)     {

            Mbo temp = (Mbo)tempMboSet.moveTo(i);

            if (temp.getString("PRNUM").equals(interMic.getMicColumnData("PRNUM")) &&
                    temp.getLong("PRLINENUM") == interMic.getMicColumnDataAsLong("PRLINENUM")){
               // process line
               mbo = ((PO) mboParent).createPOLineFromPR((Mbo)tempMbo, temp, (MboSet) mboSet);

               //update the PO line number in the PR line
               temp.setValue("POLINENUM",interMic.getMicColumnDataAsLong("POLINENUM"),MboConstants.NOACCESSCHECK);
               break;
            }
         }
       return;
    }

    // All other sets use the inherited creation. POCOST also gets the receipt check below.
    super.createMbo(noWrite, maxSetName, processMap);

    // For a cost row of a new line, a service line checks SERVRECTRANS and any other line checks
    // MATRECTRANS. Any receipt sets hasReceipts and leaves the existing cost lines alone.
    if (maxSetName.equals("POCOST") && processMap.equals("MAIN") && firstPOLine)
    {
      // Find out if the POLine has already been received
      hasReceipts = false;
      if ( mboParent.getBoolean("service") )
      {
        if (!mboParent.getMboSet("SERVRECTRANS").isEmpty())
        {
          hasReceipts = true;
          return;
        }
      }
      else
      {
        if (!mboParent.getMboSet("MATRECTRANS").isEmpty())
        {
          hasReceipts = true;
          return;
        }
      }

      // Delete the cost lines that belong to this PO line
      MboRemote poCostLine = null;
      // Walks the set by index until getMbo returns null and deletes each cost line whose POLINEID
      // matches the parent PO line.
      for (int i = 0; (poCostLine = mboSet.getMbo(i)) != null; i++)
      {
          if (mboParent.getLong("POLINEID") == poCostLine.getLong("POLINEID"))
          {
             poCostLine.delete();
          }
      }
      return;
    }

  }
  /**
   * getKeyArray
   *
   * Used to get the list of attributes that correspond to the whole set
   *
   * @exception    MXException
   * @exception    RemoteException
   * @return       String []
   *
   */
  public String [] getKeyArray() throws MXException, RemoteException
  {
        // PO lines are keyed by line number and site
    if ( mboSet.getName().equals("POLINE") )
        {
            // PO lines are keyed by line number and site; every other set uses the inherited key
            // list.
            String [] keys = {"POLINENUM","SITEID"};
            return keys;
    }

     return super.getKeyArray();
  }

 /**
  * getMboKeys
  *
  * Used to get the key string of the current mbo
  *
  * @exception    MXException
  * @exception    RemoteException
  * @return       String
  *
  */
 public String getMboKeys() throws MXException, RemoteException
 {

    IfaceLog.enterProc(this, "getMboKeys() for PO");

    // change the keys to force usage of orgid
    if ( mboSet.getName().equals("POLINE") )
        { return "PONUM"+MicConstants.ESCAPECHAR + interMic.getMicColumnData("PONUM")+MicConstants.ESCAPECHAR+
                "POLINENUM"+MicConstants.ESCAPECHAR + interMic.getMicColumnData("POLINENUM")+MicConstants.ESCAPECHAR+
                "ORGID"+MicConstants.ESCAPECHAR + interMic.getMicColumnData("ORGID");}
    else if ( mboSet.getName().equals("POCOST") )
        { return "POCOSTLINEID"+MicConstants.ESCAPECHAR + mbo.getString("POCOSTLINEID")+MicConstants.ESCAPECHAR+
                "ORGID"+MicConstants.ESCAPECHAR + interMic.getMicColumnData("ORGID");}

    // Every other set uses the inherited key string.
    return super.getMboKeys();
 }

  /**
  * Sets the total number of PO lines in the header of the external data.
  *
  */
  public void setAdditionalStructureData(Values externalData)
    throws MXException, RemoteException
  {
      // Counts the POLINE entries under the first account's DATAAREA and stores the count as
      // TOTALLINES in the header; three POLINE entries give 3. Without POLINE entries the header
      // is left unchanged.
      String account = (String) externalData.keys().nextElement();
      Values aHash = externalData.getValues(account);

    Values dataAreaValues = aHash.getValues("DATAAREA");
    Values [] polineValuesArray = dataAreaValues.getValuesArray("POLINE");
    if (polineValuesArray != null)
       {
           Values headerValues = dataAreaValues.getValues("HEADER");
           headerValues.put("TOTALLINES", polineValuesArray.length);

       }
  }


 	/**
	 * @param valueList
	 * @exception MXException,RemoteException
	 */
  public void resizeStructure(Values valueList) throws MXException,RemoteException
  {
        resize(valueList,"POLINE","POCOST");
  }

  /**
   * setAdditionalMaximoData
   *
   *
   * This function is called before moving the internal data into the mbo
   *
   *
   */
  public void setAdditionalMaximoData(String currentMaxSetName)
      throws MXException, RemoteException
  {
    IfaceLog.enterProc(this, "setAdditionalData");

    // For a company handled on the first pass, only null flags get defaults. INCLUSIVE1 to
    // INCLUSIVE5, PAYONRECEIPT and ECOMMERCEENABLED default to yes and DISABLED to no, and any
    // received values are kept.
    if (currentMaxSetName.equals("COMPANIES") && processMap.equals("MAIN"))
    {

        if (!poProcessed)
        {
           // For new companies we insert defaults for all fields that are required.
           if (mbo.isNull("INCLUSIVE1"))
             mbo.setValue("INCLUSIVE1", MicConstants.sYes, 6L);
           if (mbo.isNull("INCLUSIVE2"))
             mbo.setValue("INCLUSIVE2", MicConstants.sYes, 6L);
           if (mbo.isNull("INCLUSIVE3"))
             mbo.setValue("INCLUSIVE3", MicConstants.sYes, 6L);
           if (mbo.isNull("INCLUSIVE4"))
             mbo.setValue("INCLUSIVE4", MicConstants.sYes, 6L);
           if (mbo.isNull("INCLUSIVE5"))
             mbo.setValue("INCLUSIVE5", MicConstants.sYes, 6L);
           if (mbo.isNull("PAYONRECEIPT"))
             mbo.setValue("PAYONRECEIPT", MicConstants.sYes, 6L);
           if (mbo.isNull("ECOMMERCEENABLED"))
             mbo.setValue("ECOMMERCEENABLED", MicConstants.sYes, 6L);
           if (mbo.isNull("DISABLED"))
             mbo.setValue("DISABLED", MicConstants.sNo, 6L);
        }
    }
    else if (currentMaxSetName.equals("PO") && processMap.equals("MAIN"))
    {
 // Default the ship via when none was received.
      if (mbo.isNull("SHIPVIA") || mbo.getString("SHIPVIA").equals(""))
        {
            // A null or empty SHIPVIA gets the translator's external default value for OTHER.
            IfaceLog.writeLog(this, "Setting shipvia to " +(((MXServer.getMXServer().getMaximoDD()).getTranslator()).toExternalDefaultValue("SHIPVIA", "OTHER")));
          mbo.setValue("SHIPVIA", ((MXServer.getMXServer().getMaximoDD()).getTranslator()).toExternalDefaultValue("SHIPVIA", "OTHER"), 6L); }

      // If the company doesn't exist create it.
        if (!poProcessed )
        {

            // The company set is opened with a new UserInfo from the service that copies the PO's
            // organization.
            UserInfo newUserInfo = ((MicServiceRemote)getMboServer()).getNewUserInfo();
            newUserInfo.setOrganization(mbo.getUserInfo().getOrganization());
            MboSetRemote companies = (MXServer.getMXServer()).getMboSet("COMPANIES",newUserInfo);

           // check if vendor was provided as interface field
       if (!(interMic.isMicColumnNull("VENDOR")))
           {
                // The vendor is looked up by the COMPANY field using the VENDOR column.
                SqlFormat sqfcomp = new SqlFormat(getUserInfo(),"company = :1");
                    sqfcomp.setObject(1,"COMPANIES","COMPANY",interMic.getMicColumnData("VENDOR"));
                companies.setWhere(sqfcomp.format());

                MboRemote temp2 = companies.moveFirst();

                // For an existing company with a CONTACT column and no primary contact, the
                // contact is set, saved and committed with APISEQ in the transaction.
                // companyContactAdded then makes the COMPCONTACT check return 6.
                if (!companies.isEmpty())  // test if there is company in vendor field
              {
                     MboSetRemote psc = temp2.getMboSet("PRIMARYCONTACT");

                  if (!interMic.isMicColumnNull("CONTACT")) {
                        if (psc.isEmpty()) {
                            companies.setValue("CONTACT",interMic.getMicColumnData("CONTACT"));

                            companies.getMXTransaction().put("APISEQ", true);
                            companies.save();
                            companies.commit();
                            companyContactAdded = true;
                        }else{
                            companies.close();
                          }
                    }
                  psc.close();
                }
             else {
                  // A missing vendor is added with its COMPANY and CONTACT values and committed on
                  // its own. Both flags are set, so the COMPANIES and COMPCONTACT checks return 6
                  // rather than binding objects.
                  companies.add();
                  companies.setValue("COMPANY",interMic.getMicColumnData("VENDOR"));
                  companies.setValue("CONTACT",interMic.getMicColumnData("CONTACT"));

                  companies.getMXTransaction().put("APISEQ", true);
                  companies.save();
                  companies.commit();
                  companyAdded = true;
                  companyContactAdded = true;
                }//end if (!companies.isEmpty())

           }//end if (!interMic.isMicColumnNull("VENDOR"))
    }


        // Calculate exchange rate 2 against base currency 2 when it is missing or the currency code 2 differs.
        // If the currency is equal to base currency2 the exchange rate2 is set to 1.
        if (!poProcessed )
        {

       // Rate 2 is handled only on the first pass and only when BASECURRENCY2 is set; a null or
       // empty value only logs.
       String baseCurrency2 = getMaxVar("BASECURRENCY2");
       IfaceLog.writeLog(this,"Base currency2 is" + baseCurrency2 + "test");

       // Base currency2 is optional
       if ( baseCurrency2 != null && !baseCurrency2.equals("") )
       {
           // A CURRENCYCODE2 that differs from base currency 2 clears EXCHANGERATE2, which forces
           // the recalculation below and of every line's LINECOST2.
           if ( !baseCurrency2.equals(interMic.getMicColumnData("CURRENCYCODE2")))
           {
              mbo.setValueNull("EXCHANGERATE2",6L);
              exchangeRate2Calculated = true;
              IfaceLog.writeLog(this, "Recalculating exchange rate 2");
           }
         else
           IfaceLog.writeLog(this, "Currencycode2 is equal to base currency2"  );

           // A null rate becomes 1 when the PO currency equals base currency 2. Otherwise the
           // currency service gives the rate from CURRENCYCODE to base currency 2, dated by
           // EXCHANGEDATE, then CHANGEDATE, then the server date. For example, CURRENCYCODE EUR,
           // base USD, no EXCHANGEDATE and a CHANGEDATE present use the CHANGEDATE rate.
           if (mbo.isNull("EXCHANGERATE2"))
           {
           if ( mbo.getString("CURRENCYCODE").equals(baseCurrency2) )
           {
                 IfaceLog.writeLog(this, "Setting exchange rate2 to 1 " );
             mbo.setValue("EXCHANGERATE2", 1,6L);
           }
           else
           {
           CurrencyServiceRemote currService = (CurrencyServiceRemote)((AppService)getMboServer()).getMXServer().lookup("CURRENCY");

           if (mbo.isNull("EXCHANGEDATE"))
           {
             if (mbo.isNull("CHANGEDATE"))
             {
             IfaceLog.writeLog(this, "Using system date to calculate exchangerate2");
             exchangeRate2 = (currService.getCurrencyExchangeRate(getUserInfo(),interMic.getMicColumnData("CURRENCYCODE"),baseCurrency2,new java.sql.Date(((AppService)getMboServer()).getMXServer().getDate().getTime())));
           }
           else
           {
             IfaceLog.writeLog(this, "Using changedate to calculate exchangerate2");
             exchangeRate2 = (currService.getCurrencyExchangeRate(getUserInfo(),interMic.getMicColumnData("CURRENCYCODE"),baseCurrency2,interMic.getMicColumnDataAsDate("CHANGEDATE")));
           }
           }
           else
           {
             IfaceLog.writeLog(this, "Using exchangedate to calculate exchangerate2");
                 exchangeRate2 = (currService.getCurrencyExchangeRate(getUserInfo(),interMic.getMicColumnData("CURRENCYCODE"),baseCurrency2,interMic.getMicColumnDataAsDate("EXCHANGEDATE")));
           }
           IfaceLog.writeLog(this, "Setting exchange rate2 to " + exchangeRate2);
           mbo.setValue("EXCHANGERATE2", exchangeRate2, 6L);
                   }
           // The flag is set whenever the rate was null here, including when it was set to 1.
           exchangeRate2Calculated = true;
            }

        // Reads the rate back from the PO, so the field also holds a rate that was received and
        // not computed.
        exchangeRate2 = mbo.getDouble("EXCHANGERATE2");
       }
       else
       {
         IfaceLog.writeLog(this, "Base currency 2 is null");
       }

        }

    }

    else if (currentMaxSetName.equals("POLINE") && processMap.equals("MAIN"))
    {
           // Each line processed is counted and recorded; the final deletion below keeps only the
           // lines recorded here.
           numLinesProcessed = numLinesProcessed + 1;
           poLines.addElement(mbo);

           // A PR reference must match an existing PR line, or "invalidPRInfoInPO" is raised with
           // the PO number, PO line, PR number and PR line after the query set is closed. The
           // line's ISSUE flag is copied from that PR line.
           if ( !interMic.isMicColumnNull("PRNUM") && !interMic.isMicColumnNull("PRLINENUM") )
           {
              MboSetRemote prlines = getMboServer().getMboSet("PRLINE", getUserInfo());
              SqlFormat sqfprline = new SqlFormat(getUserInfo(),"prnum = :1 and prlinenum = :2");
                  sqfprline.setObject(1,"PRLINE","PRNUM",interMic.getMicColumnData("PRNUM"));
                  sqfprline.setObject(2,"PRLINE","PRLINENUM",interMic.getMicColumnData("PRLINENUM"));
              prlines.setWhere(sqfprline.format());
              MboRemote temp3 = prlines.moveFirst();

              if (temp3 == null) {
                String[] params3 = {interMic.getMicColumnData("PONUM"),interMic.getMicColumnData("POLINENUM"),interMic.getMicColumnData("PRNUM"),interMic.getMicColumnData("PRLINENUM")};
                prlines.close();
                throw new IfaceException("iface", "invalidPRInfoInPO", params3 );
            }

            if (mbo.isNull("ITEMNUM"))
                 mbo.setValue("GLDEBITACCT",mbo.getString("GLDEBITACCT"),6L);
            if(mbo.isNull("LOCATION") && mbo.isNull("EQNUM") && mbo.isNull("STORELOC") && mbo.isNull("REFWO"))
                 mbo.setValue("GLDEBITACCT",mbo.getString("GLDEBITACCT"),6L);

          //issue flag
          mbo.setValue("ISSUE", temp3.getString("ISSUE"), 6L);
          prlines.close();
         }
     // Only check issue flag if item has a location in which case it expects to handle inventory. If location
         // is null let the user decide if issue is true or false.
         if ( !interMic.isMicColumnNull("ITEMNUM") && !interMic.isMicColumnNull("STORELOC") )
         {
           // An inventory record for the item and storeroom is looked up; category STK sets ISSUE
           // to no and overrides any value copied from the PR line.
           MboSetRemote inventory= getMboServer().getMboSet("INVENTORY", getUserInfo());
           SqlFormat sqflastinv = new SqlFormat(getUserInfo(),"itemnum = :1 and location = :2");
               sqflastinv.setObject(1,"INVENTORY","ITEMNUM",interMic.getMicColumnData("ITEMNUM"));
               sqflastinv.setObject(2,"INVENTORY","LOCATION",interMic.getMicColumnData("STORELOC"));
           inventory.setWhere(sqflastinv.format());
           inventory.moveNext();
           if ( !inventory.isEmpty() )
           {
             // Stocked items are not issued on receipt.
             if (isValueEQ("CATEGORY", "STK", inventory.getString("CATEGORY")))
                 mbo.setValue("ISSUE", MicConstants.sNo, 6L);
           }
       inventory.close();
       }

            // LINECOST2 is recomputed as the parent PO's EXCHANGERATE2 times LINECOST; a rate of
            // 1.25 and a line cost of 400 give 500.
            if ( exchangeRate2Calculated || mbo.isNull("LINECOST2"))
            {
                IfaceLog.writeLog(this, "Recalculating line cost 2");
        double lineCost2 = (((Mic)interMic).getMicMbos(getMicSetInfo().getParent()).getDouble("EXCHANGERATE2"))*(mbo.getDouble("LINECOST"));
        IfaceLog.writeLog(this, "line cost 2 is "+lineCost2);
        mbo.setValue("LINECOST2",lineCost2,6L);
          }


           // After the last line, delete the PO lines that were not received
           if ( numLinesProcessed == interMic.getMicColumnDataAsInt("TOTALLINES")  )
         {
          MboRemote aPOLine = null;
          for (int i = 0; i <  mboSet.count(); i++)
          {
             aPOLine = mboSet.getMbo(i);
            IfaceLog.writeLog(this, "PO Mbo is " + aPOLine);
             if ( !poLines.contains(aPOLine) )
             {
               IfaceLog.writeLog(this, "Before Deleting  line " + i +"");
               aPOLine.delete();

               IfaceLog.writeLog(this, "After Deleting  line " + i +"");
             }
             else
               IfaceLog.writeLog(this, "Keeping  line " + i +"");
          }
         }

    }
    else if (currentMaxSetName.equals("POCOST") && processMap.equals("MAIN") )
    {
      // Default the GL debit account from the PO line.
      if (mbo.isNull("GLDEBITACCT"))
          mbo.setValue("GLDEBITACCT", mboParent.getString("GLDEBITACCT"), 6L);

    }

    IfaceLog.returnProc(this, "setAdditionalData");

  }

}
