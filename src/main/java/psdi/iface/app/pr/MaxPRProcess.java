/*
 * Loads inbound purchase requisition transactions into PR, PRLINE, PRCOST, COMPANIES and
 * COMPCONTACT records on top of the inherited MicSetIn processing. processExternalData resets the
 * per-transaction state and fills either the STATUS map, which only calls changeStatus on the PR,
 * or the MAIN map, whose status is changed afterwards if it differs and the PRIN control is on.
 * The overridden hooks share state. prProcessed flips to true on the first PRLINE rule check, so
 * later PR and company checks reuse mbos stored in MicService under getMboKeys keys. The header
 * step computes EXCHANGERATE2, and each line derives LINECOST2 from it. When the line counter
 * reaches TOTALLINES, PR lines that are absent from the message are deleted.
 */
package psdi.iface.app.pr;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.pr.PRRemote;
import psdi.iface.mic.Mic;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicServiceRemote;
import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Inbound handler for PR transactions; it keeps per-transaction state in the fields below, so one
 * instance carries data between its hook calls.
 */
public class MaxPRProcess extends MicSetIn implements MicSetRemote
{
    /**
     * False at the start of each transaction and set true by the first PRLINE rule check. After
     * that, PR and company checks take the stored-mbo branch and setAdditionalMaximoData skips the
     * company and currency work.
     */
    private boolean prProcessed;
    /**
     * Counts PRLINE rule checks in the current transaction; setAdditionalMaximoData compares it
     * with TOTALLINES to spot the last line.
     */
    private int numLinesProcessed = 0;
    /**
     * Holds the rate read back from the PR after the header step. exchangeRate2Calculated, once
     * true, makes every PRLINE recompute LINECOST2.
     */
    private double exchangeRate2;
    private boolean exchangeRate2Calculated;
    /**
     * Set when setAdditionalMaximoData inserts the vendor company or its contact. The COMPANIES
     * and COMPCONTACT rule checks then return 6 instead of taking the first row of the set.
     */
    private boolean companyAdded = false;
    private boolean companyContactAdded = false;
    /**
     * Raw STATUS and UTRANSTYPE header values of the current transaction; uType picks the
     * status-only or the main path.
     */
    private String status = "";
    private String uType = "";
    /**
     * Every PRLINE mbo handled in this transaction is added here. On the last line, set rows
     * missing from this vector are deleted. It is emptied at each transaction start.
     */
    private Vector prLines = new Vector();
    private boolean firstTime = true;
    /**
     * True when no stored PRLINE exists for the current key; createMbo then deletes the PRCOST
     * rows that belong to the parent line.
     */
    private boolean firstPRLine = false;

    public MaxPRProcess()
        throws MXException, RemoteException
    {
    }

    public String getName()
    {
        // Fixed interface name returned for this processor.
        return "MAX_PR_INTERFACE";
    }

