/*
 * Imports incoming invoice data into invoices, invoice lines, invoice costs and vendor companies
 * by overriding MicSetIn hooks. processExternalData clears the per-record flag, fills the tables
 * under the MAIN context, and then moves the primary invoice to the incoming STATUS when the two
 * differ. checkMaximoBusinessRules returns a numeric code per table for the current mbo,
 * setAdditionalMaximoData fills defaults and related values, and createMbo builds invoice lines
 * through the invoice service. Instance fields carry state between these calls, so that repeated
 * rows with one INVOICELINENUM share a single invoice line and a vendor written during INVOICE
 * changes how COMPANIES and COMPCONTACT are checked.
 */
package psdi.iface.app.ap;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

import psdi.app.invoice.InvoiceCostRemote;
import psdi.app.invoice.InvoiceLineRemote;
import psdi.app.invoice.InvoiceRemote;
import psdi.app.invoice.InvoiceServiceRemote;
import psdi.iface.mic.Mic;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicServiceRemote;
import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

public class MaxAPProcess extends MicSetIn implements MicSetRemote
{

    private static String invoiceNum;
    /**
     * Held per instance, so each record being processed has its own flag. COMPCONTACT sets it,
     * and it switches INVOICE, COMPANIES and COMPCONTACT from their first-pass branches to reuse
     * of the stored mbos.
     */
    private boolean invcProcessed = false;
    /**
     * Set true by setAdditionalMaximoData when the INVOICE step adds the vendor as a new company;
     * while invcProcessed is false it makes the COMPANIES rule return 6.
     */
    private boolean companyAdded = false;
    /**
     * Set true when the INVOICE step adds a company or writes a contact onto an existing one; the
     * first COMPCONTACT check then returns 6.
     */
    private boolean companyContactAdded = false;
    /**
     * True when the current INVOICELINENUM is seen for the first time and false when it repeats;
     * the INVOICECOST rule and compareMboKeyValues both read it.
     */
    private boolean firstInvLine = false;
    /**
     * Maps each INVOICELINENUM value already seen to its invoice line mbo, so a later row with the
     * same number reuses that line rather than creating another.
     */
    private Hashtable invoiceLines = new Hashtable();
    /**
     * The invoice line that the last INVOICELINE check chose; the INVOICECOST rule reads its
     * purchase order line.
     */
    private MboRemote invoiceLineMbo = null;

//------------------------------------------------------------------------------------------
// Constructor
//------------------------------------------------------------------------------------------ 

    public MaxAPProcess()
            throws MXException, RemoteException
    {

    }

    public String getName()
    {
        return "MAX_AP_INTERFACE";
    }

//---------------------------------------------------------------------------------------------
// Methods that has been overridden
//---------------------------------------------------------------------------------------------

    public void processExternalData(Values vsIn, boolean bProcess)
            throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processExternalData()");
        super.processExternalData(vsIn, bProcess);
        // Cleared before the tables are filled so each record starts on the first-pass branches;
        // only the COMPCONTACT rule sets it again.
        invcProcessed = false;
        fillMaximoTables(vsIn, "MAIN");
        if (primaryMbo != null)
        {
            // The status changes only when the incoming STATUS differs from the stored one; the
            // MEMO column becomes the memo of the change.
            if (!primaryMbo.getString("STATUS").equals(getHeaderColumn("STATUS", vsIn, true)))
            {
                InvoiceRemote invMbo = (InvoiceRemote) primaryMbo;
                // The change is stamped with the server's current date, rebuilt as a new Date from
                // its millisecond value.
                invMbo.changeStatus(getHeaderColumn("STATUS", vsIn, true), new Date(((AppService) getMboServer()).getMXServer().getDate().getTime()), getHeaderColumn("MEMO", vsIn, true));
            }
        }

