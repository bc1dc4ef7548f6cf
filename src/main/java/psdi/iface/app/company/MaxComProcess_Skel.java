/*
 * Server-side dispatcher for remote calls on a MaxComProcess object under the Java RMI skeleton
 * protocol. The runtime passes dispatch the target object, the open call, an operation number and
 * a hash. Dispatch first turns these into one of 23 operation indexes: it matches a per-method
 * hash when the number is negative and checks the interface hash otherwise. It then reads the
 * arguments in declared order, releases the input stream, calls the matching method on the target
 * and writes any return value to the result stream. The operations table lists the signatures in
 * the same index order the switch uses.
 */
package psdi.iface.app.company;

import com.wm.util.Values;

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
 * The class has no instance fields, and all its data sits in the two static fields at the end.
 * Every call therefore works only on the objects passed into dispatch.
 */
public final class MaxComProcess_Skel implements Skeleton
{

  /**
   * __ss is the exported object being called, and __opnum and __hash come from the call header. No
   * case catches exceptions from the invoked method, so those exceptions, like unmarshalling and
   * marshalling failures, leave dispatch to whatever called it.
   */
  public void dispatch(Remote __ss,
                       RemoteCall call,
                       int __opnum,
                       long __hash) throws Exception
  {
    // A negative operation number means the method is identified by its hash;
    // otherwise the hash must match the interface hash.
    if (__opnum < 0)
    {
      // Each known method hash maps to the index of its signature in operations. For example, the
      // first hash maps to 0 (checkAdditionalControls) and the last to 22 (setUserInfo). The chain
      // is tested in order and stops at the first match.
      if (__hash == -5949709830186890801L)
      {
        __opnum = 0;
      }
      else
      {
        if (__hash == -8851718670846744603L)
        {
          __opnum = 1;
        }
        else
        {
          if (__hash == -5746709713032702315L)
          {
            __opnum = 2;
          }
          else
          {
            if (__hash == 5331001120980566632L)
            {
              __opnum = 3;
            }
            else
            {
              if (__hash == 5182361633193423714L)
              {
                __opnum = 4;
              }
              else
              {
                if (__hash == -3562274669637170244L)
                {
                  __opnum = 5;
                }
                else
                {
                  if (__hash == 8346250218184587722L)
                  {
                    __opnum = 6;
                  }
                  else
                  {
                    if (__hash == 1285759608778768969L)
                    {
                      __opnum = 7;
                    }
                    else
                    {
                      if (__hash == 6317137956467216454L)
                      {
                        __opnum = 8;
                      }
                      else
                      {
                        if (__hash == -5692333984921731548L)
                        {
                          __opnum = 9;
                        }
                        else
                        {
                          if (__hash == -3351343311678080319L)
                          {
                            __opnum = 10;
                          }
                          else
                          {
                            if (__hash == 6582261088691950983L)
                            {
                              __opnum = 11;
                            }
                            else
                            {
                              if (__hash == -4388582959935205069L)
                              {
                                __opnum = 12;
                              }
                              else
                              {
                                if (__hash == 7287836929046394089L)
                                {
                                  __opnum = 13;
                                }
                                else
                                {
                                  if (__hash == 7537383478226448570L)
                                  {
                                    __opnum = 14;
                                  }
                                  else
                                  {
                                    if (__hash == -2292423631043959308L)
                                    {
                                      __opnum = 15;
                                    }
                                    else
                                    {
                                      if (__hash == 1253912839536150117L)
                                      {
                                        __opnum = 16;
                                      }
                                      else
                                      {
                                        if (__hash == -4711351685802186213L)
                                        {
                                          __opnum = 17;
                                        }
                                        else
                                        {
                                          if (__hash == -2782845495015988650L)
                                          {
                                            __opnum = 18;
                                          }
                                          else
                                          {
                                            if (__hash == 1066555771881767378L)
                                            {
                                              __opnum = 19;
                                            }
                                            else
                                            {
                                              if (__hash == -52017837658679798L)
                                              {
                                                __opnum = 20;
                                              }
                                              else
                                              {
                                                if (__hash == -2100171357315698676L)
                                                {
                                                  __opnum = 21;
                                                }
                                                else
                                                {
                                                  if (__hash == 1001299428635104514L)
                                                  {
                                                    __opnum = 22;
                                                  }
                                                  else
                                                  {
                                                    // A negative operation number whose hash is not in
                                                    // the chain cannot be resolved, so the call is
                                                    // rejected before the target object is touched.
                                                    throw new UnmarshalException(
                                                        "invalid method hash");
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    else
    {
      // With a non-negative operation number, the number itself picks the case, but only when the
      // caller's interface hash equals this literal. The literal must stay equal to the
      // interfaceHash field.
      if (__hash != 1709385819777217835L)
      {
        throw new SkeletonMismatchException("interface hash mismatch");
      }
    }

    // The cast throws ClassCastException if the exported object is not a MaxComProcess, and this
    // happens before any argument is read.
    MaxComProcess server = (MaxComProcess) __ss;
    switch (__opnum)
    {
      // Argument pattern: each argument is read with readObject in declared order and cast. An
      // IOException or an unknown class becomes UnmarshalException with the original cause
      // attached.
      case 0: // boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)
      {
        Values $param_Values_1;
        String $param_String_2;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_Values_1 = (Values) in.readObject();
          $param_String_2 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          // Releasing in finally frees the input stream whether or not reading succeeded, and
          // always before the server method runs.
          call.releaseInputStream();
        }
        // The server method runs outside any try, so its own exceptions, MXException included,
        // leave dispatch as they are instead of being wrapped as UnmarshalException or
        // MarshalException.
        boolean $result = server.checkAdditionalControls($param_Values_1,
                                                         $param_String_2);
        try
        {
          // getResultStream(true) opens the reply as a normal return. The boolean is written as a
          // primitive with writeBoolean, not as an object.
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeBoolean($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Same argument handling as case 0, with two String arguments. The String result goes out
      // with writeObject.
      case 1: // java.lang.String formatGLAccount(java.lang.String, java.lang.String)
      {
        String $param_String_1;
        String $param_String_2;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
          // Both arguments are String, so swapping these two reads would swap the arguments with
          // no cast error to show it.
          $param_String_2 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        String $result = server.formatGLAccount($param_String_1,
                                                $param_String_2);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Two String arguments go in and a String comes back. The read order must match the order
      // the caller wrote them, since the types cannot tell them apart.
      case 2: // java.lang.String getControl(java.lang.String, java.lang.String)
      {
        String $param_String_1;
        String $param_String_2;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
          $param_String_2 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        String $result = server.getControl($param_String_1, $param_String_2);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // No arguments, so the input stream is released at once with nothing read, and the method is
      // called straight away.
      case 3: // java.lang.String getDBName()
      {
        call.releaseInputStream();
        String $result = server.getDBName();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Same no-argument shape as case 3, returning the external class name as a String.
      case 4: // java.lang.String getExternalClassName()
      {
        call.releaseInputStream();
        String $result = server.getExternalClassName();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Same no-argument shape, returning the interface control value as a String.
      case 5: // java.lang.String getIfaceControl()
      {
        call.releaseInputStream();
        String $result = server.getIfaceControl();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // The [] after the parameter list is the older Java form for a method returning an array.
      // The String array comes back whole.
      case 6: // java.lang.String getIfaceTable(java.lang.String)[]
      {
        String $param_String_1;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        String[] $result = server.getIfaceTable($param_String_1);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          // The whole String[] is written as one object in a single writeObject call, not element
          // by element.
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Returns a MicSetUtil object. If that object cannot be written by writeObject, the
      // resulting IOException is reported as MarshalException.
      case 7: // psdi.iface.mic.MicSetUtil getMicUtil()
      {
        call.releaseInputStream();
        MicSetUtil $result = server.getMicUtil();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Dispatches to getName, which MaxComProcess overrides to return the fixed name
      // MAX_COM_INTERFACE.
      case 8: // java.lang.String getName()
      {
        call.releaseInputStream();
        String $result = server.getName();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // No-argument call returning a String from getPID.
      case 9: // java.lang.String getPID()
      {
        call.releaseInputStream();
        String $result = server.getPID();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Returns the primary Mbo as an MboRemote. Marshalling failures are reported as
      // MarshalException, like every other return here.
      case 10: // psdi.mbo.MboRemote getPrimaryMbo()
      {
        call.releaseInputStream();
        MboRemote $result = server.getPrimaryMbo();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // One String argument in and one String result out, using the same unmarshalling and release
      // steps as case 0.
      case 11: // java.lang.String getSequence(java.lang.String)
      {
        String $param_String_1;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          // Only one argument is read, so any further data in the stream is left unread when it is
          // released.
          $param_String_1 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        String $result = server.getSequence($param_String_1);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // No-argument call returning a String from getTID.
      case 12: // java.lang.String getTID()
      {
        call.releaseInputStream();
        String $result = server.getTID();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Returns the current MXTransaction as an object on the result stream.
      case 13: // psdi.txn.MXTransaction getTransaction()
      {
        call.releaseInputStream();
        MXTransaction $result = server.getTransaction();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Three String arguments are read in order. The boolean result goes back as a primitive, not
      // as a Boolean object.
      case 14: // boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)
      {
        String $param_String_1;
        String $param_String_2;
        String $param_String_3;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
          $param_String_2 = (String) in.readObject();
          $param_String_3 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        boolean $result = server.isControlEQ($param_String_1,
                                             $param_String_2,
                                             $param_String_3);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeBoolean($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // isControlNo and isControlYes share the two-String argument shape but are separate indexes,
      // 15 and 16. Their positions in the switch and in operations must agree.
      case 15: // boolean isControlNo(java.lang.String, java.lang.String)
      {
        String $param_String_1;
        String $param_String_2;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
          $param_String_2 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        boolean $result = server.isControlNo($param_String_1, $param_String_2);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeBoolean($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Same two-String shape as case 15, calling isControlYes and returning its boolean.
      case 16: // boolean isControlYes(java.lang.String, java.lang.String)
      {
        String $param_String_1;
        String $param_String_2;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
          $param_String_2 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        boolean $result = server.isControlYes($param_String_1, $param_String_2);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeBoolean($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Same three-String shape as case 14, calling isValueEQ and returning its boolean.
      case 17: // boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)
      {
        String $param_String_1;
        String $param_String_2;
        String $param_String_3;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
          $param_String_2 = (String) in.readObject();
          $param_String_3 = (String) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        boolean $result = server.isValueEQ($param_String_1,
                                           $param_String_2,
                                           $param_String_3);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
          out.writeBoolean($result);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Four arguments of mixed types are read in declared order: an MboRemote, two Strings and an
      // MXTransaction.
      case 18: // void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)
      {
        MboRemote $param_MboRemote_1;
        String $param_String_2;
        String $param_String_3;
        MXTransaction $param_MXTransaction_4;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          // A wrong type in any slot throws ClassCastException, which the catches do not handle,
          // so it leaves dispatch unwrapped rather than as UnmarshalException.
          $param_MboRemote_1 = (MboRemote) in.readObject();
          $param_String_2 = (String) in.readObject();
          $param_String_3 = (String) in.readObject();
          $param_MXTransaction_4 = (MXTransaction) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        server.processEvent($param_MboRemote_1,
                            $param_String_2,
                            $param_String_3,
                            $param_MXTransaction_4);
        try
        {
          // A void method still opens the result stream so the caller receives a normal-return
          // reply, and nothing is written to it.
          java.io.ObjectOutput out = call.getResultStream(true);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Calls the processExternalData overload that takes a Values bundle and an MXTransaction.
      // This is not the Values-and-boolean override that MaxComProcess declares.
      case 19: // void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)
      {
        Values $param_Values_1;
        MXTransaction $param_MXTransaction_2;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_Values_1 = (Values) in.readObject();
          $param_MXTransaction_2 = (MXTransaction) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        server.processExternalData($param_Values_1, $param_MXTransaction_2);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // No arguments and no return value. The input stream is released at once, and the reply
      // stream is opened only to signal normal completion.
      case 20: // void processInterData()
      {
        call.releaseInputStream();
        server.processInterData();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Same no-argument, no-result shape as case 20, calling setInterTrans.
      case 21: // void setInterTrans()
      {
        call.releaseInputStream();
        server.setInterTrans();
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // One UserInfo argument with no return value. Only the reply header is sent after
      // setUserInfo completes.
      case 22: // void setUserInfo(psdi.security.UserInfo)
      {
        UserInfo $param_UserInfo_1;
        try
        {
          java.io.ObjectInput in = call.getInputStream();
          $param_UserInfo_1 = (UserInfo) in.readObject();
        }
        catch (java.io.IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        server.setUserInfo($param_UserInfo_1);
        try
        {
          java.io.ObjectOutput out = call.getResultStream(true);
        }
        catch (java.io.IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
      }
        break;

      // Reached when a non-negative operation number passed the interface-hash check but falls
      // outside 0 to 22.
      default:
        throw new UnmarshalException("invalid method number");
    }
  }

  /**
   * Returns a copy of the array so callers cannot reorder or replace entries in the shared static
   * table that the case numbers depend on.
   */
  public Operation[] getOperations()
  {
    return (Operation[]) operations.clone();
  }

  /**
   * Index i holds the signature of switch case i. Adding or reordering an entry needs the same
   * change to the case numbers and to the hash chain.
   */
  private static final Operation[] operations =
      {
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
      new Operation("void setUserInfo(psdi.security.UserInfo)"),};

  /**
   * Holds the same value that the non-negative branch of dispatch compares against as a literal.
   */
  private static final long interfaceHash = 1709385819777217835L;
}
