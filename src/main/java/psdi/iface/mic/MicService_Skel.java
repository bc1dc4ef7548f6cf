/*
 * Receives remote calls aimed at a MicService object and turns each one into an ordinary Java call
 * on that object. The RMI runtime calls dispatch with the target, the call, an operation number
 * and a hash. dispatch first resolves the hash to a number from 0 to 38, or checks the interface
 * hash when a number is given directly. It then reads the arguments in declared order, releases
 * the input stream, calls the matching service method and writes any return value to a stream
 * opened for normal return. The static operations table and the case numbers share one index
 * order, so both must change together.
 */
package psdi.iface.mic;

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
import java.util.Vector;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;

/**
 * Stateless dispatcher: it holds no instance fields, so one instance can serve every call, and all
 * per-call state lives in the RemoteCall it is given.
 */
final public class MicService_Skel implements Skeleton
{
    /**
     * Signatures of the 39 remote methods, sorted by method name and then by parameter list. The
     * array index of each entry equals the operation number handled by the matching case in
     * dispatch. For example, index 0 is getCriteria and index 38 is wakeUpMoutInterData. Inserting
     * an entry shifts every later index, so the hash mapping and the switch cases would also have
     * to be renumbered.
     */
    private static final Operation[] operations = {  
        new Operation("java.lang.String getCriteria(java.lang.String)"),
        new Operation("java.lang.String getCurrentState()"),
        new Operation("java.util.Vector getInstalledSystems()"),
        new Operation("int getLiveObjCount()"),
        new Operation("long getMboCount()"),
        new Operation("psdi.mbo.MboSetRemote getMboSet(java.lang.String, psdi.security.UserInfo)"),
        new Operation("java.lang.String getName()"),
        new Operation("psdi.security.UserInfo getNewUserInfo()"),
        new Operation("long getNextID()"),
        new Operation("psdi.security.UserInfo getServiceUserInfo()"),
        new Operation("psdi.mbo.MboSetRemote getSetForRelationship(java.lang.String, java.lang.String, java.lang.String[], java.lang.String[], psdi.security.UserInfo)"),
        new Operation("java.lang.String getStateCmdList()[]"),
        new Operation("java.lang.String getStateList()[]"),
        new Operation("java.lang.String getURL()"),
        new Operation("psdi.security.UserInfo getUserInfoMaxInterdata()"),
        new Operation("psdi.security.UserInfo getUserInfoMaxInterdataBatch()"),
        new Operation("psdi.security.UserInfo getUserInfoMoutInterdata()"),
        new Operation("void initiateMboIn()"),
        new Operation("boolean isAppService()"),
        new Operation("boolean isSingletonService()"),
        new Operation("void processEvent(psdi.mbo.MboRemote, java.lang.String)"),
        new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction, boolean, psdi.security.UserInfo)"),
        new Operation("void processExternalData(com.wm.util.Values, psdi.txn.MXTransaction, boolean, boolean, psdi.security.UserInfo)"),
        new Operation("void processExternalData(com.wm.util.Values, boolean)"),
        new Operation("com.wm.util.Values processExternalData(com.wm.util.Values, boolean, boolean, psdi.security.UserInfo)"),
        new Operation("void processInterfaceTables(psdi.security.ConnectionKey, com.wm.util.Values, psdi.txn.MXTransaction, java.lang.String)"),
        new Operation("void processMoutInterData(com.wm.util.Values)"),
        new Operation("void refresh()"),
        new Operation("void resetQInFreq()"),
        new Operation("void resetQOutFreq()"),
        new Operation("void restart()"),
        new Operation("void stopMaxBatchPoll()"),
        new Operation("void stopMaxPoll()"),
        new Operation("void stopMoutPoll()"),
        new Operation("void verifyUser(java.lang.String, java.lang.String, psdi.security.UserInfo)"),
        new Operation("boolean verifyUser(java.lang.String, java.lang.String, psdi.security.UserInfo, java.lang.String, java.lang.String, java.lang.String, java.lang.String[])"),
        new Operation("boolean wakeUpMaxInterData()"),
        new Operation("boolean wakeUpMaxInterDataBatch()"),
        new Operation("boolean wakeUpMoutInterData()")
    };
    
    /**
     * Interface-level hash for this set of operations. It has the same value as the literal that
     * dispatch compares against when the caller supplies a non-negative operation number.
     */
    private static final long interfaceHash = 6081456198258844253L;
    
    /**
     * Runs one remote invocation end to end. opnum and hash decide which service method runs: a
     * negative opnum is replaced by the index that the hash maps to, while a non-negative opnum is
     * used only after the hash matches the interface hash. Exceptions thrown by the service method
     * are not caught here, so they propagate out of dispatch unchanged. Only stream failures are
     * wrapped, as UnmarshalException while reading arguments and MarshalException while writing
     * the result.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if (opnum < 0)
        {
            // Each method hash maps to exactly one index in the operations table. For example, a
            // call arriving with opnum -1 and hash -5989158361157245733 becomes opnum 0 and is
            // then handled as getCriteria with one String argument.
            if (hash == -5989158361157245733L)
            {
                opnum = 0;
            }
            else if (hash == 5979834270575960167L)
            {
                opnum = 1;
            }
            else if (hash == 5186287578244933150L)
            {
                opnum = 2;
            }
            else if (hash == -6537857020604813065L)
            {
                opnum = 3;
            }
            else if (hash == 4870334585758553856L)
            {
                opnum = 4;
            }
            else if (hash == -5550711175416571367L)
            {
                opnum = 5;
            }
            else if (hash == 6317137956467216454L)
            {
                opnum = 6;
            }
            else if (hash == -7161401856537580139L)
            {
                opnum = 7;
            }
            else if (hash == 8746696253939138186L)
            {
                opnum = 8;
            }
            else if (hash == 7129882626512256263L)
            {
                opnum = 9;
            }
            else if (hash == -4380067798835489152L)
            {
                // Index 10 is getSetForRelationship, the only operation here that reads five
                // arguments, including two String arrays.
                opnum = 10;
            }
            else if (hash == -1872494375285609980L)
            {
                opnum = 11;
            }
            else if (hash == -644299949192447009L)
            {
                opnum = 12;
            }
            else if (hash == -1842225981409839707L)
            {
                opnum = 13;
            }
            else if (hash == -3182512155659532635L)
            {
                opnum = 14;
            }
            else if (hash == -8217231082211054202L)
            {
                opnum = 15;
            }
            else if (hash == -277138807415465430L)
            {
                opnum = 16;
            }
            else if (hash == 5513850129993329661L)
            {
                opnum = 17;
            }
            else if (hash == 6198315342968748672L)
            {
                opnum = 18;
            }
            else if (hash == 1982340891497496779L)
            {
                opnum = 19;
            }
            else if (hash == 1573946665567702020L)
            {
                opnum = 20;
            }
            else if (hash == -6919793103141187788L)
            {
                // Indexes 21 to 24 are the four processExternalData overloads. They share a name
                // but have distinct hashes, so the hash alone picks which parameter list is read
                // from the stream.
                opnum = 21;
            }
            else if (hash == -5893219413696460987L)
            {
                opnum = 22;
            }
            else if (hash == -1213328756001660021L)
            {
                opnum = 23;
            }
            else if (hash == 5591282312212893301L)
            {
                opnum = 24;
            }
            else if (hash == 5863033826170948856L)
            {
                opnum = 25;
            }
            else if (hash == 1184079004855531613L)
            {
                opnum = 26;
            }
            else if (hash == -1839555486148286050L)
            {
                opnum = 27;
            }
            else if (hash == -4497247964132099672L)
            {
                opnum = 28;
            }
            else if (hash == 6013469527321296559L)
            {
                opnum = 29;
            }
            else if (hash == -2563244869731757367L)
            {
                opnum = 30;
            }
            else if (hash == -6091680734369874294L)
            {
                opnum = 31;
            }
            else if (hash == 3416682725680192055L)
            {
                opnum = 32;
            }
            else if (hash == 5297973798392268220L)
            {
                opnum = 33;
            }
            else if (hash == -143553093032805425L)
            {
                // Indexes 34 and 35 are the two verifyUser overloads. As with processExternalData,
                // each has its own hash and its own case, because they read different argument
                // lists and only the second returns a value.
                opnum = 34;
            }
            else if (hash == -2035776150235786348L)
            {
                opnum = 35;
            }
            else if (hash == 7792352782206109366L)
            {
                opnum = 36;
            }
            else if (hash == 9069649483889082647L)
            {
                opnum = 37;
            }
            else if (hash == -4314476475382099242L)
            {
                opnum = 38;
            }
            else
            {
                // A hash that matches none of the 39 methods is rejected before the target is cast
                // or any stream is touched, so nothing is invoked.
                throw new UnmarshalException("invalid method hash");
            }
        }
        else
        {
            // With an explicit operation number, the hash must be the interface hash. Otherwise
            // the caller was built against a different method list, and its numbers could select
            // the wrong method, so the call is refused with SkeletonMismatchException.
            if (hash != 6081456198258844253L)
            {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
            
        }
        // The cast throws ClassCastException if the target is not a MicService. This happens
        // before any argument is read.
        MicService service = (MicService) remote;
        // Every case follows the same order: read all arguments, release the input stream, call
        // the service, then open the result stream with true (normal return) and write the return
        // value. Releasing the input stream before the service call or result stream is what the
        // RemoteCall protocol expects.
        switch (opnum)
        {
            // getCriteria: one String argument, one String result.
            case 0:
                String criteriaName;
                try
                {
                    // A failure to read the argument or to resolve its class is reported as
                    // UnmarshalException, with the original exception as its cause.
                    criteriaName = (String) call.getInputStream().readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }  finally
                {
                	// The finally block releases the input stream whether or not the read
                	// succeeded, so an unmarshalling failure still frees it before the exception
                	// leaves dispatch.
                	call.releaseInputStream();
                }
                String criteria = service.getCriteria(criteriaName);
                try
                {
                	// Passing true opens the stream for a normal return. Only after that is the
                	// String result serialized.
                	call.getResultStream(true).writeObject(criteria);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 1:
            	// No-argument operations release the input stream right away, because there is
            	// nothing to read before the service call.
            	call.releaseInputStream();
                String currentState = service.getCurrentState();
                try
                {
                	call.getResultStream(true).writeObject(currentState);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 2:
            	call.releaseInputStream();
                // The Vector result is written with writeObject, so its elements must be
                // serializable for the return to succeed. Otherwise a MarshalException is raised.
                Vector installedSystems = service.getInstalledSystems();
                try
                {
                	call.getResultStream(true).writeObject(installedSystems);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 3:
            	call.releaseInputStream();
                int liveObjCount = service.getLiveObjCount();
                try
                {
                	// The int result is written with writeInt rather than writeObject. The
                	// receiving side must read it as a primitive int, not as an object.
                	call.getResultStream(true).writeInt(liveObjCount);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 4:
            	call.releaseInputStream();
                long mboCount = service.getMboCount();
                try
                {
                	// The long is written as a primitive with writeLong, matching the long return
                	// type in the signature table.
                	call.getResultStream(true).writeLong(mboCount);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 5:
                String mboSetName;
                UserInfo mboSetUserInfo;
                try
                {
                    // Arguments are read in the order of the signature: the String first, then the
                    // UserInfo. Swapping the reads would make one of the casts fail.
                    ObjectInput in = call.getInputStream();
                    mboSetName = (String) in.readObject();
                    mboSetUserInfo = (UserInfo) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }  finally
                {
                	call.releaseInputStream();
                }
                // The returned MboSetRemote is handed to writeObject unchanged.
                MboSetRemote mboSet = service.getMboSet(mboSetName, mboSetUserInfo);
                try
                {
                	call.getResultStream(true).writeObject(mboSet);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 6:
            	call.releaseInputStream();
                String name = service.getName();
                try
                {
                	call.getResultStream(true).writeObject(name);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 7:
            	call.releaseInputStream();
                UserInfo newUserInfo = service.getNewUserInfo();
                try
                {
                	call.getResultStream(true).writeObject(newUserInfo);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 8:
            	call.releaseInputStream();
                // getNextID also returns a primitive long, so it uses writeLong, like getMboCount.
                long nextID = service.getNextID();
                try
                {
                	call.getResultStream(true).writeLong(nextID);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 9:
            	call.releaseInputStream();
                // All UserInfo-returning getters (indexes 7, 9, 14, 15 and 16) share this shape:
                // no arguments, with the result written as an object.
                UserInfo serviceUserInfo = service.getServiceUserInfo();
                try
                {
                	call.getResultStream(true).writeObject(serviceUserInfo);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 10:
                String objectName;
                String relationshipName;
                String attributeNames[];
                String attributeValues[];
                UserInfo relationshipUserInfo;
                try
                {
                    // Five arguments are read in signature order: object name, relationship name,
                    // the attribute-name array, the attribute-value array, then UserInfo. A null
                    // array arrives as null, since readObject returns whatever was written.
                    ObjectInput in = call.getInputStream();
                    objectName = (String) in.readObject();
                    relationshipName = (String) in.readObject();
                    attributeNames = (String[]) in.readObject();
                    attributeValues = (String[]) in.readObject();
                    relationshipUserInfo = (UserInfo) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                // The two arrays are passed unchanged. Whether their lengths must match is left to
                // getSetForRelationship.
                MboSetRemote setForRelationship = service.getSetForRelationship(objectName, relationshipName, attributeNames, attributeValues, relationshipUserInfo);
                try
                {
                	call.getResultStream(true).writeObject(setForRelationship);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 11:
            	call.releaseInputStream();
                // String arrays are serialized as a single object. A null result is written as
                // null rather than causing a failure here.
                String stateCmdList[] = service.getStateCmdList();
                try
                {
                	call.getResultStream(true).writeObject(stateCmdList);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 12:
            	call.releaseInputStream();
                String stateList[] = service.getStateList();
                try
                {
                	call.getResultStream(true).writeObject(stateList);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 13:
            	call.releaseInputStream();
                String url = service.getURL();
                try
                {
                	call.getResultStream(true).writeObject(url);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 14:
            	call.releaseInputStream();
                UserInfo userInfoMaxInterdata = service.getUserInfoMaxInterdata();
                try
                {
                	call.getResultStream(true).writeObject(userInfoMaxInterdata);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 15:
            	call.releaseInputStream();
                UserInfo userInfoMaxInterdataBatch = service.getUserInfoMaxInterdataBatch();
                try
                {
                	call.getResultStream(true).writeObject(userInfoMaxInterdataBatch);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 16:
            	call.releaseInputStream();
                UserInfo userInfoMoutInterdata = service.getUserInfoMoutInterdata();
                try
                {
                	call.getResultStream(true).writeObject(userInfoMoutInterdata);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break;   
            
            case 17:
            	call.releaseInputStream();
                // initiateMboIn returns nothing, but the result stream is still opened.
                service.initiateMboIn();
                try
                {
                	// For void methods, calling getResultStream(true) without writing anything is
                	// what marks the call as completed normally.
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 18:
            	call.releaseInputStream();
                boolean appService = service.isAppService();
                try
                {
                	call.getResultStream(true).writeBoolean(appService);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 19:
            	call.releaseInputStream();
                boolean singletonService = service.isSingletonService();
                try
                {
                	call.getResultStream(true).writeBoolean(singletonService);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 20:
                MboRemote eventMbo;
                String eventName;
                try
                {
                    ObjectInput in = call.getInputStream();
                    // The first argument is read and cast to MboRemote before the String event
                    // name, matching the parameter order of processEvent.
                    eventMbo = (MboRemote) in.readObject();
                    eventName = (String) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                service.processEvent(eventMbo, eventName);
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
                Values txnData;
                MXTransaction transaction;
                boolean txnFlag;
                UserInfo txnUserInfo;
                try
                {
                    ObjectInput in = call.getInputStream();
                    txnData = (Values) in.readObject();
                    transaction = (MXTransaction) in.readObject();
                    // The boolean is read with readBoolean, as a primitive between two objects.
                    // The sender must have written it with writeBoolean at exactly this position,
                    // or every later read is misaligned.
                    txnFlag = in.readBoolean();
                    txnUserInfo = (UserInfo) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                // This overload returns void, so only the normal-return header is sent afterward.
                service.processExternalData(txnData, transaction, txnFlag, txnUserInfo);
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
                Values flagsData;
                MXTransaction flagsTransaction;
                boolean firstFlag;
                boolean secondFlag;
                UserInfo flagsUserInfo;
                try
                {
                    ObjectInput in = call.getInputStream();
                    flagsData = (Values) in.readObject();
                    flagsTransaction = (MXTransaction) in.readObject();
                    // The two booleans are read back to back in the declared order. Exchanging
                    // them would silently swap the two flags, because both have the same type and
                    // no cast would fail.
                    firstFlag = in.readBoolean();
                    secondFlag = in.readBoolean();
                    flagsUserInfo = (UserInfo) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                // This is the five-parameter overload at index 22. It differs from index 21 only
                // by its second boolean.
                service.processExternalData(flagsData, flagsTransaction, firstFlag, secondFlag, flagsUserInfo);
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 23:
                Values simpleData;
                boolean simpleFlag;
                try
                {
                    ObjectInput in = call.getInputStream();
                    simpleData = (Values) in.readObject();
                    // Index 23 is the smallest overload: a Values and one primitive boolean, with
                    // no transaction or UserInfo.
                    simpleFlag = in.readBoolean();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                service.processExternalData(simpleData, simpleFlag);
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
                
            case 24:
                Values requestData;
                boolean requestFirstFlag;
                boolean requestSecondFlag;
                UserInfo requestUserInfo;
                try
                {
                    ObjectInput in = call.getInputStream();
                    requestData = (Values) in.readObject();
                    requestFirstFlag = in.readBoolean();
                    requestSecondFlag = in.readBoolean();
                    requestUserInfo = (UserInfo) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                // Of the four processExternalData overloads, only this one returns a value. Its
                // Values response is the only thing written to the result stream.
                Values responseData = service.processExternalData(requestData, requestFirstFlag, requestSecondFlag, requestUserInfo);
                try
                {
                	call.getResultStream(true).writeObject(responseData);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 25:
                ConnectionKey connectionKey;
                Values tableData;
                MXTransaction tableTransaction;
                String interfaceName;
                try
                {
                    ObjectInput in = call.getInputStream();
                    // Four arguments are read in order: ConnectionKey, Values, MXTransaction, then
                    // the String. Any of them can fail its cast if the sender used a different
                    // parameter order.
                    connectionKey = (ConnectionKey) in.readObject();
                    tableData = (Values) in.readObject();
                    tableTransaction = (MXTransaction) in.readObject();
                    interfaceName = (String) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                service.processInterfaceTables(connectionKey, tableData, tableTransaction, interfaceName);
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 26:
                Values moutData;
                try
                {
                    // A single object argument is read directly from the input stream, without
                    // keeping a local reference to the stream.
                    moutData = (Values) call.getInputStream().readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                service.processMoutInterData(moutData);
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 27:
            	call.releaseInputStream();
                // The administrative operations from index 27 to 33 take no arguments and return
                // nothing. Each only releases the input, calls the service and sends a
                // normal-return header.
                service.refresh();
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 28:
            	call.releaseInputStream();
                // resetQInFreq at index 28 is handled the same way as refresh. Any exception it
                // throws propagates out before the result stream is opened.
                service.resetQInFreq();
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 29:
            	call.releaseInputStream();
                service.resetQOutFreq();
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 30:
            	call.releaseInputStream();
                // restart runs synchronously inside dispatch, so the caller receives its normal
                // return only after the service method itself returns.
                service.restart();
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 31:
            	call.releaseInputStream();
                // The three stop operations (indexes 31 to 33) follow the same no-argument, void
                // pattern.
                service.stopMaxBatchPoll();
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 32:
            	call.releaseInputStream();
                service.stopMaxPoll();
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break;
                
            case 33:
            	call.releaseInputStream();
                service.stopMoutPoll();
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break;  
                
            case 34:
                String verifyUserName;
                String verifyPassword;
                UserInfo verifyUserInfo;
                try
                {
                    ObjectInput in = call.getInputStream();
                    // Three arguments for the void verifyUser overload are read in order: user
                    // name, password, then UserInfo.
                    verifyUserName = (String) in.readObject();
                    verifyPassword = (String) in.readObject();
                    verifyUserInfo = (UserInfo) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                // No value is written back, so the caller sees only normal completion, or the
                // exception thrown by verifyUser.
                service.verifyUser(verifyUserName, verifyPassword, verifyUserInfo);
                try
                {
                	call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
                
            case 35:
                String checkUserName;
                String checkPassword;
                UserInfo checkUserInfo;
                String extraArg1;
                String extraArg2;
                String extraArg3;
                String extraArgs[];
                try
                {
                    ObjectInput in = call.getInputStream();
                    // Seven arguments are read in strict order for the boolean verifyUser
                    // overload: two Strings, a UserInfo, three more Strings, then a String array.
                    // The order matches the signature at index 35.
                    checkUserName = (String) in.readObject();
                    checkPassword = (String) in.readObject();
                    checkUserInfo = (UserInfo) in.readObject();
                    extraArg1 = (String) in.readObject();
                    extraArg2 = (String) in.readObject();
                    extraArg3 = (String) in.readObject();
                    extraArgs = (String[]) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally
                {
                	call.releaseInputStream();
                }
                // Unlike index 34, this overload's boolean outcome is sent back with writeBoolean.
                boolean verified = service.verifyUser(checkUserName, checkPassword, checkUserInfo, extraArg1, extraArg2, extraArg3, extraArgs);
                try
                {
                	call.getResultStream(true).writeBoolean(verified);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 36:
            	call.releaseInputStream();
                // The three wake-up operations (indexes 36 to 38) each return a primitive boolean,
                // written with writeBoolean.
                boolean wakeUpMaxInterData = service.wakeUpMaxInterData();
                try
                {
                	call.getResultStream(true).writeBoolean(wakeUpMaxInterData);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 37:
            	call.releaseInputStream();
                boolean wakeUpMaxInterDataBatch = service.wakeUpMaxInterDataBatch();
                try
                {
                	call.getResultStream(true).writeBoolean(wakeUpMaxInterDataBatch);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            case 38:
            	call.releaseInputStream();
                boolean wakeUpMoutInterData = service.wakeUpMoutInterData();
                try
                {
                	call.getResultStream(true).writeBoolean(wakeUpMoutInterData);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                } 
                break; 
            
            default:
            // An explicit operation number that passes the interface-hash check but is outside 0
            // to 38 ends here. For example, opnum 40 with the matching hash is rejected without
            // any service method being called.
            throw new UnmarshalException("invalid method number");

        }
    }

    /**
     * Exposes the operation table whose indexes match the switch cases in dispatch.
     */
    public Operation[] getOperations()
    {
        // Returning a clone keeps callers from replacing entries in the shared static array. The
        // clone is shallow, so the Operation objects themselves are shared.
        return (Operation[]) operations.clone();
    }
}
