/*
 * Answers catalog lookups over CLASSSTRUCTURE, CLASSSPEC and ITEMSPEC. Each lookup builds a where
 * clause with SqlFormat, which binds each value by the attribute named beside it, and runs it
 * through query, which opens a new set for the caller's UserInfo. getClassStructure walks down the
 * hierarchy with one query per level. Both the level-based getAllAttributes and the class filter
 * of classAndAttributesSearch are built on it. Where nothing can match, the where clause becomes
 * 1=2, so callers get an empty set rather than null.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The ASSETCATALOG service: the classification hierarchy (CLASSSTRUCTURE, five levels), the
 * attributes of a class (CLASSSPEC) and the items found by keyword, class and attribute values
 * (ITEM, ITEMSPEC); and the descriptions generated from a class and its specification values.
 */
public class AssetCatalogService extends AppService implements AssetCatalogServiceRemote
{
  public AssetCatalogService() throws RemoteException
  {
    super();
  }

  public AssetCatalogService(MXServer mxServer) throws RemoteException
  {
    super(mxServer);
  }

  /**
   * The class description followed by the specification values, comma separated. Example: class
   * "PUMP" with values "10 HP" and "AC" gives "PUMP, 10 HP, AC". Null when the class gives no
   * text and no value is set.
   */
  public String generateDescription(ClassStructureRemote classStructure, SpecificationMboSetRemote specSet)
      throws MXException, RemoteException
  {
    StringBuffer desc = new StringBuffer();
    // A null class leaves the text empty, so the first value is not preceded by a comma.
    if (classStructure != null)
      desc.append(classStructure.genClassstructureDesc());
    MboRemote spec = null;
    // Rows are read by index until getMbo returns null; a null set gives only the class text.
    for (int i = 0; specSet != null && (spec = specSet.getMbo(i)) != null; i++)
    {
      String value = null;
      // alnvalue wins over numvalue; a row with neither adds no text and no separator.
      if (!spec.isNull("alnvalue"))
        value = spec.getString("alnvalue");
      else if (!spec.isNull("numvalue"))
        value = spec.getString("numvalue");
      if (value == null)
        continue;
      if (desc.length() > 0)
        desc.append(", ");
      desc.append(value);
    }
    return desc.length() == 0 ? null : desc.toString();
  }

  /**
   * Opens a new set of the object for the user, sets the where clause and resets it so the rows
   * are fetched under that clause; the set is returned open to the caller.
   */
  private MboSetRemote query(UserInfo userInfo, String object, String where) throws MXException, RemoteException
  {
    MboSetRemote set = getMboSet(object, userInfo);
    set.setWhere(where);
    set.reset();
    return set;
  }

  /**
   * The class at the deepest level given: each level is the classification id under the class
   * found for the level above (the first under no parent). Null when a level is not found.
   */
  public MboRemote getClassStructure(UserInfo userInfo, String level1, String level2, String level3, String level4, String level5)
      throws MXException, RemoteException
  {
    // With exactLevel true, the first level must be a top class that has no parent.
    return getClassStructure(userInfo, level1, level2, level3, level4, level5, true);
  }

  /**
   * As the 6-argument form; with exactLevel false a top class is looked for under any parent.
   */
  public MboRemote getClassStructure(UserInfo userInfo, String level1, String level2, String level3, String level4, String level5, boolean exactLevel)
      throws MXException, RemoteException
  {
    String levels[] = {level1, level2, level3, level4, level5};
    MboRemote found = null;
    for (int i = 0; i < levels.length; i++)
    {
      // The first null or empty level ends the walk and later levels are ignored; with level1
      // empty no query runs and null is returned. Example: PUMP, CENTRIFUGAL, null looks up two
      // levels.
      if (levels[i] == null || levels[i].equals(""))
        break;
      SqlFormat sqf;
      if (found == null)
      {
        // Only the first level depends on exactLevel; with it false, a class with that id anywhere
        // in the hierarchy can be taken.
        sqf = new SqlFormat(userInfo, exactLevel ? "classificationid=:1 and parent is null" : "classificationid=:1");
        sqf.setObject(1, "CLASSSTRUCTURE", "classificationid", levels[i]);
      }
      else
      {
        sqf = new SqlFormat(userInfo, "classificationid=:1 and parent=:2");
        sqf.setObject(1, "CLASSSTRUCTURE", "classificationid", levels[i]);
        // Each deeper level must be a direct child of the row found one level up, matched through
        // that row's classstructureid.
        sqf.setObject(2, "CLASSSTRUCTURE", "parent", found.getString("classstructureid"));
      }
      // When several rows match, the first one the set returns is taken; a missing level returns
      // null instead of matching the remaining levels under a wrong parent.
      found = query(userInfo, "CLASSSTRUCTURE", sqf.format()).getMbo(0);
      if (found == null)
        return null;
    }
    return found;
  }

  /**
   * The attributes (CLASSSPEC) of the class at the levels given; an empty set when there is none.
   */
  public MboSetRemote getAllAttributes(UserInfo userInfo, String level1, String level2, String level3, String level4, String level5)
      throws MXException, RemoteException
  {
    MboRemote cs = getClassStructure(userInfo, level1, level2, level3, level4, level5);
    SqlFormat sqf = new SqlFormat(userInfo, "classstructureid=:1");
    sqf.setObject(1, "CLASSSPEC", "classstructureid", cs == null ? "" : cs.getString("classstructureid"));
    // When the class is not found, 1=2 yields an empty CLASSSPEC set and the empty bound value is
    // not used.
    return query(userInfo, "CLASSSPEC", cs == null ? "1=2" : sqf.format());
  }