        IfaceLog.returnProc(this, "processExternalData()");
    }

    /**
     * Works per table name, and only for the MAIN context; any other table or context falls
     * through and returns 3.
     */
    public int checkMaximoBusinessRules(String strTableName, String strContext)
            throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "checkMaximoBusinessRules");

        if (strTableName.equals("INVOICE") && strContext.equals("MAIN"))
        {
            if (!invcProcessed)
            {
                // This test only writes a log line and does not change which path is taken.
                if ((interMic.isMicColumnNull("INVOICENUM") && interMic.isMicColumnNull("VENDORINVOICENUM")) && ( interMic.isMicColumnNull("PRICEVAR") || (interMic.getMicColumnData("PRICEVAR")).equals("0")))
                {
                    IfaceLog.writeLog(this, new StringBuffer().append("This is a PRICEVAR record. PRICEVAR is ").append(interMic.getMicColumnData("PRICEVAR")).toString());
                }
                // On the first pass an empty result returns 5; a non-empty result means an invoice
                // with these keys is already there, and the record is rejected.
                if (mboSet.isEmpty())
                {
                    return 5;
                }
                MboRemote mboTemp = mboSet.moveFirst();
                IfaceLog.writeLog(this, new StringBuffer().append("Incoming Invoice ").append(interMic.getMicColumnData("INVOICENUM")).toString());
                IfaceLog.writeLog(this, new StringBuffer().append("Vendor for this Invoice ").append(interMic.getMicColumnData("VENDOR")).toString());
                IfaceLog.writeLog(this, new StringBuffer().append("MAXIMO Invoice ").append(mboTemp.getString("INVOICENUM")).toString());
                IfaceLog.writeLog(this, new StringBuffer().append("Vendor for this Invoice ").append(mboTemp.getString("VENDOR")).toString());
                // Both branches throw the same alreadyexist error; only the log line tells whether
                // the matching invoice belongs to the same vendor or a different one.
                if (interMic.getMicColumnData("VENDOR").equals(mboTemp.getString("VENDOR")))
                {
                    IfaceLog.writeLog(this, "InvoiceNum for this vendor already exist in MAXIMO");
                    String args[] =
                    {
                        new StringBuffer().append("INVOICENUM ").append(interMic.getMicColumnData("INVOICENUM")).toString()
                    };
                    throw new IfaceException("iface", "alreadyexist", args);
                }
                IfaceLog.writeLog(this, "InvoiceNum in use by different Vendor");
                String args[] =
                {
                    new StringBuffer().append("INVOICENUM ").append(interMic.getMicColumnData("INVOICENUM")).toString()
                };
                throw new IfaceException("iface", "alreadyexist", args);
            } else
            {
                // After COMPCONTACT has run, the mbo kept under this set's keys is fetched again
                // and registered under this source label instead of looking up a new one.
                String strMboKey = getMboKeys();
                MboRemote mbo = (MboRemote) ((MicService) getMboServer()).getMboIn(strMboKey);
                ((Mic) interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());
                return 3;

            }
        }
        if (strTableName.equals("COMPANIES") && strContext.equals("MAIN"))
        {
            if (!invcProcessed)
            {
                // A company that the INVOICE step has just written is not handled here; the rule
                // returns 6.
                if (companyAdded)
                {
                    return 6;
                }
                // Takes the first company found, registers it, and stores it under its keys so
                // that the reuse branch below can find it on later passes.
                MboRemote mbo = mboSet.moveFirst();
                ((Mic) interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());
                String strMboKey = getMboKeys();
                ((MicService) getMboServer()).setMboIn(strMboKey, mbo);
                return 3;
            } else
            {
                String strMboKey = getMboKeys();
                MboRemote mbo = ((MicService) getMboServer()).getMboIn(strMboKey);
                ((Mic) interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());
                return 3;

            }
        }
        if (strTableName.equals("COMPCONTACT") && strContext.equals("MAIN"))
        {
            if (!invcProcessed)
            {
                // Set before any of the checks below, so even the return of 6 or a missing contact
                // moves every later table to its reuse branch.
                invcProcessed = true;
                if (companyContactAdded)
                {
                    return 6;
                }
                MboRemote mbo = mboSet.moveFirst();
                // With no contact row the rule returns 3 without registering anything.
                if (mbo == null)
                {
                    return 3;
                }
                ((Mic) interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());
                String strMboKey = getMboKeys();
                ((MicService) getMboServer()).setMboIn(strMboKey, mbo);
                return 3;
            } else
            {
                String strMboKey = getMboKeys();
                MboRemote mbo = ((MicService) getMboServer()).getMboIn(strMboKey);
                if (mbo == null)
                {
                    return 3;
                }
                ((Mic) interMic).setMicMbos(mbo, getMicSetInfo().getSourceLabel());
                return 3;

            }
        }
        if (strTableName.equals("INVOICELINE") && strContext.equals("MAIN"))
        {
            // A non-blank ITEMNUM must match an ITEM row, or the item set is closed and
            // invaliditem is thrown; the set is closed on both paths.
            MboSetRemote itemSet = getMboServer().getMboSet("ITEM", getUserInfo());
            if (!interMic.isMicColumnNull("ITEMNUM"))
            {
                SqlFormat sqf = new SqlFormat(getUserInfo(), "itemnum = :1");
                sqf.setObject(1, "ITEM", "ITEMNUM", interMic.getMicColumnData("ITEMNUM"));
                itemSet.setWhere(sqf.format());
                itemSet.moveNext();
                if (itemSet.isEmpty())
                {
                    String args[] =
                    {
                        interMic.getMicColumnData("ITEMNUM")
                    };
                    itemSet.close();
                    IfaceLog.writeLog(this, new StringBuffer().append("Invalid Item ").append(interMic.getMicColumnData("ITEMNUM")).toString());
                    throw new IfaceException("iface", "invaliditem", args);
                }
            }
            itemSet.close();
            // Rows with no invoice line number return 2 and are never added to invoiceLines.
            if (interMic.isMicColumnNull("INVOICELINENUM"))
            {
                return 2;
            }
            // On the first sighting, the mbo field as it stands now is stored under the line
            // number and 6 is returned; for example, two rows with line number 1 give 6 and then
            // 3.
            if (!invoiceLines.containsKey(interMic.getMicColumnData("INVOICELINENUM")))
            {
                invoiceLines.put(interMic.getMicColumnData("INVOICELINENUM"), mbo);
                invoiceLineMbo = mbo;
                firstInvLine = true;
                return 6;
            } else
            {
                // For a repeated line number, mbo and mboSet switch to the stored line, and the
                // mbo stored under its keys is registered again.
                firstInvLine = false;
                mbo = (MboRemote) invoiceLines.get(interMic.getMicColumnData("INVOICELINENUM"));
                invoiceLineMbo = mbo;
                this.mboSet = mbo.getThisMboSet();
                String strMboKey = getMboKeys();
                MboRemote miMbo = ((MicService) getMboServer()).getMboIn(strMboKey);
                ((Mic) interMic).setMicMbos(miMbo, getMicSetInfo().getSourceLabel());
                return 3;
            }
        }
        if (strTableName.equals("INVOICECOST") && strContext.equals("MAIN"))
        {
            // Uses invoiceLineMbo from the preceding INVOICELINE check; a distributed purchase
            // order line gives 3, otherwise 6 on a line's first row and 5 on a repeat.
            if (isPOLineDistributed(invoiceLineMbo))
            {
                return 3;
            } else
            {
                if (firstInvLine)
                {
                    return 6;
                }
                return 5;
            }
        }

        return 3;
    }

    /**
     * Reads the POLINE set of the given mbo and returns false when it has no first row, otherwise
     * that row's ISDISTRIBUTED flag.
     */
    private boolean isPOLineDistributed(MboRemote mbo)
            throws MXException, RemoteException
    {
        MboSetRemote mbos = mbo.getMboSet("POLINE");

        mbo = mbos.getMbo(0);
        if (mbo == null)
        {
            return false;
        }
        return mbo.getBoolean("ISDISTRIBUTED");
    }

    /**
     * Hands the two child structures, INVOICELINE and INVOICECOST, to the inherited resize for the
     * incoming values.
     */
    public void resizeStructure(Values vsIn)
            throws MXException, RemoteException
    {
        resize(vsIn, "INVOICELINE", "INVOICECOST");
    }

    public void createMbo(boolean isMainRec, String strTableName, String strContext)
            throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "createMbo ");
        // invoice lines and costs without an invoice line number are not created
        if ((!strTableName.equals("INVOICECOST") && !strTableName.equals("INVOICELINE")) || !interMic.isMicColumnNull("INVOICELINENUM"))
        {
            if (strTableName.equals("INVOICELINE"))
            {
                // An invoice line is created only for a line number not yet in invoiceLines; for a
                // known number nothing is created and mbo and mboSet are left unchanged.
                if (!invoiceLines.containsKey(interMic.getMicColumnData("INVOICELINENUM")))
                {
                    mboParent = ((Mic) interMic).getMicMbos(getMicSetInfo().getParent());
                    if (mboParent != null)
                    {
                        mboParent.getBoolean("historyflag");
                        // On a parent invoice that is still being added, historyflag is cleared
                        // without an access check before the line is created.
                        if (mboParent.toBeAdded())
                        {
                            mboParent.setValue("historyflag", false, MboConstants.NOACCESSCHECK);
                        }

                        // The line comes from the INVOICE service's createInvoiceLine with the
                        // parent invoice and the incoming line number; mbo and mboSet then point
                        // at it.
                        MXServer mxServer = ((AppService) getMboServer()).getMXServer();
                        InvoiceServiceRemote invService = (InvoiceServiceRemote) mxServer.lookup("INVOICE");
                        MboRemote miInvoiceLine = invService.createInvoiceLine((InvoiceRemote) mboParent, interMic.getMicColumnData("INVOICELINENUM"));                        		
                        mbo = miInvoiceLine;
                        mboSet = miInvoiceLine.getThisMboSet();
                        if (mboSet == null)
                        {
                            throw new IfaceException(this, "iface", "cannotinstanciate");
                        }
                    } else
                    {
                        throw new IfaceException(this, "iface", "noparentmbo");
                    }
                }

            } else
            {
                // Every other table, including INVOICECOST rows that have a line number, uses the
                // inherited creation.
                super.createMbo(isMainRec, strTableName, strContext);
            }
        }
    }

    public void setAdditionalMaximoData(String strTableName)
            throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "setAdditionalData");

        String strCurrentValue = "";
        //
        //resolving COMPANIES
        //
        if (strTableName.equals("COMPANIES"))
        {
            // Company defaults apply only on the first pass and only to fields that are still
            // null; any value already present is kept.
            if (!invcProcessed)
            {
                if (mbo.isNull("INCLUSIVE1"))
                {
                    mbo.setValue("INCLUSIVE1", MicConstants.sYes, 6L);
                }
                if (mbo.isNull("INCLUSIVE2"))
                {
                    mbo.setValue("INCLUSIVE2", MicConstants.sYes, 6L);
                }
                if (mbo.isNull("INCLUSIVE3"))
                {
                    mbo.setValue("INCLUSIVE3", MicConstants.sYes, 6L);
                }
                if (mbo.isNull("INCLUSIVE4"))
                {
                    mbo.setValue("INCLUSIVE4", MicConstants.sYes, 6L);
                }
                if (mbo.isNull("INCLUSIVE5"))
                {
                    mbo.setValue("INCLUSIVE5", MicConstants.sYes, 6L);
                }
                if (mbo.isNull("PAYONRECEIPT"))
                {
                    mbo.setValue("PAYONRECEIPT", MicConstants.sYes, 6L);
                }
                if (mbo.isNull("ECOMMERCEENABLED"))
                {
                    mbo.setValue("ECOMMERCEENABLED", MicConstants.sYes, 6L);
                }
                if (mbo.isNull("DISABLED"))
                {
                    mbo.setValue("DISABLED", MicConstants.sNo, 6L);
                }
            }
            //
            //resolving INVOICE
            //
        } else if (strTableName.equals("INVOICE"))
        {
            // WFACTIVE defaults to the no value on every pass, before the invcProcessed check.
            if (mbo.isNull("WFACTIVE"))
            {
                mbo.setValue("WFACTIVE", MicConstants.sNo);
            }
            if (!invcProcessed)
            {
                // The vendor lookup runs under a new user info that carries the invoice's
                // organization, through a COMPANIES set of its own.
                UserInfo mic1UserInfo = ((MicServiceRemote) getMboServer()).getNewUserInfo();
                mic1UserInfo.setOrganization(mbo.getUserInfo().getOrganization());
                MboSetRemote mic1Companies = MXServer.getMXServer().getMboSet("COMPANIES", mic1UserInfo);
                if (!interMic.isMicColumnNull("VENDOR"))
                {
                    SqlFormat sqf = new SqlFormat(getUserInfo(), "COMPANY = :1");
                    sqf.setObject(1, "COMPANIES", "COMPANY", interMic.getMicColumnData("VENDOR"));
                    mic1Companies.setWhere(sqf.format());
                    MboRemote mic1Mbo = mic1Companies.moveFirst();

                    // An unknown vendor is added as a company with the incoming COMPANY and
                    // CONTACT, with APISEQ put into the set's transaction, then saved and
                    // committed, and both company flags are set.
                    if (mic1Companies.isEmpty())
                    {
                        // add the vendor as a new company
                        mic1Companies.add();
                        mic1Companies.setValue("COMPANY", interMic.getMicColumnData("VENDOR"));
                        mic1Companies.setValue("CONTACT", interMic.getMicColumnData("CONTACT"));
                        mic1Companies.getMXTransaction().put("APISEQ", true);
                        mic1Companies.save();
                        mic1Companies.commit();
                        companyAdded = true;
                        companyContactAdded = true;
                    } else 
                    {
                        MboSetRemote contactSet = mic1Mbo.getMboSet("PRIMARYCONTACT");
                        if (!interMic.isMicColumnNull("CONTACT"))
                        {
                            // For a known vendor with an incoming CONTACT, the contact is written
                            // only when the PRIMARYCONTACT set is empty; otherwise the company set
                            // is closed unchanged.
                            if (!contactSet.isEmpty())
                            {
                                mic1Companies.close();
                            } else
                            {
                                mic1Companies.setValue("CONTACT", interMic.getMicColumnData("CONTACT"));
                                mic1Companies.getMXTransaction().put("APISEQ", true);
                                mic1Companies.save();
                                mic1Companies.commit();
                                companyContactAdded = true;
                            }
                        }
                        // The contact set is closed whether or not a contact was written.
                        contactSet.close();
                    }

                }
            }
            //
            //resolving INVOICELINE
            //
        } else if (strTableName.equals("INVOICELINE"))
        {
            // A PRICEVAR of zero leaves the price variance total untouched.
            if (interMic.getMicColumnDataAsDouble("PRICEVAR") != 0)
            {
                ((InvoiceLineRemote) mbo).setPriceVarTotal(interMic.getMicColumnDataAsDouble("PRICEVAR"));
            }

            strCurrentValue = mbo.getString("PONUM");
            // POLINENUM is copied only when the line has a non-blank PONUM; for example, a PONUM
            // of spaces trims to empty and is skipped.
            if (strCurrentValue != null && strCurrentValue.trim().length() > 0)
            {
                mbo.setValue("POLINENUM", interMic.getMicColumnData("POLINENUM"), MboConstants.NOACCESSCHECK);
            }

        } else if (strTableName.equals("INVOICECOST"))
        {
            // A non-blank REFWO is copied into WONUM without an access check; a null or blank
            // value leaves WONUM as it is.
            strCurrentValue = interMic.getMicColumnData("REFWO");

            if (strCurrentValue != null && strCurrentValue.trim().length() > 0)
            {
                ((InvoiceCostRemote) mbo).setValue("WONUM", strCurrentValue, MboConstants.NOACCESSCHECK);
            }


        }
        IfaceLog.returnProc(this, "setAdditionalData");
    }

    public boolean compareMboKeyValues()
            throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "compareMboKeyValues() - for INVOICECOST");
        if (!mboSet.getName().equals("INVOICECOST"))
        {
            IfaceLog.returnProc(this, "compareMboKeyValues() - for not being INVOICECOST table - calling super");
            return super.compareMboKeyValues();
        }
        // For INVOICECOST the result is just firstInvLine: true for the first row of an invoice
        // line number, false for a repeat, so it depends on the INVOICELINE check having run
        // first.
        if (firstInvLine)
        {
            IfaceLog.returnProc(this, "compareMboKeyValues() - for INVOICECOST");
            return true;
        }
        IfaceLog.returnProc(this, "compareMboKeyValues() - for INVOICECOST");
        return false;
    }
}
