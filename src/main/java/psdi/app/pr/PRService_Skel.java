/*
 * Receives remote calls for the PR service on the server side and turns each one into a local call
 * on a PRService. dispatch first resolves the wanted method, either from a per-method hash or from
 * an operation index checked against interfaceHash. It then reads the arguments in declared order,
 * releases the input stream, invokes the method and writes any result to the result stream. The
 * operations array lists seventeen signatures in the same order as the switch cases, so index i
 * and case i always name the same method.
 */
package psdi.app.pr;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;

/**
 * Implements java.rmi.server.Skeleton, so this class only forwards calls to PRService and adds no
 * logic of its own.
 */
public final class PRService_Skel implements Skeleton {
    /**
     * Array positions are the operation numbers used by dispatch. Reordering an entry means
     * renumbering both the hash mapping and the matching switch case.
     */
    private static final Operation[] operations = {
            new Operation("java.lang.String getCriteria(java.lang.String)"),
            new Operation("java.lang.String getCurrentState()"),
            new Operation("int getLiveObjCount()"),
            new Operation("long getMboCount()"),
            new Operation("psdi.mbo.MboSetRemote getMboSet(java.lang.String, psdi.security.UserInfo)"),
            new Operation("java.lang.String getName()"),
            new Operation("psdi.mbo.MboSetRemote getPRLinesForPO(psdi.security.UserInfo, psdi.mbo.MboRemote)"),
            new Operation("psdi.mbo.MboSetRemote getPRLinesForRFQ(psdi.security.UserInfo, psdi.mbo.MboRemote)"),
            new Operation("psdi.mbo.MboSetRemote getSetForRelationship(java.lang.String, java.lang.String, java.lang.String[], java.lang.String[], psdi.security.UserInfo)"),
            new Operation("java.lang.String getStateCmdList()[]"),
            new Operation("java.lang.String getStateList()[]"),
            new Operation("java.lang.String getURL()"),
            new Operation("boolean isAppService()"),
            new Operation("boolean isSingletonService()"),
            new Operation("void restart()"),
            new Operation("void verifyUser(java.lang.String, java.lang.String, psdi.security.UserInfo)"),
            new Operation("boolean verifyUser(java.lang.String, java.lang.String, psdi.security.UserInfo, java.lang.String, java.lang.String, java.lang.String, java.lang.String[])")
    };

    /**
     * Hash identifying the remote interface
     */
    private static final long interfaceHash = -5644458099608308844L;

    @Override
    public Operation[] getOperations() {
        // Returns a copy so callers cannot change the shared static array that dispatch depends
        // on.
        return (Operation[]) operations.clone();
    }

