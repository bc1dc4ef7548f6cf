package psdi.app.common;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import psdi.app.pm.PM;
import psdi.app.workorder.WO;
import psdi.mbo.Mbo;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;
import psdi.util.MaxType;

/**
 * This class is utilized to manage Ancestor tables (PMANCESTOR and WOANCESTOR).
 */
public class AncestorManager {

	private String keyName;
	private String ancTable;
	private String msClause;

	public static void updateAncestorRecords(AncMbo mbo, AncMbo sndMbo)throws MXException,RemoteException
	{
		// sndMbo is not used.
		updateAncestorRecords(mbo);
	}
	
	/**
	 * Call this if you are outside of an "almost continuous" state of the mbo, like from a business object.
	 */
	public static void updateAncestorRecords(AncMbo pivotMbo)throws MXException,RemoteException
	{
		if(pivotMbo.toBeDeleted())
		{
			new AncestorManager(pivotMbo).deletePivotAncestors(pivotMbo);
		}
		else{
			String keyName = "";
			String msClause = "";
			if(pivotMbo instanceof WO){
				keyName = "WONUM";
				msClause = " and siteid = :siteid";
			}
			else if(pivotMbo instanceof PM){
				keyName = "PMNUM";
				msClause = " and siteid = :siteid";
			}
			else
			{
				Object[]objArray = new Object[1];
				objArray[0] = pivotMbo.getName();
				throw new MXSystemException("common","AncestorManagerMbo", objArray);
			}
			// The pivot is reloaded by key and site into a fresh set. The caller's object then
			// supplies the modified values. If no row matches, the constructor receives null and
			// throws MXSystemException.
			MboSetRemote mboSet = MXServer.getMXServer().getMboSet(pivotMbo.getName(), pivotMbo.getUserInfo());			
			try
			{
				SqlFormat sqlf = new SqlFormat(pivotMbo, keyName + " = :" + keyName + msClause );
				mboSet.setWhere(sqlf.format());
				AncMbo pivot = (AncMbo)mboSet.getMbo(0);
				AncestorManager am = new AncestorManager(pivot);
				am.updateRecords(pivot, null, pivotMbo);
				mboSet.save();
			}
			finally
			{
				mboSet.close();
			}
		}
	}
	
	HashMap operations;
	{
		operations = new HashMap();
	}

