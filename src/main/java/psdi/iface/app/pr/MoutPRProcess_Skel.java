/*
 * Turns incoming Java RMI calls into direct calls on a MoutPRProcess object and sends back their
 * results. The RMI runtime passes dispatch the target object, the call, and either an operation
 * number or a method hash. dispatch resolves these to one of 23 cases, numbered by position in the
 * operations table. Each case reads the arguments from the call's input stream in parameter order,
 * releases that stream, invokes the matching method and writes any return value to the result
 * stream. The only shared state is the static operations table and the interface hash, and neither
 * is ever modified.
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
 * Holds no instance state, so one instance can serve calls for any number of MoutPRProcess
 * objects; every per-call value lives in locals of dispatch.
 */
public final class MoutPRProcess_Skel
    implements Skeleton
{
    /**
     * Signatures of the remote methods, indexed by operation number: entry 0 is
     * checkAdditionalControls and entry 22 is setUserInfo. These indexes match the case labels in
     * dispatch and the opnum values assigned from method hashes. Inserting or reordering an entry
     * shifts every later number, so the switch and the hash-to-number chain must change with it.
     */
    private static final Operation operations[] = {
        new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDBName()"), new Operation("java.lang.String getExternalClassName()"), new Operation("java.lang.String getIfaceControl()"), new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPID()"), 
        new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), new Operation("java.lang.String getSequence(java.lang.String)"), new Operation("java.lang.String getTID()"), new Operation("psdi.txn.MXTransaction getTransaction()"), new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), 
        new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new Operation("void processInterData()"), new Operation("void setInterTrans()"), new Operation("void setUserInfo(psdi.security.UserInfo)")
    };
    /**
     * Interface-wide hash that a caller sending a non-negative operation number must present.
     * dispatch compares against the same literal rather than this field, so the two must be kept
     * equal.
     */
    private static final long interfaceHash = 1709385819777217835L;

    public MoutPRProcess_Skel()
    {
    }

    public Operation[] getOperations()
    {
        // Returns a copy so that a caller who writes into the returned array cannot alter the
        // shared table.
        return (Operation[])operations.clone();
    }

    /**
     * Unmarshals one call, runs it on obj and marshals the outcome. Exceptions thrown by the
     * invoked MoutPRProcess method are not caught here and leave dispatch as they are, so the RMI
     * runtime reports them to the caller instead of a normal return. obj must be a MoutPRProcess,
     * or the cast throws ClassCastException before any argument is read.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if(opnum < 0)
        {
            // Each per-method hash maps to that method's index in operations. For example, opnum
            // -1 with hash -5746709713032702315L becomes opnum 2 and runs getControl. An unknown
            // hash ends the call with UnmarshalException before the target object is touched or
            // the input stream is read.
            if(hash == -5949709830186890801L)
                opnum = 0;
            else
            if(hash == -8851718670846744603L)
                opnum = 1;
            else
            if(hash == -5746709713032702315L)
                opnum = 2;
            else
            if(hash == 5331001120980566632L)
                opnum = 3;
            else
            if(hash == 5182361633193423714L)
                opnum = 4;
            else
            if(hash == -3562274669637170244L)
                opnum = 5;
            else
            if(hash == 8346250218184587722L)
                opnum = 6;
            else
            if(hash == 1285759608778768969L)
                opnum = 7;
            else
            if(hash == 6317137956467216454L)
                opnum = 8;
            else
            if(hash == -5692333984921731548L)
                opnum = 9;
            else
            if(hash == -3351343311678080319L)
                opnum = 10;
            else
            if(hash == 6582261088691950983L)
                opnum = 11;
            else
            if(hash == -4388582959935205069L)
                opnum = 12;
            else
            if(hash == 7287836929046394089L)
                opnum = 13;
            else
            if(hash == 7537383478226448570L)
                opnum = 14;
            else
            if(hash == -2292423631043959308L)
                opnum = 15;
            else
            if(hash == 1253912839536150117L)
                opnum = 16;
            else
            if(hash == -4711351685802186213L)
                opnum = 17;
            else
            if(hash == -2782845495015988650L)
                opnum = 18;
            else
            if(hash == 1066555771881767378L)
                opnum = 19;
            else
            if(hash == -52017837658679798L)
                opnum = 20;
            else
            if(hash == -2100171357315698676L)
                opnum = 21;
            else
            if(hash == 1001299428635104514L)
                opnum = 22;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != 1709385819777217835L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Reached either with an opnum resolved from a method hash, or with a caller-supplied
        // non-negative opnum whose interface hash matched. In the second case the number is used
        // as is: opnum 3 runs getDBName, and a value above 22 falls to the default case.
        MoutPRProcess server = (MoutPRProcess)obj;
        // Every case keeps the same order: read the arguments, release the input stream in
        // finally, invoke the method, then open the result stream with true to mark a normal
        // return. Releasing in finally frees the argument stream even when reading fails, and
        // always before the server method runs.
        switch(opnum)
        {
        case 0:
            Values checkValues;
            String checkName;
            try
            {
                ObjectInput in = call.getInputStream();
                // Arguments are read in the order the signature declares them. A null sent by the
                // caller comes back as null and is passed on unchecked. An object of the wrong
                // class throws ClassCastException, which is not turned into UnmarshalException.
                checkValues = (Values)in.readObject();
                checkName = (String)in.readObject();
            }
            catch(IOException e)
            {
                // IOException and ClassNotFoundException are wrapped the same way, so the caller
                // sees UnmarshalException with the original cause attached; every argument-reading
                // case below repeats this.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Runs only after both arguments were read without error; any failure above has
            // already left dispatch through a throw.
            boolean result = server.checkAdditionalControls(checkValues, checkName);
            try
            {
                // The boolean goes out as a primitive through writeBoolean rather than as an
                // object, so the receiving side reads a bare boolean; cases 14 through 17 do the
                // same.
                call.getResultStream(true).writeBoolean(result);
            }
            catch(IOException e)
            {
                // A failure here happens after checkAdditionalControls has already run, so
                // whatever that call changed stays changed even though the caller receives
                // MarshalException.
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            String accountValue;
            String accountFormat;
            try
            {
                ObjectInput in = call.getInputStream();
                // The account value is read before the format, matching the order of
                // formatGLAccount's two String parameters; since both are String, reading them
                // swapped would not be detected.
                accountValue = (String)in.readObject();
                accountFormat = (String)in.readObject();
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
                call.releaseInputStream();
            }
            String result1 = server.formatGLAccount(accountValue, accountFormat);
            try
            {
                // The result is written with writeObject, so a null string reaches the caller as
                // null rather than failing.
                call.getResultStream(true).writeObject(result1);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            String controlName;
            String controlKey;
            try
            {
                ObjectInput in = call.getInputStream();
                controlName = (String)in.readObject();
                controlKey = (String)in.readObject();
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
                call.releaseInputStream();
            }
            // Both control arguments are plain strings and are passed through without checks; what
            // a missing control yields is up to getControl.
            String result2 = server.getControl(controlName, controlKey);
            try
            {
                call.getResultStream(true).writeObject(result2);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3:
            // getDBName takes no arguments, so nothing is read, but the input stream is still
            // released first. This keeps the release-invoke-write order used by the cases with
            // arguments. Cases 4, 5, 7 to 10, 12 and 13 follow the same pattern.
            call.releaseInputStream();
            String result3 = server.getDBName();
            try
            {
                call.getResultStream(true).writeObject(result3);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 4:
            call.releaseInputStream();
            String result4 = server.getExternalClassName();
            try
            {
                call.getResultStream(true).writeObject(result4);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 5:
            call.releaseInputStream();
            String result5 = server.getIfaceControl();
            try
            {
                call.getResultStream(true).writeObject(result5);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 6:
            String tableName;
            try
            {
                ObjectInput in = call.getInputStream();
                // The single table argument is read the same way as in multi-argument cases, so a
                // wrong class still surfaces as ClassCastException rather than UnmarshalException.
                tableName = (String)in.readObject();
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
                call.releaseInputStream();
            }
            String result6[] = server.getIfaceTable(tableName);
            try
            {
                // The String array is written as one object. An empty array arrives empty and a
                // null array arrives as null; neither is treated specially here.
                call.getResultStream(true).writeObject(result6);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 7:
            call.releaseInputStream();
            MicSetUtil result7 = server.getMicUtil();
            try
            {
                // The MicSetUtil is sent through writeObject. If it is an exported remote object,
                // the RMI stream sends its stub. Otherwise it must be serializable, or the
                // IOException becomes MarshalException after getMicUtil has already run.
                call.getResultStream(true).writeObject(result7);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 8:
            call.releaseInputStream();
            String result8 = server.getName();
            try
            {
                call.getResultStream(true).writeObject(result8);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 9:
            call.releaseInputStream();
            String result9 = server.getPID();
            try
            {
                call.getResultStream(true).writeObject(result9);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 10:
            call.releaseInputStream();
            MboRemote result10 = server.getPrimaryMbo();
            try
            {
                // The same rule as for MicSetUtil applies to the MboRemote: an exported remote
                // object travels as a stub, anything else must serialize.
                call.getResultStream(true).writeObject(result10);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 11:
            String sequenceName;
            try
            {
                ObjectInput in = call.getInputStream();
                // The sequence name is the only argument, and its value goes to getSequence
                // unchanged.
                sequenceName = (String)in.readObject();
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
                call.releaseInputStream();
            }
            String result11 = server.getSequence(sequenceName);
            try
            {
                call.getResultStream(true).writeObject(result11);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 12:
            call.releaseInputStream();
            String result12 = server.getTID();
            try
            {
                call.getResultStream(true).writeObject(result12);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 13:
            call.releaseInputStream();
            MXTransaction result13 = server.getTransaction();
            try
            {
                // The MXTransaction is marshalled like the other object results, so it must be
                // serializable or exported to reach the caller.
                call.getResultStream(true).writeObject(result13);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 14:
            String eqControl;
            String eqKey;
            String eqValue;
            try
            {
                ObjectInput in = call.getInputStream();
                // Three strings are read in parameter order: eqControl, eqKey, then eqValue.
                // Because they share a type, reading them in another order would silently pass
                // values to the wrong parameters; cases 15 to 17 depend on order the same way.
                eqControl = (String)in.readObject();
                eqKey = (String)in.readObject();
                eqValue = (String)in.readObject();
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
                call.releaseInputStream();
            }
            boolean result14 = server.isControlEQ(eqControl, eqKey, eqValue);
            try
            {
                // isControlEQ's answer is sent as a primitive boolean, like every
                // boolean-returning case.
                call.getResultStream(true).writeBoolean(result14);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 15:
            String noControl;
            String noKey;
            try
            {
                ObjectInput in = call.getInputStream();
                noControl = (String)in.readObject();
                noKey = (String)in.readObject();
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
                call.releaseInputStream();
            }
            boolean result15 = server.isControlNo(noControl, noKey);
            try
            {
                call.getResultStream(true).writeBoolean(result15);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 16:
            String yesControl;
            String yesKey;
            try
            {
                ObjectInput in = call.getInputStream();
                yesControl = (String)in.readObject();
                yesKey = (String)in.readObject();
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
                call.releaseInputStream();
            }
            boolean result16 = server.isControlYes(yesControl, yesKey);
            try
            {
                call.getResultStream(true).writeBoolean(result16);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 17:
            String valueName;
            String valueKey;
            String valueCompare;
            try
            {
                ObjectInput in = call.getInputStream();
                valueName = (String)in.readObject();
                valueKey = (String)in.readObject();
                valueCompare = (String)in.readObject();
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
                call.releaseInputStream();
            }
            boolean result17 = server.isValueEQ(valueName, valueKey, valueCompare);
            try
            {
                call.getResultStream(true).writeBoolean(result17);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 18:
            MboRemote eventMbo;
            String eventName;
            String eventAction;
            MXTransaction eventTransaction;
            try
            {
                ObjectInput in = call.getInputStream();
                // Four arguments of mixed types are read in parameter order. Only a swap between
                // differing types would be caught, as ClassCastException; eventName and
                // eventAction are both String and could not be told apart.
                eventMbo = (MboRemote)in.readObject();
                eventName = (String)in.readObject();
                eventAction = (String)in.readObject();
                eventTransaction = (MXTransaction)in.readObject();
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
                call.releaseInputStream();
            }
            // processEvent returns nothing, so once it completes only the normal-return marker is
            // written.
            server.processEvent(eventMbo, eventName, eventAction, eventTransaction);
            try
            {
                // Calling getResultStream(true) without writing any data is still required. It
                // tells the caller that the void method finished without an exception; skipping it
                // would leave the call without a normal-return header.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 19:
            Values externalValues;
            MXTransaction externalTransaction;
            try
            {
                ObjectInput in = call.getInputStream();
                // The Values object comes first and the transaction second; a null in either
                // position is handed on to processExternalData unchanged.
                externalValues = (Values)in.readObject();
                externalTransaction = (MXTransaction)in.readObject();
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
                call.releaseInputStream();
            }
            server.processExternalData(externalValues, externalTransaction);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 20:
            // processInterData here and setInterTrans in case 21 take no arguments and return
            // nothing. Their cases consist only of release, invoke and the empty normal return.
            call.releaseInputStream();
            server.processInterData();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 21:
            call.releaseInputStream();
            server.setInterTrans();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 22:
            UserInfo userInfo;
            try
            {
                ObjectInput in = call.getInputStream();
                // The UserInfo is whatever deserialization produced, including null, and it is
                // passed to setUserInfo without inspection.
                userInfo = (UserInfo)in.readObject();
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
                call.releaseInputStream();
            }
            // Runs only once the argument has been read and the input stream released, like every
            // other invocation in this switch.
            server.setUserInfo(userInfo);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            // Reached only for a non-negative opnum above 22 that passed the interface hash check.
            // Negative numbers never get here, because unknown hashes fail earlier and known ones
            // map to 0 through 22.
            throw new UnmarshalException("invalid method number");
        }
    }
}
