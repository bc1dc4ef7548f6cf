/*
 * Remote interface for a work order that joins workflow and hierarchy behaviour with work-order
 * operations callable over RMI. The methods cover cost and hour increments, route application, and
 * copying caller-selected rows into related sets. They also cover safety plan, work plan and
 * failure report removal, status changes, and lookups of related work orders, tasks, PM and
 * equipment. Methods named can... return nothing, so their only way to refuse is the declared
 * exception.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.common.purchasing.ecomm.ECommHelperRemote;
import psdi.app.equipment.EquipmentRemote;
import psdi.app.pm.PMRemote;
import psdi.mbo.HierarchicalMboRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

public interface WORemote extends WFMboRemote, HierarchicalMboRemote
{

	/**
	 * The result is typed as a WOSetRemote rather than a plain MboSetRemote.
	 */
	public abstract WOSetRemote getSimilarWorkOrders()
			throws MXException, RemoteException;

	public abstract void modify()
			throws MXException, RemoteException;

	public abstract boolean startWFOnWoReqSave()
			throws MXException, RemoteException;

	public abstract void updateForMovedEq(MboRemote movedEq)
			throws MXException, RemoteException;

	/**
	 * Takes a cost plus a rollup flag. A second overload takes the cost alone.
	 */
	public abstract void incrEstServCost(double cost, boolean rollup)
			throws MXException, RemoteException;

	public abstract void incrEstServCost(double cost)
			throws MXException, RemoteException;

	/**
	 * The actual material, labor and tool cost forms each take the same cost-and-rollup pair.
	 */
	public abstract void incrActMatCost(double cost, boolean rollup)
			throws MXException, RemoteException;

	public abstract void incrActLabCost(double cost, boolean rollup)
			throws MXException, RemoteException;

	/**
	 * Takes hours rather than cost and, unlike the actual-cost methods around it, has no rollup
	 * flag.
	 */
	public abstract void incrActLabHrs(double hours)
			throws MXException, RemoteException;

	public abstract void incrActToolCost(double cost, boolean rollup)
			throws MXException, RemoteException;

	/**
	 * Actual service cost has only a one-argument form, without the rollup flag that material,
	 * labor and tool cost take.
	 */
	public abstract void incrActServCost(double cost)
			throws MXException, RemoteException;

	/**
	 * Takes the item number and the quantity received as a direct issue.
	 */
	public abstract void haveReceivedDirectIssue(String itemNum, double quantity)
			throws MXException, RemoteException;

	public abstract boolean canChargeStore()
			throws RemoteException, MXException;

	public abstract boolean isEqChargeStore()
			throws RemoteException, MXException;

	public abstract MboSetRemote getSubWorkOrders()
			throws RemoteException, MXException;

	/**
	 * canApplyRoute has four forms, with or without a route number and with or without an access
	 * modifier, and none returns a value.
	 */
	public abstract void canApplyRoute()
			throws RemoteException, MXException;

	public abstract void canApplyRoute(long accessModifier)
			throws RemoteException, MXException;

	public abstract void canApplyRoute(String routeNum)
			throws RemoteException, MXException;

	public abstract void canApplyRoute(String routeNum, long accessModifier)
			throws RemoteException, MXException;

	/**
	 * Pairs a route number with an apply option string. The longer forms add an access modifier
	 * and then a set of route stops.
	 */
	public abstract void applyRoute(String routeNum, String applyOption)
			throws RemoteException, MXException;

	public abstract void applyRoute(String routeNum, String applyOption, long accessModifier)
			throws RemoteException, MXException;

	public abstract void applyRoute(String routeNum, String applyOption, long accessModifier, MboSetRemote routeStops)
			throws RemoteException, MXException;

	/**
	 * Returns a raw Vector, so callers must cast its elements.
	 */
	public abstract Vector getGrandTotals()
			throws MXException, RemoteException;

	/**
	 * Paired with genFollowUpWo, which returns the generated record as a MboRemote.
	 */
	public abstract void canGenFollowUpWo()
			throws RemoteException, MXException;

	public abstract MboRemote genFollowUpWo()
			throws RemoteException, MXException;

	public abstract double getServiceTotal()
			throws MXException, RemoteException;

	/**
	 * Each copy... method takes a set of rows the caller selected and copies them into the related
	 * set its name gives, for example spare parts into planned materials.
	 */
	public abstract void copySparePartsToWpMatSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copySparePartsToMatUseSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyInvresvItemsToMatUseSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyPlanToolToToolTransSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyPlanLaborToLabTransSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	/**
	 * Unlike the copy methods, it takes a single hazard and the target hazard set as separate
	 * arguments.
	 */
	public abstract void applyHazardToWoHazardSet(MboRemote hazard, MboSetRemote woHazardSet)
			throws MXException, RemoteException;

	public abstract void enterQuickReportingMode()
			throws MXException, RemoteException;

	public abstract boolean isApproved()
			throws MXException, RemoteException;

	public abstract void changeWorkOrderParent(MboRemote newParent)
			throws MXException, RemoteException;

	/**
	 * Looks up by work order number and returns a WORemote.
	 */
	public abstract WORemote getWoFromCombined(String woNum)
			throws MXException, RemoteException;

	/**
	 * Check method paired with removeSafetyPlan.
	 */
	public abstract void canRemoveSafetyPlan()
			throws MXException, RemoteException;

	public abstract void removeSafetyPlan()
			throws MXException, RemoteException;

	public abstract void canReportDowntime()
			throws MXException, RemoteException;

	public abstract MboSetRemote getOwnSet()
			throws MXException, RemoteException;

	public abstract void setAttrFromWoGen(MboRemote woGen)
			throws RemoteException, MXException;

	/**
	 * Declares only RemoteException, not MXException.
	 */
	public abstract ECommHelperRemote getECommHelperRemote()
			throws RemoteException;

	public abstract void editHistory()
			throws MXException, RemoteException;

	public abstract MboSetRemote getFailListForReport()
			throws MXException, RemoteException;

	public abstract void copyFailListToReportSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyLaborToWpLaborSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyLaborToLabTransSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyItemToWpMatSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyItemToMatUseTransSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyToolToWpToolSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyToolToToolTransSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void copyMRLineToPlanMaterialSet(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract double getPOTotal()
			throws MXException, RemoteException;

	public abstract void makeSelectedChildren(MboSetRemote selectedSet)
			throws MXException, RemoteException;

	public abstract void supplyStoreroom(String storeroom)
			throws MXException, RemoteException;

	public abstract boolean isWOInEditHist()
			throws MXException, RemoteException;

	public abstract void removeWorkPlan()
			throws MXException, RemoteException;

	public abstract void removeFailureReport()
			throws MXException, RemoteException;

	/**
	 * Both prompt checks take a status string and return a boolean for that status.
	 */
	public abstract boolean promptForDowntimeReport(String status)
			throws MXException, RemoteException;

	public abstract boolean promptForFailureReport(String status)
			throws MXException, RemoteException;

	public abstract boolean isHistory()
			throws MXException, RemoteException;

	public abstract void canDeleteDoclinks()
			throws MXException, RemoteException;

	public abstract void canAddDoclinks()
			throws MXException, RemoteException;

	public abstract boolean getCopyingJobTasks()
			throws MXException, RemoteException;

	/**
	 * Returns a boolean rather than a set.
	 */
	public abstract boolean inChildSubSet()
			throws MXException, RemoteException;

	/**
	 * Takes the name of the relationship whose set is to be edited.
	 */
	public abstract void canEditRelatedSet(String relationName)
			throws MXException, RemoteException;

	public abstract void getLocForEq()
			throws MXException, RemoteException;

	public abstract void applyEqLoc()
			throws MXException, RemoteException;

	public abstract void copyJobPlanToWorkPlan()
			throws MXException, RemoteException;

	public abstract void generateTaskID()
			throws MXException, RemoteException;

	public abstract void copySafetyPlanToWoSafetyPlan()
			throws MXException, RemoteException;

	public abstract void incrEstLabCost(double labCost)
			throws MXException, RemoteException;

	public abstract void incrEstLabHours(double labHours)
			throws MXException, RemoteException;

	public abstract void incrEstToolCost(double toolCost)
			throws MXException, RemoteException;

	public abstract void incrEstMatCost(double matCost)
			throws MXException, RemoteException;

	public abstract boolean isCanceled()
			throws MXException, RemoteException;

	public abstract void calcGLAccount()
			throws MXException, RemoteException;

	public abstract boolean getDuplicated()
			throws MXException, RemoteException;

	/**
	 * Returns an array of hierarchy names as strings.
	 */
	public abstract String[] getHierarchies()
			throws MXException, RemoteException;

	/**
	 * Maps a work order number to a task string. getWOforTask takes a task and returns a
	 * MboRemote, and getWOforWonum returns a WORemote.
	 */
	public abstract String getTaskForWonum(String wonum)
			throws MXException, RemoteException;

	public abstract MboRemote getWOforTask(String jptask)
			throws MXException, RemoteException;

	public abstract WORemote getWOforWonum(String wonum)
			throws MXException, RemoteException;

	/**
	 * Takes the new status, an effective date, a memo, an access modifier and an override flag in
	 * one call.
	 */
	public abstract void changeStatus(String newStatus, Date date, String memo, long accessModifier, boolean override)
			throws MXException, RemoteException;

	/**
	 * The PM and equipment lookups are typed to their own remote interfaces.
	 */
	public abstract PMRemote getPM()
			throws MXException, RemoteException;

	public abstract EquipmentRemote getEquipment()
			throws MXException, RemoteException;
}
