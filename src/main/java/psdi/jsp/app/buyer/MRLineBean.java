/*
 * Presents the MRLINE records of one material requisition as a cart. The lines come either from an
 * MR looked up by its number or from an MR record passed in, and the bean's set is then replaced
 * and reset. Items are added by inserting a new row and setting its attributes, and rows are
 * removed by index. Per-row checks have overloads that use the current row and delegate to the
 * MRLineRemote. The e-catalog hooks work through the parent bean's MR and its e-commerce helper.
 */
package psdi.jsp.app.buyer;

import java.rmi.RemoteException;

import javax.servlet.jsp.PageContext;

import psdi.app.common.purchasing.ecomm.ECommHelperRemote;
import psdi.app.mr.MRLineRemote;
import psdi.app.mr.MRLineSetRemote;
import psdi.app.mr.MRRemote;
import psdi.app.mr.MRSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ecatalog.ECatalogData;
import psdi.jsp.util.Util;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

public class MRLineBean extends MboSetBean implements ECatalogData
{
  /**
   * MR given to setMRRemote or createNewCart. getECommHelperRemote uses the parent bean's MR
   * instead of this field.
   */
  private MRRemote mrRemote = null;
  public MRLineBean()
  {
  }

  public void initialize(PageContext pageContext)
  {
    super.initialize(pageContext);
  }

  public void setMboName(String name)
  {
    // The name passed in is ignored, so this bean is always bound to MRLINE.
    super.setMboName("MRLINE");
  }

  public void findMRLinesForMR(String num)
  	throws MXException, RemoteException
  {
    // Opens a separate MR set, finds the MR by number and takes its first record. The lines then
    // come from that record's MRLINE relationship.
    MRSetRemote mrRemote = (MRSetRemote)getMXSession().getMboSet("MR");
    mrRemote.findMR(num);

    findMRLines(mrRemote.getMbo(0));
  }

  public void findMRLines(MboRemote mrRemote)
  	throws MXException, RemoteException
  {
    // reset is called after setMboSet so the bean works from the newly attached set.
    setMboSet(mrRemote.getMboSet("MRLINE"));
    reset();
  }

  public void addToCart(String item, String desc, String qty, String reqdDate)
  	throws MXException, RemoteException
  {
    // The setValue calls below write to the row that insert just created.
    insert();
    // A null item leaves itemnum unset. Description and required date are skipped whenever
    // Util.isNull treats them as empty.
    if ( item != null )         { setValue("itemnum",      item); }
    if ( ! Util.isNull(desc) )         { setValue("description",  desc); }
    // A missing quantity defaults to "1". For example, addToCart("A", null, "", null) gives a line
    // with itemnum A, qty 1, and no description or required date.
    if ( Util.isNull(qty) )     { qty = "1"; }
                                                        
    setValue("qty", qty);
    if ( ! Util.isNull(reqdDate) )     { setValue("requireddate", reqdDate); }
  }

  /**
   * Same as the four-argument version but without a description.
   */
  public void addToCart(String item, String qty, String reqdDate)
  	throws MXException, RemoteException
  {
    insert();
    if ( item != null )         { setValue("itemnum",      item); }
    if ( Util.isNull(qty) )     { qty = "1"; }
                                                        
    setValue("qty", qty);
    if ( ! Util.isNull(reqdDate) )     { setValue("requireddate", reqdDate); }
  }

  public boolean addToCart(String[][] fieldList)
  throws MXException, RemoteException
  {
    // A null list returns false without inserting a line.
    if ( fieldList == null ) {
      return(false);
    }

    insert();

    // each entry holds an attribute name and its value
    for ( int i = 0 ; i < fieldList.length ; i++ ) {
        // Values go straight to the new Mbo with NOACCESSCHECK, bypassing the bean's own setValue.
        // Each inner array needs at least two elements, or an ArrayIndexOutOfBoundsException is
        // thrown.
        getMbo().setValue(fieldList[i][0], fieldList[i][1], MboConstants.NOACCESSCHECK);
    }

    return(true);
  }

  public void removeFromCart(String currentRow)
  throws MXException, RemoteException
  {
    // A non-numeric row string throws NumberFormatException before anything is removed.
    removeFromCart(Integer.parseInt(currentRow));
  }

  public void removeFromCart(int currentRow)
  throws MXException, RemoteException
  {
    // Negative row indexes are ignored.
    if ( currentRow < 0 ) {
      return;
    }
    deleteAndRemove(currentRow);
  }

  public void setMRRemote(MRRemote mrRemote)
      throws MXException, RemoteException
  {
    this.mrRemote = mrRemote;
  }

  public void createNewCart(MRRemote mrRemote)
  {
    // mrRemote is assigned before the set is read, so a failure leaves the field pointing at the
    // new MR. The bean then keeps its previous set, and the exception is only printed.
    try {
      this.mrRemote = mrRemote;
      setMboSet((MRLineSetRemote)mrRemote.getMboSet("MRLINE"));
      reset();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public boolean isDoclinkAttached(int currentRow)
  {
    try {
      // Any exception, such as a bad row index, gives false, the same result as having no attached
      // documents.
      if ( getMbo(currentRow).getMboSet("MRLINEDOCLINKS").count(16) > 0 ) {
        return(true);
      }
      return(false);
    }
    catch (Exception e) {
    }
    return(false);
  }
  
  public void isNullItemOrDescription()
      throws MXException, RemoteException
  {
    // The no-argument checks use the bean's current row. What happens on an empty item,
    // description or quantity is decided by the line's own method.
    isNullItemOrDescription(getCurrentRow());
  }
  
  public void isNullItemOrDescription(int currentRow)
      throws MXException, RemoteException
  {
    MRLineRemote mrLinesRemote = (MRLineRemote)getMbo(currentRow);
    mrLinesRemote.isNullItemOrDescription();
  }

  public void isNullQty()
      throws MXException, RemoteException
  {
    isNullQty(getCurrentRow());
  }
  
  public void isNullQty(int currentRow)
      throws MXException, RemoteException
  {
    MRLineRemote mrLinesRemote = (MRLineRemote)getMbo(currentRow);
    mrLinesRemote.isNullQty();
  }
  
  public boolean isMarketplaceItem()
      throws MXException, RemoteException
  {
    return(isMarketplaceItem(getCurrentRow()));
  }
  
  public boolean isMarketplaceItem(int currentRow)
      throws MXException, RemoteException
  {
    MRLineRemote mrLinesRemote = (MRLineRemote)getMbo(currentRow);
    return(mrLinesRemote.isMarketplaceItem());
  }
  
  public void processReturnData(ECommHelperRemote eCommHelperRemote)
    throws MXException, RemoteException
  {
    // create MR lines from the returned product descriptions
    eCommHelperRemote.createMRLineFromProdDescCollection();
  }
  
  public ECommHelperRemote getECommHelperRemote ()
    throws RemoteException
  {
    MRRemote mrRemote = null;
  
    try{
      // The helper comes from the parent bean's current MR. If reading that MR fails, the error is
      // printed and null is returned.
      mrRemote = (MRRemote)getParent().getMbo();
    }
    catch(MXException e)
    {
      e.printStackTrace();
      return null;
    }
  
    return mrRemote.getECommHelperRemote();
   }
  
}
