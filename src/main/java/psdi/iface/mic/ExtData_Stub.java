/*
 * Client-side proxy that forwards each ExtDataRemote call, with its MXTransaction argument, to a
 * remote ExtData through the inherited RemoteRef. A static initializer chooses, once per class
 * load, between two calling styles. One is the reflective invoke that carries a method hash. The
 * other is the newCall, invoke and done sequence that carries an operation number and the
 * interface hash. Both styles must agree with the skeleton's numbers and hashes. RuntimeException,
 * RemoteException and MXException pass through unchanged, and any other checked exception is
 * wrapped in UnexpectedException.
 */
package psdi.iface.mic;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import psdi.txn.MXTransaction;
import psdi.txn.Transactable;
import psdi.util.MXException;

public final class ExtData_Stub extends RemoteStub
  implements ExtDataRemote, Transactable, Remote
{
  /**
   * Must list the methods in the same order as the skeleton's table, because the index passed to
   * newCall selects the method there.
   */
  private static final Operation[] operations = { new Operation("void commitTransaction(psdi.txn.MXTransaction)"), new Operation("void rollbackTransaction(psdi.txn.MXTransaction)"), new Operation("void saveTransaction(psdi.txn.MXTransaction)"), new Operation("void undoTransaction(psdi.txn.MXTransaction)") };
  private static final long interfaceHash = 6715604179298566554L;
  /**
   * Fixes the serialized form of stub instances sent between virtual machines.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Set by the static initializer; true only if RemoteRef has the four-argument invoke and all
   * four Method lookups succeeded.
   */
  private static boolean useNewInvoke;
  /**
   * The Method fields are read only when useNewInvoke is true, so they are filled whenever that
   * path is taken.
   */
  private static Method $method_commitTransaction_0;
  private static Method $method_rollbackTransaction_1;
  private static Method $method_saveTransaction_2;
  private static Method $method_undoTransaction_3;
  /**
   * The Class cache fields are filled on first use by the conditional expressions in the static
   * block, so each name is resolved once.
   */
  static Class array$Ljava$lang$Object;
  static Class class$java$lang$reflect$Method;
  static Class class$java$rmi$Remote;
  static Class class$java$rmi$server$RemoteRef;
  static Class class$psdi$txn$MXTransaction;
  static Class class$psdi$txn$Transactable;

  /**
   * Leaves the inherited ref unset; the RemoteRef constructor below supplies the reference that
   * every call goes through.
   */
  public ExtData_Stub()
  {
  }

  public ExtData_Stub(RemoteRef remoteRef)
  {
    super(remoteRef);
  }

  public void commitTransaction(MXTransaction transaction)
    throws MXException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The method hash passed here is the one the skeleton maps to operation 0.
        this.ref.invoke(this, $method_commitTransaction_0, new Object[] { transaction }, 5526751948342117649L);
      }
      else
      {
        // Operation 0 in the operations table is commitTransaction; the skeleton checks the
        // interface hash before dispatching it.
        RemoteCall call = this.ref.newCall(this, operations, 0, 6715604179298566554L);
        try
        {
          ObjectOutput out = call.getOutputStream();
          // An IOException while writing the argument becomes a MarshalException, a
          // RemoteException, so it passes through the catch below.
          out.writeObject(transaction);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(call);
        // done runs only after invoke returns normally.
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      // Declared and unchecked exceptions are caught first and rethrown unchanged, because the
      // final catch of Exception would otherwise wrap them.
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (MXException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Catches checked exceptions outside the declared ones, such as those allowed by the
      // reflective invoke, which is declared to throw Exception.
      throw new UnexpectedException("undeclared checked exception", e); } }

  public void rollbackTransaction(MXTransaction transaction) throws MXException, RemoteException {
    try { if (useNewInvoke)
      {
        // Operation 1 is rollbackTransaction; the hash matches the skeleton's entry for opnum 1.
        this.ref.invoke(this, $method_rollbackTransaction_1, new Object[] { transaction }, 4659038437979813513L);
      }
      else
      {
        RemoteCall call = this.ref.newCall(this, operations, 1, 6715604179298566554L);
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeObject(transaction);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(call);
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (MXException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e); } }

  public void saveTransaction(MXTransaction transaction) throws MXException, RemoteException {
    try { if (useNewInvoke)
      {
        // Operation 2 is saveTransaction; the hash matches the skeleton's entry for opnum 2.
        this.ref.invoke(this, $method_saveTransaction_2, new Object[] { transaction }, -1187549220824616016L);
      }
      else
      {
        RemoteCall call = this.ref.newCall(this, operations, 2, 6715604179298566554L);
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeObject(transaction);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(call);
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (MXException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e); } }

  public void undoTransaction(MXTransaction transaction) throws MXException, RemoteException {
    try { if (useNewInvoke)
      {
        // Operation 3 is undoTransaction; the hash matches the skeleton's entry for opnum 3.
        this.ref.invoke(this, $method_undoTransaction_3, new Object[] { transaction }, -123437101032274917L);
      }
      else
      {
        RemoteCall call = this.ref.newCall(this, operations, 3, 6715604179298566554L);
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeObject(transaction);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(call);
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (MXException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so a failed lookup aborts class setup rather
   * than letting the stub run half-initialized.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Uses the reflective RemoteRef.invoke when the runtime offers it
  static
  {
    try
    {
      // Looks up invoke(Remote, Method, Object[], long) on RemoteRef; getMethod throws
      // NoSuchMethodException when it is absent.
      Class remoteRefClass = class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = classForName("java.rmi.server.RemoteRef"));
      Class[] invokeParams = new Class[4];
      invokeParams[0] = (class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = classForName("java.rmi.Remote")));
      invokeParams[1] = (class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = classForName("java.lang.reflect.Method")));
      invokeParams[2] = (array$Ljava$lang$Object != null ? array$Ljava$lang$Object : (array$Ljava$lang$Object = classForName("[Ljava.lang.Object;")));
      invokeParams[3] = Long.TYPE;
      remoteRefClass.getMethod("invoke", invokeParams);
      // Set only after the probe succeeds, and before the four Method lookups that the reflective
      // path needs.
      useNewInvoke = true;
      Class commitClass = class$psdi$txn$Transactable != null ? class$psdi$txn$Transactable : (class$psdi$txn$Transactable = classForName("psdi.txn.Transactable"));

      Class[] commitParams = new Class[1];
      commitParams[0] = (class$psdi$txn$MXTransaction != null ? class$psdi$txn$MXTransaction : (class$psdi$txn$MXTransaction = classForName("psdi.txn.MXTransaction")));
      // The Method objects come from Transactable, which declares the same four signatures.
      $method_commitTransaction_0 = commitClass.getMethod("commitTransaction", commitParams);

      Class rollbackClass = class$psdi$txn$Transactable != null ? class$psdi$txn$Transactable : (class$psdi$txn$Transactable = classForName("psdi.txn.Transactable"));

      Class[] rollbackParams = new Class[1];
      rollbackParams[0] = (class$psdi$txn$MXTransaction != null ? class$psdi$txn$MXTransaction : (class$psdi$txn$MXTransaction = classForName("psdi.txn.MXTransaction")));
      $method_rollbackTransaction_1 = rollbackClass.getMethod("rollbackTransaction", rollbackParams);

      Class saveClass = class$psdi$txn$Transactable != null ? class$psdi$txn$Transactable : (class$psdi$txn$Transactable = classForName("psdi.txn.Transactable"));

      Class[] saveParams = new Class[1];
      saveParams[0] = (class$psdi$txn$MXTransaction != null ? class$psdi$txn$MXTransaction : (class$psdi$txn$MXTransaction = classForName("psdi.txn.MXTransaction")));
      $method_saveTransaction_2 = saveClass.getMethod("saveTransaction", saveParams);

      Class undoClass = class$psdi$txn$Transactable != null ? class$psdi$txn$Transactable : (class$psdi$txn$Transactable = classForName("psdi.txn.Transactable"));

      Class[] undoParams = new Class[1];
      undoParams[0] = (class$psdi$txn$MXTransaction != null ? class$psdi$txn$MXTransaction : (class$psdi$txn$MXTransaction = classForName("psdi.txn.MXTransaction")));
      $method_undoTransaction_3 = undoClass.getMethod("undoTransaction", undoParams);
    }
    catch (NoSuchMethodException e) {
      // Any missing method, whether the probed invoke or one of the four Transactable methods,
      // leaves every call on the numbered path.
      useNewInvoke = false;
    }
  }
}
