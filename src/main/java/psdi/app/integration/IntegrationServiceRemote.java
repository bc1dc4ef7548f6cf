package psdi.app.integration;

import java.rmi.RemoteException;

import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * The integration rules service "INTEGRATION".
 */
public interface IntegrationServiceRemote extends AppServiceRemote
{
    /**
     * True when the business rule pcid (RC, POPR, PORES, IVMATCH ...) is left to the external
     * system that owns a record: sourceSysId and ownerSysId are different systems ("THISMX" or
     * empty = this system) and an active MXCOLLABREF row hands the rule to the owner system.
     */
    public boolean useIntegrationRules(String sourceSysId, String ownerSysId, String pcid, UserInfo userInfo) throws MXException, RemoteException;
}
