/*
 * Serves remote calls on a MoutLcProcess object over Java RMI by turning each incoming call into a
 * local method call. The runtime hands dispatch the target, the call and either an operation index
 * or a per-method hash. Dispatch settles on one of 23 indices, reads that method's arguments from
 * the call's input stream, releases the stream, calls the method and writes any return value to
 * the result stream. The indices follow the order of the operations table, which getOperations
 * hands out as a copy. Nothing is kept between calls apart from the two static constants.
 */
package psdi.iface.app.laborcode;

import com.wm.util.Values;

import java.io.IOException;
import java.io.ObjectInput;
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

/**
 * Holds no instance fields, so one instance can serve calls on any MoutLcProcess target without
 * carrying data from one call to the next; all per-call data lives in locals inside dispatch.
 */
public final class MoutLcProcess_Skel
  implements Skeleton
{
  /**
   * Method signatures in the same order as the case labels in dispatch: entry k describes the
   * method run by case k. Inserting, removing or reordering an entry here must be matched in the
   * hash chain and the switch, or calls would reach the wrong method.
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
   * Checked only on the index-based path, where opnum is zero or above: the caller's hash must
   * equal this value before opnum is trusted as a position in the operations order.
   */
  private static final long interfaceHash = 1709385819777217835L;
  
  /**
   * Throws whatever the invoked MoutLcProcess method throws, unchanged, since no case catches
   * exceptions from the call itself. Only stream failures are wrapped: as UnmarshalException while
   * reading arguments and as MarshalException while writing the return.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // Index into the operations order, chosen from the hash when opnum is negative and taken from
    // opnum otherwise.
    int method;
    // A negative opnum means the caller names the method by its own hash rather than by position,
    // so the interface hash is not checked on this path.
    if (opnum < 0)
    {
      // Map the method hash to the operation index
      if (hash == -5949709830186890801L) {
        method = 0;
      } else if (hash == -8851718670846744603L) {
        method = 1;
      } else if (hash == -5746709713032702315L) {
        method = 2;
      } else if (hash == 5331001120980566632L) {
        method = 3;
      } else if (hash == 5182361633193423714L) {
        method = 4;
      } else if (hash == -3562274669637170244L) {
        method = 5;
      } else if (hash == 8346250218184587722L) {
        method = 6;
      } else if (hash == 1285759608778768969L) {
        method = 7;
      } else if (hash == 6317137956467216454L) {
        method = 8;
      } else if (hash == -5692333984921731548L) {
        method = 9;
      } else if (hash == -3351343311678080319L) {
        method = 10;
      } else if (hash == 6582261088691950983L) {
        method = 11;
      } else if (hash == -4388582959935205069L) {
        method = 12;
      } else if (hash == 7287836929046394089L) {
        method = 13;
      } else if (hash == 7537383478226448570L) {
        method = 14;
      } else if (hash == -2292423631043959308L) {
        method = 15;
      } else if (hash == 1253912839536150117L) {
        method = 16;
      } else if (hash == -4711351685802186213L) {
        method = 17;
      } else if (hash == -2782845495015988650L) {
        method = 18;
      } else if (hash == 1066555771881767378L) {
        method = 19;
      } else if (hash == -52017837658679798L) {
        method = 20;
      } else if (hash == -2100171357315698676L) {
        method = 21;
      } else if (hash == 1001299428635104514L) {
        method = 22;
      } else {
        // A hash matching none of the 23 entries ends the call before any argument is read or the
        // target is touched.
        throw new UnmarshalException("invalid method hash");
      }
    }
    else
    {
      // A mismatch rejects the call outright, because opnum only means something when both sides
      // agree on the order in operations.
      if (hash != interfaceHash) {
        throw new SkeletonMismatchException("interface hash mismatch");
      }
      // opnum is not range-checked here. A value above 22 falls through to the default case of the
      // switch; for example, opnum 30 with a matching interface hash throws "invalid method
      // number".
      method = opnum;
    }
    // The cast runs before the switch, so a target that is not a MoutLcProcess fails here with
    // ClassCastException before any argument is read, even when the index would hit the default
    // case.
    MoutLcProcess process = (MoutLcProcess)remote;
    switch (method)
    {
    case 0: 
    {
      Values values;
      String str;
      try
      {
        // Arguments are read in the order of operations entry 0, a Values then a String, so the
        // caller must write them in that same order because the stream carries no names. A null
        // written by the caller comes back as null, and the cast passes it through to the target.
        ObjectInput in = call.getInputStream();
        values = (Values)in.readObject();
        str = (String)in.readObject();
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
        // Releasing in finally frees the input side whether the reads succeed or fail. It also
        // happens before the target runs, so the method body never holds the argument stream.
        call.releaseInputStream();
      }
      boolean result = process.checkAdditionalControls(values, str);
      try
      {
        // getResultStream(true) marks a normal return. The primitive boolean is written with
        // writeBoolean rather than boxed through writeObject, so the caller must read it back as a
        // primitive.
        call.getResultStream(true).writeBoolean(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 1: 
    {
      String str1;
      String str2;
      try
      {
        ObjectInput in = call.getInputStream();
        str1 = (String)in.readObject();
        str2 = (String)in.readObject();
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
      String result = process.formatGLAccount(str1, str2);
      try
      {
        // Object results, null included, go through writeObject; every String-returning case below
        // uses the same pattern.
        call.getResultStream(true).writeObject(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 2: 
    {
      String str1;
      String str2;
      try
      {
        ObjectInput in = call.getInputStream();
        str1 = (String)in.readObject();
        str2 = (String)in.readObject();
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
      String control = process.getControl(str1, str2);
      try
      {
        call.getResultStream(true).writeObject(control);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 3: 
    {
      // Methods without parameters still release the input stream before the call, keeping the
      // same read, release, invoke, write order as the cases that read arguments.
      call.releaseInputStream();
      String dbName = process.getDBName();
      try
      {
        call.getResultStream(true).writeObject(dbName);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 4: 
    {
      call.releaseInputStream();
      String externalClassName = process.getExternalClassName();
      try
      {
        call.getResultStream(true).writeObject(externalClassName);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 5: 
    {
      call.releaseInputStream();
      String ifaceControl = process.getIfaceControl();
      try
      {
        call.getResultStream(true).writeObject(ifaceControl);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 6: 
    {
      String str;
      try
      {
        ObjectInput in = call.getInputStream();
        str = (String)in.readObject();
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
      String[] ifaceTable = process.getIfaceTable(str);
      try
      {
        // The String array from getIfaceTable is written as one object, so the whole array, or
        // null, travels in a single writeObject.
        call.getResultStream(true).writeObject(ifaceTable);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 7: 
    {
      call.releaseInputStream();
      MicSetUtil micUtil = process.getMicUtil();
      try
      {
        // MicSetUtil results, like the MboRemote and MXTransaction results in cases 10 and 13, are
        // handed to writeObject the same way as strings; how each travels depends on the stream
        // and on the type itself.
        call.getResultStream(true).writeObject(micUtil);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 8: 
    {
      call.releaseInputStream();
      String name = process.getName();
      try
      {
        call.getResultStream(true).writeObject(name);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 9: 
    {
      call.releaseInputStream();
      String pid = process.getPID();
      try
      {
        call.getResultStream(true).writeObject(pid);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 10: 
    {
      call.releaseInputStream();
      MboRemote primaryMbo = process.getPrimaryMbo();
      try
      {
        call.getResultStream(true).writeObject(primaryMbo);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 11: 
    {
      String str;
      try
      {
        ObjectInput in = call.getInputStream();
        str = (String)in.readObject();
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
      String sequence = process.getSequence(str);
      try
      {
        call.getResultStream(true).writeObject(sequence);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 12: 
    {
      call.releaseInputStream();
      String tid = process.getTID();
      try
      {
        call.getResultStream(true).writeObject(tid);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 13: 
    {
      call.releaseInputStream();
      MXTransaction transaction = process.getTransaction();
      try
      {
        call.getResultStream(true).writeObject(transaction);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 14: 
    {
      String str1;
      String str2;
      String str3;
      try
      {
        // Three strings are read for isControlEQ in signature order. For example, a call with
        // negative opnum whose hash maps to index 14 reads three strings here and writes back one
        // boolean. Case 17 reads the same shape for isValueEQ, so the two cases differ only in
        // which target method runs.
        ObjectInput in = call.getInputStream();
        str1 = (String)in.readObject();
        str2 = (String)in.readObject();
        str3 = (String)in.readObject();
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
      boolean result = process.isControlEQ(str1, str2, str3);
      try
      {
        call.getResultStream(true).writeBoolean(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 15: 
    {
      String str1;
      String str2;
      try
      {
        ObjectInput in = call.getInputStream();
        str1 = (String)in.readObject();
        str2 = (String)in.readObject();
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
      // isControlNo here and isControlYes in case 16 read the same two strings and write back a
      // boolean; they differ only in the target method called.
      boolean result = process.isControlNo(str1, str2);
      try
      {
        call.getResultStream(true).writeBoolean(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 16: 
    {
      String str1;
      String str2;
      try
      {
        ObjectInput in = call.getInputStream();
        str1 = (String)in.readObject();
        str2 = (String)in.readObject();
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
      boolean result = process.isControlYes(str1, str2);
      try
      {
        call.getResultStream(true).writeBoolean(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 17: 
    {
      String str1;
      String str2;
      String str3;
      try
      {
        ObjectInput in = call.getInputStream();
        str1 = (String)in.readObject();
        str2 = (String)in.readObject();
        str3 = (String)in.readObject();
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
      boolean result = process.isValueEQ(str1, str2, str3);
      try
      {
        call.getResultStream(true).writeBoolean(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 18: 
    {
      MboRemote mbo;
      String str1;
      String str2;
      MXTransaction transaction;
      try
      {
        ObjectInput in = call.getInputStream();
        // Four arguments of mixed types must arrive as an MboRemote, two Strings, then an
        // MXTransaction. A value of the wrong type at any position fails its cast with
        // ClassCastException. That exception is not one of the caught ones, so it leaves dispatch
        // directly, though the finally block still releases the stream.
        mbo = (MboRemote)in.readObject();
        str1 = (String)in.readObject();
        str2 = (String)in.readObject();
        transaction = (MXTransaction)in.readObject();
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
      process.processEvent(mbo, str1, str2, transaction);
      try
      {
        // A void method still needs getResultStream(true) so the caller receives a normal-return
        // marker; nothing is written to the stream afterwards.
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 19: 
    {
      Values values;
      MXTransaction transaction;
      try
      {
        ObjectInput in = call.getInputStream();
        values = (Values)in.readObject();
        transaction = (MXTransaction)in.readObject();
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
      process.processExternalData(values, transaction);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // Cases 20 and 21 have no braces because they declare no locals. They follow the same release,
    // invoke, acknowledge order as the other void cases.
    case 20: 
      call.releaseInputStream();
      process.processInterData();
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
      process.setInterTrans();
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
    {
      UserInfo userInfo;
      try
      {
        // The single UserInfo argument is read straight from the stream without a local
        // ObjectInput, since nothing else follows it.
        userInfo = (UserInfo)call.getInputStream().readObject();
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
      process.setUserInfo(userInfo);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    default: 
      // Reached only on the index path, because the hash path can only yield 0 to 22. Any opnum
      // outside that range lands here once the interface hash has matched.
      throw new UnmarshalException("invalid method number");
    }
  }
  
  public Operation[] getOperations()
  {
    // Returns a copy so a caller cannot reorder or replace entries in the shared static table
    // whose order matches the case numbers in dispatch. The copy is shallow, so the Operation
    // objects themselves are shared between copies.
    return (Operation[])operations.clone();
  }
}
