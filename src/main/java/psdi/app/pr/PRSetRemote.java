/*
 * Declares the remote interface of a PR record set: string constants naming relationships, which
 * PRService.createRelationList registers under these same values, and two flag setters.
 */
package psdi.app.pr;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface PRSetRemote extends MboSetRemote {

    /**
     * Each value here is passed as a relation name in PRService.createRelationList, so changing
     * one changes the name under which that relation is registered.
     */
    public final static String DOCLINKS = "DOCLINKS";
    public final static String PRLINE = "PRLINE";
    public final static String PRSTATUS = "PRSTATUS";
    public final static String COMPANIES = "COMPANIES";
    public final static String PRSHIPTO = "PRSHIPTO";
    public final static String PRBILLTO = "PRBILLTO";
    public final static String PRCHANGESTATUS = "PRCHANGESTATUS";
    public final static String BILLTOATTN = "BILLTOATTN";
    public final static String SHIPTOATTN = "SHIPTOATTN";
    public final static String SITE = "SITE";
    public final static String INVVENDOR = "INVVENDOR";
    public final static String PRCOST = "PRCOST";
    /**
     * The four workflow names are mixed case, and createRelationList also uses these spellings as
     * the target object names of those relations.
     */
    public final static String STARTWF = "StartWF";
    public final static String COMPLETEWF = "CompleteWF";
    public final static String STOPWF = "StopWF";
    public final static String REASSIGNWF = "ReassignWF";
    /**
     * Registered in createRelationList with an empty where clause and an object of the same name
     * as its target.
     */
    public final static String POFROMPRINPUT = "POFROMPRINPUT";


    /**
     * Declared remotely, so every implementation can fail with MXException or RemoteException.
     */
    public void setHistory(boolean isHistory) throws MXException, RemoteException;

    public void setCurrent(boolean isCurrent) throws MXException, RemoteException;

}
