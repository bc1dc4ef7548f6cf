package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface MatRecTransRemote extends MboRemote
{
  public void approve(Date date) throws MXException, RemoteException;

  public void addRotatingEquipment(String s)
      throws MXException, RemoteException;

  public void approve(MboSetRemote rec)
      throws MXException, RemoteException;

  public boolean isTransfer()
      throws MXException, RemoteException;

  public MboRemote getSharedInventory(String location, String lotnum) throws MXException, RemoteException;
}
