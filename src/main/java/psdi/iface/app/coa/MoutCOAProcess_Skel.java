/*
 * Serves incoming Java RMI calls for a MoutCOAProcess object on the server side. dispatch turns
 * the call's method index or method hash into one of 23 positions, reads that method's arguments
 * from the call's input stream in parameter order, calls the matching method on the target and
 * writes any return value to the result stream. Failures while reading arguments become
 * UnmarshalException and failures while writing the result become MarshalException. Exceptions
 * thrown by the target method itself leave dispatch unchanged. The hash table, the switch cases
 * and the operations array all use the same position for one method, so they must stay aligned.
 */
package psdi.iface.app.coa;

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

public final class MoutCOAProcess_Skel implements Skeleton {
    /**
     * Signatures of the remote methods, held at the same positions dispatch switches on;
     * getOperations hands out copies of this array.
     */
    private static final Operation[] operations;
    /**
     * Interface hash that callers using the index form must send; dispatch compares against the
     * same value written as a literal, so the two must agree.
     */
    private static final long interfaceHash = 1709385819777217835L;

    /**
     * Called by the RMI runtime once per incoming call. methodIdx and hash come from the call
     * header: a non-negative index arrives with the interface hash, while a negative index leaves
     * hash to name the method on its own.
     */
    public void dispatch(Remote remote, RemoteCall call, int methodIdx, long hash) throws Exception {
        // A negative index means the call is identified by its method hash instead
        if (methodIdx < 0) {
            // Each known method hash resolves to a fixed position. For example, a call with
            // methodIdx -1 and this first hash is handled as position 0, checkAdditionalControls,
            // exactly as if index 0 had been sent.
            if (hash == -5949709830186890801L) {
                methodIdx = 0;
            } else if (hash == -8851718670846744603L) {
                methodIdx = 1;
            } else if (hash == -5746709713032702315L) {
                methodIdx = 2;
            } else if (hash == 5331001120980566632L) {
                methodIdx = 3;
            } else if (hash == 5182361633193423714L) {
                methodIdx = 4;
            } else if (hash == -3562274669637170244L) {
                methodIdx = 5;
            } else if (hash == 8346250218184587722L) {
                methodIdx = 6;
            } else if (hash == 1285759608778768969L) {
                methodIdx = 7;
            } else if (hash == 6317137956467216454L) {
                methodIdx = 8;
            } else if (hash == -5692333984921731548L) {
                methodIdx = 9;
            } else if (hash == -3351343311678080319L) {
                methodIdx = 10;
            } else if (hash == 6582261088691950983L) {
                methodIdx = 11;
            } else if (hash == -4388582959935205069L) {
                methodIdx = 12;
            } else if (hash == 7287836929046394089L) {
                methodIdx = 13;
            } else if (hash == 7537383478226448570L) {
                methodIdx = 14;
            } else if (hash == -2292423631043959308L) {
                methodIdx = 15;
            } else if (hash == 1253912839536150117L) {
                methodIdx = 16;
            } else if (hash == -4711351685802186213L) {
                methodIdx = 17;
            } else if (hash == -2782845495015988650L) {
                methodIdx = 18;
            } else if (hash == 1066555771881767378L) {
                methodIdx = 19;
            } else if (hash == -52017837658679798L) {
                methodIdx = 20;
            } else if (hash == -2100171357315698676L) {
                methodIdx = 21;
            } else {
                // Any hash outside the 23 known values rejects the call here, before any argument
                // is read or the input stream is touched.
                if (hash != 1001299428635104514L) {
                    throw new UnmarshalException("invalid method hash");
                }

                methodIdx = 22;
            }
        } else if (hash != 1709385819777217835L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        // The cast runs before the switch, so a target of another type throws ClassCastException
        // even for an index the switch would reject.
        MoutCOAProcess process = (MoutCOAProcess)remote;
        // All cases share one switch scope, so these locals are reused. result holds String
        // returns and also carries an incoming String argument in cases 17 and 18.
        String result;
        MicSetUtil micUtil;
        MXTransaction transaction;
        // Every case keeps one order: read the arguments, release the input stream, invoke the
        // target, then open the result stream and write the return value. The input stream is
        // released before the target method runs, even when reading fails.
        switch(methodIdx) {
            case 0:
                Values additionalValues;
                String additionalArg;
                try {
                    // Arguments are read in the exact order the caller wrote them. Reading the
                    // String first here would fail the cast with a ClassCastException, which is
                    // not wrapped and leaves dispatch as is.
                    ObjectInput in = call.getInputStream();
                    additionalValues = (Values)in.readObject();
                    additionalArg = (String)in.readObject();
                } catch (IOException e) {
                    // IOException and ClassNotFoundException are wrapped the same way, so the
                    // client sees a single UnmarshalException type with the original cause
                    // attached.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Runs whether or not the reads succeed, so a failed unmarshal still releases
                    // the stream before the exception leaves dispatch.
                    call.releaseInputStream();
                }

                boolean additionalControlsOk = process.checkAdditionalControls(additionalValues, additionalArg);

                try {
                    // getResultStream(true) marks a normal return. The boolean is written as a
                    // primitive with writeBoolean rather than as an object, so the reading side
                    // must use readBoolean.
                    call.getResultStream(true).writeBoolean(additionalControlsOk);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 1:
                String glAccountArg1;
                String glAccountArg2;
                try {
                    ObjectInput in = call.getInputStream();
                    glAccountArg1 = (String)in.readObject();
                    glAccountArg2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = process.formatGLAccount(glAccountArg1, glAccountArg2);

                try {
                    // String results go through writeObject, so a null return reaches the client
                    // as null rather than failing.
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 2:
                String controlArg1;
                String controlArg2;
                try {
                    ObjectInput in = call.getInputStream();
                    controlArg1 = (String)in.readObject();
                    controlArg2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = process.getControl(controlArg1, controlArg2);

                try {
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 3:
                // Methods without parameters still release the input stream before running, which
                // keeps the call sequence the same as in the cases that read arguments.
                call.releaseInputStream();
                result = process.getDBName();

                try {
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 4:
                call.releaseInputStream();
                result = process.getExternalClassName();

                try {
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 5:
                call.releaseInputStream();
                result = process.getIfaceControl();

                try {
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 6:
                String ifaceTableArg;
                try {
                    ObjectInput in = call.getInputStream();
                    ifaceTableArg = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The whole String array is written as one serialized object, so a null array or
                // null elements reach the client as they are.
                String[] ifaceTables = process.getIfaceTable(ifaceTableArg);

                try {
                    call.getResultStream(true).writeObject(ifaceTables);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 7:
                call.releaseInputStream();
                // Object returns like this one are serialized into the result stream. If the value
                // cannot be written, the IOException reaches the client as a MarshalException
                // after the target method has already run.
                micUtil = process.getMicUtil();

                try {
                    call.getResultStream(true).writeObject(micUtil);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 8:
                call.releaseInputStream();
                result = process.getName();

                try {
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 9:
                call.releaseInputStream();
                result = process.getPID();

                try {
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 10:
                call.releaseInputStream();
                // The MboRemote value goes through the same writeObject path as the plain returns,
                // with no handling specific to its type.
                MboRemote primaryMbo = process.getPrimaryMbo();

                try {
                    call.getResultStream(true).writeObject(primaryMbo);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 11:
                String sequenceArg;
                try {
                    ObjectInput in = call.getInputStream();
                    sequenceArg = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = process.getSequence(sequenceArg);

                try {
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 12:
                call.releaseInputStream();
                result = process.getTID();

                try {
                    call.getResultStream(true).writeObject(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 13:
                call.releaseInputStream();
                transaction = process.getTransaction();

                try {
                    call.getResultStream(true).writeObject(transaction);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 14:
                String controlEqArg1;
                String controlEqArg2;
                String controlEqArg3;
                try {
                    // Three String parameters are read in order, and each one is cast separately,
                    // so a non-String value at any position fails before isControlEQ is called.
                    ObjectInput in = call.getInputStream();
                    controlEqArg1 = (String)in.readObject();
                    controlEqArg2 = (String)in.readObject();
                    controlEqArg3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The three strings are passed to isControlEQ in the order they were read.
                boolean controlEq = process.isControlEQ(controlEqArg1, controlEqArg2, controlEqArg3);

                try {
                    call.getResultStream(true).writeBoolean(controlEq);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 15:
                String controlNoArg1;
                String controlNoArg2;
                try {
                    ObjectInput in = call.getInputStream();
                    controlNoArg1 = (String)in.readObject();
                    controlNoArg2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                boolean controlNo = process.isControlNo(controlNoArg1, controlNoArg2);

                try {
                    call.getResultStream(true).writeBoolean(controlNo);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 16:
                String controlYesArg1;
                String controlYesArg2;
                try {
                    ObjectInput in = call.getInputStream();
                    controlYesArg1 = (String)in.readObject();
                    controlYesArg2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                boolean controlYes = process.isControlYes(controlYesArg1, controlYesArg2);

                try {
                    call.getResultStream(true).writeBoolean(controlYes);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 17:
                String valueEqArg1;
                String valueEqArg2;
                try {
                    ObjectInput in = call.getInputStream();
                    valueEqArg1 = (String)in.readObject();
                    valueEqArg2 = (String)in.readObject();
                    // The third String parameter of isValueEQ is read into the shared result local
                    // and then passed on unchanged.
                    result = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                boolean valueEq = process.isValueEQ(valueEqArg1, valueEqArg2, result);

                try {
                    call.getResultStream(true).writeBoolean(valueEq);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 18:
                MXTransaction eventTransaction;
                MboRemote eventMbo;
                String eventArg;
                try {
                    // Four parameters of mixed types are read in declared order: the MboRemote
                    // value, two Strings, then the MXTransaction.
                    ObjectInput in = call.getInputStream();
                    eventMbo = (MboRemote)in.readObject();
                    result = (String)in.readObject();
                    eventArg = (String)in.readObject();
                    eventTransaction = (MXTransaction)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // processEvent returns nothing. Any exception it throws leaves dispatch before the
                // result stream is opened.
                process.processEvent(eventMbo, result, eventArg, eventTransaction);

                try {
                    // For void methods the result stream is still opened with the normal-return
                    // flag and nothing is written, which tells the client that the call completed.
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 19:
                Values externalValues;
                try {
                    ObjectInput in = call.getInputStream();
                    // The Values argument comes first and the MXTransaction second, matching the
                    // parameter order of processExternalData. The shared transaction local carries
                    // the incoming value.
                    externalValues = (Values)in.readObject();
                    transaction = (MXTransaction)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The target runs only after both arguments have been read and the stream
                // released, so a partly read call never reaches processExternalData.
                process.processExternalData(externalValues, transaction);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 20:
                call.releaseInputStream();
                // processInterData takes no arguments and returns nothing. The only reply is
                // opening the result stream.
                process.processInterData();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 21:
                call.releaseInputStream();
                // setInterTrans follows the same no-argument, no-value pattern as
                // processInterData.
                process.setInterTrans();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 22:
                UserInfo userInfo;
                try {
                    ObjectInput in = call.getInputStream();
                    // A UserInfo instance is deserialized from the call and handed to the target.
                    // A wrong class in the stream fails the cast outside the wrapped exceptions.
                    userInfo = (UserInfo)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // setUserInfo runs after the input stream is released. The caller gets a normal,
                // empty reply unless the method throws.
                process.setUserInfo(userInfo);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            default:
                // Only reached through the index form with a matched interface hash and an index
                // outside 0 to 22, because the hash form always resolves to a value in that range
                // or throws earlier.
                throw new UnmarshalException("invalid method number");
        }

    }

    /**
     * Returns a copy, so a caller cannot replace entries in the shared static table that describes
     * dispatch's positions.
     */
    public Operation[] getOperations() {
        try {
            return (Operation[])operations.clone();
        } catch (Throwable thrown) {
            // rethrow lets any throwable escape unchanged even though getOperations declares no
            // checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw
        // without a throws clause. At runtime the original throwable, checked or not, is thrown as
        // is. The RuntimeException return type exists only so callers can write throw
        // rethrow(...).
        throw (T) thrown;
    }

    static {
        // An entry's position must match its case number in dispatch. For example, entry 6
        // describes getIfaceTable, which returns String[] and is served by case 6. Reordering this
        // array without reordering the cases would misdescribe every shifted method.
        operations = new Operation[]{new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDBName()"), new Operation("java.lang.String getExternalClassName()"), new Operation("java.lang.String getIfaceControl()"), new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPID()"), new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), new Operation("java.lang.String getSequence(java.lang.String)"), new Operation("java.lang.String getTID()"), new Operation("psdi.txn.MXTransaction getTransaction()"), new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new Operation("void processInterData()"), new Operation("void setInterTrans()"), new Operation("void setUserInfo(psdi.security.UserInfo)")};
    }
}
