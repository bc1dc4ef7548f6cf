/*
 * Builds and processes a non-persistent list of equipment-entry rows for an owner's receipts.
 * setup clears the list, loads the owner's waiting-approval receipts that belong to no other
 * receipt, and adds one row per unit still needing equipment for each receipt kept by the item
 * checks. checkEqNumValidity checks the rows and autoNumberAll numbers them. execute rejects any
 * eqnum already at its site, then approves waiting receipts whose PO line requires inspection and
 * whose item is rotating.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.app.financial.FinancialServiceRemote;
import psdi.app.inventory.MatRecTrans;
import psdi.app.inventory.MatRecTransRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class EquipmentInputSet extends NonPersistentMboSet
  implements EquipmentInputSetRemote
{
  private Vector eqVector = new Vector();

  public EquipmentInputSet(MboServerInterface ms)
    throws MXException, RemoteException
  {
    super(ms);
  }

  public void init()
    throws MXException, RemoteException
  {
    MboSetInfo msi = getMboSetInfo();
    msi.getMboValueInfo("GLACCOUNT").setType("GL");
    msi.getMboValueInfo("ROTSUSPACCT").setType("GL");
  }
  
  /**
   * Every row added to this set, including those from addAtEnd in createEquipmentInputSet, is an
   * EquipmentInput.
   */
  protected Mbo getMboInstance(MboSet ms)
    throws MXException, RemoteException
  {
    return new EquipmentInput(ms);
  }

  public String getName()
  {
    return "EquipmentInput";
  }

  public MboRemote setup()
    throws MXException, RemoteException
  {
    // Entries are built from the owner's receipt set, and the first receipt of that same set is
    // returned. The entries of an earlier setup are dropped first.
    reset();
    MboSetRemote sr = getMatRecSet(getOwner());
    createEquipmentInputSet(sr);
    return sr.getMbo(0);
  }

  public MboSetRemote getCurrentMatRecSet(MboRemote owner)
    throws MXException, RemoteException
  {
    MboSetRemote mst = owner.getMboSet("PARENTMATRECTRANS");
    // The status filter uses the external synonym of the internal WAPPR value, since the query
    // compares against the stored text; reset then re-runs the relationship set with the new where
    // and order.
    String witapState = getTranslator().toExternalDefaultValue("RECEIPTSTATUS", "WAPPR");
    mst.setWhere("status = '" + witapState + "'");
    mst.setOrderBy("polinenum");
    mst.reset();
    return mst;
  }

  public MboSetRemote getMatRecSet(MboRemote owner)
    throws MXException, RemoteException
  {
    MboSetRemote mst = owner.getMboSet("MATRECTRANS");
    String witapState = getTranslator().toExternalDefaultValue("RECEIPTSTATUS", "WAPPR");
    // Unlike getCurrentMatRecSet, this reads the MATRECTRANS relationship and also requires
    // belongsto to be null.
    mst.setWhere("belongsto is null " + "and status = '" + witapState + "'");
    mst.setOrderBy("polinenum");
    mst.reset();
    return mst;
  }

  public void createEquipmentInputSet(MboSetRemote curSet)
    throws MXException, RemoteException
  {
    MboSetRemote matRecRecSet;
    double qtyExisting = 0.0D;
    double qty = 0.0D;
    double qtyNeeded = 0.0D;

    // Looked up once and reused for every new row's rotating suspense account default.
    FinancialServiceRemote fsr = (FinancialServiceRemote)MXServer.getMXServer().lookup("FINANCIAL");


    StringBuffer invIDList = new StringBuffer("(");

    int i = 0;
    while (true)
    {
      MboRemote match = curSet.getMbo(i);
      if (match == null)
        break;
      // The blank-item test comes first, so a receipt with no item is kept without its issue type
      // or ITEM.rotating being read.
      String itemSt = match.getString("itemnum");

      // skip transfers and non-rotating items unless the line has no item
      if ((!itemSt.equalsIgnoreCase("")) && (
      (getTranslator().toInternalString("ISSUETYP", match.getString("issuetype")).equalsIgnoreCase("TRANSFER")) || (!match.getBoolean("ITEM.rotating"))))
      {
        i++;
        continue;
      }
      qtyExisting = 0.0D;
      SqlFormat eqInputSF = new SqlFormat(getUserInfo(), "matrectransid = '" + match.getInt("matrectransid") + "'");

      // Equipment transactions already recorded against this receipt; their count is subtracted
      // from the units needed.
      MboSetRemote eqInputSet = ((MatRecTrans)match).getMboSet("$eqtransrecs", "EQTRANS", eqInputSF.format());

      qty = 0.0D;
      SqlFormat eqInputQuantitySF = new SqlFormat(getUserInfo(), "receiptref= '" + match.getInt("matrectransid") + "'");

      // Receipts whose receiptref points at this receipt, in a set named with i so each receipt
      // has its own; their receiptquantity values are summed into qty.
      matRecRecSet = ((MatRecTrans)match).getMboSet("$matrecrecs" + i, "MATRECTRANS", eqInputQuantitySF.format());

      int k = 0;
      while (true)
      {
        MboRemote matRecRec = matRecRecSet.getMbo(k);
        if (matRecRec == null)
          break;
        qty += matRecRec.getDouble("receiptquantity");

        k++;
      }

      qtyExisting = eqInputSet.count();

      // Example: a receipt of 3, referencing receipts totalling 1 and 2 existing equipment
      // transactions give 3 + 1 - 2 = 2 new rows.
      qtyNeeded = match.getDouble("receiptquantity") + qty - qtyExisting;

      // An int is compared to a double, so a fractional need such as 2.5 adds 3 rows, and zero or
      // a negative need adds none.
      for (int j = 0; j < qtyNeeded; ++j)
      {
        MboRemote eqInput = addAtEnd();
        eqInput.setValue("itemnum", match.getString("itemnum"), 11L);
        eqInput.setValue("description", match.getString("description"), 11L);
        eqInput.setValue("glaccount", match.getString("gldebitacct"), 11L);

        eqInput.setValue("unitcost", match.getDouble("unitcost"), 11L);

        eqInput.setValue("matrectransid", match.getString("matrectransid"), 11L);

        eqInput.setValue("rotsuspacct", fsr.getAccountDefaults(getUserInfo(), "INVRELACC", "ROTSUSPACCT"), 11L);
      }

      i++;
    }

  }

  public void execute()
    throws MXException, RemoteException
  {
    // With no rows nothing is checked and no receipt is approved.
    if (getMbo(0) == null)
    {
      return;
    }

    MboSetRemote curSet = this;
    int i = 0;
    // Every row is checked before any approval, so one eqnum already in use stops the run with
    // eqnumUsed naming it, and nothing is approved.
    while (true)
    {
      MboRemote match = curSet.getMbo(i);
      if (match == null) {
        break;
      }
      String eqNumNew = match.getString("eqnum");
      String siteIdNew = match.getString("siteid");
      // eqnum and siteid are bound through setObject with the EQUIPMENT column types instead of
      // being joined into the text.
      SqlFormat eqNumSqlF = new SqlFormat(match, "eqnum = :1 and " + "siteid= :2");

      eqNumSqlF.setObject(1, "EQUIPMENT", "EQNUM", eqNumNew);

      eqNumSqlF.setObject(2, "EQUIPMENT", "SITEID", siteIdNew);

      MboSetRemote tempEQSet = ((Mbo)match).getMboSet("$checkEQ", "EQUIPMENT", eqNumSqlF.format());

      if (!tempEQSet.isEmpty())
      {
        Object[] params = { eqNumNew };
        throw new MXApplicationException("item", "eqnumUsed", params);
      }
      ++i;
    }
    // Approval reads the owner's PARENTMATRECTRANS waiting receipts, not the MATRECTRANS set used
    // by setup.
    MboSetRemote curMatRecSet = getCurrentMatRecSet(getOwner());

    int j = 0;
    while (true)
    {
      MboRemote curMatRec = curMatRecSet.getMbo(j);
      if (curMatRec == null) {
        break;
      }
      boolean inspectionRequired = ((MatRecTrans)curMatRec).getPOLine().getBoolean("inspectionrequired");

      if ((inspectionRequired) && (curMatRec.getBoolean("ITEM.rotating"))) {
        ((MatRecTransRemote)curMatRec).approve(this);
      }
      j++;
    }
  }


  public void checkEqNumValidity()
    throws MXException, RemoteException
  {
    if (getMbo(0) == null)
    {
      return;
    }

    // Each row is compared only with the one before it, so consecutive rows with the same itemnum
    // form a run, and a run mixing filled and blank eqnum fails with enterAllEqnum. Example: A
    // with E1 then A blank fails, but A with E1 then B blank passes.
    String itemnumHold = getMbo(0).getString("itemnum");
    boolean eqNumPresent = false;
    boolean eqNumMissing = false;

    int i = 0;
    while (true)
    {
      MboRemote match = getMbo(i);
      if (match == null) {
        break;
      }
      String eqNumNew = match.getString("eqnum");

      if (itemnumHold.equals(match.getString("itemnum")))
      {
        if (eqNumNew.equals(""))
          eqNumMissing = true;
        else
          eqNumPresent = true;
      }
      else
      {
        // A new itemnum starts a fresh run, clearing both flags before this row is recorded.
        eqNumPresent = false;
        eqNumMissing = false;
        if (eqNumNew.equals(""))
          eqNumMissing = true;
        else {
          eqNumPresent = true;
        }
      }
      if ((eqNumMissing) && (eqNumPresent))
      {
        throw new MXApplicationException("inventory", "enterAllEqnum");
      }
      itemnumHold = match.getString("itemnum");
      ++i;
    }
  }

  public void autoNumberAll()
    throws MXException, RemoteException
  {
    int i = 0;
    while (true)
    {
      MboRemote match = getMbo(i);
      if (match == null)
        break;
      EquipmentInputRemote ei = (EquipmentInputRemote)match;
      ei.setAutoKey();

      ++i;
    }
  }

  /**
   * Adds a non-persistent location attribute whose properties come from POLINE.LOCATION, so each
   * row carries a location value that is not stored.
   */
  public void initDataDictionary()
  {
    super.initDataDictionary();

    MboSetInfo poMboSetInfo = getMboSetInfo();

    MboValueInfo mboValueInfo = new MboValueInfo("location");

    mboValueInfo.setPersistent(false);

    mboValueInfo.setAttrProperty("POLINE.LOCATION", poMboSetInfo);

    poMboSetInfo.addMboValueInfo(mboValueInfo);
  }
}
