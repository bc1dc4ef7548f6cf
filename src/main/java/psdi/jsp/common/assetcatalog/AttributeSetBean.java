/*
 * Loads asset catalog attribute records into a bean-backed set through the ASSETCATALOG service
 * from the user's session. Each loader either swaps in a set returned by the service or narrows
 * the current set with a where clause, sorts by DESCRIPTION, and calls reset last so the new data
 * or filter is in use. Class structures are identified by five classification values, read from a
 * modules array or from CatalogSearchHandler.
 */
package psdi.jsp.common.assetcatalog;

import java.rmi.RemoteException;

import psdi.app.assetcatalog.AssetCatalogServiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.util.MXException;
import psdi.util.MXSession;

public class AttributeSetBean extends MboSetBean
{

    public AttributeSetBean()
    {
    }

    /**
     * The first five entries of modules are the classification values, so an array shorter than
     * five throws an index error.
     */
    public void allAttributes(String modules[])
        throws MXException, Exception, RemoteException
    {
        MXSession session = getMXSession();
        UserInfo userInfo = session.getUserInfo();
        AssetCatalogServiceRemote acs = (AssetCatalogServiceRemote)session.lookup("ASSETCATALOG");
        setMboSet(acs.getAllAttributes(userInfo, modules[0], modules[1], modules[2], modules[3], modules[4]));
        setOrderBy("DESCRIPTION");
        reset();
    }

    /**
     * Lets the catalog service build the attribute set from an existing set and an option flag,
     * then sorts it by DESCRIPTION.
     */
    public void allAttributes(MboSetRemote mboset, int option)
        throws MXException, Exception, RemoteException
    {
        MXSession session = getMXSession();
        UserInfo userInfo = session.getUserInfo();
        AssetCatalogServiceRemote acs = (AssetCatalogServiceRemote)session.lookup("ASSETCATALOG");
        setMboSet(acs.getAllAttributes(userInfo, mboset, option));
        setOrderBy("DESCRIPTION");
        reset();
    }

    /**
     * Returns the values of one attribute for a class structure without changing this bean's own
     * set.
     */
    public MboSetRemote getAttributeValues(String classStrId, String attributeId)
        throws MXException, Exception, RemoteException
    {
        MXSession session = getMXSession();
        UserInfo userInfo = session.getUserInfo();
        MboSetRemote setAttrVals = null;
        AssetCatalogServiceRemote acs = (AssetCatalogServiceRemote)session.lookup("ASSETCATALOG");
        // A null id, an empty id or the literal text "null" is resolved from the current
        // classifications in CatalogSearchHandler. If no classification or class structure is
        // found, the id is passed on unchanged.
        if(classStrId == null || classStrId.equals("") || classStrId.equalsIgnoreCase("null"))
        {
            String modules[] = CatalogSearchHandler.getClassifications();
            if(modules != null && modules[0] != null)
            {
                MboRemote classStr = acs.getClassStructure(userInfo, modules[0], modules[1], modules[2], modules[3], modules[4]);
                if(classStr != null)
                {
                    classStrId = classStr.getString("classstructureid");
                }
            }
        }
        setAttrVals = acs.getAttributeValues(userInfo, classStrId, attributeId);
        return setAttrVals;
    }

    /**
     * Filters this bean's set to the attributes listed in CLASSSPEC for the class structure that
     * matches the five classification values.
     */
    public void classStructureAttributes(String modules[])
        throws MXException, Exception, RemoteException
    {
        MXSession session = getMXSession();
        UserInfo userInfo = session.getUserInfo();
        AssetCatalogServiceRemote acs = (AssetCatalogServiceRemote)session.lookup("ASSETCATALOG");
        MboRemote classStr = acs.getClassStructure(userInfo, modules[0], modules[1], modules[2], modules[3], modules[4], false);
        if(classStr != null)
        {
            String classStrId = classStr.getString("classstructureid");
            SqlFormat sqf = new SqlFormat(" ASSETATTRID IN (SELECT ASSETATTRID FROM CLASSSPEC WHERE CLASSSTRUCTUREID = :1 ) ");
            // The class structure id is bound to the :1 placeholder and typed as
            // CLASSSPEC.CLASSSTRUCTUREID, rather than placed in the SQL text as a string.
            sqf.setObject(1, "CLASSSPEC", "CLASSSTRUCTUREID", classStrId);
            setWhereClause(sqf.format());
            setOrderBy("DESCRIPTION");
        }
        // reset also runs when no class structure is found, and the where clause is then left as
        // it was before.
        reset();
    }
}
