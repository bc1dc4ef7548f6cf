/*
 * Receives remote calls on the server side and routes each one to a MoutRSVProcess object.
 * dispatch first turns the caller's request into an operation number, either from a per-method
 * hash (when the number arrives negative) or from a plain number checked against the interface
 * hash. It then reads that operation's arguments from the call's input stream and releases the
 * stream. Next it invokes the matching method on the target and writes any result to the result
 * stream. The static operations table lists the method descriptors in the same order as the switch
 * cases, and getOperations hands out copies of it.
 */
package psdi.iface.app.inventory;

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
 * Implements the RMI Skeleton contract: the runtime calls dispatch once per incoming call and
 * getOperations to learn the supported methods. The class keeps no instance fields, so nothing
 * carries over from one dispatch call to the next.
 */
public final class MoutRSVProcess_Skel implements Skeleton
{
    /**
     * Hash identifying the whole remote interface; dispatch accepts a caller's plain operation
     * number only when the hash sent with it equals this value.
     */
    private static final long interfaceHash = 1709385819777217835L;
    /**
     * Descriptors of the 23 remote methods, indexed by the same numbers the switch in dispatch
     * uses; assigned once in the static block.
     */
    private static final Operation[] operations;
    
    /**
     * Handles one call: n is an operation number or negative, and n2 is then the interface hash or
     * a method hash. Failures reading arguments become UnmarshalException and failures writing the
     * result become MarshalException. Any exception thrown by the target method passes out of
     * dispatch unchanged, leaving the runtime to report it to the caller.
     */
    public void dispatch(final Remote remote, final RemoteCall remoteCall, int n, final long n2) throws Exception {
        // A negative number means the caller identified the method by its hash alone, so each
        // known hash is mapped to its index in operations; the interface hash is not checked on
        // this path.
        if (n < 0) {
            // For example, a call arriving with n = -1 and this hash leaves n at 0, so case 0 runs
            // checkAdditionalControls.
            if (n2 == -5949709830186890801L) {
                n = 0;
            }
            else if (n2 == -8851718670846744603L) {
                n = 1;
            }
            else if (n2 == -5746709713032702315L) {
                n = 2;
            }
            else if (n2 == 5331001120980566632L) {
                n = 3;
            }
            else if (n2 == 5182361633193423714L) {
                n = 4;
            }
            else if (n2 == -3562274669637170244L) {
                n = 5;
            }
            else if (n2 == 8346250218184587722L) {
                n = 6;
            }
            else if (n2 == 1285759608778768969L) {
                n = 7;
            }
            else if (n2 == 6317137956467216454L) {
                n = 8;
            }
            else if (n2 == -5692333984921731548L) {
                n = 9;
            }
            else if (n2 == -3351343311678080319L) {
                n = 10;
            }
            else if (n2 == 6582261088691950983L) {
                n = 11;
            }
            else if (n2 == -4388582959935205069L) {
                n = 12;
            }
            else if (n2 == 7287836929046394089L) {
                n = 13;
            }
            else if (n2 == 7537383478226448570L) {
                n = 14;
            }
            else if (n2 == -2292423631043959308L) {
                n = 15;
            }
            else if (n2 == 1253912839536150117L) {
                n = 16;
            }
            else if (n2 == -4711351685802186213L) {
                n = 17;
            }
            else if (n2 == -2782845495015988650L) {
                n = 18;
            }
            else if (n2 == 1066555771881767378L) {
                n = 19;
            }
            else if (n2 == -52017837658679798L) {
                n = 20;
            }
            else if (n2 == -2100171357315698676L) {
                n = 21;
            }
            else {
                // The last hash is tested negated, so any hash matching none of the 23 entries
                // ends the call here, before anything is read from the input stream.
                if (n2 != 1001299428635104514L) {
                    throw new UnmarshalException("invalid method hash");
                }
                n = 22;
            }
        }
        else if (n2 != 1709385819777217835L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The runtime passes the exported object as a plain Remote; the cast lets every case call
        // the interface methods directly.
        final MoutRSVProcess moutRSVProcess = (MoutRSVProcess)remote;
        // Every case keeps the same order: read arguments, release the input stream, invoke the
        // target, then open the result stream and write the return value.
        switch (n) {
            case 0: {
                Values checkAdditionalControls = null;
                String s = null;
                // The Values and the String are read back in declared parameter order; swapping
                // these reads would hand the wrong object to each parameter.
                try {
                    // The input stream is fetched once and reused for both reads, so the second
                    // readObject continues where the first one stopped.
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    checkAdditionalControls = (Values)inputStream.readObject();
                    s = (String)inputStream.readObject();
                }
                catch (IOException ex) {
                    // Both kinds of read failure are wrapped so the caller sees an
                    // UnmarshalException with the underlying cause attached.
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                catch (ClassNotFoundException ex2) {
                    throw new UnmarshalException("error unmarshalling arguments", ex2);
                }
                finally {
                    // Released in finally so the input stream is given back even when reading
                    // fails, and always before the target method runs.
                    remoteCall.releaseInputStream();
                }
                // Runs only after all arguments are read; an exception from this call skips the
                // result write and propagates out of dispatch.
                final boolean checkAdditionalControls2 = moutRSVProcess.checkAdditionalControls(checkAdditionalControls, s);
                try {
                    // getResultStream(true) marks the reply as a normal return; the boolean is
                    // written as a primitive, not as an object.
                    remoteCall.getResultStream(true).writeBoolean(checkAdditionalControls2);
                    break;
                }
                catch (IOException ex3) {
                    throw new MarshalException("error marshalling return", ex3);
                }
            }
            case 1: {
                String s2 = null;
                String s3 = null;
                try {
                    final ObjectInput inputStream2 = remoteCall.getInputStream();
                    s2 = (String)inputStream2.readObject();
                    s3 = (String)inputStream2.readObject();
                }
                catch (IOException ex4) {
                    throw new UnmarshalException("error unmarshalling arguments", ex4);
                }
                catch (ClassNotFoundException ex5) {
                    throw new UnmarshalException("error unmarshalling arguments", ex5);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The formatted String is sent back through writeObject, so a null return reaches
                // the caller as null.
                final String formatGLAccount = moutRSVProcess.formatGLAccount(s2, s3);
                try {
                    remoteCall.getResultStream(true).writeObject(formatGLAccount);
                    break;
                }
                catch (IOException ex6) {
                    throw new MarshalException("error marshalling return", ex6);
                }
            }
            case 2: {
                String s4 = null;
                String s5 = null;
                try {
                    final ObjectInput inputStream3 = remoteCall.getInputStream();
                    s4 = (String)inputStream3.readObject();
                    s5 = (String)inputStream3.readObject();
                }
                catch (IOException ex7) {
                    throw new UnmarshalException("error unmarshalling arguments", ex7);
                }
                catch (ClassNotFoundException ex8) {
                    throw new UnmarshalException("error unmarshalling arguments", ex8);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // getControl takes two Strings and returns one, so it is marshalled exactly like
                // formatGLAccount in case 1.
                final String control = moutRSVProcess.getControl(s4, s5);
                try {
                    remoteCall.getResultStream(true).writeObject(control);
                    break;
                }
                catch (IOException ex9) {
                    throw new MarshalException("error marshalling return", ex9);
                }
            }
            case 3: {
                // With no parameters, the input stream is released at once, still before the
                // target method is called.
                remoteCall.releaseInputStream();
                final String dbName = moutRSVProcess.getDBName();
                try {
                    remoteCall.getResultStream(true).writeObject(dbName);
                    break;
                }
                catch (IOException ex10) {
                    throw new MarshalException("error marshalling return", ex10);
                }
            }
            case 4: {
                remoteCall.releaseInputStream();
                final String externalClassName = moutRSVProcess.getExternalClassName();
                try {
                    remoteCall.getResultStream(true).writeObject(externalClassName);
                    break;
                }
                catch (IOException ex11) {
                    throw new MarshalException("error marshalling return", ex11);
                }
            }
            case 5: {
                remoteCall.releaseInputStream();
                final String ifaceControl = moutRSVProcess.getIfaceControl();
                try {
                    remoteCall.getResultStream(true).writeObject(ifaceControl);
                    break;
                }
                catch (IOException ex12) {
                    throw new MarshalException("error marshalling return", ex12);
                }
            }
            case 6: {
                String ifaceTable = null;
                try {
                    // The single argument is read without keeping a local stream reference, since
                    // only one readObject is needed.
                    ifaceTable = (String)remoteCall.getInputStream().readObject();
                }
                catch (IOException ex13) {
                    throw new UnmarshalException("error unmarshalling arguments", ex13);
                }
                catch (ClassNotFoundException ex14) {
                    throw new UnmarshalException("error unmarshalling arguments", ex14);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The String array comes back whole and is sent in one writeObject call, matching
                // the trailing [] in descriptor 6.
                final String[] ifaceTable2 = moutRSVProcess.getIfaceTable(ifaceTable);
                try {
                    remoteCall.getResultStream(true).writeObject(ifaceTable2);
                    break;
                }
                catch (IOException ex15) {
                    throw new MarshalException("error marshalling return", ex15);
                }
            }
            case 7: {
                remoteCall.releaseInputStream();
                // The returned MicSetUtil goes out through writeObject, so it must be serializable
                // or an exported remote object for marshalling to work; otherwise the IOException
                // becomes a MarshalException.
                final MicSetUtil micUtil = moutRSVProcess.getMicUtil();
                try {
                    remoteCall.getResultStream(true).writeObject(micUtil);
                    break;
                }
                catch (IOException ex16) {
                    throw new MarshalException("error marshalling return", ex16);
                }
            }
            case 8: {
                remoteCall.releaseInputStream();
                final String name = moutRSVProcess.getName();
                try {
                    remoteCall.getResultStream(true).writeObject(name);
                    break;
                }
                catch (IOException ex17) {
                    throw new MarshalException("error marshalling return", ex17);
                }
            }
            case 9: {
                remoteCall.releaseInputStream();
                final String pid = moutRSVProcess.getPID();
                try {
                    remoteCall.getResultStream(true).writeObject(pid);
                    break;
                }
                catch (IOException ex18) {
                    throw new MarshalException("error marshalling return", ex18);
                }
            }
            case 10: {
                remoteCall.releaseInputStream();
                final MboRemote primaryMbo = moutRSVProcess.getPrimaryMbo();
                try {
                    // The same marshalling rule as case 7 applies to the MboRemote value written
                    // here.
                    remoteCall.getResultStream(true).writeObject(primaryMbo);
                    break;
                }
                catch (IOException ex19) {
                    throw new MarshalException("error marshalling return", ex19);
                }
            }
            case 11: {
                String sequence = null;
                try {
                    sequence = (String)remoteCall.getInputStream().readObject();
                }
                catch (IOException ex20) {
                    throw new UnmarshalException("error unmarshalling arguments", ex20);
                }
                catch (ClassNotFoundException ex21) {
                    throw new UnmarshalException("error unmarshalling arguments", ex21);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final String sequence2 = moutRSVProcess.getSequence(sequence);
                try {
                    remoteCall.getResultStream(true).writeObject(sequence2);
                    break;
                }
                catch (IOException ex22) {
                    throw new MarshalException("error marshalling return", ex22);
                }
            }
            case 12: {
                remoteCall.releaseInputStream();
                final String tid = moutRSVProcess.getTID();
                try {
                    remoteCall.getResultStream(true).writeObject(tid);
                    break;
                }
                catch (IOException ex23) {
                    throw new MarshalException("error marshalling return", ex23);
                }
            }
            case 13: {
                remoteCall.releaseInputStream();
                final MXTransaction transaction = moutRSVProcess.getTransaction();
                try {
                    remoteCall.getResultStream(true).writeObject(transaction);
                    break;
                }
                catch (IOException ex24) {
                    throw new MarshalException("error marshalling return", ex24);
                }
            }
            case 14: {
                String s6 = null;
                String s7 = null;
                String s8 = null;
                try {
                    final ObjectInput inputStream4 = remoteCall.getInputStream();
                    // Three Strings are read in order and passed to isControlEQ positionally in
                    // that same order.
                    s6 = (String)inputStream4.readObject();
                    s7 = (String)inputStream4.readObject();
                    s8 = (String)inputStream4.readObject();
                }
                catch (IOException ex25) {
                    throw new UnmarshalException("error unmarshalling arguments", ex25);
                }
                catch (ClassNotFoundException ex26) {
                    throw new UnmarshalException("error unmarshalling arguments", ex26);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final boolean controlEQ = moutRSVProcess.isControlEQ(s6, s7, s8);
                try {
                    // The result goes out through writeBoolean, like the results of the other
                    // boolean methods in cases 0, 15, 16 and 17.
                    remoteCall.getResultStream(true).writeBoolean(controlEQ);
                    break;
                }
                catch (IOException ex27) {
                    throw new MarshalException("error marshalling return", ex27);
                }
            }
            case 15: {
                String s9 = null;
                String s10 = null;
                try {
                    final ObjectInput inputStream5 = remoteCall.getInputStream();
                    s9 = (String)inputStream5.readObject();
                    s10 = (String)inputStream5.readObject();
                }
                catch (IOException ex28) {
                    throw new UnmarshalException("error unmarshalling arguments", ex28);
                }
                catch (ClassNotFoundException ex29) {
                    throw new UnmarshalException("error unmarshalling arguments", ex29);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final boolean controlNo = moutRSVProcess.isControlNo(s9, s10);
                try {
                    remoteCall.getResultStream(true).writeBoolean(controlNo);
                    break;
                }
                catch (IOException ex30) {
                    throw new MarshalException("error marshalling return", ex30);
                }
            }
            case 16: {
                String s11 = null;
                String s12 = null;
                try {
                    final ObjectInput inputStream6 = remoteCall.getInputStream();
                    s11 = (String)inputStream6.readObject();
                    s12 = (String)inputStream6.readObject();
                }
                catch (IOException ex31) {
                    throw new UnmarshalException("error unmarshalling arguments", ex31);
                }
                catch (ClassNotFoundException ex32) {
                    throw new UnmarshalException("error unmarshalling arguments", ex32);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final boolean controlYes = moutRSVProcess.isControlYes(s11, s12);
                try {
                    remoteCall.getResultStream(true).writeBoolean(controlYes);
                    break;
                }
                catch (IOException ex33) {
                    throw new MarshalException("error marshalling return", ex33);
                }
            }
            case 17: {
                String s13 = null;
                String s14 = null;
                String s15 = null;
                try {
                    final ObjectInput inputStream7 = remoteCall.getInputStream();
                    s13 = (String)inputStream7.readObject();
                    s14 = (String)inputStream7.readObject();
                    s15 = (String)inputStream7.readObject();
                }
                catch (IOException ex34) {
                    throw new UnmarshalException("error unmarshalling arguments", ex34);
                }
                catch (ClassNotFoundException ex35) {
                    throw new UnmarshalException("error unmarshalling arguments", ex35);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final boolean valueEQ = moutRSVProcess.isValueEQ(s13, s14, s15);
                try {
                    remoteCall.getResultStream(true).writeBoolean(valueEQ);
                    break;
                }
                catch (IOException ex36) {
                    throw new MarshalException("error marshalling return", ex36);
                }
            }
            case 18: {
                MboRemote mboRemote = null;
                String s16 = null;
                String s17 = null;
                MXTransaction mxTransaction = null;
                try {
                    final ObjectInput inputStream8 = remoteCall.getInputStream();
                    // Four arguments of mixed types are read in the order MboRemote, String,
                    // String, MXTransaction, matching descriptor 18.
                    mboRemote = (MboRemote)inputStream8.readObject();
                    s16 = (String)inputStream8.readObject();
                    s17 = (String)inputStream8.readObject();
                    mxTransaction = (MXTransaction)inputStream8.readObject();
                }
                catch (IOException ex37) {
                    throw new UnmarshalException("error unmarshalling arguments", ex37);
                }
                catch (ClassNotFoundException ex38) {
                    throw new UnmarshalException("error unmarshalling arguments", ex38);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // processEvent returns nothing, so the reply carries no value.
                moutRSVProcess.processEvent(mboRemote, s16, s17, mxTransaction);
                try {
                    // The result stream is still opened even though nothing is written, because
                    // opening it is what tells the caller that the void call completed normally.
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex39) {
                    throw new MarshalException("error marshalling return", ex39);
                }
            }
            case 19: {
                Values processExternalData = null;
                MXTransaction mxTransaction2 = null;
                try {
                    final ObjectInput inputStream9 = remoteCall.getInputStream();
                    // Read as Values and then MXTransaction, the order processExternalData
                    // declares its parameters.
                    processExternalData = (Values)inputStream9.readObject();
                    mxTransaction2 = (MXTransaction)inputStream9.readObject();
                }
                catch (IOException ex40) {
                    throw new UnmarshalException("error unmarshalling arguments", ex40);
                }
                catch (ClassNotFoundException ex41) {
                    throw new UnmarshalException("error unmarshalling arguments", ex41);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                moutRSVProcess.processExternalData(processExternalData, mxTransaction2);
                try {
                    // As in case 18, opening the result stream alone reports success for this void
                    // call.
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex42) {
                    throw new MarshalException("error marshalling return", ex42);
                }
            }
            case 20: {
                remoteCall.releaseInputStream();
                // processInterData takes and returns nothing; only its exceptions reach the
                // caller.
                moutRSVProcess.processInterData();
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex43) {
                    throw new MarshalException("error marshalling return", ex43);
                }
            }
            case 21: {
                remoteCall.releaseInputStream();
                moutRSVProcess.setInterTrans();
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex44) {
                    throw new MarshalException("error marshalling return", ex44);
                }
            }
            case 22: {
                UserInfo userInfo = null;
                try {
                    // The single UserInfo argument is read directly from the stream and cast; the
                    // stream is released in finally as in the other cases.
                    userInfo = (UserInfo)remoteCall.getInputStream().readObject();
                }
                catch (IOException ex45) {
                    throw new UnmarshalException("error unmarshalling arguments", ex45);
                }
                catch (ClassNotFoundException ex46) {
                    throw new UnmarshalException("error unmarshalling arguments", ex46);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                moutRSVProcess.setUserInfo(userInfo);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex47) {
                    throw new MarshalException("error marshalling return", ex47);
                }
            }
            default: {
                // Reached only when a non-negative number above 22 arrives with the correct
                // interface hash; the hash path always sets n to a value from 0 to 22.
                throw new UnmarshalException("invalid method number");
            }
        }
    }
    
    /**
     * Returns a copy so a caller that changes the array cannot alter the shared static table; the
     * Operation objects themselves are shared with that table.
     */
    public Operation[] getOperations() {
        return MoutRSVProcess_Skel.operations.clone();
    }
    
    static {
        // Order matters: position i must describe the method that case i of dispatch calls. For
        // example, position 3 is getDBName(), matching case 3. Adding or reordering a method means
        // updating this array, the hash mapping and the switch together.
        operations = new Operation[] { new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDBName()"), new Operation("java.lang.String getExternalClassName()"), new Operation("java.lang.String getIfaceControl()"), new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPID()"), new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), new Operation("java.lang.String getSequence(java.lang.String)"), new Operation("java.lang.String getTID()"), new Operation("psdi.txn.MXTransaction getTransaction()"), new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new Operation("void processInterData()"), new Operation("void setInterTrans()"), new Operation("void setUserInfo(psdi.security.UserInfo)") };
    }
}