	/**
	 * Initialize variables
	 */
	private AncestorManager(MboRemote mbo) throws MXException, RemoteException 
	{
		if(mbo instanceof WO){
			keyName = "WONUM";
			ancTable = "WOANCESTOR";
			msClause = " and siteid = :siteid";
			setupSQL(mbo);
		}
		else if(mbo instanceof PM){
			keyName = "PMNUM";
			ancTable = "PMANCESTOR";
			msClause = " and siteid = :siteid";
			setupSQL(mbo);
		}
		else
		{
			Object[]objArray = new Object[1];
			objArray[0] = mbo.getName();
			throw new MXSystemException("common","AncestorManagerMbo", objArray);
		}
	}
	private String pmDelPivot = null;
	private String woDelPivot = null;
	private String woAncestorDeletes;
	private String pmAncestorDeletes;
	private String woFetchAncestors;
	private String pmFetchAncestors;
	private String woParentAncestors;
	private String pmParentAncestors;
	private String woDescendantSQL;
	private String pmDescendantSQL;
	private String woFetchDescendants;
	private String pmFetchDescendants;
	private String woFormerParent;
	private String pmFormerParent;
	private String delPivot;
	private String ancestorDeletes;
	private String fetchAncestors;
	private String parentAncestors;
	private String descendantSQL;
	private String fetchDescendants;
	private String formerParent;
	/**
	 * Setup the SQL so the resources found via the ancestor
	 * data is relevant to the current site
	 * @param pivot
	 */
	private void setupSQL(MboRemote pivot) {
		if(pivot instanceof WO){
			// Built only once per instance. The shared fields below are then pointed at the work
			// order or PM variant.
			if(woDelPivot == null){
				// Matches the pivot's own rows plus every row naming it as ancestor.
				woDelPivot = "(" + keyName + " = :" + keyName + " or ancestor = :" + keyName + ") "+msClause;
				//where keyname in (select keyname from woancestor where ancestor = :keyname) and ancestor in (select ancestor from woancestor where keyname = :keyname and ancestor != :keyname)
				woAncestorDeletes = keyName + " in (select "+ keyName +" from "+ ancTable +" where ancestor = :"+keyName+" "+msClause+") and ancestor in (select ancestor from "+ ancTable +" where "+keyName+" = :"+ keyName +" and ancestor != :"+ keyName +" "+msClause+") "+ msClause ;
				woFetchAncestors = keyName+" = :parent "+msClause;
						//define for fetching full list of ancestors
				woParentAncestors = keyName+" = :parent and hierarchylevels != 0 "+msClause;
						//define for fetching ancestors of parent
				woDescendantSQL = "ancestor = :"+keyName+msClause;
						//fetch all descendants of pivot
				woFetchDescendants = "ancestor = :"+keyName+" and hierarchylevels != 0 "+msClause;
						//fetch all descendants of pivot for add sequence
				woFormerParent = keyName+" = :1 "+msClause;
						//fetch former parent
			}
			delPivot = woDelPivot;
			ancestorDeletes = woAncestorDeletes;
			fetchAncestors = woFetchAncestors;
			parentAncestors = woParentAncestors;
			descendantSQL = woDescendantSQL;
			fetchDescendants = woFetchDescendants;
			formerParent = woFormerParent;
		}
		else if(pivot instanceof PM){
			if(pmDelPivot == null){
				pmDelPivot = "(" + keyName + " = :" + keyName + " or ancestor = :" + keyName + ") "+msClause;
				//where keyname in (select keyname from pmancestor where ancestor = :keyname) and ancestor in (select ancestor from pmancestor where keyname = :keyname and ancestor != :keyname)
				pmAncestorDeletes = keyName + " in (select "+ keyName +" from "+ ancTable +" where ancestor = :"+keyName+" "+msClause+") and ancestor in (select ancestor from "+ ancTable +" where "+keyName+" = :"+ keyName +" and ancestor != :"+ keyName +" "+msClause+") "+ msClause ;
						//define for fetching full list of ancestors
				pmFetchAncestors = keyName+" = :parent "+msClause;
						//define for fetching ancestors of parent
				pmParentAncestors = keyName+" = :parent and hierarchylevels != 0 "+msClause;
						//fetch all descendants of pivot
				pmDescendantSQL = "ancestor = :"+keyName+msClause;
						//fetch all descendants of pivot for add sequence
				pmFetchDescendants = "ancestor = :"+keyName+" and hierarchylevels != 0 "+msClause;
						//fetch former parent
				pmFormerParent = keyName+" = :1 "+msClause;
			}
			delPivot = pmDelPivot;
			ancestorDeletes = pmAncestorDeletes;
			fetchAncestors = pmFetchAncestors;
			parentAncestors = pmParentAncestors;
			descendantSQL = pmDescendantSQL;
			fetchDescendants = pmFetchDescendants;
			formerParent = pmFormerParent;
		}
	}

	private Mbo pivotMbo;
	private Mbo parentMbo;
	private Mbo testMbo;
	private MboSetRemote ancestorAdditions;
	private MboSetRemote deleteSet;
	
	/**
	 * Remove all records from the ancestor table that have a direct
	 * or indirect relationship to the pivot, and clear HASCHILDREN on
	 * the former parent if the pivot was its last child.
	 */
	private void deletePivotAncestors(AncMbo pivotMbo)throws MXException,RemoteException
	{
		deleteSet = ((Mbo)pivotMbo).getMboSet("$ANCESTOR_DELPIVOT",ancTable, delPivot);
		deleteSet.deleteAll();
		deleteSet.setMXTransaction(null);
		deleteSet.save();
		if(!pivotMbo.isNull("PARENT"))
		{
			SqlFormat sqlf = new SqlFormat(pivotMbo, formerParent);
			sqlf.setObject(1, ancTable, keyName, pivotMbo.getString("PARENT"));
			String clause = sqlf.format();
			MboSetRemote formerParent = ((Mbo)pivotMbo).getMboSet("$FORMER_PARENT", pivotMbo.getName(), clause);
			MboRemote oldParent =  formerParent.getMbo(0);
			if(oldParent != null)
			{
				// This runs after the commit, so the deleted pivot is no longer counted among the
				// former parent's children.
				if(oldParent.getMboSet("CHILDREN").count() == 0) 
				{
					oldParent.setValue("HASCHILDREN",false,MboConstants.NOACCESSCHECK);
					formerParent.setMXTransaction(null);
					formerParent.save();
				}
			}
		}
	}

