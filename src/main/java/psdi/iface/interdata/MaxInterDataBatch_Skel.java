/*
 * Serves remote calls on a MaxInterDataBatch object on the server side. dispatch turns each call
 * into an operation index, either from the method hash when opnum is negative or directly once the
 * interface hash matches. It then reads the arguments from the call's input stream in signature
 * order, calls the matching method on the target, and writes any return value to the result
 * stream. The operations array lists the signatures in the same order as the switch cases, so the
 * two must stay aligned. getOperations hands out a copy of that array.
 */
package psdi.iface.interdata;

import com.wm.util.Values;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import psdi.iface.mic.MicSetUtil;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;

public final class MaxInterDataBatch_Skel implements Skeleton {
  /**
   * Position i in this array describes the method that case i of dispatch invokes and that the
   * i-th hash in the lookup chain resolves to; inserting or reordering entries would send calls to
   * the wrong method unless all three are changed together.
   */
  private static final Operation[] operations = {
    new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), 
    new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String getDBName()"), 
    new Operation("java.lang.String getExternalClassName()"), 
    new Operation("java.lang.String getIfaceControl()"), 
    new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), 
    new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), 
    new Operation("java.lang.String getName()"), 
    new Operation("java.lang.String getPID()"), 
    new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), 
    new Operation("java.lang.String getSequence(java.lang.String)"), 
    new Operation("java.lang.String getTID()"), 
    new Operation("psdi.txn.MXTransaction getTransaction()"), 
    new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), 
    new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), 
    new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), 
    new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), 
    new Operation("void processInterData()"), 
    new Operation("void setInterTrans()"), 
    new Operation("void setUserInfo(psdi.security.UserInfo)") };
  /**
   * dispatch compares the incoming hash against a literal with this same value rather than reading
   * this field, so the two must be kept equal by hand.
   */
  private static final long interfaceHash = 1709385819777217835L;
  /**
   * Exceptions thrown by the target methods are not caught here; they leave dispatch unchanged and
   * reach the RMI runtime, while stream failures are wrapped in UnmarshalException or
   * MarshalException.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // A negative operation number means the call is identified by its method hash
    if (opnum < 0)
    {
      // Each hash stands for one method signature and is mapped to that signature's index in
      // operations, for example the first hash to 0, checkAdditionalControls; an unknown hash
      // fails before any argument is read or the target is touched.
      if (hash == -5949709830186890801L)
        opnum = 0;
      else if (hash == -8851718670846744603L)
        opnum = 1;
      else if (hash == -5746709713032702315L)
        opnum = 2;
      else if (hash == 5331001120980566632L)
        opnum = 3;
      else if (hash == 5182361633193423714L)
        opnum = 4;
      else if (hash == -3562274669637170244L)
        opnum = 5;
      else if (hash == 8346250218184587722L)
        opnum = 6;
      else if (hash == 1285759608778768969L)
        opnum = 7;
      else if (hash == 6317137956467216454L)
        opnum = 8;
      else if (hash == -5692333984921731548L)
        opnum = 9;
      else if (hash == -3351343311678080319L)
        opnum = 10;
      else if (hash == 6582261088691950983L)
        opnum = 11;
      else if (hash == -4388582959935205069L)
        opnum = 12;
      else if (hash == 7287836929046394089L)
        opnum = 13;
      else if (hash == 7537383478226448570L)
        opnum = 14;
      else if (hash == -2292423631043959308L)
        opnum = 15;
      else if (hash == 1253912839536150117L)
        opnum = 16;
      else if (hash == -4711351685802186213L)
        opnum = 17;
      else if (hash == -2782845495015988650L)
        opnum = 18;
      else if (hash == 1066555771881767378L)
        opnum = 19;
      else if (hash == -52017837658679798L)
        opnum = 20;
      else if (hash == -2100171357315698676L)
        opnum = 21;
      else if (hash == 1001299428635104514L)
        opnum = 22;
      else
        throw new UnmarshalException("invalid method hash");
    }
    else if (hash != 1709385819777217835L)
    {
      // A caller that sends an operation number directly must use the same interface hash, since
      // otherwise its numbering of methods may not match the switch below.
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // The cast runs only after the index is resolved, so hash errors are reported before a target
    // of the wrong type would raise ClassCastException.
    MaxInterDataBatch batch = (MaxInterDataBatch)remote;
    // These locals are shared by all cases and each case assigns only the ones it reads; the
    // compiler accepts their later use because every catch block throws.
    String arg1;
    String arg2;
    String arg3;
    Values values;
    MboRemote mbo;
    MXTransaction transaction;
    UserInfo userInfo;
    switch (opnum)
    {
    // checkAdditionalControls takes a Values and a String, read in that order; the read order must
    // match the order the caller wrote them.
    case 0:
      try
      {
        ObjectInput input = call.getInputStream();
        values = (Values)input.readObject();
        arg1 = (String)input.readObject();
      }
      catch (IOException e)
      {
        // IO failures and classes that cannot be loaded both end as UnmarshalException with the
        // original cause attached, and the target method is then never called.
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        // The finally block releases the input stream whether or not reading succeeded, so the
        // stream is always released before the target method runs.
        call.releaseInputStream();
      }
      // Called outside any try block, so an exception from the target is passed through unwrapped
      // rather than reported as a marshalling error.
      boolean checkAdditionalControls = batch.checkAdditionalControls(values, arg1);
      try
      {
        // getResultStream(true) marks the reply as a normal return; the result is written as a
        // primitive boolean, not as an object.
        ObjectOutput output = call.getResultStream(true);
        output.writeBoolean(checkAdditionalControls);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 1:
      try
      {
        ObjectInput input = call.getInputStream();
        arg1 = (String)input.readObject();
        arg2 = (String)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // Both strings are passed in the order read, and the String result goes back through
      // writeObject, so a null return reaches the caller as null.
      String glAccount = batch.formatGLAccount(arg1, arg2);
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(glAccount);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 2:
      try
      {
        ObjectInput input = call.getInputStream();
        arg1 = (String)input.readObject();
        arg2 = (String)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // getControl takes two strings, read and passed in the same order as in formatGLAccount.
      String control = batch.getControl(arg1, arg2);
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(control);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 3:
      // Operations without arguments release the input stream at once without reading from it.
      call.releaseInputStream();
      String dbName = batch.getDBName();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(dbName);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 4:
      call.releaseInputStream();
      String externalClassName = batch.getExternalClassName();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(externalClassName);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 5:
      call.releaseInputStream();
      String ifaceControl = batch.getIfaceControl();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(ifaceControl);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 6:
      try
      {
        ObjectInput input = call.getInputStream();
        arg1 = (String)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // The whole String array is written as one object, so a null array and null elements both
      // travel to the caller unchanged.
      String[] ifaceTable = batch.getIfaceTable(arg1);
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(ifaceTable);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 7:
      call.releaseInputStream();
      // The returned MicSetUtil is written with writeObject; if it cannot be serialized the
      // IOException becomes a MarshalException after getMicUtil has already run.
      MicSetUtil micUtil = batch.getMicUtil();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(micUtil);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 8:
      call.releaseInputStream();
      String name = batch.getName();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(name);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 9:
      call.releaseInputStream();
      String pid = batch.getPID();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(pid);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 10:
      call.releaseInputStream();
      // The MboRemote result is written like any other object, so a null primary object reaches
      // the caller as null.
      MboRemote primaryMbo = batch.getPrimaryMbo();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(primaryMbo);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 11:
      try
      {
        ObjectInput input = call.getInputStream();
        arg1 = (String)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // The single String argument is read and released before getSequence runs, the same pattern
      // as getIfaceTable.
      String sequence = batch.getSequence(arg1);
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(sequence);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 12:
      call.releaseInputStream();
      String tid = batch.getTID();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(tid);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 13:
      call.releaseInputStream();
      // The transaction object is returned through writeObject, so what the caller receives
      // depends on how MXTransaction serializes.
      MXTransaction currentTransaction = batch.getTransaction();
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeObject(currentTransaction);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 14:
      try
      {
        // isControlEQ takes three strings; a fourth value on the stream would not be read because
        // the stream is released right after the third.
        ObjectInput input = call.getInputStream();
        arg1 = (String)input.readObject();
        arg2 = (String)input.readObject();
        arg3 = (String)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      boolean controlEQ = batch.isControlEQ(arg1, arg2, arg3);
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeBoolean(controlEQ);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 15:
      try
      {
        ObjectInput input = call.getInputStream();
        arg1 = (String)input.readObject();
        arg2 = (String)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // isControlNo and isControlYes in the next case share the same two-string reading pattern
      // and differ only in the method invoked.
      boolean controlNo = batch.isControlNo(arg1, arg2);
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeBoolean(controlNo);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 16:
      try
      {
        ObjectInput input = call.getInputStream();
        arg1 = (String)input.readObject();
        arg2 = (String)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      boolean controlYes = batch.isControlYes(arg1, arg2);
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeBoolean(controlYes);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 17:
      try
      {
        ObjectInput input = call.getInputStream();
        // isValueEQ reads three strings exactly like isControlEQ, so only the operation index
        // tells the two calls apart.
        arg1 = (String)input.readObject();
        arg2 = (String)input.readObject();
        arg3 = (String)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      boolean valueEQ = batch.isValueEQ(arg1, arg2, arg3);
      try
      {
        ObjectOutput output = call.getResultStream(true);
        output.writeBoolean(valueEQ);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 18:
      try
      {
        ObjectInput input = call.getInputStream();
        // processEvent's four arguments come in signature order: the MboRemote, two strings, then
        // the MXTransaction; a value of the wrong type fails the cast with ClassCastException,
        // which is not wrapped as an unmarshalling error.
        mbo = (MboRemote)input.readObject();
        arg1 = (String)input.readObject();
        arg2 = (String)input.readObject();
        transaction = (MXTransaction)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      batch.processEvent(mbo, arg1, arg2, transaction);
      try
      {
        // Void methods still open the result stream with a normal-return flag and write nothing,
        // which is what tells the caller the call completed.
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 19:
      try
      {
        ObjectInput input = call.getInputStream();
        // A Values object is read before the transaction, matching the processExternalData
        // signature.
        values = (Values)input.readObject();
        transaction = (MXTransaction)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      batch.processExternalData(values, transaction);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 20:
      // Both processInterData and setInterTrans in the next case take no arguments and return
      // nothing, so only the release, the call and the empty normal reply remain.
      call.releaseInputStream();
      batch.processInterData();
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 21:
      call.releaseInputStream();
      batch.setInterTrans();
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 22:
      try
      {
        ObjectInput input = call.getInputStream();
        // The UserInfo is deserialized from the stream and handed to setUserInfo as read.
        userInfo = (UserInfo)input.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      batch.setUserInfo(userInfo);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    default:
      // Reached only when the caller supplied an operation number above 22 directly; resolved
      // hashes always give a valid index.
      throw new UnmarshalException("invalid method number");
    }
  }
  /**
   * Supplies the signature table to the RMI runtime, in the same order dispatch uses.
   */
  public Operation[] getOperations()
  {
    try
    {
      // Array clone gives a shallow copy, so callers cannot reorder or replace entries in the
      // shared static array that dispatch's numbering depends on, though they share the Operation
      // objects.
      return ((Operation[])operations.clone());
    }
    catch (Throwable thrown)
    {
      // rethrow never returns normally; the throw here only satisfies the compiler, and whatever
      // clone threw leaves this method as it was.
      throw rethrow(thrown);
    }
  }
  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // T is erased at runtime, so the cast checks nothing and the original throwable, checked or
    // not, is thrown without wrapping or a throws clause.
    throw (T) thrown;
  }
}
