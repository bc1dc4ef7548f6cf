/*
 * Holds one attribute row of an equipment record's specification, filled from either a class
 * specification or an item specification. add() sets default flags, audit values and, under an
 * equipment owner, the equipment key. addDetailInfor then copies the attribute, class, unit, five
 * extra columns and display order from the source row, mapping the class and item column names
 * separately. save() raises ITEMSPECVALCHANGED only for item-inherited rows whose copy flag is on
 * and whose value was edited. Description work goes to the class spec row and to the owning or
 * shared equipment record.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;
import java.util.HashSet;

import psdi.app.assetcatalog.ClassSpecRemote;
import psdi.app.assetcatalog.SpecificationMbo;
import psdi.app.item.ItemSpecRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class EquipmentSpec extends SpecificationMbo implements EquipmentSpecRemote
{
	/**
	 * Captured once, at construction, from getOwner(); add() uses it to copy eqnum.
	 * getSharedEquipment and canDelete read getOwner() again into locals that hide this field.
	 */
	private MboRemote owner;
	/**
	 * Attribute names that skipCopyField reports as not to be copied. The set is static, so it is
	 * shared by every instance, and loadSkipFieldCopyHashSet fills it once on first use.
	 */
	private static HashSet	skipFieldCopy = new HashSet();
	private static boolean isHashSetLoaded = false;
	
	public EquipmentSpec(MboSet ms)
			throws MXException, RemoteException
		{
			super(ms);
			owner = getOwner();
		}
	
	@Override
	public void add()
			throws MXException, RemoteException
	{
	    // New rows start as neither inherited from an item nor changed. addDetailInfor later sets
	    // INHERITEDFROMITEM for rows taken from an item spec.
	    setValue("ITEMSPECVALCHANGED", false, 11L);
	    setValue("INHERITEDFROMITEM", false, 11L);
	    setValue("CHANGEDATE", ((AppService)getMboServer()).getMXServer().getDate(), 11L);
	    setValue("CHANGEBY", getUserInfo().getUserName(), 11L);
	    // eqnum is copied only when the owner is an equipment. Under any other owner it stays
	    // unset until addDetailInfor or propagateKeyValue supplies it.
	    if (owner instanceof EquipmentRemote)
	    {
		    setValue("eqnum", owner.getString("eqnum"), NOACCESSCHECK);
	    }
	}
	
	/**
	 * Populates the EquipmentSpec record from the passed in
	 * <code>equipment</code> and the attribute details of <code>som</code>.
	 * @param equipment The Equipment record.
	 * @param som The class or item specification containing attribute details.
	 * @throws MXException
	 * @throws RemoteException 
	 */
	public void addDetailInfor(MboRemote equipment, MboRemote som)
	throws MXException, RemoteException {
	// The check comes before any setValue, so a rejected call leaves this row unchanged.
	if (! (equipment instanceof EquipmentRemote)) {
	    throw new MXApplicationException("equipment", "notAnEquipmentRecord");
	}
	
	setValue("eqnum", equipment.getString("eqnum"), 11L);
	setValue("assetattrid", som.getString("assetattrid"), 11L);
	setValue("classstructureid", som.getString("classstructureid"), 11L);
	setValue("measureunitid", som.getString("measureunitid"), 11L);
	
	// Class and item specs use different column names (CSnn or ISnn) and different display-order
	// attributes (EQSEQUENCE or DISPLAYSEQUENCE). A som of neither type receives only the four
	// common values set above.
	if(som instanceof ClassSpecRemote)
	{
		setValue("ES01", som.getString("CS01"), NOACCESSCHECK);
		setValue("ES02", som.getString("CS02"), NOACCESSCHECK);
		setValue("ES03", som.getString("CS03"), NOACCESSCHECK);
		setValue("ES04", som.getString("CS04"), NOACCESSCHECK);
		setValue("ES05", som.getString("CS05"), NOACCESSCHECK);
	
		setValue("DISPLAYSEQUENCE", som.getDouble("EQSEQUENCE"), 11L);
	}
	else if(som instanceof ItemSpecRemote)
	{
		setValue("ES01", som.getString("IS01"), NOACCESSCHECK);
		setValue("ES02", som.getString("IS02"), NOACCESSCHECK);
		setValue("ES03", som.getString("IS03"), NOACCESSCHECK);
		setValue("ES04", som.getString("IS04"), NOACCESSCHECK);
		setValue("ES05", som.getString("IS05"), NOACCESSCHECK);
		setValue("DISPLAYSEQUENCE", som.getDouble("DISPLAYSEQUENCE"), 11L);
		setValue("INHERITEDFROMITEM", true, 11L);

		// Only non-null item values are copied, so a null ALNVALUE or NUMVALUE on the item leaves
		// this row's current value as it is.
		if (!som.isNull("ALNVALUE"))
		{
			setValue("ALNVALUE", som.getString("ALNVALUE"), 11L);
		}

		if (!som.isNull("NUMVALUE"))
		{
			setValue("NUMVALUE", som.getDouble("NUMVALUE"), 11L);
		}
		// With copyValueChanged false, save() will not raise ITEMSPECVALCHANGED for these rows.
		// Only after setCopyValueChanged(true) do later edits to ALNVALUE or NUMVALUE get flagged.
		setCopyValueChanged(false);
	}
	}
	
	public void setCopyValueChanged(boolean changedstatus)
			throws MXException, RemoteException
	{
		copyValueChanged = changedstatus;
	}
	
	/**
	 * Looks only at the first CLASSSPEC row. It returns that row when USEINEQDESC is set, and null
	 * when the set is empty or the flag is off.
	 */
	public MboRemote canGenerateDesc()
			throws MXException, RemoteException
	{
		MboSetRemote classSpecSet = getMboSet("CLASSSPEC");
		if (classSpecSet.isEmpty() || !classSpecSet.getMbo(0).getBoolean("USEINEQDESC"))
			return null;
		else
			return classSpecSet.getMbo(0);
	}
	
	/**
	 * Prefers the owning equipment. Otherwise it reads the equipment whose eqnum matches this row
	 * through the shared EQUIPMENT set and returns its first row.
	 */
	private Equipment getSharedEquipment()
			throws MXException, RemoteException
	{
		MboRemote owner = getOwner();
		if (owner instanceof EquipmentRemote)
			return (Equipment)owner;
		else
		{
			SqlFormat sqf = new SqlFormat(this, "eqnum=:eqnum");
			MboSetRemote equipmentSet = ((MboSet)getThisMboSet()).getSharedMboSet("EQUIPMENT", sqf.format());
			return (Equipment)equipmentSet.getMbo(0);
		}
	}
	
	public void appendDescription(String desc)
			throws MXException, RemoteException
	{
		getSharedEquipment().appendDescription(desc);
	}
	
	public void canDelete()
			throws MXException, RemoteException
	{
		// Deletion is allowed only under an EQUIPMENT or CLASSSPEC owner. A null owner throws
		// noDeleteEqSpec, and so does an owner named, for example, ITEM.
		MboRemote owner = getOwner();
		if (owner == null || !owner.getName().equals("EQUIPMENT") && !owner.getName().equals("CLASSSPEC"))
			throw new MXApplicationException("equipment", "noDeleteEqSpec");
		else
			return;
	}
	
	    /**
     * For attributes inherited from the item whose value was copied, sets
     * ITEMSPECVALCHANGED when the ALNVALUE or the NUMVALUE has been modified.
     *
     * @throws MXException A generic exception which is part of the Maximo Base Services
     * @throws RemoteException Clustered environment compatible exception.
     */
	public void save()
			throws MXException, RemoteException
	{
		// Both branches end in super.save(). The flag is set first, so it is saved together with
		// the row.
		if(getBoolean("INHERITEDFROMITEM"))
		{
		if(copyValueChanged==true)
		{
			if (getMboValue("alnvalue").isModified() || getMboValue("numvalue").isModified())
			{
				// Both conditions must hold: the row came from an item and copyValueChanged is on.
				// A modified alnvalue or numvalue then marks the inherited value as changed.
				setValue("ITEMSPECVALCHANGED", true, NOACCESSCHECK);
			}
		}
		super.save();
		}
		else
		{
			super.save();
		}
	}
	
	protected boolean skipCopyField(MboValueInfo info)
			throws RemoteException, MXException
	{
		// The lookup matches exact names, so the entries are stored in upper case and
		// info.getName() must match that case.
		if (!isHashSetLoaded)
		loadSkipFieldCopyHashSet();
		return skipFieldCopy.contains(info.getName());
	}
	
	private static void loadSkipFieldCopyHashSet() throws MXException, RemoteException
	{
		// The loaded flag is set before the three names are added. Every later call skips loading.
		isHashSetLoaded = true;
		skipFieldCopy.add("EQNUM");
		skipFieldCopy.add("CHANGEBY");
		skipFieldCopy.add("CHANGEDATE");
	}	
	
	public void propagateKeyValue(String name, String value) throws MXException, RemoteException
	{
		// The name is matched ignoring case. Only eqnum is taken over, and every other key is
		// ignored.
		if(name.equalsIgnoreCase("eqnum"))
	    {
	    	setValue("eqnum",value, NOACCESSCHECK);
	    }
	}
	
}