  /**
   * The attributes of the classes in the set given: option 0 the current class only, otherwise
   * all classes of the set.
   */
  public MboSetRemote getAllAttributes(UserInfo userInfo, MboSetRemote classStructureSet, int option)
      throws MXException, RemoteException
  {
    StringBuffer ids = new StringBuffer();
    int count = 0;
    // last bounds the loop: 0 makes a single pass over the set's current row, otherwise the walk
    // runs until getMbo(i) returns null.
    int last = option == 0 ? 0 : Integer.MAX_VALUE;
    for (int i = 0; i <= last; i++)
    {
      MboRemote cs = option == 0 ? classStructureSet.getMbo() : classStructureSet.getMbo(i);
      if (cs == null)
        break;
      // Formatting ":1" on its own turns each id into a literal typed by
      // CLASSSPEC.classstructureid, ready for the IN list.
      SqlFormat sqf = new SqlFormat(userInfo, ":1");
      sqf.setObject(1, "CLASSSPEC", "classstructureid", cs.getString("classstructureid"));
      // count decides the comma, so none goes before the first id.
      ids.append(count++ == 0 ? "" : ",").append(sqf.format());
    }
    // No class read (an empty set, or no current row with option 0) gives 1=2 and so an empty set;
    // two classes give an IN list of both formatted ids.
    return query(userInfo, "CLASSSPEC", count == 0 ? "1=2" : "classstructureid in (" + ids + ")");
  }

  /**
   * The item specification rows that hold a value of the attribute in the class.
   */
  public MboSetRemote getAttributeValues(UserInfo userInfo, String classStructureId, String assetAttrId)
      throws MXException, RemoteException
  {
    SqlFormat sqf = new SqlFormat(userInfo, "classstructureid=:1 and assetattrid=:2");
    sqf.setObject(1, "ITEMSPEC", "classstructureid", classStructureId);
    sqf.setObject(2, "ITEMSPEC", "assetattrid", assetAttrId);
    return query(userInfo, "ITEMSPEC", sqf.format());
  }

  /**
   * Items (or records of the object named) found by keyword (any {column, text} pair matches by
   * LIKE), by class (the classification levels given), and by attribute value (every
   * {attribute, value} pair must match an ITEMSPEC row).
   */
  public MboSetRemote classAndAttributesSearch(UserInfo userInfo, String objectName, String[][] keywordWhere, String[][] classWhere,
      String[][] attributes, String[] classifications) throws MXException, RemoteException
  {
    // Starting with 1=1 lets every filter be appended with a leading and; with no filter at all
    // every row of the object is returned.
    StringBuffer where = new StringBuffer("1=1");
    if (keywordWhere != null && keywordWhere.length > 0)
    {
      where.append(" and (");
      for (int i = 0; i < keywordWhere.length; i++)
      {
        // Keyword pairs are ORed inside one parenthesised group; the column and the text are both
        // upper-cased and the text is wrapped in %, so the match is a case-insensitive contains.
        // Example: {description, pump} matches upper(description) against %PUMP%.
        SqlFormat sqf = new SqlFormat(userInfo, "upper(" + keywordWhere[i][0] + ") like :1");
        sqf.setObject(1, objectName, keywordWhere[i][0], "%" + keywordWhere[i][1].toUpperCase() + "%");
        where.append(i == 0 ? "" : " or ").append(sqf.format());
      }
      where.append(")");
    }
    // A null first classification skips the class filter altogether.
    if (classifications != null && classifications.length > 0 && classifications[0] != null)
    {
      String l[] = new String[5];
      // The classifications are padded with null up to five levels; entries past the fifth are
      // ignored.
      for (int i = 0; i < 5; i++)
        l[i] = i < classifications.length ? classifications[i] : null;
      MboRemote cs = getClassStructure(userInfo, l[0], l[1], l[2], l[3], l[4]);
      // An unknown class empties the whole search rather than dropping the filter.
      if (cs == null)
        where.append(" and 1=2");
      else
      {
        SqlFormat sqf = new SqlFormat(userInfo, " and classstructureid=:1");
        sqf.setObject(1, "CLASSSTRUCTURE", "classstructureid", cs.getString("classstructureid"));
        where.append(sqf.format());
      }
    }
    if (attributes != null)
    {
      for (int i = 0; i < attributes.length; i++)
      {
        // A null pair or attribute id is skipped; every other pair adds its own subquery, so an
        // item must match all of them.
        if (attributes[i] == null || attributes[i][0] == null)
          continue;
        SqlFormat sqf = new SqlFormat(userInfo, " and itemnum in (select itemnum from itemspec where assetattrid=:1 and alnvalue=:2)");
        sqf.setObject(1, "ITEMSPEC", "assetattrid", attributes[i][0]);
        // A pair without a value is matched against an empty alnvalue.
        sqf.setObject(2, "ITEMSPEC", "alnvalue", attributes.length > 0 && attributes[i].length > 1 ? attributes[i][1] : "");
        where.append(sqf.format());
      }
    }
    // query already reset the set once; the order by description takes effect only after the
    // second reset.
    MboSetRemote result = query(userInfo, objectName, where.toString());
    result.setOrderBy("description");
    result.reset();
    return result;
  }
}
