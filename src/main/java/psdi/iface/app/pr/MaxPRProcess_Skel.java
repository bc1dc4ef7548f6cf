/*
 * Serves remote calls made on a MaxPRProcess object under Java RMI: it works out which of 23
 * operations the caller wants, reads that operation's arguments from the call, invokes the
 * matching method on the target, and writes back its result. The static operations table and the
 * switch in dispatch share one numbering, so index n in the table names the method that case n
 * invokes. A caller picks the method either by a per-method hash, when opnum is negative, or by an
 * operation number that is accepted only with the matching interface hash. For every call,
 * arguments are read in parameter order and the input stream is released before the target runs.
 * The result stream is opened only after the target method returns.
 */
package psdi.iface.app.pr;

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
 * Implements java.rmi.server.Skeleton, so the RMI runtime hands each incoming call to dispatch
 * together with the target object.
 */
public final class MaxPRProcess_Skel implements Skeleton
{
  /**
   * Signatures indexed by operation number; the order must stay in step with the hash mapping and
   * the switch cases in dispatch, or calls would reach the wrong method with wrongly typed
   * arguments.
   */
  private static final Operation[] operations;
  /**
   * Compared with the hash sent alongside an operation number; dispatch repeats this value as a
   * literal instead of reading the field, so both must change together.
   */
  private static final long interfaceHash = 1709385819777217835L;