    //Status transactions only change the status of the PR through changeStatus;
    //other transactions fill the main map and change the status if it differs.
    public void processExternalData(Values values, boolean flag)
        throws MXException, RemoteException
        {
            Object obj = null;

            IfaceLog.enterProc(this, "processExternalData()");

            // The inherited processing runs first, before the per-transaction fields are reset and
            // the header columns are read.
            super.processExternalData(values, flag);
            IfaceLog.writeLog(this, (new StringBuffer()).append("Utranstype is ").append(getHeaderColumn("UTRANSTYPE", values, flag)).toString());
            // Resetting here keeps one transaction's counters from leaking into the next. For
            // example, a second PR handled by the same instance starts again with zero lines and
            // an empty prLines.
            prProcessed = false;
            numLinesProcessed = 0;
            prLines.removeAllElements();
            status = getHeaderColumn("STATUS", values, flag);
            uType = getHeaderColumn("UTRANSTYPE", values, flag);

            //if referencing for Status.. use STATUS Object MBOSET.
            if("S".equals(uType) || "XPRS".equals(uType))
            {
                IfaceLog.writeLog(this, "Calling status map");
                //Fills status mbo set for later use if needed
                fillMaximoTables(values, "STATUS");

                //if there is a PR mbo.. change status
                if(primaryMbo !=null)
                {
                    //key of the first record
                    String recKey = (String)externalData.keys().nextElement();
                    //grab the data
                    Values recVal = externalData.getValues(recKey).getValues("DATAAREA");
                    //grab any memo
                    Values headerVal = recVal.getValues("HEADER");
                    // Only the first key of externalData is read, so the memo and target status
                    // come from the first record's DATAAREA HEADER. A null memo falls back to the
                    // MEMO header column of values.
                    String changeNotes = headerVal.getString("MEMO");

                    //if there is no Memo, then create one.
                    if(changeNotes == null)
                        changeNotes = getHeaderColumn("MEMO", values, flag);

                    //change status using pr built in process.
                    ((PRRemote)primaryMbo).changeStatus(headerVal.getString("STATUS"), new Date(((AppService)getMboServer()).getMXServer().getDate().getTime()), changeNotes);
                }

            }
            else
            {
                //Fills Mainmbo set for later use
                fillMaximoTables(values, "MAIN");
                // In the main path, the status is changed only when the PRIN control is yes for
                // the sender, and then only if the PR's current STATUS differs from the header
                // STATUS.
                IfaceLog.writeLog(this, "After fill ");

                //if things are set to handle in and out statuses then check status change
                if(isControlYes(getSender(), "PRIN"))
                {
                    //key of the first record
                    String recKey = (String)externalData.keys().nextElement();
                    //grab the data
                    Values recVal = externalData.getValues(recKey).getValues("DATAAREA");
                    //grab any memo
                    Values headerVal = recVal.getValues("HEADER");
                    // Same lookup as in the status path: first record, DATAAREA HEADER memo, or
                    // the MEMO column when that is null.
                    String changeNotes = headerVal.getString("MEMO");
                    //if there is no Memo, then create one.
                    if(changeNotes ==null)
                        changeNotes = getHeaderColumn("MEMO", values, flag);
                    // Equal status strings skip changeStatus, so an update carrying an unchanged
                    // status writes no status change. A differing one is applied with the server
                    // date and the memo.
                    if(primaryMbo.getString("STATUS").equals(headerVal.getString("STATUS")))
                    {}
                    else
                    {
                        //the status is different, change the status
                        ((PRRemote)primaryMbo).changeStatus(headerVal.getString("STATUS"), new Date(((AppService)getMboServer()).getMXServer().getDate().getTime()), changeNotes);
                    }
                }

            }

             IfaceLog.returnProc(this, "processExternalData()");
        }

