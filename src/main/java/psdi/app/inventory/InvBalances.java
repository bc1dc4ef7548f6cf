/*
 * Keeps one inventory balance row, the quantity of an item at a storeroom location in a given bin
 * and lot, and creates the inventory transactions that adjust or reconcile it. Each adjustment
 * method adds an INVTRANS record priced at the default issue cost of the inventory record found by
 * getInventoryRecord, then updates this row's balance, count or reconciled flag. init and add set
 * field flags and defaults, appValidate rejects a duplicate bin and lot, and save posts a pending
 * count, creates lots for lotted items and posts an opening balance. A static per-site cache of
 * bin numbers backs getBins and is extended when save posts a balance.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.item.ItemRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translate;
import psdi.server.AppService;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class InvBalances extends Mbo
    implements InvBalancesRemote
{

    /**
     * autoCreateInvLot starts true, so save creates lot records for lotted items unless
     * setAutoCreateInvLot(false) is called first.
     */
    public InvBalances(MboSet ms)
        throws MXException, RemoteException
    {
        super(ms);
        autoCreateInvLot = true;
        curBalBeforeReceipt = 0.0D;
        fromReturn = false;
        translator = null;
    }

    /**
     * Writes curbal directly without creating a transaction, unlike adjustCurrentBalance.
     */
    public void updateCurrentBalance(double dQuantity)
        throws MXException, RemoteException
    {
        setValue("curbal", dQuantity, NOACCESSCHECK);
    }

    public double getPhysicalCount()
        throws MXException, RemoteException
    {
        return getDouble("physcnt");
    }

    public double getCurrentBalance()
        throws MXException, RemoteException
    {
        return getDouble("curbal");
    }

    /**
     * Read once by save: a new row with a nonzero balance then skips the opening-balance
     * transaction, and save clears the flag.
     */
    public void setFromReturn(boolean fromReturn)
        throws MXException, RemoteException
    {
        this.fromReturn = fromReturn;
    }

    /**
     * Sets flag 7 on RECONCILED for every row; for rows already stored it also sets flag 7 on the
     * key and quantity fields, ties SHELFLIFE and USEBY to whether a lot number is present, and
     * records the loaded balance.
     */
    public void init()
        throws MXException
    {
        super.init();
        setFieldFlag(new String[] {
            "RECONCILED"
        }, 7L, true);
        if(!toBeAdded())
        {
            String fieldsReadOnly[] = {
                "ITEMNUM", "LOCATION", "BINNUM", "LOTNUM", "CURBAL", "PHYSCNT", "PHYSCNTDATE", "LDKEY", "IB1", "IB2", 
                "IB3", "IB4", "IB5", "RECONCILED", "SOURCESYSID", "OWNERSYSID", "EXTERNALREFID", "APISEQ", "INTERID", "MIGCHANGEID", 
                "SENDERSYSID", "ORGID", "SITEID"
            };
            String fieldsOptional[] = {
                "SHELFLIFE", "USEBY"
            };
            setFieldFlag(fieldsReadOnly, 7L, true);
            try
            {
                // The loaded balance becomes the base that setCurBalAfterReceipt adds receipt
                // amounts to, and it is copied into runningCurbal.
                curBalBeforeReceipt = getDouble("curbal");
                if(!isNull("lotnum"))
                    setFieldFlag(fieldsOptional, 7L, false);
                else
                    setFieldFlag(fieldsOptional, 7L, true);
                setValue("runningCurbal", getDouble("curbal"), 11L);
            }
            catch(Exception e) { }
            setFieldFlag("physcnt", 16L, true);
        }
    }

    /**
     * Defaults a new row from its owning inventory record, copying item and location and setting
     * reconciled, a zero balance and count, and the server's current date as the count date;
     * without an inventory owner nothing is defaulted.
     */
    public void add()
        throws MXException, RemoteException
    {
        MboRemote invRecord = getOwner();
        if(invRecord == null || !(invRecord instanceof InventoryRemote))
            return;
        setValue("itemnum", invRecord.getString("itemnum"), 11L);
        setValue("location", invRecord.getString("location"), NOACCESSCHECK);
        setValue("reconciled", true, NOACCESSCHECK);
        setValue("curbal", 0.0D, 11L);
        setValue("PHYSCNT", 0.0D, 11L);
        setValue("PHYSCNTDATE", ((AppService)getMboServer()).getMXServer().getDate(), 11L);
        invRecord.getOwner();
        // Item-driven flags are applied only when an item is found: rotating items get flag 7 on
        // curbal, the lot fields get it unless the item is lotted, and binnum's flag 8 follows the
        // lotted setting.
        ItemRemote itemRefMbo = getItem();
        if(itemRefMbo == null)
            return;
        if(itemRefMbo.isRotating())
            setFieldFlag("curbal", 7L, true);
        String fields[] = {
            "LOTNUM", "SHELFLIFE", "USEBY"
        };
        setFieldFlag(fields, 7L, !itemRefMbo.isLotted());
        setFieldFlag("binnum", 8L, itemRefMbo.isLotted());
    }

    /**
     * Records a physical count as a PCOUNTADJ transaction without changing curbal, and marks the
     * row unreconciled so that reconcileBalances can later derive the balance from the count;
     * rotating items are refused.
     */
    public MboRemote adjustPhysicalCount(double dNewCount, Date dtAdjustTime)
        throws MXException, RemoteException
    {
        InventoryRemote invRemote = null;
        if(getMboSet("ITEM").getMbo(0).getBoolean("rotating"))
            throw new MXApplicationException("inventory", "adjPhysCntItemRotating");
        if(translator == null)
            translator = getTranslator();
        MboRemote adjustMbo = getMboSet("INVTRANS").add(2L);
        adjustMbo.setValue("TRANSTYPE", translator.toExternalDefaultValue("ITTYPE", "PCOUNTADJ"));
        adjustMbo.setValue("itemnum", getString("itemnum"), NOACCESSCHECK);
        adjustMbo.setValue("storeloc", getString("location"), NOACCESSCHECK);
        adjustMbo.setValue("binnum", getString("binnum"), NOACCESSCHECK);
        adjustMbo.setValue("lotnum", getString("lotnum"), NOACCESSCHECK);
        // Measured against the count loaded from the database, so repeated calls before a save all
        // use the stored count; a stored count of 40 and a new count of 37 give -3 and, at issue
        // cost 2.5, a line cost of -7.5.
        adjustMbo.setValue("quantity", dNewCount - getMboValue("physcnt").getInitialValue().asDouble(), NOACCESSCHECK);
        adjustMbo.setValue("transdate", dtAdjustTime, NOACCESSCHECK);
        adjustMbo.setValue("physcnt", dNewCount, NOACCESSCHECK);
        double dIssueCost = 0.0D;
        invRemote = getInventoryRecord();
        dIssueCost = invRemote.getDefaultIssueCost();
        adjustMbo.setValue("oldcost", dIssueCost);
        adjustMbo.setValue("newcost", dIssueCost);
        adjustMbo.setValue("linecost", adjustMbo.getDouble("quantity") * dIssueCost, NOACCESSCHECK);
        adjustMbo.setValue("curbal", getCurrentBalance(), NOACCESSCHECK);
        adjustMbo.setValue("gldebitacct", invRemote.getString("shrinkageacc"), NOACCESSCHECK);
        adjustMbo.setValue("glcreditacct", invRemote.getString("shrinkageacc"), NOACCESSCHECK);
        setValue("physcnt", dNewCount, NOACCESSCHECK);
        setValue("physcntdate", dtAdjustTime, NOACCESSCHECK);
        setValue("reconciled", false, NOACCESSCHECK);
        return adjustMbo;
    }

    /**
     * Posts a CURBALADJ transaction that moves curbal to a new value; a value equal to the balance
     * loaded from the database is rejected, even if the balance in memory has changed since.
     */
    public MboRemote adjustCurrentBalance(double dNewBalance)
        throws MXException, RemoteException
    {
        InventoryRemote invRemote = null;
        if(getMboSet("ITEM").getMbo(0).getBoolean("rotating"))
            throw new MXApplicationException("inventory", "adjCurBalItemRotating");
        if(getMboValue("curbal").getInitialValue().asDouble() == dNewBalance)
            throw new MXApplicationException("inventory", "adjCurBalNoChange");
        if(translator == null)
            translator = getTranslator();
        MboRemote adjustMbo = getMboSet("INVTRANS").add(2L);
        adjustMbo.setValue("TRANSTYPE", translator.toExternalDefaultValue("ITTYPE", "CURBALADJ"));
        adjustMbo.setValue("itemnum", getString("itemnum"), NOACCESSCHECK);
        adjustMbo.setValue("storeloc", getString("location"), NOACCESSCHECK);
        adjustMbo.setValue("binnum", getString("binnum"), NOACCESSCHECK);
        adjustMbo.setValue("lotnum", getString("lotnum"), NOACCESSCHECK);
        // Example: a stored balance of 10 and a new balance of 14 give a quantity of 4 and, at
        // issue cost 3, a line cost of 12, debited to the control account and credited to
        // shrinkage.
        adjustMbo.setValue("quantity", dNewBalance - getMboValue("curbal").getInitialValue().asDouble(), NOACCESSCHECK);
        double dIssueCost = 0.0D;
        invRemote = getInventoryRecord();
        dIssueCost = invRemote.getDefaultIssueCost();
        adjustMbo.setValue("oldcost", dIssueCost);
        adjustMbo.setValue("newcost", dIssueCost);
        adjustMbo.setValue("linecost", adjustMbo.getDouble("quantity") * dIssueCost, NOACCESSCHECK);
        adjustMbo.setValue("curbal", dNewBalance, NOACCESSCHECK);
        adjustMbo.setValue("physcnt", getPhysicalCount(), NOACCESSCHECK);
        adjustMbo.setValue("gldebitacct", invRemote.getString("controlacc"), NOACCESSCHECK);
        adjustMbo.setValue("glcreditacct", invRemote.getString("shrinkageacc"), NOACCESSCHECK);
        // The row changes only after the transaction is filled, and the transaction's curbal is
        // the same new value.
        setValue("curbal", dNewBalance, NOACCESSCHECK);
        return adjustMbo;
    }

    /**
     * Recomputes curbal from the last physical count plus the movements recorded since the count
     * date, posts the difference as a RECBALADJ transaction and marks the row reconciled; a row
     * that is already reconciled is refused.
     */
    public MboRemote reconcileBalances()
        throws MXException, RemoteException
    {
        InventoryRemote invRemote = null;
        if(getBoolean("reconciled"))
            throw new MXApplicationException("inventory", "invbalCannotReconcile");
        MboRemote reconcileMbo = getMboSet("INVTRANS").add(2L);
        reconcileMbo.setValue("itemnum", getString("itemnum"), NOACCESSCHECK);
        reconcileMbo.setValue("STORELOC", getString("location"), NOACCESSCHECK);
        reconcileMbo.setValue("binnum", getString("binnum"), NOACCESSCHECK);
        reconcileMbo.setValue("lotnum", getString("lotnum"), NOACCESSCHECK);
        reconcileMbo.setValue("TRANSTYPE", getTranslator().toExternalDefaultValue("ITTYPE", "RECBALADJ"), NOACCESSCHECK);
        invRemote = getInventoryRecord();
        double dIssueCost = invRemote.getDefaultIssueCost();
        reconcileMbo.setValue("oldcost", dIssueCost);
        reconcileMbo.setValue("newcost", dIssueCost);
        reconcileMbo.setValue("gldebitacct", invRemote.getString("controlacc"), NOACCESSCHECK);
        reconcileMbo.setValue("glcreditacct", invRemote.getString("shrinkageacc"), NOACCESSCHECK);
        if(translator == null)
            translator = getTranslator();
        double dIssued = 0.0D;
        double dReturned = 0.0D;
        double dRecIn = 0.0D;
        double dRecOut = 0.0D;
        // The four clauses select transfers into and out of this location and issues and returns
        // here, narrowed to the same bin and lot: with neither set they match nulls, a bin without
        // a lot matches that bin with a null lot, and otherwise both must match.
        StringBuffer matRecToWhereClause = new StringBuffer(" itemnum = :itemnum and tostoreloc=:location ");
        StringBuffer matRecFromWhereClause = new StringBuffer(" itemnum = :itemnum and fromstoreloc=:location ");
        // Issue and return type codes come from the translator's external value lists for
        // ISSUETYP.
        StringBuffer matUseIssWhereClause = new StringBuffer(new StringBuffer(" itemnum = :itemnum and storeloc = :location and issuetype in (").append(translator.toExternalList("ISSUETYP", "ISSUE")).append(")").toString());
        StringBuffer matUseRetWhereClause = new StringBuffer(new StringBuffer(" itemnum = :itemnum and storeloc = :location and issuetype in (").append(translator.toExternalList("ISSUETYP", "RETURN")).append(")").toString());
        if(isNull("binnum") && isNull("lotnum"))
        {
            matRecToWhereClause.append(" and tobin is null and tolot is null ");
            matRecFromWhereClause.append(" and frombin is null and fromlot is null");
            matUseIssWhereClause.append(" and binnum is null and lotnum is null");
            matUseRetWhereClause.append(" and binnum is null and lotnum is null");
        } else
        if(isNull("lotnum"))
        {
            matRecToWhereClause.append(" and tobin = :binnum and tolot is null ");
            matRecFromWhereClause.append(" and frombin = :binnum and fromlot is null ");
            matUseIssWhereClause.append(" and binnum = :binnum and lotnum is null ");
            matUseRetWhereClause.append(" and binnum = :binnum and lotnum is null ");
        } else
        {
            matRecToWhereClause.append(" and tobin = :binnum and tolot = :lotnum ");
            matRecFromWhereClause.append(" and frombin = :binnum and fromlot = :lotnum ");
            matUseIssWhereClause.append(" and binnum = :binnum and lotnum = :lotnum ");
            matUseRetWhereClause.append(" and binnum = :binnum and lotnum = :lotnum ");
        }
        // Without a count date every matching transaction is summed.
        if(!isNull("physcntdate"))
        {
            matRecToWhereClause.append(" and actualdate >= :physcntdate");
            matRecFromWhereClause.append(" and actualdate >= :physcntdate");
            matUseIssWhereClause.append(" and actualdate >= :physcntdate");
            matUseRetWhereClause.append(" and actualdate >= :physcntdate");
        }
        SqlFormat matRecToSql = new SqlFormat(this, matRecToWhereClause.toString());
        // Each query gets a relationship name made from a prefix and the item number, and each sum
        // is taken as an absolute value, so the sign stored on the transactions does not affect
        // the result.
        MboSetRemote matRecTrans = getMboSet(new StringBuffer().append("$matRecIn").append(getString("Itemnum")).toString(), "MATRECTRANS", matRecToSql.format());
        dRecIn = Math.abs(matRecTrans.sum("quantity"));
        matRecTrans = null;
        SqlFormat matRecFromSql = new SqlFormat(this, matRecFromWhereClause.toString());
        matRecTrans = getMboSet(new StringBuffer().append("$matRecOut").append(getString("itemnum")).toString(), "MATRECTRANS", matRecFromSql.format());
        dRecOut = Math.abs(matRecTrans.sum("quantity"));
        matRecTrans = null;
        SqlFormat matIssSql = new SqlFormat(this, matUseIssWhereClause.toString());
        MboSetRemote matUseTrans = getMboSet(new StringBuffer().append("$matUseIssues").append(getString("itemnum")).toString(), "MATUSETRANS", matIssSql.format());
        dIssued = Math.abs(matUseTrans.sum("quantity"));
        matUseTrans = null;
        SqlFormat matRetSQL = new SqlFormat(this, matUseRetWhereClause.toString());
        matUseTrans = getMboSet(new StringBuffer().append("$matUseReturns").append(getString("itemnum")).toString(), "MATUSETRANS", matRetSQL.format());
        dReturned = Math.abs(matUseTrans.sum("quantity"));
        double dCurBal = getDouble("curbal");
        // Example: count 50, issued 12, moved out 5, received 8 and returned 2 give 50 - 12 - 5 +
        // 8 + 2 = 43; with a current balance of 40 the transaction quantity is 3 and the line cost
        // 3 times the issue cost.
        double dNewCurBal = getDouble("physcnt") - dIssued - dRecOut + dRecIn + dReturned;
        reconcileMbo.setValue("curbal", dNewCurBal, NOACCESSCHECK);
        reconcileMbo.setValue("physcnt", getDouble("physcnt"), NOACCESSCHECK);
        setValue("curbal", dNewCurBal, NOACCESSCHECK);
        double dQuantity = dNewCurBal - dCurBal;
        reconcileMbo.setValue("quantity", dQuantity, NOACCESSCHECK);
        reconcileMbo.setValue("linecost", (dNewCurBal - dCurBal) * dIssueCost, NOACCESSCHECK);
        setValue("reconciled", true, NOACCESSCHECK);
        return reconcileMbo;
    }

    /**
     * Prefers the owner when its name is INVENTORY, compared without case, and otherwise the first
     * record of the INVENTORY relationship; returns null when neither exists.
     */
    InventoryRemote getInventoryRecord()
        throws MXException, RemoteException
    {
        MboRemote mbr = getOwner();
        if(mbr != null && mbr.getName().equalsIgnoreCase("INVENTORY"))
            return (InventoryRemote)mbr;
        MboSetRemote mboInv = getMboSet("INVENTORY");
        if(mboInv != null && !mboInv.isEmpty())
            return (InventoryRemote)mboInv.getMbo(0);
        else
            return null;
    }

    /**
     * New rows may always be deleted; a stored row may be deleted only when its owner, if there is
     * one, is named INVENTORY, its balance is zero and it is reconciled, and each failed condition
     * throws its own error.
     */
    public void canDelete()
        throws MXException, RemoteException
    {
        if(toBeAdded())
            return;
        MboRemote mbr = getOwner();
        if(mbr != null && !mbr.getName().equals("INVENTORY"))
            throw new MXAccessException("access", "notauthorized");
        if(mbr == null)
        {
            MboSetRemote mboInv = getMboSet("INVENTORY");
            mbr = mboInv.getMbo(0);
        }
        if(getDouble("curbal") != 0.0D)
            throw new MXApplicationException("inventory", "noDeleteInvBal");
        if(!getBoolean("RECONCILED"))
            throw new MXApplicationException("inventory", "noDeleteInvBalPhycnt");
        else
            return;
    }

    /**
     * Looks for the item two owners up, as an item owning the inventory record that owns this row,
     * then falls back to the first ITEM relationship record; returns null when neither is found.
     */
    private ItemRemote getItem()
        throws MXException, RemoteException
    {
        ItemRemote itemRemote = null;
        MboRemote invRecord = getOwner();
        if(invRecord != null && invRecord instanceof InventoryRemote)
        {
            MboRemote owner = invRecord.getOwner();
            if(owner != null && owner instanceof ItemRemote)
                itemRemote = (ItemRemote)owner;
        }
        if(itemRemote == null)
        {
            MboSetRemote itemMboSet = getMboSet("ITEM");
            if(!itemMboSet.isEmpty())
                itemRemote = (ItemRemote)itemMboSet.getMbo(0);
        }
        return itemRemote;
    }

    /**
     * Has an effect only if set before save, which reads it for new rows.
     */
    public void setAutoCreateInvLot(boolean flag)
        throws MXException, RemoteException
    {
        autoCreateInvLot = flag;
    }

    /**
     * Drops any bin list built by getBins, then, for new rows under an inventory owner, rejects a
     * second balance with the same bin and lot.
     */
    public void appValidate()
        throws MXException, RemoteException
    {
        super.appValidate();
        if(distinctBinSet != null)
        {
            distinctBinSet.reset();
            distinctBinSet = null;
        }
        MboRemote owner = getOwner();
        if(!toBeAdded() || owner == null)
            return;
        if(owner instanceof InventoryRemote)
        {
            // Inside the owner's own INVBALANCES set, every other row, saved or not, is compared,
            // so two new rows with the same bin and lot collide; otherwise the owner's lookup
            // counts only a stored match that is not this row.
            if(getThisMboSet() == owner.getMboSet("INVBALANCES"))
            {
                Object f = null;
                int count = 0;
                MboRemote invBal = null;
                while((invBal = getThisMboSet().getMbo(count)) != null) 
                {
                    count++;
                    if(invBal != this && invBal.getString("binnum").equals(getString("binnum")) && invBal.getString("lotnum").equals(getString("lotnum")))
                        throw new MXApplicationException("inventory", "invbalAlreadyExists");
                }
                return;
            }
            MboRemote invBalance = ((Inventory)owner).getInvBalanceRecord(getString("binnum"), getString("lotnum"));
            if(invBalance != null && !invBalance.toBeAdded() && invBalance != this)
                throw new MXApplicationException("inventory", "invbalAlreadyExists");
        }
    }

    /**
     * Order matters: a pending count is posted first, then the lot is handled, then the
     * opening-balance transaction, and super.save runs last.
     */
    public void save()
        throws MXException, RemoteException
    {
        // Needs both adjustedphyscnt and adjustedphyscntdate, and only stored rows take this path.
        if(!toBeAdded() && !getMboValue("adjustedphyscnt").isNull() && !getMboValue("adjustedphyscntdate").isNull())
            adjustPhysicalCount(getDouble("adjustedphyscnt"), getDate("adjustedphyscntdate"));
        if(autoCreateInvLot && toBeAdded())
        {
            ItemRemote item = getItem();
            if(item != null && item.isLotted())
            {
                // The lot set is shared by the rows of this set and filtered on this row's lot
                // number; a lot is added when none matches or the row has no lot, and in the
                // latter case an auto-keyed number is copied back to the row.
                MboSetRemote invLotSet = getSharedInvLotSet();
                if(invLotSet.isEmpty() || isNull("lotnum"))
                {
                    InvLot invLot = (InvLot)invLotSet.add();
                    if(isNull("lotnum"))
                    {
                        invLot.getMboValue("lotnum").autoKey();
                        setValue("lotnum", invLot.getString("lotnum"), 11L);
                    } else
                    {
                        invLot.setValue("lotnum", getString("lotnum"), 11L);
                    }
                    invLot.setValue("shelflife", getString("shelflife"), 11L);
                    invLot.setValue("useby", getString("useby"), 11L);
                } else
                {
                    MboRemote invLot = invLotSet.getMbo(0);
                    invLot.setValue("shelflife", getString("shelflife"), 11L);
                    invLot.setValue("useby", getString("useby"), 11L);
                }
            }
        }
        // Notes whether the bin was cached for the site before this save, so the catch block
        // removes only a bin that this save added.
        Vector cachedBins = (Vector)binsHash.get(getString("siteid"));
        boolean binCached = cachedBins != null && cachedBins.contains(getString("binnum"));
        try
        {
            MboRemote owner = getOwner();
            // A new row created by a return with a nonzero balance is saved without an
            // opening-balance transaction, and fromReturn is reset so that this applies once.
            if(fromReturn && toBeAdded() && getDouble("curbal") != 0.0D && getMboValue("curbal").getInitialValue().asDouble() == 0.0D)
            {
                fromReturn = false;
                super.save();
                return;
            }
            // The opening-balance transaction is posted only for a new row with a bin and a
            // nonzero balance, added directly to the INVBALANCES set of a stored top-level
            // inventory record.
            if(toBeAdded() && getDouble("curbal") != 0.0D && owner != null && owner instanceof InventoryRemote && !owner.toBeAdded() && !isNull("binnum") && owner.getOwner() == null && getThisMboSet() == owner.getMboSet("INVBALANCES"))
            {
                MboRemote invTrans = adjustCurrentBalance(getDouble("curbal"));
                // The quantity and line cost from adjustCurrentBalance are overwritten with the
                // full balance, so a new row holding 25 at a new cost of 4 records 25 and 100.
                invTrans.setValue("quantity", getDouble("curbal"), NOACCESSCHECK);
                invTrans.setValue("linecost", invTrans.getDouble("quantity") * invTrans.getDouble("newcost"), NOACCESSCHECK);
                addToBinsHash();
            }
        }
        catch(MXException mxe)
        {
            // On failure a bin that was not cached before is taken out of the site's cached list,
            // and the error is passed on.
            if(!binCached && binsHash != null && !binsHash.isEmpty())
            {
                Vector binsVec = (Vector)binsHash.get(getString("siteid"));
                if(binsVec != null)
                {
                    binsVec.remove(getString("binnum"));
                    binsHash.remove(getString("siteid"));
                    binsHash.put(getString("siteid"), binsVec);
                }
            }
            throw mxe;
        }
        super.save();
    }

    /**
     * Builds the site's bin list from every INVBALANCES row that has a bin, in descending bin
     * order, adding rows to a set whose 1>2 clause selects nothing, and caches the bin numbers
     * under the site id.
     */
    private void getDistinctBins()
        throws MXException, RemoteException
    {
        Vector binsVec = new Vector();
        distinctBinSet = getMboSet("$InvBalancesSetWithDistBins", "INVBALANCES", "1>2");
        MboSetRemote distBinSet = getMboSet("$allDistinct", "INVBALANCES", "binnum is not null and siteid=:siteid");
        distBinSet.setOrderBy("binnum desc");
        Object f = null;
        Object g = null;
        Object h = null;
        MboRemote m = null;
        String binnum = "";
        for(int i = 0; (m = distBinSet.getMbo(i)) != null; i++)
        {
            binnum = m.getString("binnum");
            // Keeps only the first row seen for each bin number, so each bin appears once.
            if(binsVec.isEmpty() || !binsVec.contains(binnum))
            {
                MboRemote n = distinctBinSet.add(2L);
                n.setValue("binnum", binnum, 11L);
                n.setValue("lotnum", m.getString("lotnum"), 11L);
                n.setValue("itemnum", m.getString("itemnum"), 11L);
                n.setValue("location", m.getString("location"), 11L);
                n.setValue("curbal", m.getString("curbal"), NOACCESSCHECK);
                n.setValue("RECONCILED", m.getString("RECONCILED"), NOACCESSCHECK);
                binsVec.addElement(binnum);
            }
        }

        binsHash.put(getString("siteid"), binsVec);
        distinctBinSet.close();
    }

    /**
     * Rebuilds distinctBinSet from the cached bin numbers in cached order, setting only binnum on
     * each row, and falls back to a full query when no set is held; an empty cached list leaves
     * distinctBinSet as it was.
     */
    private void populateFromVector()
        throws MXException, RemoteException
    {
        Vector binsVec = (Vector)binsHash.get(getString("siteid"));
        if(binsVec.size() == 0)
            return;
        if(distinctBinSet != null)
        {
            distinctBinSet.clear();
            String binnum = "";
            for(Enumeration e = binsVec.elements(); e.hasMoreElements();)
            {
                binnum = (String)e.nextElement();
                MboRemote n = distinctBinSet.add(2L);
                n.setValue("binnum", binnum, 11L);
            }

        } else
        {
            getDistinctBins();
        }
    }

    /**
     * Adds this row's bin to its site's cached list and re-sorts it in descending order to match
     * getDistinctBins; when the cache or the site's list is absent nothing is added, and the next
     * getBins query finds the bin instead.
     */
    private void addToBinsHash()
        throws MXException, RemoteException
    {
        if(binsHash == null || binsHash.isEmpty())
            return;
        Vector binsVec = (Vector)binsHash.get(getString("siteid"));
        if(binsVec != null && !binsVec.contains(getString("binnum")))
        {
            binsVec.addElement(getString("binnum"));
            Collections.sort(binsVec, Collections.reverseOrder());
            binsHash.remove(getString("siteid"));
            binsHash.put(getString("siteid"), binsVec);
        }
    }

    /**
     * Uses the cache when the site has an entry and queries otherwise; the returned set is the one
     * appValidate later resets.
     */
    protected MboSetRemote getBins()
        throws MXException, RemoteException
    {
        if(binsHash != null && !binsHash.isEmpty() && binsHash.containsKey(getString("siteid")))
            populateFromVector();
        else
            getDistinctBins();
        return distinctBinSet;
    }

    /**
     * The shared set is keyed by its where clause, so rows with the same lot number get the same
     * lot set.
     */
    MboSetRemote getSharedInvLotSet()
        throws MXException, RemoteException
    {
        SqlFormat sqlInvLot = new SqlFormat(this, "lotnum = :lotnum");
        return ((MboSet)getThisMboSet()).getSharedMboSet("INVLOT", sqlInvLot.format());
    }

    protected double getCurBalBeforeReceipt()
        throws MXException, RemoteException
    {
        return curBalBeforeReceipt;
    }

    /**
     * Adds delta to curBalBeforeReceipt instead of replacing it, so a loaded balance of 10 and a
     * receipt of 5 give 15 for the next receipt.
     */
    protected void setCurBalAfterReceipt(double delta)
        throws MXException, RemoteException
    {
        curBalBeforeReceipt += delta;
    }

    private boolean autoCreateInvLot;
    /**
     * Set from the loaded curbal in init for stored rows and advanced by setCurBalAfterReceipt.
     */
    public double curBalBeforeReceipt;
    public boolean fromReturn;
    private Translate translator;
    /**
     * The bin list of this balance record; its appValidate clears it.
     */
    public MboSetRemote distinctBinSet = null;
    // Cached distinct bin numbers per site id
    private static Hashtable binsHash = new Hashtable();

}
