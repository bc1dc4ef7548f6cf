/*
 * Dispatches incoming RMI calls on the server for MaxLocProcess. The RMI runtime hands dispatch a
 * call, an operation number and a hash, and dispatch works out which of the 23 remote methods is
 * meant. Each case reads the arguments from the call's input stream in declared order, releases
 * that stream, and invokes the method on the target cast to MaxLocProcess. It then opens the
 * result stream and writes the return value. The operation numbers, the order of the operations
 * array and the case labels must stay in step. Argument-reading problems become UnmarshalException
 * and reply-writing problems become MarshalException.
 */
package psdi.iface.app.location;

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

public final class MaxLocProcess_Skel
    implements Skeleton
{
    /**
     * Signatures are listed in the order of the operation numbers dispatch uses, so entry 8 is
     * getName and case 8 calls getName. Inserting or reordering an entry without renumbering the
     * cases sends calls to the wrong method.
     */
    private static final Operation operations[] = {
        new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDBName()"), new Operation("java.lang.String getExternalClassName()"), new Operation("java.lang.String getIfaceControl()"), new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPID()"), new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), new Operation("java.lang.String getSequence(java.lang.String)"), new Operation("java.lang.String getTID()"), new Operation("psdi.txn.MXTransaction getTransaction()"), new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new Operation("void processInterData()"), new Operation("void setInterTrans()"), new Operation("void setUserInfo(psdi.security.UserInfo)")
    };
    /**
     * Checked against the caller's hash when an explicit operation number is used. dispatch
     * compares against the same literal value rather than this field, so both must change
     * together.
     */
    private static final long interfaceHash = 1709385819777217835L;

    public Operation[] getOperations()
    {
        // Returns a copy so callers cannot reorder or replace entries in the shared static array
        // that dispatch's numbering relies on.
        return (Operation[]) operations.clone();
    }

    /**
     * Every path either invokes one method and writes its reply, or throws. Exceptions from the
     * invoked method itself are not caught here and propagate out of dispatch.
     */
    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        // A negative operation number means the call is identified by its method hash
        if(i < 0)
        {
            // Each known method hash is mapped to that method's position in operations. For
            // example, 6317137956467216454L becomes 8, which selects getName. An unknown hash ends
            // the call before the target is touched.
            if(l == -5949709830186890801L)
                i = 0;
            else
            if(l == -8851718670846744603L)
                i = 1;
            else
            if(l == -5746709713032702315L)
                i = 2;
            else
            if(l == 5331001120980566632L)
                i = 3;
            else
            if(l == 5182361633193423714L)
                i = 4;
            else
            if(l == -3562274669637170244L)
                i = 5;
            else
            if(l == 8346250218184587722L)
                i = 6;
            else
            if(l == 1285759608778768969L)
                i = 7;
            else
            if(l == 6317137956467216454L)
                i = 8;
            else
            if(l == -5692333984921731548L)
                i = 9;
            else
            if(l == -3351343311678080319L)
                i = 10;
            else
            if(l == 6582261088691950983L)
                i = 11;
            else
            if(l == -4388582959935205069L)
                i = 12;
            else
            if(l == 7287836929046394089L)
                i = 13;
            else
            if(l == 7537383478226448570L)
                i = 14;
            else
            if(l == -2292423631043959308L)
                i = 15;
            else
            if(l == 1253912839536150117L)
                i = 16;
            else
            if(l == -4711351685802186213L)
                i = 17;
            else
            if(l == -2782845495015988650L)
                i = 18;
            else
            if(l == 1066555771881767378L)
                i = 19;
            else
            if(l == -52017837658679798L)
                i = 20;
            else
            if(l == -2100171357315698676L)
                i = 21;
            else
            if(l == 1001299428635104514L)
                i = 22;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(l != 1709385819777217835L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // A non-negative operation number is accepted only with hash 1709385819777217835L, the
        // interfaceHash value; any other hash throws SkeletonMismatchException. The cast throws
        // ClassCastException if the target is not a MaxLocProcess.
        MaxLocProcess maxlocprocess = (MaxLocProcess)remote;
        // Case labels must match positions in operations. Each case handles one method end to end
        // and breaks, with no fall-through between cases.
        switch(i)
        {
        case 0:
        {
            // Declared outside the try so they stay in scope for the call after the stream has
            // been released.
            Values values;
            String firstArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // Arguments must be read in the same order the client wrote them: the Values
                // first, then the string.
                values = (Values)objectinput.readObject();
                firstArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                // IOException and ClassNotFoundException are both reported as UnmarshalException,
                // so the client sees one kind of argument failure.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // The finally block releases the input stream whether reading succeeded or not, so
                // it is always released before the method runs and before the result stream is
                // opened.
                remotecall.releaseInputStream();
            }
            // The target method runs only when both arguments were read, and its own exceptions
            // are not wrapped here.
            boolean result = maxlocprocess.checkAdditionalControls(values, firstArg);
            try
            {
                // Passing true asks for a normal-return reply header; the value written after it
                // is what the client reads back.
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                // A primitive boolean goes out through writeBoolean rather than writeObject, so it
                // is sent unboxed.
                objectoutput.writeBoolean(result);
            }
            catch(IOException e)
            {
                // This failure happens after the method has already run, so any server state it
                // changed stays changed even though the client gets an error.
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Same read, release, invoke and reply sequence as case 0, with two strings passed to
        // formatGLAccount.
        case 1:
        {
            String firstArg;
            String secondArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                firstArg = (String)objectinput.readObject();
                secondArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            String result = maxlocprocess.formatGLAccount(firstArg, secondArg);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                // writeObject serialises the String result; a null result is written as a null
                // reference.
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Two strings are read in the order they were written and passed to getControl; the String
        // reply goes back through writeObject.
        case 2:
        {
            String firstArg;
            String secondArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                firstArg = (String)objectinput.readObject();
                secondArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            String result = maxlocprocess.getControl(firstArg, secondArg);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // getDBName takes no arguments, so the input stream is released at once without being read
        // and no UnmarshalException can arise.
        case 3:
        {
            remotecall.releaseInputStream();
            String result = maxlocprocess.getDBName();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Another no-argument getter, with the same release, call and reply steps as case 3.
        case 4:
        {
            remotecall.releaseInputStream();
            String result = maxlocprocess.getExternalClassName();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // getIfaceControl is invoked with no arguments; any IOException while writing its String
        // reply becomes MarshalException.
        case 5:
        {
            remotecall.releaseInputStream();
            String result = maxlocprocess.getIfaceControl();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // One string argument. getIfaceTable returns a String array, which is written as a single
        // object, so the client receives the whole array in one read.
        case 6:
        {
            String firstArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                firstArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            String result[] = maxlocprocess.getIfaceTable(firstArg);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // The MicSetUtil from getMicUtil is written with writeObject, so it must be serializable
        // or remote for the reply to succeed; otherwise the IOException becomes MarshalException.
        case 7:
        {
            remotecall.releaseInputStream();
            MicSetUtil result = maxlocprocess.getMicUtil();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Traced example: a call with method hash 6317137956467216454L is mapped to 8 above and
        // lands here; for a plain MaxLocProcess target the client receives MAX_SRL_INTERFACE.
        case 8:
        {
            remotecall.releaseInputStream();
            String result = maxlocprocess.getName();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // getPID has no arguments, and its String result is returned as an object.
        case 9:
        {
            remotecall.releaseInputStream();
            String result = maxlocprocess.getPID();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // getPrimaryMbo's MboRemote result is sent with writeObject, the same way as the other
        // object results.
        case 10:
        {
            remotecall.releaseInputStream();
            MboRemote result = maxlocprocess.getPrimaryMbo();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // getSequence receives the single string read here, and its String reply is written back.
        case 11:
        {
            String firstArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                firstArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            String result = maxlocprocess.getSequence(firstArg);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // getTID is a no-argument call handled exactly like case 9.
        case 12:
        {
            remotecall.releaseInputStream();
            String result = maxlocprocess.getTID();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // The MXTransaction from getTransaction is written as an object; as in case 7, a failure
        // to serialize it surfaces as MarshalException.
        case 13:
        {
            remotecall.releaseInputStream();
            MXTransaction result = maxlocprocess.getTransaction();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // isControlEQ takes three strings read in order. Swapping the reads would pass values to
        // the wrong parameters without any error, because all three have the same type and no cast
        // would fail.
        case 14:
        {
            String firstArg;
            String secondArg;
            String thirdArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                firstArg = (String)objectinput.readObject();
                secondArg = (String)objectinput.readObject();
                thirdArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            boolean result = maxlocprocess.isControlEQ(firstArg, secondArg, thirdArg);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeBoolean(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // isControlNo receives two strings and replies with a primitive boolean, like case 0.
        case 15:
        {
            String firstArg;
            String secondArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                firstArg = (String)objectinput.readObject();
                secondArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            boolean result = maxlocprocess.isControlNo(firstArg, secondArg);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeBoolean(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // isControlYes mirrors case 15 and differs only in the method invoked.
        case 16:
        {
            String firstArg;
            String secondArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                firstArg = (String)objectinput.readObject();
                secondArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            boolean result = maxlocprocess.isControlYes(firstArg, secondArg);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeBoolean(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // isValueEQ uses the same three-string layout as case 14, so the same rule on read order
        // applies.
        case 17:
        {
            String firstArg;
            String secondArg;
            String thirdArg;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                firstArg = (String)objectinput.readObject();
                secondArg = (String)objectinput.readObject();
                thirdArg = (String)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            boolean result = maxlocprocess.isValueEQ(firstArg, secondArg, thirdArg);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeBoolean(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // processEvent receives an MboRemote, two strings and an MXTransaction, in that order. A
        // ClassCastException from a mismatched argument is not among the caught types, so it
        // leaves dispatch unwrapped once the finally block has released the stream.
        case 18:
        {
            MboRemote mboremote;
            String firstArg;
            String secondArg;
            MXTransaction mxtransaction;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                mboremote = (MboRemote)objectinput.readObject();
                firstArg = (String)objectinput.readObject();
                secondArg = (String)objectinput.readObject();
                mxtransaction = (MXTransaction)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            maxlocprocess.processEvent(mboremote, firstArg, secondArg, mxtransaction);
            try
            {
                // A void method sends no value; opening the result stream with true is itself the
                // success reply.
                remotecall.getResultStream(true);
            }
            catch(IOException e)
            {
                // As in case 0, the method has already completed when this error is raised, so its
                // side effects are not undone here.
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Overload resolution picks the processExternalData that takes Values and MXTransaction,
        // not the version with Values and boolean that MaxLocProcess declares.
        case 19:
        {
            Values values;
            MXTransaction mxtransaction;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                values = (Values)objectinput.readObject();
                mxtransaction = (MXTransaction)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            maxlocprocess.processExternalData(values, mxtransaction);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // processInterData takes no arguments and returns nothing, so this case only releases the
        // input, calls the method and sends an empty success reply.
        case 20:
            remotecall.releaseInputStream();
            maxlocprocess.processInterData();
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // setInterTrans follows the same no-argument, void pattern as case 20.
        case 21:
            remotecall.releaseInputStream();
            maxlocprocess.setInterTrans();
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // setUserInfo receives one UserInfo object, and the method runs only if that object was
        // read and cast without error.
        case 22:
        {
            UserInfo userinfo;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                userinfo = (UserInfo)objectinput.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            maxlocprocess.setUserInfo(userinfo);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Reached only by an explicit number of 23 or above with a matching interface hash,
        // because the hash path always yields 0 to 22 or throws first.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }
}