    /**
     * Here remote is the exported target, i is an operation number and l is either a method hash
     * or the interface hash. Exceptions thrown by the invoked service method are not caught here
     * and leave dispatch unchanged.
     */
    @Override
    public void dispatch(Remote remote, RemoteCall remoteCall, int i, long l)
            throws Exception {
        // A negative operation number means the caller identified the method by the hash in l.
        // Each known hash is mapped to its index in operations, and an unknown hash is rejected
        // before any argument is read.
        if (i < 0) {
            if (l == -5989158361157245733L) {
                i = 0; // String getCriteria(String)
            } else if (l == 5979834270575960167L) {
                i = 1; // String getCurrentState()
            } else if (l == -6537857020604813065L) {
                i = 2; // int getLiveObjCount()
            } else if (l == 4870334585758553856L) {
                i = 3; // long getMboCount()
            } else if (l == -5550711175416571367L) {
                i = 4; // MboSetRemote getMboSet(String, UserInfo)
            } else if (l == 6317137956467216454L) {
                i = 5; // String getName()
            } else if (l == -2210227408605130766L) {
                i = 6; // MboSetRemote getPRLinesForPO(UserInfo, MboRemote)
            } else if (l == 8959695861553550658L) {
                i = 7; // MboSetRemote getPRLinesForRFQ(UserInfo, MboRemote)
            } else if (l == -4380067798835489152L) {
                i = 8; // MboSetRemote getSetForRelationship(String, String, String[], String[], UserInfo)
            } else if (l == -1872494375285609980L) {
                i = 9; // String getStateCmdList()[]
            } else if (l == -644299949192447009L) {
                i = 10; // String getStateList()[]
            } else if (l == -1842225981409839707L) {
                i = 11; // String getURL()
            } else if (l == 6198315342968748672L) {
                i = 12; // boolean isAppService()
            } else if (l == 1982340891497496779L) {
                i = 13; // boolean isSingletonService()
            } else if (l == -2563244869731757367L) {
                i = 14; // void restart()
            } else if (l == -143553093032805425L) {
                i = 15; // void verifyUser(String, String, UserInfo)
            } else if (l == -2035776150235786348L) {
                i = 16; // boolean verifyUser(String, String, UserInfo, String, String, String, String[])
            } else {
                // Reached for any hash that matches none of the seventeen methods; nothing has
                // been read from the call at this point.
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            // A non-negative i is used as the index directly, but only if l equals interfaceHash;
            // any other value raises SkeletonMismatchException. An index above 16 that passes this
            // check falls through to the default case.
            if (l != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }

        // The cast requires the exported object to be a PRService; any other type ends the call
        // with a ClassCastException that is not wrapped.
        psdi.app.pr.PRService server = (psdi.app.pr.PRService) remote;
        switch (i) {
            case 0: // String getCriteria(String)
            {
                String $param_String_1;
                try {
                    // The reads sit in a try whose finally releases the input stream, so the
                    // stream is released whether or not unmarshalling succeeds. IOException and
                    // ClassNotFoundException both become UnmarshalException with the cause
                    // attached.
                    java.io.ObjectInput in = remoteCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // The service method runs only after the input stream is released. Any exception
                // it throws propagates out of dispatch, and no result stream is opened.
                String $result = server.getCriteria($param_String_1);
                try {
                    // getResultStream(true) opens the reply as a normal return before the value is
                    // written. A write failure becomes MarshalException.
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 1: // String getCurrentState()
            {
                // No arguments are expected, so the input stream is released at once, before the
                // method runs.
                remoteCall.releaseInputStream();
                String $result = server.getCurrentState();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 2: // int getLiveObjCount()
            {
                remoteCall.releaseInputStream();
                int $result = server.getLiveObjCount();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    // Primitive returns use typed writes (writeInt here, and writeLong and
                    // writeBoolean below) rather than writeObject, so the caller must read them
                    // back with the matching primitive read.
                    out.writeInt($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 3: // long getMboCount()
            {
                remoteCall.releaseInputStream();
                long $result = server.getMboCount();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeLong($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 4: // MboSetRemote getMboSet(String, UserInfo)
            {
                String $param_String_1;
                UserInfo $param_UserInfo_2;
                try {
                    // Arguments are read in parameter order, relation name and then user, and must
                    // arrive in that order. A type mismatch surfaces as a ClassCastException from
                    // the cast, which the catches below do not convert.
                    java.io.ObjectInput in = remoteCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_UserInfo_2 = (UserInfo) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                MboSetRemote $result = server.getMboSet($param_String_1, $param_UserInfo_2);
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 5: // String getName()
            {
                remoteCall.releaseInputStream();
                String $result = server.getName();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 6: // MboSetRemote getPRLinesForPO(UserInfo, MboRemote)
            {
                UserInfo $param_UserInfo_1;
                MboRemote $param_MboRemote_2;
                try {
                    java.io.ObjectInput in = remoteCall.getInputStream();
                    // For getPRLinesForPO the user comes first and then the record whose siteid
                    // selects the site, matching the parameter order of the service method.
                    $param_UserInfo_1 = (UserInfo) in.readObject();
                    $param_MboRemote_2 = (MboRemote) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // The returned PRLINE set has already been filtered, ordered and reset by
                // PRService before it is written back.
                MboSetRemote $result = server.getPRLinesForPO($param_UserInfo_1, $param_MboRemote_2);
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 7: // MboSetRemote getPRLinesForRFQ(UserInfo, MboRemote)
            {
                UserInfo $param_UserInfo_1;
                MboRemote $param_MboRemote_2;
                try {
                    java.io.ObjectInput in = remoteCall.getInputStream();
                    // Same order as case 6: user, then the record that supplies siteid.
                    $param_UserInfo_1 = (UserInfo) in.readObject();
                    $param_MboRemote_2 = (MboRemote) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                MboSetRemote $result = server.getPRLinesForRFQ($param_UserInfo_1, $param_MboRemote_2);
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 8: // MboSetRemote getSetForRelationship(String, String, String[], String[], UserInfo)
            {
                String $param_String_1;
                String $param_String_2;
                String[] $param_arrayOf_String_3;
                String[] $param_arrayOf_String_4;
                UserInfo $param_UserInfo_5;
                try {
                    java.io.ObjectInput in = remoteCall.getInputStream();
                    // Five values are read in signature order, two Strings, two String arrays and
                    // the user; each array arrives as a single object.
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                    $param_arrayOf_String_3 = (String[]) in.readObject();
                    $param_arrayOf_String_4 = (String[]) in.readObject();
                    $param_UserInfo_5 = (UserInfo) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                MboSetRemote $result = server.getSetForRelationship($param_String_1, $param_String_2, $param_arrayOf_String_3, $param_arrayOf_String_4, $param_UserInfo_5);
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 9: // String getStateCmdList()[]
            {
                remoteCall.releaseInputStream();
                // String arrays are returned as one object with writeObject, not element by
                // element.
                String[] $result = server.getStateCmdList();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 10: // String getStateList()[]
            {
                remoteCall.releaseInputStream();
                String[] $result = server.getStateList();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 11: // String getURL()
            {
                remoteCall.releaseInputStream();
                String $result = server.getURL();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 12: // boolean isAppService()
            {
                remoteCall.releaseInputStream();
                boolean $result = server.isAppService();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeBoolean($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 13: // boolean isSingletonService()
            {
                remoteCall.releaseInputStream();
                boolean $result = server.isSingletonService();
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeBoolean($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 14: // void restart()
            {
                remoteCall.releaseInputStream();
                // For void methods the result stream is still opened with true, so the caller sees
                // a normal return even though nothing is written to it.
                server.restart();
                try {
                    remoteCall.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 15: // void verifyUser(String, String, UserInfo)
            {
                String $param_String_1;
                String $param_String_2;
                UserInfo $param_UserInfo_3;
                try {
                    java.io.ObjectInput in = remoteCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                    $param_UserInfo_3 = (UserInfo) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // Three-argument overload: it returns nothing, so success is signalled only by the
                // empty normal reply.
                server.verifyUser($param_String_1, $param_String_2, $param_UserInfo_3);
                try {
                    remoteCall.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            case 16: // boolean verifyUser(String, String, UserInfo, String, String, String, String[])
            {
                String $param_String_1;
                String $param_String_2;
                UserInfo $param_UserInfo_3;
                String $param_String_4;
                String $param_String_5;
                String $param_String_6;
                String[] $param_arrayOf_String_7;
                try {
                    java.io.ObjectInput in = remoteCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                    $param_UserInfo_3 = (UserInfo) in.readObject();
                    $param_String_4 = (String) in.readObject();
                    $param_String_5 = (String) in.readObject();
                    $param_String_6 = (String) in.readObject();
                    $param_arrayOf_String_7 = (String[]) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // Seven-argument overload: its boolean result is written with writeBoolean, unlike
                // the void overload in case 15.
                boolean $result = server.verifyUser($param_String_1, $param_String_2, $param_UserInfo_3, $param_String_4, $param_String_5, $param_String_6, $param_arrayOf_String_7);
                try {
                    java.io.ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeBoolean($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // Reachable only through the interface-hash path with an index of 17 or more, because
            // every accepted method hash maps into 0 to 16.
            default:
                throw new UnmarshalException("invalid method number");
        }

    }
}