	/**
	 * Initialize and detail everything that needs to be changed in the ancestor table
	 * @param pivot
	 * @param parent
	 * @param newValues
	 */
	private void updateRecords(AncMbo pivot, AncMbo parent, AncMbo newValues) throws MXException, RemoteException
	{

		this.pivotMbo 		= (Mbo)pivot;
		this.parentMbo 		= (Mbo)parent;
		this.ancestorAdditions  = null;
		this.testMbo = (Mbo)newValues;
		MboValue parentVal = testMbo.getMboValue("PARENT");
		boolean parentChanged = parentVal.isModified();
		// A parent that changed to empty only removes old links. New links are built only when a
		// new parent is set.
		boolean parentModified = parentChanged && !testMbo.isNull("PARENT");
		String formerParentKeyValue = null;
		if(testMbo.toBeAdded()) 
			{this.createIdentity();}
		else if(parentChanged)
		{
			MaxType pVal = parentVal.getPreviousValue();
			if(!pVal.isNull())
			{
				formerParentKeyValue = pVal.asString();
				updateFormerParent(formerParentKeyValue);
			}
		}

		// The old links are recorded as deletions before the new ones are recorded as additions. A
		// row that survives the re-parenting is recorded both ways, so it cancels out and stays in
		// the table.
		if(formerParentKeyValue != null)
		{
			deleteOldRelationship(formerParentKeyValue);
		}
		if(parentModified) 
		{
				this.createNewRelationship();
			// Only when no parent was passed in is the parent loaded, and it is flagged as having
			// children.
			if(this.parentMbo == null)
			{
				MboSetRemote parents = pivotMbo.getMboSet("PARENT");
				this.parentMbo = (Mbo)parents.getMbo(0);
				parentMbo.setValue("HASCHILDREN",true,MboConstants.NOACCESSCHECK);				
			}
		}
		MboSetRemote checkCHILDREN = testMbo.getInstanciatedMboSet("CHILDREN");
		if(checkCHILDREN != null)
		{
			MboSetEnumeration mse = new MboSetEnumeration(checkCHILDREN);
			boolean allDeleted = true;
			// Stops at the first child not marked for deletion. An empty set leaves allDeleted
			// true, so HASCHILDREN becomes false.
			while(mse.hasMoreElements() && allDeleted)
			{
				allDeleted = mse.nextMbo().toBeDeleted();
			}
			pivotMbo.setValue("HASCHILDREN",!allDeleted,MboConstants.NOACCESSCHECK);
		}
		// The map iterates in no fixed order, so additions and deletions are applied in any order.
		Iterator it = operations.keySet().iterator();

		while(it.hasNext())
		{
			AncestorChangeRecord t = (AncestorChangeRecord)operations.get(it.next());
			if(t.isAddition)
			{
				MboRemote mbo = this.getAdditionSet().add();
				((Mbo)mbo).getMboValue(keyName).setGuaranteedUnique(true);
				((Mbo)mbo).getMboValue("ANCESTOR").setGuaranteedUnique(true);
				((Mbo)mbo).getMboValue("HIERARCHYLEVELS").setGuaranteedUnique(true);
				mbo.setValue(keyName, t.keyValue, MboConstants.NOACCESSCHECK);
				mbo.setValue("ANCESTOR", t.ancestorValue, 11L);
				mbo.setValue("HIERARCHYLEVELS", t.hierarchyLevel, MboConstants.NOACCESSCHECK);
			}			
			// Only deletions carry the fetched ancestor row. A record without one cannot be
			// deleted here.
			if(t.isDeletion && t.ancRemote != null)
			{
				t.ancRemote.delete();				
			}
		}
	}

