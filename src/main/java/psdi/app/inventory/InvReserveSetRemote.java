/*
 * Declares the remote operations of the INVRESERVE reservation set, which InvReserveSet
 * implements: adding reservations for material requests, purchase order lines and work order
 * materials, deleting them by their source, and keeping a work order material's reservation in
 * step with the material being added, deleted or changed.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Summary of the INVRESERVE MboSet
 */
public interface InvReserveSetRemote extends MboSetRemote {

	/**
	 * Relationship and object names; InvReserveSet passes matching literals such as INVENTORY and
	 * MATUSETRANS to getSharedMboSet and getMboSet.
	 */
	public static final String INVENTORY = "INVENTORY";
	public static final String ITEM = "ITEM";
	public static final String WORKORDER = "WORKORDER";
	public static final String PO = "PO";
	public static final String POLINE = "POLINE";
	public static final String MATUSETRANS = "MATUSETRANS";

	public InvReserveRemote addMRReservation(String mrnum, String mrlinenum, String dept, String wonum, String description, boolean directReq, String itemnum, String location, String glaccount, String reservedBy, Date reservedDate, Date requiredDate, double reservedQty) throws MXException, RemoteException;
	/**
	 * Returns null when the quantity already received for the PO line covers the requested
	 * quantity.
	 */
	public InvReserveRemote addPOReservation(String ponum, String polinenumLongValue, String polineid, String itemnum, String location, String glaccount, String description, boolean directReq, String reservedBy, Date reservedDate , Date requiredDate, double requestQty) throws MXException, RemoteException ;
	public InvReserveRemote addWorkOrderReservation(String wonum, String itemnum, String location, String glaccount, String description, boolean directReq,  boolean initiatePR, String reservedBy, Date reservedDate , Date requiredDate , double requestQty, double actualQty, String issueTo) throws MXException, RemoteException;
	/**
	 * Returns null when the material is directly issued, its remaining quantity is zero, no
	 * inventory record matches, or integration rules apply; otherwise the new REQUESTNUM is also
	 * copied onto the material.
	 */
	public InvReserveRemote addWorkOrderReservation(MboRemote wpMaterial, boolean initiatePR, Date reservedDate , Date requiredDate) throws MXException, RemoteException;
	public void deleteMRReservations(String mrnum) throws MXException, RemoteException;
	public void deleteMRReservationsWhenCancel(String mrnum) throws MXException, RemoteException;
	public void deletePOReservations(String ponum) throws MXException, RemoteException;
	public void deleteWorkOrderReservations() throws MXException, RemoteException;
	/**
	 * In InvReserveSet the wonum is not used; both forms delete the loaded reservations that have
	 * neither MRNUM nor PONUM.
	 */
	public void deleteWorkOrderReservations(String wonum) throws MXException, RemoteException;
	public void updateWpmReservation(MboRemote invRsrv, MboRemote wpMaterial, boolean initializePR, Date requiredDate) throws MXException, RemoteException;
}
