/*
 * Handles the tagout id field on a work-order safety link. The constructor binds the field to
 * TAGOUT rows, and validate is left empty. action runs only when the owning set was opened through
 * WOSAFETYLINKTAG and tagoutid is set. It first reads the work order's own WOTAGOUT row for that
 * tagout and falls back to the TAGOUT row. It copies attributes from the first match onto the
 * record, then adds one WOTAGLOCK row for each TAGLOCK row.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

public class FldWoSLTagoutId extends MAXTableDomain
  {
	public FldWoSLTagoutId(MboValue mbo) throws MXException
	{
	  super(mbo);
	  // Binds the domain to TAGOUT rows whose tagoutid equals this record's tagoutid.
	  setRelationship("TAGOUT", "tagoutid = :tagoutid");
	}

	/**
	 * The empty body means no check against the TAGOUT relationship runs when the value changes.
	 */
	public void validate() throws MXException, RemoteException
	{}

	public void action() throws MXException, RemoteException
	{
	  super.action();

	  MboRemote workorder = getMboValue().getMbo();
	  // The cast requires the owning set to be a WoSafetyLinkSet; its relation name tells which
	  // path created this record.
	  String thisRelation = ((WoSafetyLinkSet)getMboValue().getMbo().getThisMboSet()). getThisRelationName();

	  // A null name or any name other than WOSAFETYLINKTAG ends the action after the superclass
	  // action, with nothing copied.
	  if (thisRelation == null || !thisRelation.equals("WOSAFETYLINKTAG"))
		return;

	  if (workorder.isNull("tagoutid"))
		return;
      /**
       * check if the same tagout has already been applied for the work order
       */
  	  SqlFormat sql;
  	  sql = new SqlFormat(workorder.getUserInfo(), "wonum = :1 and tagoutid = :2");
  	  sql.setObject(1, "WOTAGOUT", "WONUM",workorder.getString("wonum"));
  	  sql.setObject(2, "WOTAGOUT", "TAGOUTID",workorder. getString("tagoutid"));
  	  // The set name embeds the tagout id, so each tagout value gets its own named set. For
  	  // example, tagout T1 reads $checktagT1.
  	  MboSetRemote woTagSet = ((Mbo)workorder).getMboSet("$checktag" + workorder.getString("tagoutid"), "WOTAGOUT", sql.format());
  	  // With no WOTAGOUT row yet for this work order and tagout, the TAGOUT row is read instead,
  	  // so attributes come from whichever source exists.
  	  if (woTagSet.isEmpty())
  	  {
  	    sql = new SqlFormat(workorder.getUserInfo(), "tagoutid = :1");
 	  	sql.setObject(1, "TAGOUT", "TAGOUTID", workorder.getString("tagoutid"));
 	  	woTagSet = ((Mbo)workorder).getMboSet("$checktag2" + workorder.getString("tagoutid"), "TAGOUT", sql.format());
  	  }
  	  if (!woTagSet.isEmpty())
  	  {
  	  	// Only the first row supplies the attributes.
  	  	MboRemote tagout = woTagSet.getMbo(0);
		  ((WoSafetyLinkRemote)workorder).copyAttributesFromTagout(tagout);

	  }


	  MboSetRemote taglocks = workorder.getMboSet("TAGLOCK");
	  MboSetRemote wotaglocks = workorder.getMboSet("WOTAGLOCK");
	  MboRemote taglock1 = null;

	  // The loop stops at the first null from getMbo, which is past the last row. Each TAGLOCK row
	  // yields one new WOTAGLOCK row with the same lockout id, tagout id, apply sequence and
	  // remove sequence.
	  for (int i = 0; (taglock1 = taglocks.getMbo(i)) != null; i++)
	  {
		// An exception while adding or setting a row is caught and ignored, and the loop goes on
		// with the next TAGLOCK row.
		try
		{
		  MboRemote wotaglock1 = wotaglocks.add();
		  wotaglock1.setValue("lockoutid", taglock1.getString("lockoutid"), NOACCESSCHECK);
		  wotaglock1.setValue("tagoutid", taglock1.getString("tagoutid"), NOACCESSCHECK);
		  wotaglock1.setValue("applyseq", taglock1.getString("applyseq"), NOACCESSCHECK);
		  wotaglock1.setValue("removeseq", taglock1.getString("removeseq"), NOACCESSCHECK);
	}
		catch (Exception ignore)
		{
		}
	  }

	}
  }