	/**
	 * Records the deletion of every ancestor record in which the pivot is the key or the ancestor
	 */
	void deletePivot()throws MXException,RemoteException
	{
		deleteSet = pivotMbo.getMboSet("$ANCESTOR_DELPIVOT",ancTable, delPivot);
		MboSetEnumeration toBeDeleted = new MboSetEnumeration(deleteSet);
		while(toBeDeleted.hasMoreElements()){
			recordDeletion(toBeDeleted.nextMbo());
		}
	}
	
	/**
	 * records a pair of records with the same keyName and record a
	 * hierarchyValue of zero so that relationships can be built upon it
	 */
	void createIdentity()throws MXException,RemoteException
	{
			// Each key gets an identity row with level 0. Parent and descendant queries include or
			// exclude this row through hierarchylevels != 0.
			recordAddition(pivotMbo.getString(keyName), pivotMbo.getString(keyName),0);
	}
	/**
	 * Records the deletion of the links between the pivot's subtree and the pivot's former ancestors
	 * @throws MXException
	 * @throws RemoteException
	 */
	void deleteOldRelationship(String formerParent)throws MXException,RemoteException
	{
		MboSetRemote toBeDeleted = pivotMbo.getMboSet("$ANCESTOR_DELETES",ancTable, ancestorDeletes);
		MboSetEnumeration toBeDel = new MboSetEnumeration(toBeDeleted);
		while(toBeDel.hasMoreElements()){
			recordDeletion(toBeDel.nextMbo());
		}
	}

	/**
	 * Records a deletion operation for the given ancestor record. If the same record
	 * was already recorded as an addition, both operations cancel out.
	 */
	boolean recordDeletion(MboRemote mbo)throws MXException,RemoteException
	{
		return new AncestorChangeRecord(mbo.getString(keyName), mbo.getString("ANCESTOR"), mbo.getInt("HIERARCHYLEVELS"), false, true, mbo).recorded();
	}

	void createNewRelationship()throws MXException,RemoteException
	{
		// The cross product runs only if the direct link to the parent was newly recorded. If an
		// equal addition was already pending, no further rows are recorded.
		if(recordAddition(pivotMbo.getString(keyName), pivotMbo.getString("PARENT"),1))
		{
			Vector ancestors = getAncestors();
			Vector descendants = getChildren();
			Enumeration elements = ancestors.elements();
			while(elements.hasMoreElements())
			{
				HierarchyLevel hl = (HierarchyLevel)elements.nextElement();
				Enumeration descs = descendants.elements();
				while(descs.hasMoreElements())
				{
					HierarchyLevel dhl = (HierarchyLevel)descs.nextElement();
					// Every descendant is linked to every ancestor at the sum of their distances.
					// Example: child C is at level 1 under pivot P, and P has parent Q at 1 and
					// grandparent R at 2. This records C-Q 2, C-R 3, P-Q 1 and P-R 2, with P at
					// level 0.
					recordAddition(dhl.getKey(),hl.getKey(),dhl.getLevel() + hl.getLevel());
				}
			}
		}
	}	

