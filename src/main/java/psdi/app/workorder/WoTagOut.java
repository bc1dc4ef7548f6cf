/*
 * Represents a tag-out row attached to a work order, either directly or through a safety link or
 * hazard owner, and keeps the work order's lock rows in step with it. On creation it copies
 * identifying fields from whichever owner it sits under and flags them. On load it fills the asset
 * description and the hazard from the owner. Deleting or undeleting a tag-out cascades to the
 * WOTAGLOCK rows that share its tagoutid. Validation needs an equipment or location value and may
 * add a safety link for hazard-owned rows entered with data source WO.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class WoTagOut extends Mbo
    implements WoTagOutRemote
{

    public WoTagOut(MboSet mboset)
        throws MXException, RemoteException
    {
        super(mboset);
    }

    public void init()
        throws MXException
    {
        super.init();
        MboRemote mboRemoteWor = null;
        try
        {
            setPropagateKeyFlag(false);
            mboRemoteWor = getOwner();
            // New rows are refused unless their owner is a WORKORDER, WOSAFETYLINK or WOHAZARD
            // record; adding one under any other owner, or with no owner, raises the
            // workorder/ownerWoTagOut error.
            if(toBeAdded() && mboRemoteWor == null || toBeAdded() && !mboRemoteWor.getName().equals("WORKORDER") && !mboRemoteWor.getName().equals("WOSAFETYLINK") && !mboRemoteWor.getName().equals("WOHAZARD"))
                throw new MXApplicationException("workorder", "ownerWoTagOut");
        }
        catch(java.rmi.RemoteException e) { }
        // Only rows loaded from the database get the derived asset description and, under a safety
        // link or hazard owner, the owner's hazardid; any exception while doing so is swallowed so
        // the row still loads.
        if(!toBeAdded())
        {
            try
            {
                setAssetDescription();
                if(mboRemoteWor.getName().equals("WOSAFETYLINK") || mboRemoteWor.getName().equals("WOHAZARD"))
                    setValue("hazardid", mboRemoteWor.getString("hazardid"));
            }
            catch(Exception exception) { }
            // Applied to every loaded row, even when the lookups above fail.
            setFieldFlag(new String[] {
                "wonum", "wosafetydatasource", "tagoutid", "assetdescription", "hazardid"
            }, 7L, true);
        }
    }

    public void add()
        throws MXException, RemoteException
    {
        // The owner supplies the work order number and, for link or hazard owners, the safety data
        // source and the hazard.
        MboRemote wor = getOwner();
        super.add();
        setValue("wonum", wor.getString("wonum"), 11L);
        setFieldFlag("wonum", 7L, true);
        // The owner's type decides what is inherited: a safety link passes data source, tagoutid
        // and hazardid; a hazard passes data source and hazardid; any other owner leaves the data
        // source as the literal WO.
        if(wor.getName().equals("WOSAFETYLINK"))
        {
            setValue("wosafetydatasource", wor.getString("wosafetydatasource"), 11L);
            setValue("tagoutid", wor.getString("tagoutid"), 11L);
            // The flag is set only when the link actually supplied a tagoutid.
            if(!isNull("tagoutid"))
                setFieldFlag("tagoutid", 7L, true);
            setValue("hazardid", wor.getString("hazardid"), 11L);
            setFieldFlag("hazardid", 7L, true);
        } else
        if(wor.getName().equals("WOHAZARD"))
        {
            setValue("wosafetydatasource", wor.getString("wosafetydatasource"), 11L);
            setValue("hazardid", wor.getString("hazardid"), 11L);
            setFieldFlag("hazardid", 7L, true);
        } else
        {
            setValue("wosafetydatasource", "WO", 11L);
        }
        setFieldFlag(new String[] {
            "assetdescription"
        }, 7L, true);
    }

    public void delete(long l)
        throws MXException, RemoteException
    {
        super.delete(l);
        MboRemote mboRemote = null;
        MboSetRemote woTagLockMboSetRemote = null;
        // Lock rows come from the work order when it can be reached, either directly or by
        // climbing at most two WOSAFETYLINK owners; otherwise this row's own WOTAGLOCK
        // relationship is used.
        MboRemote woRemote = getOwner();
        if(woRemote == null || !woRemote.getName().equals("WORKORDER"))
        {
            if(woRemote != null && woRemote.getName().equals("WOSAFETYLINK"))
                woRemote = woRemote.getOwner();
            if(woRemote != null && woRemote.getName().equals("WOSAFETYLINK"))
                woRemote = woRemote.getOwner();
            if(woRemote == null || !woRemote.getName().equals("WORKORDER"))
                woTagLockMboSetRemote = getMboSet("WOTAGLOCK");
            else
                woTagLockMboSetRemote = (MboSetRemote)woRemote.getMboSet("WOTAGLOCK");
        } else
        {
            woTagLockMboSetRemote = (MboSetRemote)woRemote.getMboSet("WOTAGLOCK");
        }
        // Each lock row with the same tagoutid that is not already marked is deleted with modifier
        // 2; with locks A, B, A and this row's tagoutid A, the first and third are marked.
        for(int i = 0; (mboRemote = woTagLockMboSetRemote.getMbo(i)) != null; i++)
            if(!mboRemote.toBeDeleted() && mboRemote.getString("tagoutid").equals(getString("tagoutid")))
                mboRemote.delete(2L);

    }

    public void undelete()
        throws MXException, RemoteException
    {
        super.undelete();
        MboRemote mboRemote = null;
        MboSetRemote woTagLockMboSetRemote = null;
        MboRemote woRemote = getOwner();
        if(woRemote == null || !woRemote.getName().equals("WORKORDER"))
        {
            if(woRemote != null && woRemote.getName().equals("WOSAFETYLINK"))
                woRemote = woRemote.getOwner();
            if(woRemote != null && woRemote.getName().equals("WOSAFETYLINK"))
                woRemote = woRemote.getOwner();
            if(woRemote == null || !woRemote.getName().equals("WORKORDER"))
                woTagLockMboSetRemote = getMboSet("WOTAGLOCK");
            else
                woTagLockMboSetRemote = (MboSetRemote)woRemote.getMboSet("WOTAGLOCK");
        } else
        {
            woTagLockMboSetRemote = (MboSetRemote)woRemote.getMboSet("WOTAGLOCK");
        }
        // Uses the same lookup as delete, but every lock row with a matching tagoutid is undeleted
        // without checking whether it is marked.
        for(int i = 0; (mboRemote = woTagLockMboSetRemote.getMbo(i)) != null; i++)
            if(mboRemote.getString("tagoutid").equals(getString("tagoutid")))
                mboRemote.undelete();

    }

    /**
     * Read only by appValidate, where a non-null value stops the automatic safety link creation.
     */
    MboRemote woslVirtualOwner = null;
    public void appValidate()
        throws MXException, RemoteException
    {
        // Checked before the parent validation, so a row with neither eqnum nor location fails
        // with tagoutNeedsEqnumOrLocation.
        if(isNull("eqnum") && isNull("location"))
            throw new MXApplicationException("workorder", "tagoutNeedsEqnumOrLocation");
        super.appValidate();
        if(toBeAdded())
        {
            MboRemote owner = getOwner();
            // A new row with data source WO under a hazard owner gets one WOSAFETYLINK row added
            // with modifier 2, but only when that relationship is still empty and no virtual owner
            // is set.
            if(owner != null && getString("wosafetydatasource").equals("WO") && owner.getName().equals("WOHAZARD") && woslVirtualOwner == null && getMboSet("WOSAFETYLINK").isEmpty())
            {
                MboSetRemote woslmbsr = getMboSet("WOSAFETYLINK");
                woslmbsr.add(2L);
            }
        }
    }

    /**
     * Only WONUM, matched case-insensitively, is skipped when this row's fields are copied.
     */
    protected boolean skipCopyField(MboValueInfo mboValueInfo)
        throws RemoteException, MXException
    {
        if(mboValueInfo.getName().equalsIgnoreCase("WONUM"))
            return true;
        else
            return false;
    }

    /**
     * Looks up the description from equipment by eqnum, or from locations by location only when
     * eqnum is empty, binding the value through SqlFormat. The first matching row's description is
     * written. With neither field set or no match, assetdescription is left unchanged.
     */
    private void setAssetDescription()
        throws MXException, RemoteException
    {
        MboRemote instance = null;
        MboSetRemote assetMboSetRemote = null;
        if(!isNull("eqnum"))
        {
            SqlFormat sqf = new SqlFormat(getUserInfo(), "eqnum = :1");
            sqf.setObject(1, "equipment", "eqnum", getString("eqnum"));
            assetMboSetRemote = getMboSet("$getasset", "equipment", sqf.format());
        } else
        if(!isNull("location"))
        {
            SqlFormat sqf = new SqlFormat(getUserInfo(), "location = :1");
            sqf.setObject(1, "locations", "location", getString("location"));
            assetMboSetRemote = getMboSet("$getasset", "locations", sqf.format());
        }
        if(assetMboSetRemote != null)
            if(!assetMboSetRemote.isEmpty())
                instance = assetMboSetRemote.getMbo(0);
        if(instance != null)
            setValue("assetdescription", instance.getString("description"), 11L);
    }
}
