package psdi.workflow;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import psdi.app.signature.SiteUserSetRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueData;
import psdi.security.SecurityServiceRemote;
import psdi.security.UserInfo;
import psdi.server.CronTask;
import psdi.server.MXServer;
import psdi.server.SimpleCronTask;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Description, WFCronTaskAdapter provides a wrapper to iterate through a recordset
 */
public abstract class WFCronTaskAdapter extends SimpleCronTask implements CronTask
{
  // This abstract Class iterates through a list of objects, and allows specific
  //  implementations of the logic to be executed against the objects.
  //
  // Each object in the list is fetched and saved on its own selection.
  // -------------------------------------------------------------------
  public void init()
  {
    setName = getSetName();
    keyName = getKeyName();
    // Both calls may set shutdown; the user info is fetched here only to check that login works.
    getAdminEmail();
    getCronTaskUserInfo();
  }

  public void cronAction()
  {
    System.out.println("cronAction entered at " + new java.util.Date() );
    // Set by a failed start-up lookup or login; the whole run is skipped.
    if (shutdown)
    {
      return;
    }

    long startTime = new Date().getTime();
    long errorCount = 0;

    // obtain a list of keys of objects from the database.
    String keyList[] = getProcessList();

    // step through the list of objects
    for (int i = 0; i < keyList.length; i ++)
    {
      MboSetRemote asset = null;
      Throwable anException = null;
      try
      {
        // obtain the individual object using the crontask end user
        UserInfo userInfo = getCronTaskUserInfo();
        // getCronTaskUserInfo authenticates anew on every call, so each record uses a fresh login.
        asset = MXServer.getMXServer().getMboSet(setName, userInfo);
        // Exact match so the key selects only its own record.
        asset.setQbeExactMatch(true);
        asset.setQbe(keyName, keyList[i]);

        // allow conrete method to process the object
        processRecord(asset, userInfo);
        // save any changes to persistant storage

        anException = null;
        // Saved only if processRecord did not throw. Failures of the fetch, the processing or the
        // save are all counted.
        asset.save();
      }
      catch (Throwable ex)
      {
        anException = ex;
        errorCount++;
      }

      if (anException != null)
      {
        // Inform sub class of error condition
        try
        {
          // asset is null when the set could not be fetched. Exceptions from the handler are
          // printed and swallowed, so the loop goes on.
          errorHandler(anException, asset);
        }
        catch(Exception e)
        {e.printStackTrace();}
      }
    }

    MXServer.out.println(3, "--------------------------------------------");
    MXServer.out.println(3, "Statistics (" + getName() + "): ");
    MXServer.out.println(3, "    Records Found: " + keyList.length);
    MXServer.out.println(3, "    Bad Records:   " + errorCount);
    MXServer.out.println(3, "    Elapsed Time:  " + (new Date().getTime() - startTime)+"ms");
    MXServer.out.println(3, "--------------------------------------------");
  }

  private UserInfo getCronTaskUserInfo()
  {
    UserInfo userInfo = null;
    // obtain a user info object used to communicate with the data object.

    try
    {
      SecurityServiceRemote security = (SecurityServiceRemote) MXServer.getMXServer().lookup("SECURITY");

      // Property names come from the task name, e.g. a task named WFTask reads
      // mxe.wftask.username.
      String userName = MXServer.getMXServer().getConfig().getProperty("mxe." + getName().toLowerCase() + ".username");
      String password = MXServer.getMXServer().getConfig().getProperty("mxe." + getName().toLowerCase() + ".password");
      // set up a default user incase we cannot find a user to log in as.
      if (userName == null || userName.equals(""))
      {
        userInfo = security.authenticateUser(MXServer.getMXServer().getConfig().getProperty("mxe.db.user"),
                                                   MXServer.getMXServer().getConfig().getProperty("mxe.db.password"),false);
      }
      else
      {
        userInfo = security.authenticateUser(userName,password);
      }
    }
    catch (Exception ex)
    {
      System.out.println("Crontask workflow " + getName() + " initialization failed: " + ex.getMessage());
      // Any lookup or login failure stops the task and returns null.
      shutdown = true;
    }
    return userInfo;
  }

  /**
   * getProcessList returns the keys of the records that need to be processed.
   * @return String[]
   */
  private String [] getProcessList()
  {
    try
    {
      MboSetRemote records = MXServer.getMXServer().getMboSet(setName, getCronTaskUserInfo());

      setSelectionCriteria(records);
      String [] data = {keyName };

      Vector keyVector = new Vector();

      // Keys are read in pages of 1000 until a page comes back short. With 2500 keys the pages
      // hold 1000, 1000 and 500. With exactly 2000, a third, empty fetch ends the loop.
      int startIdx = 0;
      int fetchSize = 1000;
      int result;
      do
      {
        MboValueData[][] rawValues = records.getMboValueData(startIdx, fetchSize, data);
        result = rawValues.length;
        for (int j = 0 ; j < result; j++)
        {
          keyVector.add((String)rawValues[j][0].getData());
        }
        startIdx += result;
      }
      while (result == fetchSize);
      // the current implementation of this method will not work if the physical mboset is
      // been used in more than one place.
      records.reset();
      String [] processArray = new String[keyVector.size()];
      Enumeration elements = keyVector.elements();
      for (int i = 0; elements.hasMoreElements(); i++)
      {
        processArray[i] = (String)elements.nextElement();
       }

       return processArray;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // Returns an empty list on any failure.
      return new String[0];
    }
  }


  //------- Properties -------------------------
  abstract String getSetName();
  abstract String getKeyName();

  /**
    * Sets the selection criteria on the recordset for the crontask
    * @param records MboSetRemote
    */
  abstract void setSelectionCriteria(MboSetRemote records) throws psdi.util.MXException, RemoteException;

  /**
   * processRecord allows the sub class to process each object
   * @param record MboSetRemote
   * @param userInfo UserInfo
   */
  abstract void processRecord(MboSetRemote record, UserInfo userInfo) throws psdi.util.MXException, RemoteException;

  /**
   * errorHandler informs the sub class of an error while processing an object
   * @param exception Throwable
   * @param record MboSetRemote
   */
  abstract void errorHandler(Throwable exception, MboSetRemote record);

  private String setName;
  private String keyName;

  String adminEMail = null;
  private void getAdminEmail()
  {
    String name = "mxe.workflow.admin";
    try
    {
      adminEMail = MXServer.getMXServer().getConfig().getProperty(name);
      if (adminEMail == null)
      {
        System.out.println("Missing EmailNotification property: " + name);
        // A missing admin address stops the task.
        shutdown = true;
      }
    }
    catch (RemoteException e)
    {
      System.out.println("Missing EmailNotification property: " + name);
      shutdown = true;
    }
  }

  /**
   * Returns the user's pagepin as the address. An empty pagepin, an unknown user or any failure
   * gives the admin address.
   */
  String getEMailAddr(String aUsr)
  {
    try
    {
      MboSetRemote users = MXServer.getMXServer().getMboSet("siteuser", getCronTaskUserInfo());
      users.setQbeExactMatch(true);
      users.setQbe("username", aUsr);
      // Caught below, giving the admin address.
      if (users.isEmpty())
        throw new MXApplicationException("workflow", "NoUser");

      MboRemote user = ((SiteUserSetRemote) users).getCurrentSiteLaborForUserName(aUsr);
      String addr = user.getString("pagepin");
      return (addr.equals("") ? adminEMail : addr);
    }
    catch (Exception e)
    {
      // fall back to the admin address
    }
    return adminEMail;
  }

}