	private Vector getAncestors()throws MXException,RemoteException
	{
		Vector levels = new Vector();
		levels.add(new HierarchyLevel(pivotMbo.getString("PARENT"), 1));
		if(this.parentMbo == null)
		{
			// :parent binds the pivot's PARENT attribute. Identity rows of the parent are
			// excluded, so each ancestor of the parent moves one level further from the pivot.
			MboSetRemote deleteset = pivotMbo.getMboSet("$ANCESTORS",ancTable, parentAncestors);
			MboSetEnumeration toBeDeleted = new MboSetEnumeration(deleteset);
			while(toBeDeleted.hasMoreElements()){
				MboRemote ancRef = toBeDeleted.nextMbo();
				levels.add(new HierarchyLevel(ancRef.getString("ANCESTOR"),ancRef.getInt("HIERARCHYLEVELS") + 1));
			}
		}
		else if(!parentMbo.isNull("PARENT")){
			Mbo parent;
			// Here :parent is the parent's own PARENT, the pivot's grandparent. Its identity row
			// (level 0) is included, so the grandparent lands at level 2 and its ancestors at
			// their level plus 2.
			MboSetRemote retainAncestors = parentMbo.getMboSet("$ANCESTORS",ancTable, fetchAncestors);
			MboSetEnumeration parents = new MboSetEnumeration(retainAncestors);
			if(parents.hasMoreElements())
			{
				while(parents.hasMoreElements())
				{
					MboRemote ancRef = parents.nextMbo();
					levels.add(new HierarchyLevel(ancRef.getString("ANCESTOR"),ancRef.getInt("HIERARCHYLEVELS") + 2));
				}
			}
			else
			{
				// no ancestor records yet: walk up the owner chain
				int lev = 2;
				levels.add(new HierarchyLevel(parentMbo.getString("PARENT"), lev));
				parent = (Mbo)parentMbo.getOwner();
				while(parent != null)
				{
					if(!parent.isNull("PARENT"))
					{
						lev++;
						levels.add(new HierarchyLevel(parent.getString("PARENT"),lev));
					}
					parent = (Mbo)parent.getOwner();
				}	
			}
		}
		return levels;
	}

	/**
	 * Retrieve the pivot and all its descendants with their levels below the pivot
	 * @return Vector
	 * @throws MXException
	 * @throws RemoteException
	 */
	private Vector getChildren() throws MXException,RemoteException
	{
		Vector keys = new Vector();
		keys.add(new HierarchyLevel(pivotMbo.getString(keyName), 0));
		MboSetRemote instancm = pivotMbo.getInstanciatedMboSet("CHILDREN");
		if(instancm != null && instancm.toBeSaved())
		{
			MboSetEnumeration children = new MboSetEnumeration(instancm);
			while(children.hasMoreElements())
			{
				MboRemote child = children.nextMbo();
				// Children that are modified or marked for deletion are skipped. Their descendants
				// are not added here.
				if(child.isModified() || child.toBeDeleted())
				{
					continue;
				}
				// descendantSQL includes the child's identity row, so the child itself lands at
				// level 1 and its descendants at their level plus 1.
				MboSetRemote sub = ((Mbo)(child)).getMboSet("$DESCENDING",ancTable, descendantSQL);
				MboSetEnumeration subs = new MboSetEnumeration(sub);
				while(subs.hasMoreElements())
				{
					MboRemote descendants = subs.nextMbo();
					keys.add(new HierarchyLevel(descendants.getString(keyName),descendants.getInt("HIERARCHYLEVELS") + 1)); 
				}
			}
			return keys;
		}
		else if(instancm == null && pivotMbo.toBeAdded())
		{
			return keys;
		}
		if(instancm == null || !instancm.toBeSaved())
		{
			// Identity rows are excluded because the pivot is already in the list at level 0.
			// Stored levels are already relative to the pivot.
			MboSetRemote sub = pivotMbo.getMboSet("$DESCENDANTS",ancTable, fetchDescendants);
			MboSetEnumeration subs = new MboSetEnumeration(sub);
			while(subs.hasMoreElements())
			{
				MboRemote descendants = subs.nextMbo();
				keys.add(new HierarchyLevel(descendants.getString(keyName),descendants.getInt("HIERARCHYLEVELS"))); 
			}		
		}
		return keys;
	}

	/**
	 * Stores the operation as necessary for insertion into the ancestor table
	 * @param keyValue
	 * @param ancestorValue
	 * @param hierarchyValue
	 * @throws MXException
	 * @throws RemoteException
	 */
	boolean recordAddition(String keyValue, String ancestorValue, int hierarchyValue) throws MXException, RemoteException
	{
		return new AncestorChangeRecord(keyValue, ancestorValue, hierarchyValue, true, false, null).recorded();
	}


	/**
	 * Opens a new MboSet based on the current Mbo if an addition is required
	 * @return MboSetRemote
	 * @throws MXException
	 * @throws RemoteException
	 */
	private MboSetRemote getAdditionSet() throws MXException,RemoteException
	{
		if(ancestorAdditions == null)
		{
			// Opened lazily with an empty where clause, only when an addition exists. It is reset
			// to null at the start of each updateRecords.
			ancestorAdditions = pivotMbo.getMboSet("$ANCESTOR_CHANGES",ancTable, "");
		}
		return ancestorAdditions;
	}

