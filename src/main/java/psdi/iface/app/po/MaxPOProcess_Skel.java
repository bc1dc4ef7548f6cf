/*
 * Receives remote calls for a MaxPOProcess server object and carries each one out. It turns the
 * call into an operation index, reads that operation's arguments from the call's input stream,
 * invokes the matching server method and writes any return value to the result stream. The
 * operations table and the switch cases share one numbering, so an index picks both a signature
 * and a case. Every case releases the input stream before the server method runs. The result
 * stream is opened only after that method returns, so reading arguments and writing results never
 * overlap.
 */
package psdi.iface.app.po;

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

/**
 * Implements the RMI Skeleton contract: dispatch runs one incoming call and getOperations lists
 * the signatures it accepts.
 */
public final class MaxPOProcess_Skel implements Skeleton {
    /**
     * Signatures are indexed by operation number, from checkAdditionalControls at 0 to setUserInfo
     * at 22, matching switch cases 0 through 22. Inserting or reordering an entry shifts the
     * meaning of every later case and hash mapping.
     */
    private static final Operation operations[] = {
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
            new Operation("void setUserInfo(psdi.security.UserInfo)")};
    /**
     * Interface hash a caller must send along with a non-negative operation number. dispatch
     * compares the hash against the same literal written out again, so the two values must be
     * changed together.
     */
    private static final long interfaceHash = 1709385819777217835L;