  static
  {
    // One slot per remote method, indices 0 through 22.
    Operation[] ops = new Operation[23];
    ops[0] = new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)");
    ops[1] = new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)");
    ops[2] = new Operation("java.lang.String getControl(java.lang.String, java.lang.String)");
    ops[3] = new Operation("java.lang.String getDBName()");
    ops[4] = new Operation("java.lang.String getExternalClassName()");
    ops[5] = new Operation("java.lang.String getIfaceControl()");
    // The trailing brackets mark a String array return, in the older Java form that puts the array
    // brackets after the parameter list.
    ops[6] = new Operation("java.lang.String getIfaceTable(java.lang.String)[]");
    ops[7] = new Operation("psdi.iface.mic.MicSetUtil getMicUtil()");
    ops[8] = new Operation("java.lang.String getName()");
    ops[9] = new Operation("java.lang.String getPID()");
    ops[10] = new Operation("psdi.mbo.MboRemote getPrimaryMbo()");
    ops[11] = new Operation("java.lang.String getSequence(java.lang.String)");
    ops[12] = new Operation("java.lang.String getTID()");
    ops[13] = new Operation("psdi.txn.MXTransaction getTransaction()");
    ops[14] = new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)");
    ops[15] = new Operation("boolean isControlNo(java.lang.String, java.lang.String)");
    ops[16] = new Operation("boolean isControlYes(java.lang.String, java.lang.String)");
    ops[17] = new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)");
    ops[18] = new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)");
    ops[19] = new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)");
    ops[20] = new Operation("void processInterData()");
    ops[21] = new Operation("void setInterTrans()");
    ops[22] = new Operation("void setUserInfo(psdi.security.UserInfo)");

    // Assigned only after every slot is filled, so getOperations never sees a partly built table.
    operations = ops;
  }

  /**
   * Resolves the operation index first, casts the target only after that, then runs one case that
   * reads the arguments, calls the target and writes the reply; any exception the target method
   * throws is not caught here and leaves dispatch as it is.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    int op;
    // A negative opnum means the method is named by its own hash rather than by position; each
    // known hash maps to exactly one index, for example a match on the first constant selects
    // index 0 and so runs checkAdditionalControls.
    if (opnum < 0)
    {
      if (hash == -5949709830186890801L)
      {
        op = 0;
      }
      else if (hash == -8851718670846744603L)
      {
        op = 1;
      }
      else if (hash == -5746709713032702315L)
      {
        op = 2;
      }
      else if (hash == 5331001120980566632L)
      {
        op = 3;
      }
      else if (hash == 5182361633193423714L)
      {
        op = 4;
      }
      else if (hash == -3562274669637170244L)
      {
        op = 5;
      }
      else if (hash == 8346250218184587722L)
      {
        op = 6;
      }
      else if (hash == 1285759608778768969L)
      {
        op = 7;
      }
      else if (hash == 6317137956467216454L)
      {
        op = 8;
      }
      else if (hash == -5692333984921731548L)
      {
        op = 9;
      }
      else if (hash == -3351343311678080319L)
      {
        op = 10;
      }
      else if (hash == 6582261088691950983L)
      {
        op = 11;
      }
      else if (hash == -4388582959935205069L)
      {
        op = 12;
      }
      else if (hash == 7287836929046394089L)
      {
        op = 13;
      }
      else if (hash == 7537383478226448570L)
      {
        op = 14;
      }
      else if (hash == -2292423631043959308L)
      {
        op = 15;
      }
      else if (hash == 1253912839536150117L)
      {
        op = 16;
      }
      else if (hash == -4711351685802186213L)
      {
        op = 17;
      }
      else if (hash == -2782845495015988650L)
      {
        op = 18;
      }
      else if (hash == 1066555771881767378L)
      {
        op = 19;
      }
      else if (hash == -52017837658679798L)
      {
        op = 20;
      }
      else if (hash == -2100171357315698676L)
      {
        op = 21;
      }
      else if (hash == 1001299428635104514L)
      {
        op = 22;
      }
      else
      {
        // An unknown method hash fails before any argument is read or the target is touched.
        throw new UnmarshalException("invalid method hash");
      }
    }
    else if (hash == 1709385819777217835L)
    {
      // The caller's number is used directly as the index; a number outside 0 to 22 passes this
      // point and is rejected by the default case.
      op = opnum;
    }
    else
    {
      // Raised when the caller's interface hash differs from this skeleton's, since operation
      // numbers are only meaningful against the same table.
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // A target that is not a MaxPRProcess fails here with a ClassCastException, after the
    // operation was resolved but before any argument is read.
    MaxPRProcess process = (MaxPRProcess)remote;
    switch (op)
    {
    case 0:
    {
      // Declared outside the try so the values survive past the finally block into the call below.
      Values values = null;
      String arg1 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        // Arguments are read in declared parameter order, a Values object and then a String;
        // reading them in another order would fail the casts or mix up the values.
        values = (Values)in.readObject();
        arg1 = (String)in.readObject();
      }
      catch (IOException e)
      {
        // IOException and ClassNotFoundException are both wrapped as UnmarshalException, so the
        // caller sees a RemoteException subtype whichever way reading failed.
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        // Runs whether reading succeeded or failed, so the input side is released before the
        // target method is called or the error escapes.
        call.releaseInputStream();
      }
      // Invoked only after every argument is read; a failure inside the target propagates without
      // any result being written.
      boolean result = process.checkAdditionalControls(values, arg1);
      try
      {
        // Passing true marks a normal return; the boolean goes out as a primitive through
        // writeBoolean, not as an object.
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
      String arg1 = null;
      String arg2 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        // Both parameters are Strings, so the casts cannot catch them being swapped; the read
        // order alone decides which value becomes which parameter.
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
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
      String result = process.formatGLAccount(arg1, arg2);
      try
      {
        // Object results go through writeObject, so a null String is sent back as null rather than
        // failing.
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
      String arg1 = null;
      String arg2 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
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
      String result = process.getControl(arg1, arg2);
      try
      {
        call.getResultStream(true).writeObject(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 3:
    {
      // With no arguments to read, the input stream is still released before the target runs,
      // keeping the same order as the cases that do take arguments.
      call.releaseInputStream();
      String result = process.getDBName();
      try
      {
        call.getResultStream(true).writeObject(result);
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
      String result = process.getExternalClassName();
      try
      {
        call.getResultStream(true).writeObject(result);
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
      String result = process.getIfaceControl();
      try
      {
        call.getResultStream(true).writeObject(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 6:
    {
      String arg1 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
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
      String[] result = process.getIfaceTable(arg1);
      try
      {
        // The whole String array is written as a single object.
        call.getResultStream(true).writeObject(result);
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
      // The returned object is written with writeObject like any other result, so how it travels
      // depends on the stream's handling of its type.
      MicSetUtil result = process.getMicUtil();
      try
      {
        call.getResultStream(true).writeObject(result);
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
      String result = process.getName();
      try
      {
        call.getResultStream(true).writeObject(result);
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
      String result = process.getPID();
      try
      {
        call.getResultStream(true).writeObject(result);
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
      MboRemote result = process.getPrimaryMbo();
      try
      {
        call.getResultStream(true).writeObject(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 11:
    {
      String arg1 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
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
      String result = process.getSequence(arg1);
      try
      {
        call.getResultStream(true).writeObject(result);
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
      String result = process.getTID();
      try
      {
        call.getResultStream(true).writeObject(result);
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
      MXTransaction result = process.getTransaction();
      try
      {
        call.getResultStream(true).writeObject(result);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 14:
    {
      String arg1 = null;
      String arg2 = null;
      String arg3 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        // Three String parameters in a row; only the read order keeps each value in its intended
        // position.
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (String)in.readObject();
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
      boolean result = process.isControlEQ(arg1, arg2, arg3);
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
      String arg1 = null;
      String arg2 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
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
      boolean result = process.isControlNo(arg1, arg2);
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
      String arg1 = null;
      String arg2 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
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
      boolean result = process.isControlYes(arg1, arg2);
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
      String arg1 = null;
      String arg2 = null;
      String arg3 = null;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (String)in.readObject();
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
      boolean result = process.isValueEQ(arg1, arg2, arg3);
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
      MboRemote mbo = null;
      String arg1 = null;
      String arg2 = null;
      MXTransaction transaction = null;
      try
      {
        ObjectInput in = call.getInputStream();
        // Reads four arguments in declared order, an MboRemote, two Strings and an MXTransaction.
        mbo = (MboRemote)in.readObject();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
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
      // The target's void method returns nothing, so nothing is written after it.
      process.processEvent(mbo, arg1, arg2, transaction);
      try
      {
        // For void methods the result stream is opened without writing anything; opening it is
        // what signals a normal return to the caller.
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
      Values values = null;
      MXTransaction transaction = null;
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
      // Runs with the Values and transaction exactly as read from the call.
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
    case 20:
    {
      call.releaseInputStream();
      // Takes no arguments and returns nothing, so this case only releases input, calls the target
      // and opens the result stream.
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
    }
    case 21:
    {
      call.releaseInputStream();
      // Follows the same pattern as the other no-argument void case.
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
    }
    case 22:
    {
      UserInfo userInfo = null;
      try
      {
        ObjectInput in = call.getInputStream();
        // A single UserInfo argument; a stream value of another type fails the cast with a
        // ClassCastException, which is not wrapped as an unmarshalling error.
        userInfo = (UserInfo)in.readObject();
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
      // Called only after the input stream has been released.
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
      // Reached when an operation number outside 0 to 22 arrives with the matching interface hash;
      // hash-selected calls always land on a real case.
      throw new UnmarshalException("invalid method number");
    }
  }

  /**
   * Returns a copy of the array so callers cannot replace entries in the shared static table; the
   * copy is shallow and the Operation objects themselves are shared.
   */
  public Operation[] getOperations()
  {
    return ((Operation[])operations.clone());
  }
}