    /**
     * Switches processMap to STATUS when UTRANSTYPE is present and ends with S, for example S or
     * XPRS. Other values keep the current map, and the inherited fill runs either way.
     */
    public void fillMaximoTables(String utrans, boolean flag)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "fillMaximoTables PR");

        //sets the process Map to Status if UTRANSTYPE is listed as status...
        if(! interMic.isMicColumnNull("UTRANSTYPE") )
        {
            if(interMic.getMicColumnData("UTRANSTYPE").endsWith("S"))
            {
                processMap = "STATUS";
            }
        }


        super.fillMaximoTables(utrans, flag);
    }

    /**
     * Returns a numeric code to the inherited processing for each mbo and map pair. The codes 1,
     * 3, 5 and 6 are passed through as they stand. A PR pair yields 3, 5 or 6; COMPANIES and
     * COMPCONTACT yield 3 or 6; PRLINE yields 1, 3 or 5 or throws; PRCOST yields 5; any STATUS map
     * pair yields 6; everything else yields 3.
     */
    public int checkMaximoBusinessRules(String mboName, String mapName)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "checkMaximoBusinessRules");

        if(mboName.equals("PR") &&
           mapName.equals("MAIN"))
        {
            // Once a line has been checked, the PR header is taken from MicService by its key and
            // registered with the interface under the source label, so later lines share the same
            // header mbo.
            if(prProcessed)
            {

                String recKey = getMboKeys();
                MboRemote prMbo = ((MicService)getMboServer()).getMboIn(recKey);
                IfaceLog.writeLog(this, (new StringBuffer()).append("This is ").append(this).toString());
                IfaceLog.writeLog(this, (new StringBuffer()).append("Source label is ").append(getMicSetInfo().getSourceLabel()).toString());
                IfaceLog.writeLog(this, (new StringBuffer()).append("PR mbo is ").append(prMbo).toString());
                ((Mic)interMic).setMicMbos(prMbo, getMicSetInfo().getSourceLabel());
                return 3;
            }

            else
            {
                IfaceLog.writeLog(this, (new StringBuffer()).append("This is ").append(this).toString());

                // No existing PR matches, so code 5 is returned before any status handling.
                if(mboSet.isEmpty())
                    return 5;

                MboRemote prMbo = mboSet.moveFirst();

                //Method changeStatus.. has to be used to change from Approve status
                //back to Awaiting Approval before the PR is updated.
                if((MXServer.getMXServer().getMaximoDD().getTranslator()).toInternalString("PRSTATUS", prMbo.getString("status")).equals("APPR"))
                {
                    // Storing the PR in primaryMbo also lets processExternalData's later status
                    // comparison act on it. The move back uses the external value for WAPPR, the
                    // server date and an empty memo.
                    primaryMbo = prMbo;
                    ((PRRemote)primaryMbo).changeStatus( (MXServer.getMXServer().getMaximoDD().getTranslator()).toExternalDefaultValue("PRSTATUS", "WAPPR") , new Date(((AppService)getMboServer()).getMXServer().getDate().getTime()), "");
                    IfaceLog.writeLog(this, "Existing PR will be updated.");
                }

                return 6;
            }
        }
        // Without a VENDOR column nothing is done for the company. After the first line, the
        // company stored under its key is reused.
        if(mboName.equals("COMPANIES") &&
           mapName.equals("MAIN"))
        {
            if(interMic.isMicColumnNull("VENDOR"))
                return 3;
            if(prProcessed)
            {
                String recKey = getMboKeys();
                MboRemote companyMbo = ((MicService)getMboServer()).getMboIn(recKey);
                ((Mic)interMic).setMicMbos(companyMbo, getMicSetInfo().getSourceLabel());
                return 3;
            }
            else
            {
                // A company just inserted by setAdditionalMaximoData yields 6. Otherwise the first
                // row of the set is registered and stored under its key so that later checks in
                // this transaction find it.
                if(companyAdded)
                    return 6;
                MboRemote companyMbo = mboSet.moveFirst();
                ((Mic)interMic).setMicMbos(companyMbo, getMicSetInfo().getSourceLabel());
                String recKey = getMboKeys();
                ((MicService)getMboServer()).setMboIn(recKey, companyMbo);
                return 3;
            }
        }
        // A contact needs both VENDOR and CONTACT; it otherwise follows the same reuse and store
        // pattern as the company, with companyContactAdded in place of companyAdded.
        if(mboName.equals("COMPCONTACT") &&
           mapName.equals("MAIN"))
        {
            if(interMic.isMicColumnNull("VENDOR"))
                return 3;
            if(interMic.isMicColumnNull("CONTACT"))
                return 3;
            if(prProcessed)
            {
                String recKey = getMboKeys();
                MboRemote companyContactMbo = ((MicService)getMboServer()).getMboIn(recKey);
                ((Mic)interMic).setMicMbos(companyContactMbo, getMicSetInfo().getSourceLabel());
                return 3;
            }
            else
            {
                if(companyContactAdded)
                    return 6;
                MboRemote companyContactMbo = mboSet.moveFirst();
                ((Mic)interMic).setMicMbos(companyContactMbo, getMicSetInfo().getSourceLabel());
                String recKey = getMboKeys();
                ((MicService)getMboServer()).setMboIn(recKey, companyContactMbo);
                return 3;
            }
        }
        // Every PRLINE check counts toward numLinesProcessed and marks the header as processed,
        // whichever code it returns.
        if(mboName.equals("PRLINE") &&
           mapName.equals("MAIN"))
        {
            numLinesProcessed++;
            prProcessed = true;
            // When both ITEMNUM and STORELOC are given, an INVENTORY row at that location is
            // looked for. If none exists, the item must still exist in ITEM, or an invaliditem
            // IfaceException carrying the item number is thrown. So a known item not stocked at
            // STORELOC passes, and an unknown one fails.
            if(!interMic.isMicColumnNull("ITEMNUM") && !interMic.isMicColumnNull("STORELOC"))
            {
                MboSetRemote inventorySet = getMboServer().getMboSet("INVENTORY", getUserInfo());
                SqlFormat sql = new SqlFormat(getUserInfo(), "itemnum = :1 and location = :2");
                sql.setObject(1, "INVENTORY", "ITEMNUM", interMic.getMicColumnData("ITEMNUM"));                sql.setObject(2, "INVENTORY", "LOCATION", interMic.getMicColumnData("STORELOC"));
                inventorySet.setWhere(sql.format());
                inventorySet.moveNext();

                if(inventorySet.isEmpty() && !interMic.isMicColumnNull("ITEMNUM"))
                {
                    MboSetRemote itemSet = getMboServer().getMboSet("ITEM", getUserInfo());
                    SqlFormat sql2 = new SqlFormat(getUserInfo(), "itemnum = :1");
                    sql2.setObject(1, "ITEM", "ITEMNUM", interMic.getMicColumnData("ITEMNUM"));
                    itemSet.setWhere(sql2.format());
                    itemSet.moveNext();

                    if(itemSet.isEmpty())
                    {
                        String as[] = {
                            interMic.getMicColumnData("ITEMNUM")
                        };
                        // Both sets are closed before the exception leaves the method.
                        itemSet.close();
                        inventorySet.close();
                        throw new IfaceException("iface", "invaliditem", as);
                    }
                }

                inventorySet.close();
            }

            // The stored line is looked up by its PRNUM, PRLINENUM and SITEID key. Null means the
            // line is first seen in this transaction: 5 if the set is empty, else 1.
            String recKey = getMboKeys();
            MboRemote prLineMbo = ((MicService)getMboServer()).getMboIn(recKey);
            if(prLineMbo == null)
            {
                firstPRLine = true;
                if(mboSet.isEmpty())
                        return 5;
                return 1;
            }
            else
            {
                firstPRLine = false;
                // mbo and mboSet are replaced with the stored line and its owning set, so later
                // steps in this transaction work on that existing row.
                mbo = prLineMbo;
                mboSet = mbo.getThisMboSet();
                ((Mic)interMic).setMicMbos(prLineMbo, getMicSetInfo().getSourceLabel());
                return 3;
            }
        }
        if(mboName.equals("PRCOST") && mapName.equals("MAIN"))
            return 5;
        if(mapName.equals("STATUS"))
            return 6;
        return 3;
    }

    /**
     * A COMPCONTACT without a VENDOR is never created.
     */
    public void createMbo(boolean si, String mboName, String mapName)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "createMbo ");

        if(mboName.equals("COMPCONTACT") && interMic.isMicColumnNull("VENDOR"))
            return;
        super.createMbo(si, mboName, mapName);

        // For a PRCOST on a first-seen line, every row in mboSet whose PRLINEID equals the parent
        // line's is deleted. The loop runs until getMbo returns null.
        if (mboName.equals("PRCOST") && mapName.equals("MAIN") && firstPRLine)
        {
            Object obj = null;

            for(int i = 0; (obj = mboSet.getMbo(i)) != null; i++)
                if(mboParent.getInt("PRLINEID") == ((MboRemote) (obj)).getInt("PRLINEID"))
                    ((MboRemote) (obj)).delete();
            return;
        }
    }

    /**
     * PRLINE is keyed by PRNUM, PRLINENUM and SITEID. Every other set uses the inherited key
     * array.
     */
    public String[] getKeyArray()
        throws MXException, RemoteException
    {
        String as[];
        if(mboSet.getName().equals("PRLINE"))
        {
            as = new String[3];
            as[0] = "PRNUM";
            as[1] = "PRLINENUM";
            as[2] = "SITEID";
        } else
        {
            as = super.getKeyArray();
        }
        return as;
    }

    public String getMboKeys()
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "getMboKeys() for PR");

        Object obj = null;
        if(mboSet.getName().equals("PRLINE"))
        {
            return (new StringBuffer()).append("PRNUM").append(MicConstants.ESCAPECHAR).append(interMic.getMicColumnData("PRNUM")).append(MicConstants.ESCAPECHAR).append("PRLINENUM").append(MicConstants.ESCAPECHAR).append(interMic.getMicColumnData("PRLINENUM")).append(MicConstants.ESCAPECHAR).append("SITEID").append(MicConstants.ESCAPECHAR).append(interMic.getMicColumnData("SITEID")).toString();
        } else
        if(mboSet.getName().equals("PRCOST"))
        {
            // PRCOST takes PRCOSTLINEID from the current mbo rather than from the message; SITEID
            // still comes from the message.
            return (new StringBuffer()).append("PRCOSTLINEID").append(MicConstants.ESCAPECHAR).append(mbo.getString("PRCOSTLINEID")).append(MicConstants.ESCAPECHAR).append("SITEID").append(MicConstants.ESCAPECHAR).append(interMic.getMicColumnData("SITEID")).toString();
        } else
        {
            return super.getMboKeys();
        }
    }

    /**
     * Stores the number of PRLINE entries as TOTALLINES in the first record's HEADER; for example,
     * three lines give 3. Without a PRLINE array nothing is set. This count is later compared
     * against the TOTALLINES column.
     */
    public void setAdditionalStructureData(Values values)
        throws MXException, RemoteException
    {
         String field = (String)values.keys().nextElement();
         Values appData = values.getValues(field);
         Values aData = appData.getValues("DATAAREA");

         Values[] lines = aData.getValuesArray("PRLINE");

         if(lines != null)
          aData.getValues("HEADER").put("TOTALLINES", lines.length);
    }

    public void resizeStructure(Values values)
        throws MXException, RemoteException
    {
        // Passes the PRLINE and PRCOST segment names to the inherited resize.
        resize(values, "PRLINE", "PRCOST");
    }


    /**
     * Sets derived and default fields on the current mbo, chosen by mbo name, and only while
     * processMap is MAIN.
     */
    public void setAdditionalMaximoData(String mboName)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "setAdditionalData");

        if(mboName.equals("COMPANIES") && processMap.equals("MAIN"))
        {
            // Before the first line, each of these company flags is filled only when null: the
            // five INCLUSIVE flags, PAYONRECEIPT and ECOMMERCEENABLED become yes, and DISABLED
            // becomes no. Incoming values are kept.
            if(!prProcessed)
            {
                if( mbo.isNull("INCLUSIVE1") )
                    mbo.setValue("INCLUSIVE1", MicConstants.sYes,6L);
                if( mbo.isNull("INCLUSIVE2") )
                    mbo.setValue("INCLUSIVE2", MicConstants.sYes,6L);
                if( mbo.isNull("INCLUSIVE3") )
                    mbo.setValue("INCLUSIVE3", MicConstants.sYes,6L);
                if( mbo.isNull("INCLUSIVE4") )
                    mbo.setValue("INCLUSIVE4", MicConstants.sYes,6L);
                if( mbo.isNull("INCLUSIVE5") )
                    mbo.setValue("INCLUSIVE5", MicConstants.sYes,6L);
                if( mbo.isNull("PAYONRECEIPT") )
                    mbo.setValue("PAYONRECEIPT", MicConstants.sYes,6L);
                if( mbo.isNull("ECOMMERCEENABLED") )
                    mbo.setValue("ECOMMERCEENABLED", MicConstants.sYes,6L);
                if( mbo.isNull("DISABLED") )
                    mbo.setValue("DISABLED", MicConstants.sNo,6L);
            }
        } else
        if(mboName.equals("PR") && processMap.equals("MAIN"))
        {
            // A null or empty SHIPVIA gets the external value mapped to OTHER.
            if( mbo.isNull("SHIPVIA") || mbo.getString("SHIPVIA").equals(""))
            {
                IfaceLog.writeLog(this, (new StringBuffer()).append("Setting shipvia to ").append((MXServer.getMXServer().getMaximoDD().getTranslator()).toExternalDefaultValue("SHIPVIA", "OTHER")).toString());
                mbo.setValue("SHIPVIA", (MXServer.getMXServer().getMaximoDD().getTranslator()).toExternalDefaultValue("SHIPVIA", "OTHER"), 6L);
            }
            if(!prProcessed)
            {
                // The company set is opened with a fresh interface user carrying the PR's
                // organization.
                UserInfo micUserInfo = ((MicServiceRemote)getMboServer()).getNewUserInfo();
                micUserInfo.setOrganization(mbo.getUserInfo().getOrganization());
                MboSetRemote companySet = MXServer.getMXServer().getMboSet("COMPANIES", micUserInfo);
                if(!interMic.isMicColumnNull("VENDOR"))
                {
                    SqlFormat sql = new SqlFormat(getUserInfo(), "company = :1");
                    sql.setObject(1, "COMPANIES", "COMPANY", interMic.getMicColumnData("VENDOR"));
                    companySet.setWhere(sql.format());
                    MboRemote companyMbo = companySet.moveFirst();
                    // For an existing vendor with CONTACT given and no primary contact, CONTACT is
                    // set on the company, then saved and committed with APISEQ in the transaction.
                    // A missing vendor is added with its COMPANY and CONTACT and committed. Both
                    // added flags are then set, so the rule checks return 6 for both.
                    if(!companySet.isEmpty())
                    {
                        MboSetRemote contactSet = companyMbo.getMboSet("PRIMARYCONTACT");
                        if(!interMic.isMicColumnNull("CONTACT"))
                        {
                            if(!contactSet.isEmpty())
                            {
                                companySet.close();
                            } else
                            {
                                companySet.setValue("CONTACT", interMic.getMicColumnData("CONTACT"));
                                companySet.getMXTransaction().put("APISEQ", true);
                                companySet.save();
                                companySet.commit();
                                companyContactAdded = true;
                            }
                        }
                        contactSet.close();
                    } else
                    {
                        companySet.add();
                        companySet.setValue("COMPANY", interMic.getMicColumnData("VENDOR"));
                        companySet.setValue("CONTACT", interMic.getMicColumnData("CONTACT"));
                        companySet.getMXTransaction().put("APISEQ", true);
                        companySet.save();
                        companySet.commit();
                        companyAdded = true;
                        companyContactAdded = true;
                    }
                }
            }
            if(!prProcessed)
            {
                // When BASECURRENCY2 is empty or null, the second currency is not handled. When
                // the message CURRENCYCODE2 differs from it, EXCHANGERATE2 is cleared to force a
                // new rate.
                String baseCurrency2 = getMaxVar("BASECURRENCY2");
                IfaceLog.writeLog(this, (new StringBuffer()).append("Base currency2 is").append(baseCurrency2).append("test").toString());
                if(baseCurrency2 != null && !baseCurrency2.equals(""))
                {
                    if(!baseCurrency2.equals(interMic.getMicColumnData("CURRENCYCODE2")))
                    {
                        mbo.setValueNull("EXCHANGERATE2");
                        exchangeRate2Calculated = true;
                        IfaceLog.writeLog(this, "Recalculating exchange rate 2");
                    } else
                    {
                        IfaceLog.writeLog(this, "Currencycode2 is equal to base currency2");
                    }
                    if(mbo.isNull("EXCHANGERATE2"))
                    {
                        // If the PR currency is already the second base currency, the rate is 1.
                        // Otherwise the currency service is asked, using EXCHANGEDATE first, then
                        // CHANGEDATE, then the server date. The null tests and the dates both
                        // read the mbo.
                        if(mbo.getString("CURRENCYCODE").equals(baseCurrency2))
                        {
                            IfaceLog.writeLog(this, "Setting exchange rate2 to 1 ");
                            mbo.setValue("EXCHANGERATE2", 1, 6L);
                        } else
                        {
                            // The requested rate converts from the message CURRENCYCODE to
                            // baseCurrency2.
                            CurrencyServiceRemote csr = (CurrencyServiceRemote)((AppService)getMboServer()).getMXServer().lookup("CURRENCY");
                            if(mbo.isNull("EXCHANGEDATE"))
                            {
                                if(mbo.isNull("CHANGEDATE"))
                                {
                                    IfaceLog.writeLog(this, "Using system date to calculate exchangerate2");
                                    exchangeRate2 = csr.getCurrencyExchangeRate(getUserInfo(), interMic.getMicColumnData("CURRENCYCODE"), baseCurrency2, new java.sql.Date(((AppService)getMboServer()).getMXServer().getDate().getTime()));
                                } else
                                {
                                    IfaceLog.writeLog(this, "Using change date from PR to calculate exchangerate2");
                                    exchangeRate2 = csr.getCurrencyExchangeRate(getUserInfo(), interMic.getMicColumnData("CURRENCYCODE"), baseCurrency2, mbo.getDate("CHANGEDATE"));
                                }
                            } else
                            {
                                IfaceLog.writeLog(this, "Using exchange date from PR to calculate exchangerate2");
                                exchangeRate2 = csr.getCurrencyExchangeRate(getUserInfo(), interMic.getMicColumnData("CURRENCYCODE"), baseCurrency2, mbo.getDate("EXCHANGEDATE"));
                            }
                            IfaceLog.writeLog(this, (new StringBuffer()).append("Setting exchange rate2 to ").append(exchangeRate2).toString());
                            mbo.setValue("EXCHANGERATE2", exchangeRate2, 6L);
                        }
                        // The flag is also set when a null rate was just filled, so every
                        // following line in this instance recomputes LINECOST2.
                        exchangeRate2Calculated = true;
                    }
                    // Read back from the mbo, so the field holds the stored rate even when none
                    // was computed here.
                    exchangeRate2 = mbo.getDouble("EXCHANGERATE2");
                } else
                {
                    IfaceLog.writeLog(this, "Base currency 2 is null");
                }
            }
        } else
        if(mboName.equals("PRLINE") && processMap.equals("MAIN"))
        {
            // Recorded so the last-line pass below keeps this row.
            prLines.addElement(mbo);

            if(!interMic.isMicColumnNull("ITEMNUM") && !interMic.isMicColumnNull("STORELOC"))
            {
                MboSetRemote inventorySet = getMboServer().getMboSet("INVENTORY", getUserInfo());
                SqlFormat sql = new SqlFormat(getUserInfo(), "itemnum = :1 and location = :2");
                sql.setObject(1, "INVENTORY", "ITEMNUM", interMic.getMicColumnData("ITEMNUM"));                sql.setObject(2, "INVENTORY", "LOCATION", interMic.getMicColumnData("STORELOC"));
                inventorySet.setWhere(sql.format());
                inventorySet.moveNext();

                // When an inventory row exists at STORELOC and its CATEGORY matches STK, ISSUE is
                // set to no.
                if(!inventorySet.isEmpty())
                if(isValueEQ("CATEGORY", "STK", inventorySet.getString("CATEGORY")))
                    mbo.setValue("ISSUE", MicConstants.sNo, 6L);

                inventorySet.close();
            }
            // LINECOST2 is the parent PR's EXCHANGERATE2 times LINECOST. For example, a rate of
            // 0.8 and a LINECOST of 250 give 200.
            if(exchangeRate2Calculated || mbo.isNull("LINECOST2"))
            {
                IfaceLog.writeLog(this, "Recalculating line cost 2");
                MboRemote prMbo = ((Mic)interMic).getMicMbos(getMicSetInfo().getParent());
                double lineCost2 = prMbo.getDouble("EXCHANGERATE2") * mbo.getDouble("LINECOST");
                IfaceLog.writeLog(this, (new StringBuffer()).append("line cost 2 is ").append(lineCost2).toString());
                mbo.setValue("LINECOST2", lineCost2,  6L);
            }
            if(numLinesProcessed == interMic.getMicColumnDataAsInt("TOTALLINES"))
            {
                IfaceLog.writeLog(this, "Processing last line");
                IfaceLog.writeLog(this, (new StringBuffer()).append("MboSet is ").append(mboSet).toString());
                IfaceLog.writeLog(this, (new StringBuffer()).append("MboSet count is ").append(mboSet.count()).toString());
                for(int i = 0; i < mboSet.count(); i++)
                {
                    MboRemote prLine = mboSet.getMbo(i);
                    IfaceLog.writeLog(this, (new StringBuffer()).append("PR Mbo is ").append(prLine).toString());
                    if(!prLines.contains(prLine))
                    {
                        IfaceLog.writeLog(this, (new StringBuffer()).append("Before Deleting  line ").append(i).toString());
                        prLine.delete();
                        IfaceLog.writeLog(this, (new StringBuffer()).append("After Deleting  line ").append(i).toString());
                    }
                    else
                    {
                        IfaceLog.writeLog(this, (new StringBuffer()).append("Keeping  line ").append(i).toString());
                    }
                }
            }
        }
        IfaceLog.returnProc(this, "setAdditionalData");
    }

}