    /**
     * remoteobj must be a MaxPOProcess, or the cast below throws ClassCastException. A
     * non-negative opnum selects the method directly, and hash must then be the interface hash. A
     * negative opnum makes hash a per-method hash, which is first mapped to an index. Exceptions
     * thrown by the server method itself are not caught and leave dispatch unchanged.
     */
    public void dispatch(Remote remoteobj, RemoteCall call, int opnum, long hash) throws Exception {
        // A negative operation number means the call is identified by its method hash
        if (opnum < 0) {
            // Each known method hash maps to the index of its signature in operations. For
            // example, opnum -1 with hash -5746709713032702315 becomes opnum 2 and runs
            // getControl.
            if (hash == -5949709830186890801L) {
                opnum = 0;
            } else if (hash == -8851718670846744603L) {
                opnum = 1;
            } else if (hash == -5746709713032702315L) {
                opnum = 2;
            } else if (hash == 5331001120980566632L) {
                opnum = 3;
            } else if (hash == 5182361633193423714L) {
                opnum = 4;
            } else if (hash == -3562274669637170244L) {
                opnum = 5;
            } else if (hash == 8346250218184587722L) {
                opnum = 6;
            } else if (hash == 1285759608778768969L) {
                opnum = 7;
            } else if (hash == 6317137956467216454L) {
                opnum = 8;
            } else if (hash == -5692333984921731548L) {
                opnum = 9;
            } else if (hash == -3351343311678080319L) {
                opnum = 10;
            } else if (hash == 6582261088691950983L) {
                opnum = 11;
            } else if (hash == -4388582959935205069L) {
                opnum = 12;
            } else if (hash == 7287836929046394089L) {
                opnum = 13;
            } else if (hash == 7537383478226448570L) {
                opnum = 14;
            } else if (hash == -2292423631043959308L) {
                opnum = 15;
            } else if (hash == 1253912839536150117L) {
                opnum = 16;
            } else if (hash == -4711351685802186213L) {
                opnum = 17;
            } else if (hash == -2782845495015988650L) {
                opnum = 18;
            } else if (hash == 1066555771881767378L) {
                opnum = 19;
            } else if (hash == -52017837658679798L) {
                opnum = 20;
            } else if (hash == -2100171357315698676L) {
                opnum = 21;
            } else if (hash == 1001299428635104514L) {
                opnum = 22;
            } else {
                // A negative opnum paired with any hash outside this list is rejected before the
                // server object is cast or called.
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != 1709385819777217835L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        // The cast comes after the hash checks, so an unknown method hash fails with
        // UnmarshalException even when remoteobj has the wrong type.
        MaxPOProcess server = (MaxPOProcess) remoteobj;
        // A non-negative opnum is not range-checked before this point; any value above 22 falls to
        // the default case.
        switch (opnum) {
            case 0 :
                Values checkValues = null;

                String checkArg = null;

                // Declared once here and reused by every later case that reads arguments, because
                // all cases of the switch share one block scope.
                ObjectInput in;
                try {
                    in = call.getInputStream();
                    // Arguments are read in signature order. A value of another class fails the
                    // cast with ClassCastException, which is not wrapped the way stream errors
                    // are.
                    checkValues = (Values) in.readObject();
                    checkArg = (String) in.readObject();
                } catch (IOException e) {
                    // Stream failures and class-loading failures during reading are both reported
                    // as UnmarshalException, keeping the original cause.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Releasing in finally frees the input stream whether reading succeeded or
                    // failed, and always before the server method runs.
                    call.releaseInputStream();
                }

                // The server call sits outside any try, so its own exceptions propagate out of
                // dispatch instead of being reported as marshalling errors.
                boolean result = server.checkAdditionalControls(checkValues, checkArg);
                try {
                    // Passing true asks for a result stream that reports a normal return. The
                    // boolean is then written as a primitive with writeBoolean, not as an object.
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                    // The break is inside the try and the catch always throws, so no path falls
                    // through into the next case.
                    break;
                } catch (IOException e) {
                    // A failure here comes after the server method has already run, so any effects
                    // of the call remain even though the caller sees MarshalException.
                    throw new MarshalException("error marshalling return", e);
                }
            case 1 :
                String formatArg1 = null;

                String formatArg2 = null;

                try {
                    in = call.getInputStream();
                    // Both String arguments are read in the order formatGLAccount declares them,
                    // so the sender must write them in that same order.
                    formatArg1 = (String) in.readObject();
                    formatArg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                String result1 = server.formatGLAccount(formatArg1, formatArg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // String results, null included, go out through writeObject, unlike the
                    // primitive boolean results.
                    out.writeObject(result1);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 2 :
                String controlArg1 = null;

                String controlArg2 = null;

                try {
                    in = call.getInputStream();
                    controlArg1 = (String) in.readObject();
                    controlArg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // getControl takes its two String arguments in the order they were read; swapping
                // the reads would swap the arguments.
                String result2 = server.getControl(controlArg1, controlArg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result2);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 3 :
                // getDBName takes no arguments, so the input stream is released straight away
                // without being read.
                call.releaseInputStream();
                String result3 = server.getDBName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result3);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 4 :
                // getExternalClassName takes no arguments; its case follows the same release, call
                // and write pattern as getDBName.
                call.releaseInputStream();
                String result4 = server.getExternalClassName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result4);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 5 :
                call.releaseInputStream();
                String result5 = server.getIfaceControl();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result5);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 6 :
                String tableArg = null;

                try {
                    in = call.getInputStream();
                    // getIfaceTable reads a single String argument and returns a String array.
                    tableArg = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                String[] result6 = server.getIfaceTable(tableArg);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The whole String array is written as one object rather than element by
                    // element.
                    out.writeObject(result6);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 7 :
                // getMicUtil takes no arguments; its MicSetUtil result is written as an object.
                call.releaseInputStream();
                MicSetUtil result7 = server.getMicUtil();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // If the returned MicSetUtil cannot be serialized, the resulting IOException
                    // surfaces as MarshalException from the catch below.
                    out.writeObject(result7);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 8 :
                call.releaseInputStream();
                String result8 = server.getName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result8);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 9 :
                call.releaseInputStream();
                String result9 = server.getPID();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result9);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 10 :
                call.releaseInputStream();
                MboRemote result10 = server.getPrimaryMbo();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The MboRemote from getPrimaryMbo is written with writeObject, so its
                    // serialization errors also end as MarshalException.
                    out.writeObject(result10);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 11 :
                String sequenceArg = null;

                try {
                    in = call.getInputStream();
                    sequenceArg = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // getSequence receives the single String read above and returns a String.
                String result11 = server.getSequence(sequenceArg);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result11);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 12 :
                call.releaseInputStream();
                String result12 = server.getTID();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result12);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 13 :
                call.releaseInputStream();
                MXTransaction result13 = server.getTransaction();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The MXTransaction from getTransaction is written as an object like the other
                    // reference results.
                    out.writeObject(result13);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 14 :
                String controlEqArg1 = null;

                String controlEqArg2 = null;

                String controlEqArg3 = null;

                try {
                    in = call.getInputStream();
                    // isControlEQ is the only control check taking three String arguments, read in
                    // signature order.
                    controlEqArg1 = (String) in.readObject();
                    controlEqArg2 = (String) in.readObject();
                    controlEqArg3 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                boolean result14 = server.isControlEQ(controlEqArg1, controlEqArg2, controlEqArg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result14);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 15 :
                String controlNoArg1 = null;

                String controlNoArg2 = null;

                try {
                    in = call.getInputStream();
                    // isControlNo and isControlYes below share the same two-String argument shape
                    // and boolean result.
                    controlNoArg1 = (String) in.readObject();
                    controlNoArg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                boolean result15 = server.isControlNo(controlNoArg1, controlNoArg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result15);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 16 :
                String controlYesArg1 = null;

                String controlYesArg2 = null;

                try {
                    in = call.getInputStream();
                    controlYesArg1 = (String) in.readObject();
                    controlYesArg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                boolean result16 = server.isControlYes(controlYesArg1, controlYesArg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result16);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 17 :
                String valueEqArg1 = null;

                String valueEqArg2 = null;

                String valueEqArg3 = null;

                try {
                    in = call.getInputStream();
                    // isValueEQ reads three Strings, just as isControlEQ does, and must keep the
                    // same read order as the sender.
                    valueEqArg1 = (String) in.readObject();
                    valueEqArg2 = (String) in.readObject();
                    valueEqArg3 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                boolean result17 = server.isValueEQ(valueEqArg1, valueEqArg2, valueEqArg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result17);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 18 :
                MboRemote eventMbo = null;

                String eventArg1 = null;

                String eventArg2 = null;

                MXTransaction eventTransaction = null;

                try {
                    in = call.getInputStream();
                    // processEvent's four arguments are read as an MboRemote, two Strings and an
                    // MXTransaction, in that order, matching the operations entry for index 18.
                    eventMbo = (MboRemote) in.readObject();
                    eventArg1 = (String) in.readObject();
                    eventArg2 = (String) in.readObject();
                    eventTransaction = (MXTransaction) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // processEvent returns nothing, so no value is written after it.
                server.processEvent(eventMbo, eventArg1, eventArg2, eventTransaction);

                try {
                    // A void method still opens the result stream with true, so the caller learns
                    // the call ended normally. No value follows.
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 19 :
                Values externalValues = null;

                MXTransaction externalTransaction = null;

                try {
                    in = call.getInputStream();
                    // processExternalData reads a Values argument first and then an MXTransaction.
                    externalValues = (Values) in.readObject();
                    externalTransaction = (MXTransaction) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                server.processExternalData(externalValues, externalTransaction);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 20 :
                // processInterData and setInterTrans, in the next case, take no arguments and
                // return nothing. These cases only release the input, call the server and signal a
                // normal return.
                call.releaseInputStream();
                server.processInterData();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 21 :
                call.releaseInputStream();
                server.setInterTrans();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 22 :
                UserInfo userInfo = null;

                try {
                    in = call.getInputStream();
                    // setUserInfo's single argument must be a UserInfo, or the cast throws
                    // ClassCastException.
                    userInfo = (UserInfo) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                server.setUserInfo(userInfo);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            default :
                // Reached only for a non-negative opnum above 22 that passed the interface hash
                // check; no server method is called.
                throw new UnmarshalException("invalid method number");
        }

    }

    /**
     * Returns a new array holding the same Operation entries, so callers cannot reorder the shared
     * static table that dispatch's indices depend on.
     */
    public Operation[] getOperations() {
        try {
            return (Operation[]) operations.clone();
        } catch (Throwable thrown) {
            // Any Throwable from the clone is passed on unchanged through rethrow instead of being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown as is. The declared RuntimeException return is never produced; it only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