	/**
	 * Clears HASCHILDREN on the former parent if the pivot was its last child
	 * @param formerParentKey
	 */
	void updateFormerParent(String formerParentKey) throws MXException,RemoteException
	{
		SqlFormat sqlf = new SqlFormat(pivotMbo, formerParent);
		sqlf.setObject(1, ancTable, keyName, formerParentKey);
		String clause = sqlf.format();
		MboSetRemote formerParent = pivotMbo.getMboSet("$FORMER_PARENT", pivotMbo.getName(), clause);
		MboRemote oldParent = formerParent.getMbo(0);
		if(oldParent != null)
		{
			// This runs after the commit, so the pivot is no longer counted under its former parent.
			if(oldParent.getMboSet("CHILDREN").count() == 0) 
				{oldParent.setValue("HASCHILDREN",false,MboConstants.NOACCESSCHECK);}
		}	
		
	}

	/**
	 * Holds a pending addition or deletion of an ancestor record
	 */
	class AncestorChangeRecord 
	{
		String keyValue;
		String ancestorValue;
		int hierarchyLevel;
		MboRemote ancRemote;
		boolean isAddition;
		boolean isDeletion;
		private int hashCode;
		private boolean wasRecorded;

		/**
		 * Records an operation in an AncestorManager
		 * isDeletion: true if this is a deletion operation
		 */
		AncestorChangeRecord(String keyName, String ancestorValue, int hierarchyLevel, boolean isAddition, boolean isDeletion,MboRemote ancRemote)
		{
			this.keyValue = keyName;
			this.ancestorValue = ancestorValue;
			this.hierarchyLevel = hierarchyLevel;
			this.isAddition = isAddition;
			this.isDeletion = isDeletion;
			this.ancRemote = ancRemote;
			// Computed before the put below, because the map reads hashCode during put. keyValue
			// and ancestorValue must be non-null or this throws. Example: string hashes 10 and 9
			// at level 1 give 10/2 + 9/3 + 1 = 9.
			this.hashCode = (this.keyValue.hashCode() / 2) + (this.ancestorValue.hashCode() / 3) + hierarchyLevel;
			// An equal record already present keeps its map key, but this record replaces it as
			// the value, and put hands back the previous value.
			Object get = operations.put(this, this);
			wasRecorded = get == null;
			if(!wasRecorded)
			{
				boolean oldOp = ((AncestorChangeRecord)get).isAddition;
				// An addition and a deletion of the same row cancel each other, and neither
				// reaches updateRecords. Two of the same kind leave one entry, which is the later
				// record.
				if((((AncestorChangeRecord)get).isDeletion && this.isAddition) || 
					(oldOp && this.isDeletion))
				{
					operations.remove(get);
				}
			}
		}

		public int hashCode() {
			return hashCode;
		}

		public boolean equals(Object reclevel) 
		{
			if(reclevel instanceof AncestorChangeRecord)
			{
				AncestorChangeRecord rl = (AncestorChangeRecord)reclevel;
				// The cached hash is compared first as a cheap filter. Equality still requires
				// key, ancestor and level to match, so two records with the same key and ancestor
				// but different levels stay distinct.
				if(rl.hashCode() == this.hashCode()){
					if(this.keyValue.equals(rl.keyValue)){
						if(this.ancestorValue.equals(rl.ancestorValue)){
							if(this.hierarchyLevel == rl.hierarchyLevel)
							{
								return true;
							}
						}
					}
				}
				return false;
			}
			return false;
		}

		/**
		 * True if no equal operation was recorded before
		 */
		public boolean recorded()
		{
			return this.wasRecorded;
		}
	}

	/**
	 * Wraps values for hierarchy recording
	 */
	class HierarchyLevel
	{
		String keyValue;
		int levelValue;
		public HierarchyLevel(String keyValue, int levelValue)
		{
			this.keyValue = keyValue;
			this.levelValue = levelValue;
		}
		public String getKey(){return this.keyValue;}
		public int getLevel(){return this.levelValue;}
	}
}
