/*
 * Keeps a set of single-bit flags in the owning record's long attribute syscode, with one
 * power-of-two constant per bit, so several flags can be recorded together and tested one at a
 * time. Each method first turns a null syscode into 0 without an access check, so a record that
 * was never flagged reads as having no bits set.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboConstants;
import psdi.util.MXException;

public class InvoiceSysCode
{
  Mbo ownerMbo;
  static final long TOTALCOST = 1L;
  static final long PRETAXTOTAL = 2L;
  static final long TOTALTAX1 = 4L;
  static final long TOTALTAX2 = 8L;
  static final long TOTALTAX3 = 16L;
  static final long TOTALTAX4 = 32L;
  static final long TOTALTAX5 = 64L;
  static final long INVOICELINE = 128L;
  static final long EXCHANGERATE = 2048L;

  public InvoiceSysCode(Mbo ownerMbo)
  {
    this.ownerMbo = ownerMbo;
  }

  public boolean isChanged(long flag) throws MXException, RemoteException {
    if (this.ownerMbo.isNull("syscode")) {
      this.ownerMbo.getMboValue("syscode").setValue(0, MboConstants.NOACCESSCHECK);

      return false;
    }

    // A nonzero AND means a bit of the given mask is set; for example syscode 6 tested with 4
    // gives 4, so the result is true.
    if ((this.ownerMbo.getLong("syscode") & flag) == 0L) {
      return false;
    }

    return true;
  }

  public void set(long flag) throws MXException, RemoteException {
    if (this.ownerMbo.isNull("syscode")) {
      this.ownerMbo.getMboValue("syscode").setValue(0, MboConstants.NOACCESSCHECK);
    }

    long syscode = this.ownerMbo.getLong("syscode");
    this.ownerMbo.getMboValue("syscode").setValue(syscode | flag, MboConstants.NOACCESSCHECK);
  }

  public void clear(long flag) throws MXException, RemoteException {
    if (this.ownerMbo.isNull("syscode")) {
      this.ownerMbo.getMboValue("syscode").setValue(0, MboConstants.NOACCESSCHECK);

      return;
    }

    long syscode = this.ownerMbo.getLong("syscode");

    // The subtraction runs only when the bit is present, so clearing an absent flag leaves syscode
    // unchanged; for example clearing 2 from 6 gives 4.
    if ((syscode & flag) != 0L)
      this.ownerMbo.getMboValue("syscode").setValue(syscode - flag, MboConstants.NOACCESSCHECK);
  }
}
