/*
 * Runs catalog item searches and exposes the results as a vector of row maps for JSP pages.
 * classAndAttributesSearch is the only entry point that searches; allItems and attributeSearch
 * call it with no attributes or no modules. It uses the SearchCatalog search engine until that
 * throws a SearchException, then switches itself to a database search through the ASSETCATALOG
 * service for the rest of the bean's life. Database results are also kept as an MboSetRemote for
 * callers that need the set itself, and setToVector turns rows into ITEM_ID/ITEM_DESCRIPTION maps.
 */
package psdi.jsp.common.assetcatalog;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import psdi.app.assetcatalog.AssetCatalogServiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.beans.VectorBean;
import psdi.jsp.util.Resource;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueData;
import psdi.search.SearchException;
import psdi.search.SearchResultSet;
import psdi.security.UserInfo;
import psdi.util.MXException;
import psdi.util.MXSession;

public class ResultsBean extends VectorBean {
    /**
     * Number of hits from the last search engine query; database searches do not update it.
     */
    protected int hitCount = 0;
    /**
     * Any value other than 0 selects the search engine, so the starting value -1 tries it first; 0
     * forces database searches.
     */
    protected int verityEnabled = -1;
    /**
     * Set of items from the last database search, and null after any search engine query.
     */
    protected MboSetRemote mboSetFromKeyword = null;

    public ResultsBean() {
    }

    public void classAndAttributesSearch(String keyword, String modules[], String attributes[][])
            throws Exception, RemoteException {
        try {
            // Cleared first so a search engine run does not leave an earlier database result
            // visible to callers.
            mboSetFromKeyword = null;
            if (verityEnabled != 0) {
                SearchResultSet searchResults = SearchCatalog.searchItems(getSession(), keyword, modules, attributes);
                setUboSet(searchResults.resultsAsVector());
                hitCount = searchResults.getHitCount();
            } else {
                MXSession session = getMXSession();
                UserInfo userInfo = session.getUserInfo();
                AssetCatalogServiceRemote acs = (AssetCatalogServiceRemote)session.lookup("ASSETCATALOG");
                String itemWhere[][] = null;
                MboSetRemote setItems = null;
                MboSetRemote mbo1 = null;
                itemWhere = buildItemWhere(keyword);
                String itemsWhereClause = "";
                if(attributes != null && attributes.length > 0) {
                    for( int i = 0; i < attributes.length; i++) {
                        String attName = attributes[i][0];
                        // Attribute names that end in _VALUE and contain ASSET lose their first 15
                        // characters and their last 6, which are the _VALUE suffix; for a
                        // 25-character name, characters 15 to 18 are kept.
                        if(attName.endsWith("_VALUE") && attName.indexOf("ASSET") >= 0) {
                            String shortAttrName = attName.substring(15, attName.length() - 6);
                            attributes[i][0] = shortAttrName;
                        }
                    }
                }
                setItems = acs.classAndAttributesSearch(userInfo, "ITEM", itemWhere, null, attributes, modules);
                mboSetFromKeyword = setItems;
                // The row limit comes from the jspsettings resource; a value that is not numeric
                // throws NumberFormatException, which passes to the caller.
                int assetResultLimit = Integer.parseInt(Resource.getMessage((HttpServletRequest)getPageContext().getRequest(), "jspsettings", "assetResultLimit"));
                if(setItems != null)
                    setUboSet(setToVector(setItems, 0, assetResultLimit));
            }
        }
        catch(SearchException sex) {
            // search engine failed: repeat the search against the database
            verityEnabled = 0;
            classAndAttributesSearch(keyword, modules, attributes);
        }
    }

    public MboSetRemote getmboSetFromKeyword()
            throws Exception, RemoteException {
        return mboSetFromKeyword;
    }

    public void allItems(String modules[])
            throws Exception, RemoteException {
        classAndAttributesSearch("", modules, (String[][])null);
    }

    public void attributeSearch(String keyword, String attributes[][])
            throws Exception, RemoteException {
        classAndAttributesSearch(keyword, (String[])null, attributes);
    }

    /**
     * Reads ITEMNUM and DESCRIPTION for rows start to end and turns each row into a Hashtable
     * under ITEM_ID and ITEM_DESCRIPTION; a null set or an empty result gives an empty vector.
     */
    public Vector setToVector(MboSetRemote mboset, int start, int end)
            throws RemoteException, MXException {
        Vector vector = new Vector();
        String attrs[] = null;
        attrs = (new String[] {
            "ITEMNUM", "DESCRIPTION"
        });
        String cols[] = null;
        cols = (new String[] {
            "ITEM_ID", "ITEM_DESCRIPTION"
        });
        Vector row = null;
        MboValueData data[][] = null;
        if(mboset != null) {
            data = mboset.getMboValueData(start, end, attrs);
            if(data != null && data.length > 0) {
                for( int r = 0; r < data.length; r++) {
                    // The column order in data matches attrs, so cols[c] names the value taken
                    // from attrs[c].
                    Hashtable h = new Hashtable(cols.length);
                    for( int c = 0; c < cols.length; c++)
                        h.put(cols[c], data[r][c].getData());

                    vector.addElement(h);
                }

            }
        }
        return vector;
    }

    /**
     * A non-empty keyword gives two field/value pairs that match it against DESCRIPTION and
     * ITEMNUM; null or empty gives null, so allItems searches with no item condition.
     */
    private String[][] buildItemWhere(String keyword) {
        if(keyword != null && !keyword.equals("")) {
            String where[][] = new String[2][2];
            where[0][0] = "DESCRIPTION";
            where[0][1] = keyword;
            where[1][0] = "ITEMNUM";
            where[1][1] = keyword;
            return where;
        } else {
            return null;
        }
    }

    public int getHitCount() {
        return hitCount;
    }

    /**
     * Both the level 1 and level 2 getters read only the first element of levels, which is itself
     * a Vector: the description sits at index 1 and the id at index 2 for level 1, and at 3 and 4
     * for level 2. An empty levels vector gives "".
     */
    public String getL1classId(Vector levels) {
        if(levels.size() <= 0)
            return "";
        else
            return ((Vector)levels.elementAt(0)).elementAt(2).toString();
    }

    public String getL1classDesc(Vector levels) {
        if(levels.size() <= 0)
            return "";
        else
            return ((Vector)levels.elementAt(0)).elementAt(1).toString();
    }

    public String getL2classId(Vector levels) {
        if(levels.size() <= 0)
            return "";
        else
            return ((Vector)levels.elementAt(0)).elementAt(4).toString();
    }

    public String getL2classDesc(Vector levels) {
        if(levels.size() <= 0)
            return "";
        else
            return ((Vector)levels.elementAt(0)).elementAt(3).toString();
    }
}
