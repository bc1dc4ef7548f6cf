/*
 * Restricts an attribute to the entries of one named value list. It checks either through the
 * relationship and list criteria inherited from the table domain or, for attribute type codes 6 to
 * 11, by a direct numeric comparison against the list rows. setListName must be called first: it
 * fixes the upper-cased list name and decides once whether translated entries apply. Each later
 * call to validate, getList or hasList runs setup. Setup rebuilds the relationship and criteria
 * from the current value and user language, and uses the translation table only for a translatable
 * list and a non-base language.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import psdi.security.ConnectionKey;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSystemException;

public class ValueListDomain extends MAXTableDomain
{

    /**
     * Upper-cased list name, null until setListName runs; it is placed between single quotes in
     * every criteria string and query built here.
     */
    String listName;
    /**
     * True only when multi-language support is on and the list has translations; any failure
     * during that check leaves it false, so the base value list is used.
     */
    private boolean translatableValue = false;

    public ValueListDomain(MboValue mbovalue)
    {
        super(mbovalue);
    }

    public void setListName(String name)
    {
        listName = name.toUpperCase();
        try
        {
            if(LanguageInfo.isMultiLangEnabled() && ValueListTranslation.getInfo(getMboValue().getMbo().getUserInfo(), listName).hasTranslations())
                translatableValue = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // This first relationship binds the attribute's own value by name; setup replaces it with
        // a quoted literal on its first run.
        setRelationship("VALUELIST", new StringBuffer().append("value = :").append(mboValue.getName()).toString());
        setListCriteria(new StringBuffer().append("listname = '").append(listName).append("'").toString());
        setErrorMessage("system", "notinvaluelist");
    }

    public void validate()
        throws MXException, RemoteException
    {
        setup();
        // For type codes 6 to 11, setup has just run validateValueListValue, which throws when no
        // entry matches, so the inherited relationship check is skipped for them.
        int i = mboValue.getType();
        if(i == 8 || i == 6 || i == 7 || i == 9 || i == 11 || i == 10)
            return;
        else
            super.validate();
    }

    public MboSetRemote getList()
        throws MXException, RemoteException
    {
        setup();
        return super.getList();
    }

    public boolean hasList()
    {
        try
        {
            // A failing setup is only printed; hasList then answers from whatever relationship and
            // criteria were last set.
            setup();
        }
        catch(Exception exception) { exception.printStackTrace(); }
        return super.hasList();
    }

    private void setup()
        throws MXException, RemoteException
    {
        try
        {
            LanguageInfo languageinfo = getMboValue().getLanguage();
            String s = "";
            try
            {
                MXServer.getMXServer().getDBManager().getDatabaseProductName();
            }
            catch(Exception exception1) { }
            int type = mboValue.getType();
            if(type == 8 || type == 9 || type == 6 || type == 7 || type == 11 || type == 10)
                validateValueListValue();
            if(translatableValue && !languageinfo.isBaseLanguage())
            {
                String langCode = languageinfo.getCode();
                // Doubling single quotes keeps a value with an apostrophe as one literal: O'Neil
                // becomes 'O''Neil' in the where clause.
                setRelationship("LISTTRANSLATION", new StringBuffer().append("langcode = '").append(langCode).append("' and value = '").append(mboValue.getString().replace("'", "''")).append("' and listname = '").append(listName).append("'").toString());
                setListCriteria(new StringBuffer().append("langcode = '").append(langCode).append("' and listname = '").append(listName).append("'").toString());
            } else
            {
                setRelationship("VALUELIST", new StringBuffer().append("value = '").append(mboValue.getString().replace("'", "''")).append("' and listname = '").append(listName).append("'").toString());
                setListCriteria(new StringBuffer().append("listname = '").append(listName).append("'").toString());
            }
        }
        catch(MXException mxexception)
        {
            // MX errors, including a failed numeric check, reach the caller; any other failure is
            // printed and swallowed, leaving the previous relationship and criteria in place.
            throw mxexception;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void validateValueListValue()
        throws MXException, RemoteException
    {
        ConnectionKey connectionkey = null;
        Statement statement = null;
        ResultSet resultset = null;
        String sql = null;
        try
        {
        	 String sString = mboValue.getString();
        	 // A null or blank value passes without any query, so an empty attribute is never
        	 // rejected by this check.
        	 if (sString == null || sString.trim().equals(""))
             {
        		 return;
             }
        	 connectionkey = mboValue.getMbo().getUserInfo().getConnectionKey();
        	 Connection con = mboValue.getMbo().getMboServer().getDBConnection(connectionkey);
             // Same table choice as setup: listtranslation rows for the user's language when
             // translated, valuelist rows otherwise.
             if(translatableValue && !getMboValue().getLanguage().isBaseLanguage())
             {
                 String langCode = getMboValue().getLanguage().getCode();
                 sql = new StringBuffer().append("select value from listtranslation where listname = '").append(listName).append("' and langcode = '").append(langCode).append("'").toString();
             } else
             {
                 sql = new StringBuffer().append("select value from valuelist where listname = '").append(listName).append("'").toString();
             }

             statement = con.createStatement();
             statement.execute(sql);
             resultset = statement.getResultSet();
             // list values are compared numerically in the client locale
             double d = MXFormat.stringToDouble(sString, mboValue.getMbo().getClientLocale());
             // Matching is by parsed number, not by text, so with entries "1" and "2.50" an
             // entered "2.5" matches the second; the loop stops at the first match.
             boolean found = false;
             while(resultset.next()) 
                if(d == MXFormat.stringToDouble(resultset.getString(1), mboValue.getMbo().getClientLocale()))
                {
                    found = true;
                    break;
                }
            if(!found)
            {
                Object params[] = {
                    mboValue.getColumnTitle(), mboValue.getString()
                };
                // The message parameters are the column title and the entered text.
                throw new MXApplicationException("system", "notvalid", params);
            }
        }
        catch(SQLException sqlexception)
        {
            Object params[] = {
                (new Integer(sqlexception.getErrorCode())).toString()
            };
            // JDBC failures become a system error that carries the vendor error code as text.
            throw new MXSystemException("system", "sql", params, sqlexception);
        }
        catch(RemoteException remoteexception)
        {
            throw new MXSystemException("system", "remoteexception", remoteexception);
        }
        finally
        {
        	try
            {
                if(resultset != null)
                    resultset.close();
                if(statement != null)
                    statement.close();
            }
            catch(Exception exception)
            {
                // empty catch clause
            }
            // Runs on every path, including the early return for a blank value, and hands back the
            // connection tied to the user's connection key.
            mboValue.getMbo().getMboServer().freeDBConnection(connectionkey);
        }
    }

    public String getListName()
    {
        return listName;
    }
}
