/*
 * Outbound side of the company interface. When an event arrives for an Mbo, it runs the inherited
 * event processing and then fills the MAIN interface table from that Mbo. The overridden hooks
 * tailor how contacts are handled. They read and write the shared interMic column data and the
 * inherited mbo and mboSet fields, so each hook leaves those fields set for whatever runs next.
 */
package psdi.iface.app.company;

import java.rmi.RemoteException;

import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class MoutComProcess extends MicSetOut implements MicSetRemote
{
  public MoutComProcess() throws MXException, RemoteException
  {
  }

  public String getName()
  {
    return "MAX_COM_INTERFACE";
  }

  public void processEvent(MboRemote mbo, String eventTargetName,
                           String eventDestName,
                           MXTransaction dataTransaction) throws
      MXException, RemoteException
  {
    IfaceLog.enterProc(this, "processEvent ", mbo.getName());

    super.processEvent(mbo, eventTargetName, eventDestName, dataTransaction);
    // The fill runs only after the inherited processEvent has returned without throwing.
    fillInterfaceTable(mbo, "MAIN", true);

    IfaceLog.returnProc(this, "processEvent");
  }

  /**
   * Returns 3 only for a COMPCONTACT row with no CONTACT value and 1 otherwise. microColumnName is
   * not read.
   */
  public int checkBusinessRules(String maxTableName, String microColumnName)
      throws MXException, RemoteException
  {
    if (maxTableName.equals("COMPCONTACT") && interMic.isMicColumnNull("CONTACT"))
      return 3;
    else
      return 1;
  }

  public MboSetRemote getNextMboSet(MboRemote mbo, String microTableName,
                                    String maxTableName, String whereClause) throws
      MXException, RemoteException
  {
    // This assigns the inherited mboSet field, so the chosen set stays visible to other methods
    // after return.
    mboSet = super.getNextMboSet(mbo, microTableName, maxTableName, whereClause);
    //if no contact set was found but a contact is given,
    //use the CONTACT set of the mbo instead.
    if (maxTableName.equals("COMPCONTACT") && mboSet.isEmpty())
    {
      // For example, an empty COMPCONTACT set with CONTACT "J1" is replaced by the Mbo's CONTACT
      // relationship set, while with CONTACT null the empty set is returned unchanged.
      if (interMic.isMicColumnNull("CONTACT"))
      {
        return mboSet;
      }
      else
      {
        mboSet = mbo.getMboSet("CONTACT");
      }
    }
    return mboSet;
  }

  public MboRemote findMboInMboSet(MboSetRemote iset) throws MXException,
      RemoteException
  {
    // Walks the set by index until getMbo returns null and stops at the first row whose CONTACT
    // matches the interface CONTACT, ignoring case. With no match the loop ends only when mbo is
    // null, so null is returned. The scan writes the inherited mbo field.
    for (int i = 0; (mbo = iset.getMbo(i)) != null; i++)
    {
      if (mbo.getString("CONTACT").equalsIgnoreCase(interMic.getMicColumnData(
          "CONTACT")))
        return mbo;
    }
    return mbo;
  }

  public void setAdditionalData() throws MXException, RemoteException
  {
    IfaceLog.enterProc(this, "setAdditionalData");

    // Each flag depends only on whether its source column is null. For example, REMITCONTACT set
    // with CONTACT null gives PRIMARYREMIT yes and PRIMARYCONTACT no.
    if (interMic.isMicColumnNull("REMITCONTACT"))
      interMic.setMicData("PRIMARYREMIT", MicConstants.sNo);
    else
      interMic.setMicData("PRIMARYREMIT", MicConstants.sYes);

    if (interMic.isMicColumnNull("CONTACT"))
      interMic.setMicData("PRIMARYCONTACT", MicConstants.sNo);
    else
      interMic.setMicData("PRIMARYCONTACT", MicConstants.sYes);

    IfaceLog.returnProc(this, "setAdditionalData");
  }
}
