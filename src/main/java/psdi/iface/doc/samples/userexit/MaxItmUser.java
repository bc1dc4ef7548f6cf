/*
 * An inbound item user exit that copies SYNC_ITEM ITEMHEADER values into the interface data. It
 * runs the default IRData conversion, then overrides OUTSIDE, CAPITALIZED and LOCATION. The
 * two-argument setUserValueIn does nothing.
 */
package psdi.iface.doc.samples.userexit;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.iface.migexits.IRData;
import psdi.iface.migexits.UserExit;
import psdi.iface.util.IfaceException;
import psdi.util.MXException;

public class MaxItmUser extends UserExit {

  public MaxItmUser() throws MXException, RemoteException {
  }

  public void setUserValueIn(String item, StructureData data) throws MXException,
      RemoteException {
  }

  public void setUserValueIn(String item, StructureData data, StructureData irdata) throws MXException,
      RemoteException {

    Values header = data.getHeader("SYNC_ITEM", "ITEMHEADER");
    // With no ITEMHEADER the method returns before any conversion, so irdata is left untouched.
    if (header == null) {
      return;
    }

    try {
      IRData irData = new IRData();
      irData.convert(data.getData(), irdata.getData(), getUserInfo());
      irData.createHeaderData(irdata.getData());

      //contractb equal outside
      if (header.getString("CONTRACTB") != null) {
        // OUTSIDE is set only when CONTRACTB is present, so otherwise the converted value stays.
        irData.getStructureData().setCurrentData("OUTSIDE", header.getString("CONTRACTB"));
      }

      Values userarea = header.getValues("USERAREA");
      if (userarea != null) {
        irData.getStructureData().setCurrentData("CAPITALIZED", userarea.getString("CAPITALIZED"));
      }

      Values[] itemlocatn = header.getValuesArray("ITEMLOCATN");
      if (itemlocatn != null) {
        for (int i = 0; i < itemlocatn.length; i++) {
          //if sitelevel is 3 then we have sitelevel[2], otherwise use sitelevel[1]
          Values[] siteLevel = itemlocatn[i].getValuesArray("SITELEVEL");
          // Override is switched on only around the LOCATION write and switched off straight after
          // it at 455.
          irdata.setOverride(true);
          // With three SITELEVEL entries the third body is used, and with any other count the
          // second. For example, entries A, B, C give C, and entries A, B give B.
          if (siteLevel.length == 3) {
            irData.getStructureData().setCurrentData("LOCATION",
                itemlocatn[i].getValuesArray("SITELEVEL")[2].getString("*body"));
          } else {
            irData.getStructureData().setCurrentData("LOCATION",
                itemlocatn[i].getValuesArray("SITELEVEL")[1].getString("*body"));
          }
          irdata.setOverride(false);
        }
      }
    } catch (ServiceException e) {
      throw new IfaceException(this, e);
    }
  }

}
