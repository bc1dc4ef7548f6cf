/*
 * Receives remote calls for a MoutLPYProcess server object and turns each into a direct Java
 * method call on it. dispatch first settles which method is wanted, either by mapping a method
 * hash to an op number or by accepting a positional op number guarded by an interface hash. It
 * then reads that method's arguments from the call's input stream, releases the stream, invokes
 * the server object and writes any return value to the result stream. The static operations table
 * lists the 23 signatures in the same index order as the op numbers in the switch, and
 * getOperations hands out a copy of it.
 */
package psdi.iface.app.labor;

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
 * Implementing Skeleton lets the RMI runtime call dispatch for every incoming request on the
 * exported object; the class keeps no mutable state of its own, only the static signature table.
 */
public final class MoutLPYProcess_Skel implements Skeleton
{
    /**
     * Position in this array is the op number: entry i describes the method that switch case i
     * invokes, so entry 6, the String[] getIfaceTable signature, pairs with case 6.
     */
    private static final Operation[] operations;
    /**
     * Holds the same value as the literal compared in dispatch when op is non-negative, so
     * positional calls are accepted only from a caller built against the same interface.
     */
    private static final long interfaceHash = 1709385819777217835L;
    
    /**
     * The declared throws Exception lets any exception raised by the server method pass out of
     * dispatch unchanged, while stream failures are wrapped as UnmarshalException or
     * MarshalException.
     */
    @Override
    public void dispatch(final Remote obj, final RemoteCall theCall, int op, final long hash) throws Exception {
        // A negative operation number means the method is identified by its hash
        if (op < 0) {
            // Each recognised hash is turned into the op number of its method, so after this chain
            // both calling styles share the same switch below; this first hash yields 0, which
            // case 0 routes to checkAdditionalControls.
            if (hash == -5949709830186890801L) {
                op = 0;
            }
            else if (hash == -8851718670846744603L) {
                op = 1;
            }
            else if (hash == -5746709713032702315L) {
                op = 2;
            }
            else if (hash == 5331001120980566632L) {
                op = 3;
            }
            else if (hash == 5182361633193423714L) {
                op = 4;
            }
            else if (hash == -3562274669637170244L) {
                op = 5;
            }
            else if (hash == 8346250218184587722L) {
                op = 6;
            }
            else if (hash == 1285759608778768969L) {
                op = 7;
            }
            else if (hash == 6317137956467216454L) {
                op = 8;
            }
            else if (hash == -5692333984921731548L) {
                op = 9;
            }
            else if (hash == -3351343311678080319L) {
                op = 10;
            }
            else if (hash == 6582261088691950983L) {
                op = 11;
            }
            else if (hash == -4388582959935205069L) {
                op = 12;
            }
            else if (hash == 7287836929046394089L) {
                op = 13;
            }
            else if (hash == 7537383478226448570L) {
                op = 14;
            }
            else if (hash == -2292423631043959308L) {
                op = 15;
            }
            else if (hash == 1253912839536150117L) {
                op = 16;
            }
            else if (hash == -4711351685802186213L) {
                op = 17;
            }
            else if (hash == -2782845495015988650L) {
                op = 18;
            }
            else if (hash == 1066555771881767378L) {
                op = 19;
            }
            else if (hash == -52017837658679798L) {
                op = 20;
            }
            else if (hash == -2100171357315698676L) {
                op = 21;
            }
            else {
                // The final hash is tested separately so that any hash matching none of the 23 is
                // rejected here, before the object is cast or any argument is read.
                if (hash != 1001299428635104514L) {
                    throw new UnmarshalException("invalid method hash");
                }
                op = 22;
            }
        }
        else if (hash != 1709385819777217835L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast runs after the op is resolved, so a wrong object type fails with
        // ClassCastException before any argument is read or the server is invoked.
        final MoutLPYProcess server = (MoutLPYProcess)obj;
        // Cases appear in no particular order, but each case number must equal its signature's
        // index in operations; an op outside 0 to 22 that passes the interface hash check falls to
        // default.
        switch (op) {
            // For methods without parameters the input stream is released at once, since nothing
            // is read before the server call.
            case 4: {
                theCall.releaseInputStream();
                final String s = server.getExternalClassName();
                try {
                    // Passing true to getResultStream marks a normal return, and the String
                    // travels as an object, so a null return arrives as null.
                    theCall.getResultStream(true).writeObject(s);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // A single argument is read straight from the input stream; a value of the wrong type
            // throws ClassCastException, which these catch blocks do not wrap.
            case 6: {
                String $arg0;
                try {
                    $arg0 = (String)theCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final String[] result = server.getIfaceTable($arg0);
                try {
                    // The String array is written as one serialized object, element order
                    // preserved.
                    theCall.getResultStream(true).writeObject(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // The four arguments must be read in the exact order the caller wrote them (object,
            // table name, condition, transaction), because the stream carries values only and no
            // names.
            case 18: {
                MboRemote $mbo;
                String $tbname;
                String $cond;
                MXTransaction $xtrans;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $mbo = (MboRemote)$args.readObject();
                    $tbname = (String)$args.readObject();
                    $cond = (String)$args.readObject();
                    $xtrans = (MXTransaction)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                server.processEvent($mbo, $tbname, $cond, $xtrans);
                try {
                    // Requesting the result stream with nothing written after it still sends a
                    // normal-return marker, so the caller of this void method learns the call
                    // completed.
                    theCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // The returned MboRemote is written with writeObject; how it travels depends on its
            // own serialization, which is not handled here.
            case 10: {
                theCall.releaseInputStream();
                final MboRemote result = server.getPrimaryMbo();
                try {
                    theCall.getResultStream(true).writeObject(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 20: {
                theCall.releaseInputStream();
                // If processInterData throws, the exception leaves dispatch before any result
                // stream is requested, so no normal-return marker is sent for that call.
                server.processInterData();
                try {
                    theCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // Only the UserInfo object crosses the wire here; the server's state change happens in
            // setUserInfo and nothing is returned.
            case 22: {
                UserInfo $uinfo;
                try {
                    $uinfo = (UserInfo)theCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                server.setUserInfo($uinfo);
                try {
                    theCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // Two strings are read in order and passed as isControlYes's first and second
            // arguments; swapping the reads would swap their meaning without any error.
            case 16: {
                String $arg0;
                String $arg1;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $arg0 = (String)$args.readObject();
                    $arg1 = (String)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final boolean result = server.isControlYes($arg0, $arg1);
                try {
                    // The boolean is written as a primitive with writeBoolean rather than as an
                    // object, so the receiving side must read it back with readBoolean.
                    theCall.getResultStream(true).writeBoolean(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // setInterTrans takes no arguments and returns nothing, so this case only releases
            // input, calls through and sends the normal-return marker.
            case 21: {
                theCall.releaseInputStream();
                server.setInterTrans();
                try {
                    theCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // Three strings are read in sequence; if the caller sent fewer, readObject fails with
            // an IOException that is rewrapped as UnmarshalException.
            case 17: {
                String $arg0;
                String $arg1;
                String $arg2;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $arg0 = (String)$args.readObject();
                    $arg1 = (String)$args.readObject();
                    $arg2 = (String)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final boolean result = server.isValueEQ($arg0, $arg1, $arg2);
                try {
                    theCall.getResultStream(true).writeBoolean(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // Same shape as the other no-argument String getters: release input, call, write the
            // possibly null String.
            case 9: {
                theCall.releaseInputStream();
                final String s = server.getPID();
                try {
                    theCall.getResultStream(true).writeObject(s);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // A Values object and a transaction are read in that order to match
            // processExternalData's parameter list before the server is invoked.
            case 19: {
                Values $externalTable;
                MXTransaction $xtrans;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $externalTable = (Values)$args.readObject();
                    $xtrans = (MXTransaction)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                server.processExternalData($externalTable, $xtrans);
                try {
                    theCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // The MicSetUtil returned by getMicUtil is serialized with writeObject, so it must be
            // serializable or writing fails with a MarshalException.
            case 7: {
                theCall.releaseInputStream();
                final MicSetUtil result = server.getMicUtil();
                try {
                    theCall.getResultStream(true).writeObject(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // isControlNo reads the same two-string layout as isControlYes, so case 15 and case 16
            // differ only in the server method they call.
            case 15: {
                String $arg0;
                String $arg1;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $arg0 = (String)$args.readObject();
                    $arg1 = (String)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final boolean result = server.isControlNo($arg0, $arg1);
                try {
                    theCall.getResultStream(true).writeBoolean(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // isControlEQ takes three strings, read in positional order; the boolean it returns is
            // written as a primitive like the other predicates.
            case 14: {
                String $arg0;
                String $arg1;
                String $arg2;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $arg0 = (String)$args.readObject();
                    $arg1 = (String)$args.readObject();
                    $arg2 = (String)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final boolean result = server.isControlEQ($arg0, $arg1, $arg2);
                try {
                    theCall.getResultStream(true).writeBoolean(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // The database name from getDBName is sent back as an object, null included.
            case 3: {
                theCall.releaseInputStream();
                final String s = server.getDBName();
                try {
                    theCall.getResultStream(true).writeObject(s);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // The Values collection comes first and the rule string second, matching signature 0
            // in operations.
            case 0: {
                Values $col;
                String $rule;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $col = (Values)$args.readObject();
                    $rule = (String)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final boolean result = server.checkAdditionalControls($col, $rule);
                try {
                    theCall.getResultStream(true).writeBoolean(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // getIfaceControl takes no arguments; its String result is written exactly as
            // returned.
            case 5: {
                theCall.releaseInputStream();
                final String s = server.getIfaceControl();
                try {
                    theCall.getResultStream(true).writeObject(s);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // The second string is passed as getControl's default value argument; what the server
            // does with it is decided inside getControl, not here.
            case 2: {
                String $arg0;
                String $defval;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $arg0 = (String)$args.readObject();
                    $defval = (String)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final String s = server.getControl($arg0, $defval);
                try {
                    theCall.getResultStream(true).writeObject(s);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // formatGLAccount receives both strings in the order read and its formatted String is
            // sent back unchanged.
            case 1: {
                String $arg0;
                String $arg1;
                try {
                    final ObjectInput $args = theCall.getInputStream();
                    $arg0 = (String)$args.readObject();
                    $arg1 = (String)$args.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final String s = server.formatGLAccount($arg0, $arg1);
                try {
                    theCall.getResultStream(true).writeObject(s);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // getName takes no input, so the input stream is released before the call.
            case 8: {
                theCall.releaseInputStream();
                final String s = server.getName();
                try {
                    theCall.getResultStream(true).writeObject(s);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // The table name read here is the only argument to getSequence, whose String result is
            // returned as an object.
            case 11: {
                String $tableName;
                try {
                    $tableName = (String)theCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    theCall.releaseInputStream();
                }
                final String result = server.getSequence($tableName);
                try {
                    theCall.getResultStream(true).writeObject(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // getTransaction's MXTransaction result is written with writeObject, the same path
            // used for transactions arriving as arguments in cases 18 and 19.
            case 13: {
                theCall.releaseInputStream();
                final MXTransaction result = server.getTransaction();
                try {
                    theCall.getResultStream(true).writeObject(result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // getTID follows the no-argument getter pattern, with its String written as an object.
            case 12: {
                theCall.releaseInputStream();
                final String s = server.getTID();
                try {
                    theCall.getResultStream(true).writeObject(s);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // Reached only by a non-negative op with a matching interface hash but no case,
            // because hash-resolved calls always land on 0 to 22.
            default: {
                throw new UnmarshalException("invalid method number");
            }
        }
    }
    
    @Override
    public Operation[] getOperations() {
        // A copy is returned so callers can alter the array they receive without changing the
        // shared static table; the Operation elements themselves are shared.
        return MoutLPYProcess_Skel.operations.clone();
    }
    
    static {
        // The order of this list defines the op numbers, so inserting or reordering an entry would
        // shift indices and break both the switch mapping and callers that send positional op
        // numbers.
        operations = new Operation[] { new Operation("boolean checkAdditionalControls(com.wm.util.Values, java.lang.String)"), new Operation("java.lang.String formatGLAccount(java.lang.String, java.lang.String)"), new Operation("java.lang.String getControl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDBName()"), new Operation("java.lang.String getExternalClassName()"), new Operation("java.lang.String getIfaceControl()"), new Operation("java.lang.String getIfaceTable(java.lang.String)[]"), new Operation("psdi.iface.mic.MicSetUtil getMicUtil()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPID()"), new Operation("psdi.mbo.MboRemote getPrimaryMbo()"), new Operation("java.lang.String getSequence(java.lang.String)"), new Operation("java.lang.String getTID()"), new Operation("psdi.txn.MXTransaction getTransaction()"), new Operation("boolean isControlEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isControlNo(java.lang.String, java.lang.String)"), new Operation("boolean isControlYes(java.lang.String, java.lang.String)"), new Operation("boolean isValueEQ(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String, java.lang.String, psdi.txn.MXTransaction)"), new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction)"), new Operation("void processInterData()"), new Operation("void setInterTrans()"), new Operation("void setUserInfo(psdi.security.UserInfo)") };
    }
}
