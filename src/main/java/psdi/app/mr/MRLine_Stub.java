/*
 * Forwards calls on a remote MR line object over Java RMI: each public method sends one operation
 * through the inherited RemoteRef and returns the reply or rethrows the failure. The static
 * initializer picks, once per class load, one of two call styles recorded in useNewInvoke: the
 * reflective RemoteRef.invoke with a Method and an argument array, or the newCall, invoke, done
 * sequence that indexes the operations table and writes arguments by hand. Both styles share one
 * exception policy. The Method handles, the operations entries and each method's operation index
 * must stay aligned, or a call reaches the wrong remote method.
 */
package psdi.app.mr;

import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Date;
import java.util.Hashtable;

import psdi.mbo.KeyValue;
import psdi.mbo.MboData;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueData;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;
import psdi.util.MaxType;

/**
 * Holds no per-instance state beyond the ref inherited from RemoteStub; the operations table, the
 * call-style switch and the Method handles are static and fixed once class initialization ends, so
 * every instance shares them and differs only in which remote reference it calls through.
 */
public final class MRLine_Stub extends RemoteStub implements MRLineRemote, MboRemote, Remote
{

    /**
     * Signature table for the legacy call path: a method's position here is the index it passes to
     * newCall. For example, getFlags passes 19, and entry 19 is "long getFlags()". There are 104
     * entries, indices 0 to 103, filled in the static initializer; inserting or removing an entry
     * shifts every later index, so each method's literal index would have to shift with it.
     */
    private static final Operation[] operations;
    /**
     * Same value that every legacy call passes as the last argument of newCall. The methods write
     * the literal rather than read this field, so changing one without the other leaves them out
     * of step.
     */
    private static final long interfaceHash = 8183281788258100753L;
    /**
     * Fixed serial version for the stub, which is serialized whenever it is passed between JVMs;
     * two sides holding different values cannot deserialize each other's stubs.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Set only in the static initializer and read at the start of every forwarded call: true only
     * when RemoteRef has the four-argument invoke and every Method lookup that follows it
     * succeeds; otherwise false, and all calls take the newCall path with the operations table.
     */
    private static boolean useNewInvoke;
    /**
     * Method handles for the reflective path, one per remote operation, each resolved in the
     * static initializer from MboRemote or MRLineRemote. They are read only when useNewInvoke is
     * true; if any lookup fails the flag falls back to false, so handles already assigned at that
     * point are never used.
     */
    private static Method methodAdd;
    private static Method methodCanDeleteDoclinks;
    private static Method methodCanHeaderUpdateLine;
    private static Method methodCheckMRCostValidity;
    private static Method methodCheckMethodAccess;
    private static Method methodCopy;
    /**
     * Separate handle for copy(MboSetRemote); the reflective path tells overloads apart only by
     * the Method object passed, so each overload needs its own field.
     */
    private static Method methodCopyWithMboSet;
    private static Method methodCopyValue;
    /**
     * Handle for the copyValue overload taking two String arrays, kept apart from methodCopyValue,
     * which takes two single Strings.
     */
    private static Method methodCopyValueArrays;
    private static Method methodDelete;
    /**
     * Handle for delete(long), distinct from the no-argument delete held in methodDelete.
     */
    private static Method methodDeleteWithFlag;
    private static Method methodDuplicate;
    private static Method methodGenerateAutoKey;
    private static Method methodGetBoolean;
    private static Method methodGetByte;
    private static Method methodGetBytes;
    private static Method methodGetDatabaseValue;
    private static Method methodGetDate;
    private static Method methodGetDouble;
    private static Method methodGetFlags;
    private static Method methodGetFloat;
    private static Method methodGetInt;
    private static Method methodGetInvReserveReference;
    private static Method methodGetKeyValue;
    private static Method methodGetList;
    private static Method methodGetLong;
    private static Method methodGetMXTransaction;
    private static Method methodGetMboData;
    private static Method methodGetMboInitialValue;
    private static Method methodGetMboSet;
    private static Method methodGetMboValueData;
    /**
     * Handle for the getMboValueData overload that takes a String array and returns an array, as
     * opposed to the single-name form in methodGetMboValueData.
     */
    private static Method methodGetMboValueDataArray;
    private static Method methodGetName;
    private static Method methodGetOwner;
    private static Method methodGetPropagateKeyFlag;
    private static Method methodGetString;
    private static Method methodGetThisMboSet;
    private static Method methodGetUserInfo;
    private static Method methodGetUserName;
    private static Method methodHasHierarchyLink;
    private static Method methodIsAutoKeyed;
    private static Method methodIsFlagSet;
    private static Method methodIsMarketplaceItem;
    private static Method methodIsModified;
    private static Method methodIsNonStocked;
    private static Method methodIsNull;
    private static Method methodIsNullItemOrDescription;
    private static Method methodIsNullQty;
    private static Method methodIsSelected;
    private static Method methodIsSpecialOrder;
    private static Method methodIsStocked;
    private static Method methodIsTotalCostInBaseCurrency;
    private static Method methodIsZombie;
    private static Method methodPropagateKeyValue;
    private static Method methodReCalculateTotalCost;
    private static Method methodRollbackToCheckpoint;
    private static Method methodSelect;
    private static Method methodSetCopyDefaults;
    private static Method methodSetESigFieldModified;
    private static Method methodSetFieldFlag;
    /**
     * The six setFieldFlag handles differ by parameter lists: String or String array, an optional
     * leading boolean, and an optional trailing MXException; each field name records which
     * combination it holds.
     */
    private static Method methodSetFieldFlagWithException;
    private static Method methodSetFieldFlagArray;
    private static Method methodSetFieldFlagArrayWithException;
    private static Method methodSetFieldFlagArrayBoolean;
    private static Method methodSetFieldFlagArrayBooleanWithException;
    private static Method methodSetFieldFlags;
    private static Method methodSetFlag;
    private static Method methodSetFlagWithException;
    private static Method methodSetFlags;
    private static Method methodSetInvReserveReference;
    private static Method methodSetPropagateKeyFlag;
    /**
     * The setValue handles come in pairs per value type: the plain form takes a name and a value,
     * and the form ending in Long adds a trailing long parameter.
     */
    private static Method methodSetValueByte;
    private static Method methodSetValueByteLong;
    private static Method methodSetValueDouble;
    private static Method methodSetValueDoubleLong;
    private static Method methodSetValueFloat;
    private static Method methodSetValueFloatLong;
    private static Method methodSetValueInt;
    private static Method methodSetValueIntLong;
    private static Method methodSetValueLong;
    private static Method methodSetValueLongLong;
    private static Method methodSetValueString;
    private static Method methodSetValueStringLong;
    private static Method methodSetValueDate;
    private static Method methodSetValueDateLong;
    private static Method methodSetValueShort;
    private static Method methodSetValueShortLong;
    private static Method methodSetValueBoolean;
    private static Method methodSetValueBooleanLong;
    private static Method methodSetValueBytes;
    private static Method methodSetValueBytesLong;
    /**
     * setValueNull has the same pairing: a name only, or a name plus a trailing long.
     */
    private static Method methodSetValueNull;
    private static Method methodSetValueNullLong;
    private static Method methodStartCheckpoint;
    private static Method methodToBeAdded;
    private static Method methodToBeDeleted;
    private static Method methodToBeSaved;
    private static Method methodToBeUpdated;
    private static Method methodToBeValidated;
    private static Method methodUndelete;
    private static Method methodUnselect;
    private static Method methodUpdateGlAccount;
    private static Method methodValidate;
    private static Method methodValidateAttributes;

    /**
     * Leaves the inherited ref unset, so a reference must be supplied before any remote method
     * runs, as RemoteObject deserialization does when it restores ref. A call made first
     * dereferences a null ref, and the resulting NullPointerException leaves through the
     * RuntimeException catch unchanged.
     */
    public MRLine_Stub()
    {
    }

    /**
     * Binds the stub to the given remote reference; every forwarded call, in either call style,
     * goes through this ref.
     */
    public MRLine_Stub(RemoteRef remoteref)
    {
        super(remoteref);
    }

    /**
     * Void, no-argument forward of add. The reflective path passes null in place of an argument
     * array; the legacy path opens call 0, sends it and releases it with done. Nothing is read
     * back, so a normal return is the only sign of success.
     */
    public void add()
        throws RemoteException, MXException
    {
        try
        {
            // Branch fixed at class load; both arms reach the same remote operation, so callers
            // cannot tell which one ran.
            if(useNewInvoke)
            {
                // The trailing long is this method's own constant for the reflective call; every
                // forwarded method passes a different one alongside its Method handle.
                ref.invoke(this, methodAdd, null, 7442693827464960371L);
            }
            else
            {
                // Index 0 selects entry 0 of operations, "void add()"; the last argument is the
                // interface hash that every legacy call shares.
                RemoteCall remotecall = ref.newCall(this, operations, 0, 8183281788258100753L);
                ref.invoke(remotecall);
                // done releases the call once invoke returns; there is no reply to read first
                // because the operation is void.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            // RuntimeException is caught first so it is rethrown as is instead of being wrapped by
            // the catch-all below.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            // MarshalException and UnmarshalException extend RemoteException, so failures raised
            // inside this stub also leave through here with their own types.
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            // MXException carries the server's business error and reaches the caller with its own
            // type rather than wrapped.
            throw mxexception;
        }
        catch(Exception exception)
        {
            // Only checked exceptions outside the declared throws clause land here; wrapping them
            // in UnexpectedException, itself a RemoteException, keeps the method within its
            // signature.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward of canDeleteDoclinks through operation 1; its reflective handle is
     * looked up on MRLineRemote rather than MboRemote. Because nothing is returned, any refusal
     * can reach the caller only as an exception.
     */
    public void canDeleteDoclinks()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodCanDeleteDoclinks, null, 8190523281750960277L);
            }
            else
            {
                // Index 1 pairs with "void canDeleteDoclinks()" in operations; invoke sends the
                // call and waits for the reply, after which done releases it.
                RemoteCall remotecall = ref.newCall(this, operations, 1, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the remote boolean. On the reflective path the result arrives boxed and is unboxed
     * here; on the legacy path, operation 2, it is read as a primitive from the call's input
     * stream after invoke returns.
     */
    public boolean canHeaderUpdateLine()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodCanHeaderUpdateLine, null, 7682988372946894252L);
                // The cast to Boolean matches the primitive boolean return type; the reflective
                // invoke hands primitive results back as their wrapper objects.
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 2, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // readBoolean must line up with the server writing a single primitive boolean; an
                // IOException here means the reply was cut short or malformed and is reported as
                // UnmarshalException.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                // done sits in finally so the call is released both after a successful read and
                // after an unmarshalling failure.
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 3, with its handle taken from MRLineRemote. The
     * outcome is signalled only through MXException or a remote failure, so a normal return means
     * the server raised nothing.
     */
    public void checkMRCostValidity()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodCheckMRCostValidity, null, -545836614604233154L);
            }
            else
            {
                // newCall with index 3 selects "void checkMRCostValidity()" from the operations
                // table.
                RemoteCall remotecall = ref.newCall(this, operations, 3, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends the string s and returns nothing, so a denial can reach the caller only as an
     * MXException. On the legacy path, operation 4, s is written with writeObject, so a null s
     * travels as a null reference rather than being rejected here.
     */
    public void checkMethodAccess(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                // The one-element array carries s unchanged; the reflective call leaves
                // marshalling of the array to the remote reference.
                ref.invoke(this, methodCheckMethodAccess, new Object[] {
                    s
                }, 8770342446443124381L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 4, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // Arguments must be written after newCall and before invoke, since invoke
                    // sends whatever the call's output stream holds at that moment.
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    // An IOException while writing means the call was never sent; it becomes a
                    // MarshalException, which the RemoteException catch passes on.
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the MboRemote the server produces. The legacy path, operation 5, reads it with
     * readObject and casts it, so a reply of another type fails with ClassCastException, which
     * leaves through the RuntimeException catch.
     */
    public MboRemote copy()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodCopy, null, 7357015738026087482L);
                return (MboRemote)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 5, 8183281788258100753L);
            ref.invoke(remotecall);
            MboRemote mboremote;
            try
            {
                // readObject can fail in two ways: an IOException from the stream, or a
                // ClassNotFoundException when the reply names a class this JVM cannot load; both
                // are turned into UnmarshalException below.
                mboremote = (MboRemote)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                // Released in finally so that neither failure kind leaves the call open.
                ref.done(remotecall);
            }
            return mboremote;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Overload of copy that sends the target set and returns the resulting MboRemote. It uses its
     * own handle, methodCopyWithMboSet, and its own index, 6; those two values, not Java overload
     * resolution, decide which remote copy runs.
     */
    public MboRemote copy(MboSetRemote mbosetremote)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodCopyWithMboSet, new Object[] {
                    mbosetremote
                }, -4117456723192037795L);
                return (MboRemote)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 6, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The set is written with writeObject, so a null set travels as null and any check
                // on it happens on the receiving side.
                objectoutput.writeObject(mbosetremote);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            MboRemote mboremote;
            try
            {
                // Same reply handling as the no-argument copy: read, cast to MboRemote, and
                // release the call in finally.
                mboremote = (MboRemote)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mboremote;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends the source MboRemote, two strings and a long, and returns nothing. The reflective path
     * boxes the long into a Long; the legacy path, operation 7, writes three objects and then the
     * long, and the receiver must read them in exactly this order.
     */
    public void copyValue(MboRemote mboremote, String s, String s1, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                // The argument array follows parameter order; the long is boxed because the Object
                // array cannot hold a primitive.
                ref.invoke(this, methodCopyValue, new Object[] {
                    mboremote, s, s1, new Long(l)
                }, 2058941549748026920L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 7, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(mboremote);
                    objectoutput.writeObject(s);
                    objectoutput.writeObject(s1);
                    // writeLong puts the raw eight-byte value on the stream, matching the
                    // primitive parameter rather than a serialized Long object.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Array overload of copyValue through operation 8: each String array is written whole with
     * writeObject, so its length and contents travel together, and the long still follows last as
     * a primitive.
     */
    public void copyValue(MboRemote mboremote, String as[], String as1[], long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                // methodCopyValueArrays rather than methodCopyValue is required here, because the
                // Method object decides which remote overload the reflective call reaches.
                ref.invoke(this, methodCopyValueArrays, new Object[] {
                    mboremote, as, as1, new Long(l)
                }, 799583690265436859L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 8, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(mboremote);
                    objectoutput.writeObject(as);
                    objectoutput.writeObject(as1);
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * No-argument delete through operation 9. It shares its name with delete(long) but uses a
     * separate handle and index, so the two forward to different remote overloads.
     */
    public void delete()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodDelete, null, 5524676105212060426L);
            }
            else
            {
                // Index 9 is "void delete()"; index 10, used by the overload below, is "void
                // delete(long)".
                RemoteCall remotecall = ref.newCall(this, operations, 9, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one primitive long and returns nothing: boxed into a Long on the reflective path,
     * written with writeLong on the legacy path under operation 10.
     */
    public void delete(long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodDeleteWithFlag, new Object[] {
                    new Long(l)
                }, -4309379989353443610L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 10, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // The long is the only argument, so it is the whole payload of the call.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the server's duplicate as an MboRemote through operation 11, with the same read,
     * cast and release-in-finally handling as copy.
     */
    public MboRemote duplicate()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodDuplicate, null, 1223086467188012123L);
                return (MboRemote)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 11, 8183281788258100753L);
            ref.invoke(remotecall);
            MboRemote mboremote;
            try
            {
                // A null reply passes through as null, since casting null to MboRemote succeeds.
                mboremote = (MboRemote)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mboremote;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 12; completing without an exception is the only
     * success signal the caller gets.
     */
    public void generateAutoKey()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodGenerateAutoKey, null, 2070061064054472488L);
            }
            else
            {
                // Index 12 is "void generateAutoKey()" in operations.
                RemoteCall remotecall = ref.newCall(this, operations, 12, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends the attribute name s and returns a primitive boolean. Reflectively the reply is a
     * Boolean that is unboxed here; on the legacy path, operation 13, the name goes out with
     * writeObject and the answer comes back through readBoolean.
     */
    public boolean getBoolean(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetBoolean, new Object[] {
                    s
                }, -1640992992330807345L);
                return ((Boolean)obj).booleanValue();
            }
            // Two separate try blocks keep the error kinds apart: a failure writing s becomes
            // MarshalException, a failure reading the reply becomes UnmarshalException.
            RemoteCall remotecall = ref.newCall(this, operations, 13, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // Read only after invoke has returned, so the input stream already holds the
                // server's reply.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns one byte for attribute s: unboxed from a Byte on the reflective path, or read with
     * readByte after operation 14 on the legacy path.
     */
    public byte getByte(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetByte, new Object[] {
                    s
                }, 3166015741238752943L);
                return ((Byte)obj).byteValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 14, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            byte byte0;
            try
            {
                // readByte consumes exactly one byte, so the server must have written a primitive
                // byte, not a Byte object, for the stream to line up.
                byte0 = remotecall.getInputStream().readByte();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return byte0;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a byte array for attribute s. An array is an object on the wire, so the legacy path,
     * operation 15, uses readObject and a cast, and must also handle ClassNotFoundException,
     * unlike the primitive getters.
     */
    public byte[] getBytes(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetBytes, new Object[] {
                    s
                }, -3054736941581443291L);
                return (byte[])obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 15, 8183281788258100753L);
            // Declared before the argument block but assigned only after invoke succeeds, so it is
            // never returned unset.
            byte abyte0[];
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                // The operations entry for this call is written "byte
                // getBytes(java.lang.String)[]", with the array brackets after the parameter list.
                abyte0 = (byte[])remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return abyte0;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns whatever object the server reports for s, with no cast, so the caller decides how to
     * treat it; a null reply comes back as null on either path.
     */
    public Object getDatabaseValue(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetDatabaseValue, new Object[] {
                    s
                }, -2505053288975065790L);
                // No cast or unboxing is needed, because the declared return type is Object.
                return obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 16, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            Object obj1;
            try
            {
                // Operation 16; the reply is taken exactly as deserialized.
                obj1 = remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return obj1;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a Date for s, cast from the reflective result or from readObject after operation 17;
     * a null reply passes through as null, since casting null to Date succeeds.
     */
    public Date getDate(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetDate, new Object[] {
                    s
                }, 25358525752956448L);
                return (Date)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 17, 8183281788258100753L);
            Date date;
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                // A reply that is not a Date fails the cast with ClassCastException, which leaves
                // through the RuntimeException catch rather than being wrapped.
                date = (Date)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return date;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a double for s: unboxed from a Double on the reflective path, or read with
     * readDouble after operation 18 on the legacy path.
     */
    public double getDouble(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetDouble, new Object[] {
                    s
                }, -7136627451769557504L);
                return ((Double)obj).doubleValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 18, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            double d;
            try
            {
                // readDouble reads eight bytes as a primitive double, matching a server that
                // writes the value with writeDouble.
                d = remotecall.getInputStream().readDouble();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return d;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the long flag word, with no argument, through operation 19. It declares only
     * RemoteException, so there is no MXException catch: an MXException reaching this stub would
     * fall into the catch-all and be wrapped in UnexpectedException.
     */
    public long getFlags()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetFlags, null, 8881435422980061864L);
                return ((Long)obj).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 19, 8183281788258100753L);
            ref.invoke(remotecall);
            long l;
            try
            {
                // readLong reads the primitive long reply; done follows in finally.
                l = remotecall.getInputStream().readLong();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return l;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            // With no MXException catch, this catch-all wraps every checked exception other than
            // RemoteException.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a float for s: unboxed from a Float reflectively, or read with readFloat after
     * operation 20.
     */
    public float getFloat(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetFloat, new Object[] {
                    s
                }, -4592236820643884030L);
                return ((Float)obj).floatValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 20, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            float f;
            try
            {
                // readFloat consumes four bytes; the server's reply must be a primitive float of
                // the same width.
                f = remotecall.getInputStream().readFloat();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return f;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns an int for s: unboxed from an Integer reflectively, or read with readInt after
     * operation 21. For example, a server value of 42 arrives as Integer 42 on the reflective path
     * and as four bytes read into 42 on the legacy one.
     */
    public int getInt(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetInt, new Object[] {
                    s
                }, 6551869032578983177L);
                return ((Integer)obj).intValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 21, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            int i;
            try
            {
                // readInt reads exactly four bytes, the width of the primitive int reply.
                i = remotecall.getInputStream().readInt();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return i;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns an MboRemote through operation 22, with its handle looked up on MRLineRemote. The
     * reply is read with readObject and cast; a null reply comes back as null.
     */
    public MboRemote getInvReserveReference()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetInvReserveReference, null, 4933843241628469260L);
                return (MboRemote)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 22, 8183281788258100753L);
            ref.invoke(remotecall);
            MboRemote mboremote;
            try
            {
                // Read inside try so that either unmarshalling failure becomes UnmarshalException,
                // with done still run in finally.
                mboremote = (MboRemote)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mboremote;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the KeyValue object produced by the server, through operation 23; on the legacy path
     * it is deserialized with readObject and cast.
     */
    public KeyValue getKeyValue()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetKeyValue, null, 1865032822986385588L);
                return (KeyValue)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 23, 8183281788258100753L);
            ref.invoke(remotecall);
            KeyValue keyvalue;
            try
            {
                // A reply that is not a KeyValue fails the cast with ClassCastException, which
                // passes through unchanged as a RuntimeException.
                keyvalue = (KeyValue)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return keyvalue;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends name s and returns an MboSetRemote through operation 24; the legacy path writes s with
     * writeObject and reads the set back with readObject.
     */
    public MboSetRemote getList(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetList, new Object[] {
                    s
                }, -1226607622080901807L);
                return (MboSetRemote)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 24, 8183281788258100753L);
            MboSetRemote mbosetremote;
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                // The cast to MboSetRemote happens on the deserialized reply; the finally block
                // releases the call on both success and failure.
                mbosetremote = (MboSetRemote)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mbosetremote;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a long for s. It reads the reply with readLong like getFlags, but sends the name
     * first and uses operation 25, and it declares MXException, so that exception passes through
     * here instead of being wrapped.
     */
    public long getLong(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetLong, new Object[] {
                    s
                }, 1123300209586097136L);
                return ((Long)obj).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 25, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            long l;
            try
            {
                // readLong reads the eight-byte primitive reply.
                l = remotecall.getInputStream().readLong();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return l;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the MXTransaction reported by the server through operation 26. It declares only
     * RemoteException, so any MXException arriving here would be wrapped in UnexpectedException by
     * the catch-all.
     */
    public MXTransaction getMXTransaction()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetMXTransaction, null, 5626709230336731958L);
                return (MXTransaction)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 26, 8183281788258100753L);
            ref.invoke(remotecall);
            MXTransaction mxtransaction;
            try
            {
                // Deserialized with readObject and cast; both unmarshalling failure kinds become
                // UnmarshalException.
                mxtransaction = (MXTransaction)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mxtransaction;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String array and returns an MboData through operation 27. The whole array, length
     * included, is written with one writeObject; the method declares only RemoteException, so it
     * has no MXException catch.
     */
    public MboData getMboData(String as[])
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetMboData, new Object[] {
                    as
                }, -5046015836519728268L);
                return (MboData)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 27, 8183281788258100753L);
            MboData mbodata;
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // A null array is written as a null reference, so nothing here checks its
                // contents.
                objectoutput.writeObject(as);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                mbodata = (MboData)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mbodata;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the MaxType the server reports for s, through operation 28; on the legacy path s is
     * written with writeObject and the reply is read with readObject and cast.
     */
    public MaxType getMboInitialValue(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetMboInitialValue, new Object[] {
                    s
                }, 4229764382934053882L);
                return (MaxType)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 28, 8183281788258100753L);
            MaxType maxtype;
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                // MaxType arrives as a deserialized object, so a missing class on this side
                // surfaces as ClassNotFoundException, then UnmarshalException.
                maxtype = (MaxType)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return maxtype;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends name s and returns an MboSetRemote through operation 29; apart from the operation
     * index and Method handle it works like getList.
     */
    public MboSetRemote getMboSet(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetMboSet, new Object[] {
                    s
                }, 4352936676464469835L);
                return (MboSetRemote)obj;
            }
            // Index 29 is "psdi.mbo.MboSetRemote getMboSet(java.lang.String)"; getList, with the
            // same signature shape, uses 24, so the index alone keeps the two apart on this path.
            RemoteCall remotecall = ref.newCall(this, operations, 29, 8183281788258100753L);
            MboSetRemote mbosetremote;
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                mbosetremote = (MboSetRemote)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mbosetremote;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Single-name form: sends s and returns one MboValueData through operation 30.
     */
    public MboValueData getMboValueData(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetMboValueData, new Object[] {
                    s
                }, -2193850169204155020L);
                return (MboValueData)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 30, 8183281788258100753L);
            MboValueData mbovaluedata;
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                // Read with readObject and cast; a null reply passes through as null.
                mbovaluedata = (MboValueData)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mbovaluedata;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Array form: sends a String array and returns an MboValueData array through operation 31. Its
     * operations entry ends in "[]" after the parameter list to show the array return, as the
     * getBytes entry does.
     */
    public MboValueData[] getMboValueData(String as[])
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetMboValueDataArray, new Object[] {
                    as
                }, -3046682349766384472L);
                return (MboValueData[])obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 31, 8183281788258100753L);
            MboValueData amboValueData[];
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(as);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                // The whole array comes back as one object, so its length is whatever the server
                // sent.
                amboValueData = (MboValueData[])remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return amboValueData;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the name string through operation 32. It declares only RemoteException, so it has no
     * MXException catch.
     */
    public String getName()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetName, null, 6317137956467216454L);
                return (String)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 32, 8183281788258100753L);
            ref.invoke(remotecall);
            String s;
            try
            {
                // The string reply is deserialized with readObject and cast; a null reply stays
                // null.
                s = (String)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return s;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the owning MboRemote through operation 33; a null reply passes through as null. It
     * declares only RemoteException, so it has no MXException catch.
     */
    public MboRemote getOwner()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetOwner, null, 2290236231147060375L);
                return (MboRemote)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 33, 8183281788258100753L);
            ref.invoke(remotecall);
            MboRemote mboremote;
            try
            {
                // Cast after readObject; a reply of another type fails with ClassCastException and
                // passes through as a RuntimeException.
                mboremote = (MboRemote)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mboremote;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 34 with no argument; reflectively the Boolean reply is
     * unboxed, on the legacy path it is read with readBoolean.
     */
    public boolean getPropagateKeyFlag()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetPropagateKeyFlag, null, -5538177702501041821L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 34, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // A single primitive boolean is expected on the reply stream.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends name s and returns a String through operation 35; a null reply comes back as null on
     * either path.
     */
    public String getString(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetString, new Object[] {
                    s
                }, 5066930371966209369L);
                return (String)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 35, 8183281788258100753L);
            // Declared before the argument block but assigned only from the reply, after invoke.
            String s1;
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                // A string is an object on the wire, so the read uses readObject and a cast rather
                // than a primitive read.
                s1 = (String)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return s1;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns an MboSetRemote through operation 36 with no argument. It declares only
     * RemoteException, so it has no MXException catch.
     */
    public MboSetRemote getThisMboSet()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetThisMboSet, null, -8653256074306703933L);
                return (MboSetRemote)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 36, 8183281788258100753L);
            ref.invoke(remotecall);
            MboSetRemote mbosetremote;
            try
            {
                // Read with readObject and cast; done runs in finally whether or not the read
                // succeeds.
                mbosetremote = (MboSetRemote)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return mbosetremote;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the UserInfo object through operation 37; it declares only RemoteException, so the
     * catch-all wraps any other checked exception.
     */
    public UserInfo getUserInfo()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetUserInfo, null, -6594617694786131693L);
                return (UserInfo)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 37, 8183281788258100753L);
            ref.invoke(remotecall);
            UserInfo userinfo;
            try
            {
                // Deserialized with readObject; a missing UserInfo class on this side surfaces as
                // UnmarshalException.
                userinfo = (UserInfo)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return userinfo;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a String through operation 38; unlike getName, it declares MXException, so that
     * exception passes through unchanged.
     */
    public String getUserName()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodGetUserName, null, 483502017080265922L);
                return (String)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 38, 8183281788258100753L);
            ref.invoke(remotecall);
            String s;
            try
            {
                // Same reply handling as getName: readObject, cast to String, release in finally.
                s = (String)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return s;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 39 with no argument; the Boolean reply is unboxed
     * reflectively, or read with readBoolean on the legacy path.
     */
    public boolean hasHierarchyLink()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodHasHierarchyLink, null, -5328975296699729730L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 39, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // One primitive boolean is read from the reply.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends name s and returns a boolean through operation 40; the name is written first and the
     * boolean read after invoke returns.
     */
    public boolean isAutoKeyed(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsAutoKeyed, new Object[] {
                    s
                }, -879194310374197922L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 40, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // readBoolean after invoke; a short or broken reply becomes UnmarshalException.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a primitive long and returns a boolean through operation 41. The long is boxed
     * reflectively and written with writeLong on the legacy path; the method declares only
     * RemoteException, so it has no MXException catch.
     */
    public boolean isFlagSet(long l)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsFlagSet, new Object[] {
                    new Long(l)
                }, -7088243327149326417L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 41, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The long is the only argument, written as eight raw bytes.
                objectoutput.writeLong(l);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 42, with its handle looked up on MRLineRemote.
     */
    public boolean isMarketplaceItem()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsMarketplaceItem, null, -6291318840019443766L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 42, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // The reply is read as a primitive boolean.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 43 with no argument; it declares only RemoteException,
     * so an MXException would be wrapped in UnexpectedException.
     */
    public boolean isModified()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsModified, null, 5708482053152154285L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 43, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // One primitive boolean is read, then the call is released in finally.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 44, with its handle taken from MRLineRemote.
     */
    public boolean isNonStocked()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsNonStocked, null, 6289798219481163529L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 44, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // Read as a primitive boolean after invoke.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends name s and returns a boolean through operation 45: written with writeObject, read with
     * readBoolean.
     */
    public boolean isNull(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsNull, new Object[] {
                    s
                }, -4712365544638525211L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 45, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // The reply holds only the boolean, so nothing more is read before done.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Despite the query-like name, the operation is void, as its operations entry 46, "void
     * isNullItemOrDescription()", confirms; the caller learns the outcome only from a normal
     * return or an exception. Its handle comes from MRLineRemote.
     */
    public void isNullItemOrDescription()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodIsNullItemOrDescription, null, 5779891368848078938L);
            }
            else
            {
                // No arguments and no reply, so the legacy path is just newCall, invoke and done.
                RemoteCall remotecall = ref.newCall(this, operations, 46, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Also void, through operation 47 ("void isNullQty()"): a normal return or an exception is the
     * only result. Its handle comes from MRLineRemote.
     */
    public void isNullQty()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodIsNullQty, null, 3169185475795247075L);
            }
            else
            {
                // Index 47 follows 46 for isNullItemOrDescription in the operations table.
                RemoteCall remotecall = ref.newCall(this, operations, 47, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 48 with no argument.
     */
    public boolean isSelected()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsSelected, null, 4258462717937186951L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 48, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // A single primitive boolean is read from the reply.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 49, with its handle looked up on MRLineRemote.
     */
    public boolean isSpecialOrder()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsSpecialOrder, null, -5514727494527198508L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 49, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // Read as a primitive boolean after invoke.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 50, with its handle looked up on MRLineRemote.
     */
    public boolean isStocked()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsStocked, null, -5701729768758211994L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 50, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // A single primitive boolean is read, then done runs in finally.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an MboSetRemote and returns a boolean through operation 51, with its handle looked up
     * on MRLineRemote; the set is written with writeObject and the answer read with readBoolean.
     */
    public boolean isTotalCostInBaseCurrency(MboSetRemote mbosetremote)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsTotalCostInBaseCurrency, new Object[] {
                    mbosetremote
                }, -4263575881599301763L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 51, 8183281788258100753L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // A null set is written as a null reference; the receiving side decides what it
                // means.
                objectoutput.writeObject(mbosetremote);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 52; it declares only RemoteException, so it has no
     * MXException catch.
     */
    public boolean isZombie()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodIsZombie, null, 3924586547093250132L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 52, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // One primitive boolean is read from the reply stream.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two strings in parameter order and returns nothing, through operation 53; swapping the
     * two writes would swap the values on the receiving side.
     */
    public void propagateKeyValue(String s, String s1)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodPropagateKeyValue, new Object[] {
                    s, s1
                }, 5838101552568681721L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 53, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // s goes first and s1 second, matching the "(java.lang.String,
                    // java.lang.String)" order in the operations entry.
                    objectoutput.writeObject(s);
                    objectoutput.writeObject(s1);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a double through operation 54, with its handle looked up on MRLineRemote; unboxed
     * from a Double reflectively, or read with readDouble on the legacy path.
     */
    public double reCalculateTotalCost()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodReCalculateTotalCost, null, -2753373198728822473L);
                return ((Double)obj).doubleValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 54, 8183281788258100753L);
            ref.invoke(remotecall);
            double d;
            try
            {
                // readDouble reads the eight-byte primitive reply.
                d = remotecall.getInputStream().readDouble();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return d;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 55; success is signalled only by a normal
     * return.
     */
    public void rollbackToCheckpoint()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodRollbackToCheckpoint, null, 4883480516303419745L);
            }
            else
            {
                // Index 55 is "void rollbackToCheckpoint()"; startCheckpoint uses 93.
                RemoteCall remotecall = ref.newCall(this, operations, 55, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 56; unselect, its counterpart by name, uses 100.
     */
    public void select()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSelect, null, -1495729093048004794L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 56, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 57.
     */
    public void setCopyDefaults()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetCopyDefaults, null, -8845229049221431625L);
            }
            else
            {
                // Index 57 is "void setCopyDefaults()" in operations.
                RemoteCall remotecall = ref.newCall(this, operations, 57, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one boolean and returns nothing, through operation 58; boxed into a Boolean
     * reflectively, written with writeBoolean on the legacy path. It declares only
     * RemoteException, so it has no MXException catch.
     */
    public void setESigFieldModified(boolean flag)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetESigFieldModified, new Object[] {
                    new Boolean(flag)
                }, -4983321710710401682L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 58, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // writeBoolean writes a single byte, matching the primitive parameter.
                    objectoutput.writeBoolean(flag);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name, a long and a boolean through operation 59, in that order; it declares only
     * RemoteException, so any other checked exception is wrapped by the catch-all.
     */
    public void setFieldFlag(String s, long l, boolean flag)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFieldFlag, new Object[] {
                    s, new Long(l), new Boolean(flag)
                }, -5529491389076586840L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 59, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // The object comes first, then the two primitives, exactly as listed in the
                    // "(java.lang.String, long, boolean)" entry.
                    objectoutput.writeObject(s);
                    objectoutput.writeLong(l);
                    objectoutput.writeBoolean(flag);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same as the overload above, plus an MXException sent as an ordinary argument, through
     * operation 60: the exception object is serialized as data, not thrown here. The method
     * declares only RemoteException.
     */
    public void setFieldFlag(String s, long l, boolean flag, MXException mxexception)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFieldFlagWithException, new Object[] {
                    s, new Long(l), new Boolean(flag), mxexception
                }, 5770702900775330002L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 60, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeLong(l);
                    objectoutput.writeBoolean(flag);
                    // The exception goes last, with writeObject, after the primitives.
                    objectoutput.writeObject(mxexception);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Array form through operation 61: the String array is written whole with writeObject, then
     * the long and the boolean as primitives.
     */
    public void setFieldFlag(String as[], long l, boolean flag)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFieldFlagArray, new Object[] {
                    as, new Long(l), new Boolean(flag)
                }, -5393903062192518457L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 61, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // One writeObject carries the whole array, so an empty array and a null array
                    // both reach the receiving side as sent.
                    objectoutput.writeObject(as);
                    objectoutput.writeLong(l);
                    objectoutput.writeBoolean(flag);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Array form with a trailing MXException argument, through operation 62; the exception is
     * serialized after the long and the boolean.
     */
    public void setFieldFlag(String as[], long l, boolean flag, MXException mxexception)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFieldFlagArrayWithException, new Object[] {
                    as, new Long(l), new Boolean(flag), mxexception
                }, -1245260593337479812L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 62, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(as);
                    objectoutput.writeLong(l);
                    objectoutput.writeBoolean(flag);
                    // Written last to match the "(java.lang.String[], long, boolean,
                    // psdi.util.MXException)" entry.
                    objectoutput.writeObject(mxexception);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Array form with an extra boolean placed before the long, through operation 63; the legacy
     * writes follow that order, boolean, long, boolean, so the two booleans cannot be swapped
     * without changing meaning.
     */
    public void setFieldFlag(String as[], boolean flag, long l, boolean flag1)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFieldFlagArrayBoolean, new Object[] {
                    as, new Boolean(flag), new Long(l), new Boolean(flag1)
                }, 1472859374333820580L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 63, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(as);
                    // The first boolean goes out before the long, unlike the overloads at indices
                    // 61 and 62.
                    objectoutput.writeBoolean(flag);
                    objectoutput.writeLong(l);
                    objectoutput.writeBoolean(flag1);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same parameters as the overload above plus a trailing MXException, through operation 64, the
     * last of the six setFieldFlag overloads.
     */
    public void setFieldFlag(String as[], boolean flag, long l, boolean flag1, MXException mxexception)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFieldFlagArrayBooleanWithException, new Object[] {
                    as, new Boolean(flag), new Long(l), new Boolean(flag1), mxexception
                }, -1209563117899662500L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 64, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(as);
                    objectoutput.writeBoolean(flag);
                    objectoutput.writeLong(l);
                    objectoutput.writeBoolean(flag1);
                    // The exception is written last, after both booleans and the long.
                    objectoutput.writeObject(mxexception);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a long through operation 65 and returns nothing; it declares only
     * RemoteException.
     */
    public void setFieldFlags(String s, long l)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFieldFlags, new Object[] {
                    s, new Long(l)
                }, 1591237052410980710L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 65, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // The long follows the name as a primitive.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a long and a boolean through operation 66. The legacy path writes them through the
     * DataOutput view of the call's ObjectOutput, which is enough because only primitives are
     * written.
     */
    public void setFlag(long l, boolean flag)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFlag, new Object[] {
                    new Long(l), new Boolean(flag)
                }, 8152726795599941974L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 66, 8183281788258100753L);
                try
                {
                    // ObjectOutput extends DataOutput, so the same stream can be held at the
                    // narrower type.
                    DataOutput dataoutput = remotecall.getOutputStream();
                    dataoutput.writeLong(l);
                    dataoutput.writeBoolean(flag);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a long, a boolean and an MXException argument through operation 67; the exception
     * travels as data. This method declares MXException, so one raised remotely passes through
     * unchanged.
     */
    public void setFlag(long l, boolean flag, MXException mxexception)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFlagWithException, new Object[] {
                    new Long(l), new Boolean(flag), mxexception
                }, -568127893371775973L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 67, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeLong(l);
                    objectoutput.writeBoolean(flag);
                    // The MXException argument is serialized with writeObject after the two
                    // primitives.
                    objectoutput.writeObject(mxexception);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception1)
        {
            throw mxexception1;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one long through operation 68 and returns nothing; boxed reflectively, written with
     * writeLong on the legacy path.
     */
    public void setFlags(long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetFlags, new Object[] {
                    new Long(l)
                }, 8574959450838984319L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 68, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an MboRemote through operation 69, with its handle looked up on MRLineRemote; a null
     * argument is written as a null reference.
     */
    public void setInvReserveReference(MboRemote mboremote)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetInvReserveReference, new Object[] {
                    mboremote
                }, -4264962632923004735L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 69, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // The single argument is written with writeObject before invoke.
                    objectoutput.writeObject(mboremote);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one boolean through operation 70 and returns nothing.
     */
    public void setPropagateKeyFlag(boolean flag)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetPropagateKeyFlag, new Object[] {
                    new Boolean(flag)
                }, -8309901174032264787L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 70, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // writeBoolean writes the primitive flag as one byte.
                    objectoutput.writeBoolean(flag);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a byte through operation 71. Reflectively the byte is boxed into a Byte; on
     * the legacy path it goes out with writeByte after the name.
     */
    public void setValue(String s, byte byte0)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueByte, new Object[] {
                    s, new Byte(byte0)
                }, 3270551574198177870L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 71, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // writeByte writes exactly one byte, matching the "(java.lang.String, byte)"
                    // entry.
                    objectoutput.writeByte(byte0);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Byte form with a trailing long, through operation 72; written as name, byte, long.
     */
    public void setValue(String s, byte byte0, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueByteLong, new Object[] {
                    s, new Byte(byte0), new Long(l)
                }, -243985487831981328L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 72, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeByte(byte0);
                    // The trailing long follows the byte as eight raw bytes.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a double through operation 73; boxed into a Double reflectively, written
     * with writeDouble on the legacy path.
     */
    public void setValue(String s, double d)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueDouble, new Object[] {
                    s, new Double(d)
                }, -7524981934498388763L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 73, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // writeDouble writes eight bytes, matching the primitive double parameter.
                    objectoutput.writeDouble(d);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Double form with a trailing long, through operation 74; written as name, double, long.
     */
    public void setValue(String s, double d, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueDoubleLong, new Object[] {
                    s, new Double(d), new Long(l)
                }, -168439541455018744L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 74, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeDouble(d);
                    // The long goes last, after the double.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a float through operation 75; boxed into a Float reflectively, written with
     * writeFloat on the legacy path.
     */
    public void setValue(String s, float f)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueFloat, new Object[] {
                    s, new Float(f)
                }, -2815589486362369060L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 75, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // writeFloat writes four bytes, so the value keeps float precision on the
                    // wire.
                    objectoutput.writeFloat(f);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Float form with a trailing long, through operation 76; written as name, float, long.
     */
    public void setValue(String s, float f, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueFloatLong, new Object[] {
                    s, new Float(f), new Long(l)
                }, 7169252791071186101L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 76, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeFloat(f);
                    // The long follows the float as eight raw bytes.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and an int through operation 77; boxed into an Integer reflectively, written
     * with writeInt on the legacy path.
     */
    public void setValue(String s, int i)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueInt, new Object[] {
                    s, new Integer(i)
                }, 8850354658795100389L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 77, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // writeInt writes four bytes, matching the "(java.lang.String, int)" entry.
                    objectoutput.writeInt(i);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Int form with a trailing long, through operation 78; written as name, int, long.
     */
    public void setValue(String s, int i, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueIntLong, new Object[] {
                    s, new Integer(i), new Long(l)
                }, 3993773668554685290L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 78, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeInt(i);
                    // The long goes after the int.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a long value through operation 79. Its Method handle is the two-parameter
     * setValue with a long value, distinct from the three-parameter form below, which adds a
     * second long.
     */
    public void setValue(String s, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueLong, new Object[] {
                    s, new Long(l)
                }, 9210802592731375364L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 79, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // The value is written with writeLong as a primitive.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Long form with a second trailing long, through operation 80; both longs are written with
     * writeLong, value first, so swapping them would change which one the receiver takes as the
     * value.
     */
    public void setValue(String s, long l, long l1)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueLongLong, new Object[] {
                    s, new Long(l), new Long(l1)
                }, 6848715728568018278L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 80, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeLong(l);
                    // The second long goes out after the value.
                    objectoutput.writeLong(l1);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a string value through operation 81; both are written with writeObject, so
     * a null value travels as a null reference.
     */
    public void setValue(String s, String s1)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueString, new Object[] {
                    s, s1
                }, -2811644617196606099L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 81, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // The value follows the name, matching the "(java.lang.String,
                    // java.lang.String)" entry.
                    objectoutput.writeObject(s1);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * String form with a trailing long, through operation 82; written as name, value, long.
     */
    public void setValue(String s, String s1, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueStringLong, new Object[] {
                    s, s1, new Long(l)
                }, -4261472768839578905L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 82, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeObject(s1);
                    // The long goes last as a primitive.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a Date through operation 83; the Date is written with writeObject, so a
     * null date travels as null.
     */
    public void setValue(String s, Date date)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueDate, new Object[] {
                    s, date
                }, -2630749704591450137L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 83, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // The Date follows the name as a serialized object.
                    objectoutput.writeObject(date);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Date form with a trailing long, through operation 84; written as name, date, long.
     */
    public void setValue(String s, Date date, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueDateLong, new Object[] {
                    s, date, new Long(l)
                }, 7971076697990243292L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 84, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeObject(date);
                    // The long goes after the Date.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a short through operation 85; boxed into a Short reflectively, written with
     * writeShort on the legacy path.
     */
    public void setValue(String s, short word0)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueShort, new Object[] {
                    s, new Short(word0)
                }, -592203831455696145L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 85, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // writeShort writes two bytes, matching the primitive short parameter.
                    objectoutput.writeShort(word0);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Short form with a trailing long, through operation 86; written as name, short, long.
     */
    public void setValue(String s, short word0, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueShortLong, new Object[] {
                    s, new Short(word0), new Long(l)
                }, -6261639766806276381L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 86, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeShort(word0);
                    // The long goes after the short.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a boolean through operation 87; boxed into a Boolean reflectively, written
     * with writeBoolean on the legacy path.
     */
    public void setValue(String s, boolean flag)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueBoolean, new Object[] {
                    s, new Boolean(flag)
                }, 4990140584423208903L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 87, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // writeBoolean writes the flag as one byte after the name.
                    objectoutput.writeBoolean(flag);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Boolean form with a trailing long, through operation 88; written as name, boolean, long.
     */
    public void setValue(String s, boolean flag, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueBooleanLong, new Object[] {
                    s, new Boolean(flag), new Long(l)
                }, 8236575036597348343L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 88, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeBoolean(flag);
                    // The long goes last.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name and a byte array through operation 89; unlike setValue with a single byte, the
     * array is written with writeObject, so its length travels with it.
     */
    public void setValue(String s, byte abyte0[])
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueBytes, new Object[] {
                    s, abyte0
                }, -5271144966979799580L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 89, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // A null array is written as a null reference.
                    objectoutput.writeObject(abyte0);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Byte-array form with a trailing long, through operation 90; written as name, array, long.
     */
    public void setValue(String s, byte abyte0[], long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueBytesLong, new Object[] {
                    s, abyte0, new Long(l)
                }, 1093725565992944082L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 90, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeObject(abyte0);
                    // The long follows the array as eight raw bytes.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends only the name through operation 91 and returns nothing.
     */
    public void setValueNull(String s)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueNull, new Object[] {
                    s
                }, -362562597341262986L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 91, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // The name is the single argument, written with writeObject.
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Name plus a trailing long, through operation 92; written as name then long.
     */
    public void setValueNull(String s, long l)
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodSetValueNullLong, new Object[] {
                    s, new Long(l)
                }, 5998575739150575662L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 92, 8183281788258100753L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    // The long follows the name as a primitive.
                    objectoutput.writeLong(l);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 93; a normal return is the only success signal.
     */
    public void startCheckpoint()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodStartCheckpoint, null, 8105257734697951775L);
            }
            else
            {
                // Index 93 is "void startCheckpoint()" in operations.
                RemoteCall remotecall = ref.newCall(this, operations, 93, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 94; it declares only RemoteException, so it has no
     * MXException catch.
     */
    public boolean toBeAdded()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodToBeAdded, null, -8509333918488694701L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 94, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // A single primitive boolean is read, then done runs in finally.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 95; it declares only RemoteException.
     */
    public boolean toBeDeleted()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodToBeDeleted, null, 6603782709086639129L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 95, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // Read as a primitive boolean after invoke.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 96; it declares only RemoteException.
     */
    public boolean toBeSaved()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodToBeSaved, null, -4334682600408332364L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 96, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // One primitive boolean is read from the reply.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 97; it declares only RemoteException.
     */
    public boolean toBeUpdated()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodToBeUpdated, null, 7772394697164632407L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 97, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // A single primitive boolean is read after invoke.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean through operation 98; it declares only RemoteException, so any MXException
     * would be wrapped in UnexpectedException.
     */
    public boolean toBeValidated()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodToBeValidated, null, -6229722679165061322L);
                return ((Boolean)obj).booleanValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 98, 8183281788258100753L);
            ref.invoke(remotecall);
            boolean flag;
            try
            {
                // Read as a primitive boolean; the call is released in finally.
                flag = remotecall.getInputStream().readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return flag;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 99; delete uses 9 and 10.
     */
    public void undelete()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodUndelete, null, -3450598412706392512L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 99, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 100; select uses 56.
     */
    public void unselect()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodUnselect, null, -4036016416924417120L);
            }
            else
            {
                RemoteCall remotecall = ref.newCall(this, operations, 100, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 101, with its handle looked up on MRLineRemote.
     */
    public void updateGlAccount()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodUpdateGlAccount, null, 6211963141846657569L);
            }
            else
            {
                // Index 101 is "void updateGlAccount()".
                RemoteCall remotecall = ref.newCall(this, operations, 101, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Void, no-argument forward through operation 102; any rejection reaches the caller only as
     * MXException or a remote failure.
     */
    public void validate()
        throws RemoteException, MXException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, methodValidate, null, -8368415688081130249L);
            }
            else
            {
                // Index 102 is "void validate()"; validateAttributes, which returns a result, uses
                // 103.
                RemoteCall remotecall = ref.newCall(this, operations, 102, 8183281788258100753L);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(MXException mxexception)
        {
            throw mxexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a Hashtable through operation 103, the last entry of operations. It declares only
     * RemoteException, so it has no MXException catch, and a null reply passes through as null.
     */
    public Hashtable validateAttributes()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, methodValidateAttributes, null, 6372158466213621440L);
                return (Hashtable)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 103, 8183281788258100753L);
            ref.invoke(remotecall);
            Hashtable hashtable;
            try
            {
                // The table arrives as one deserialized object and is cast to Hashtable.
                hashtable = (Hashtable)remotecall.getInputStream().readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return hashtable;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Runs once when the class is loaded, before any stub method can run, and fixes the shared
     * state every method reads: the operations table and the choice of call style.
     */
    static 
    {
        // Built before the try, so the legacy path's table is ready whatever happens to the
        // reflective lookups below. The entry order is the index order the methods pass to
        // newCall.
        operations = (new Operation[] {
            new Operation("void add()"), new Operation("void canDeleteDoclinks()"), new Operation("boolean canHeaderUpdateLine()"), new Operation("void checkMRCostValidity()"), new Operation("void checkMethodAccess(java.lang.String)"), new Operation("psdi.mbo.MboRemote copy()"), new Operation("psdi.mbo.MboRemote copy(psdi.mbo.MboSetRemote)"), new Operation("void copyValue(psdi.mbo.MboRemote, java.lang.String, java.lang.String, long)"), new Operation("void copyValue(psdi.mbo.MboRemote, java.lang.String[], java.lang.String[], long)"), new Operation("void delete()"), 
            new Operation("void delete(long)"), new Operation("psdi.mbo.MboRemote duplicate()"), new Operation("void generateAutoKey()"), new Operation("boolean getBoolean(java.lang.String)"), new Operation("byte getByte(java.lang.String)"), new Operation("byte getBytes(java.lang.String)[]"), new Operation("java.lang.Object getDatabaseValue(java.lang.String)"), new Operation("java.util.Date getDate(java.lang.String)"), new Operation("double getDouble(java.lang.String)"), new Operation("long getFlags()"), 
            new Operation("float getFloat(java.lang.String)"), new Operation("int getInt(java.lang.String)"), new Operation("psdi.mbo.MboRemote getInvReserveReference()"), new Operation("psdi.mbo.KeyValue getKeyValue()"), new Operation("psdi.mbo.MboSetRemote getList(java.lang.String)"), new Operation("long getLong(java.lang.String)"), new Operation("psdi.txn.MXTransaction getMXTransaction()"), new Operation("psdi.mbo.MboData getMboData(java.lang.String[])"), new Operation("psdi.util.MaxType getMboInitialValue(java.lang.String)"), 
            new Operation("psdi.mbo.MboSetRemote getMboSet(java.lang.String)"), new Operation("psdi.mbo.MboValueData getMboValueData(java.lang.String)"), new Operation("psdi.mbo.MboValueData getMboValueData(java.lang.String[])[]"), new Operation("java.lang.String getName()"), new Operation("psdi.mbo.MboRemote getOwner()"), new Operation("boolean getPropagateKeyFlag()"), new Operation("java.lang.String getString(java.lang.String)"), new Operation("psdi.mbo.MboSetRemote getThisMboSet()"), new Operation("psdi.security.UserInfo getUserInfo()"), 
            new Operation("java.lang.String getUserName()"), new Operation("boolean hasHierarchyLink()"), new Operation("boolean isAutoKeyed(java.lang.String)"), new Operation("boolean isFlagSet(long)"), new Operation("boolean isMarketplaceItem()"), new Operation("boolean isModified()"), new Operation("boolean isNonStocked()"), new Operation("boolean isNull(java.lang.String)"), new Operation("void isNullItemOrDescription()"), new Operation("void isNullQty()"), 
            new Operation("boolean isSelected()"), new Operation("boolean isSpecialOrder()"), new Operation("boolean isStocked()"), new Operation("boolean isTotalCostInBaseCurrency(psdi.mbo.MboSetRemote)"), new Operation("boolean isZombie()"), new Operation("void propagateKeyValue(java.lang.String, java.lang.String)"), new Operation("double reCalculateTotalCost()"), new Operation("void rollbackToCheckpoint()"), new Operation("void select()"), new Operation("void setCopyDefaults()"), 
            new Operation("void setESigFieldModified(boolean)"), new Operation("void setFieldFlag(java.lang.String, long, boolean)"), new Operation("void setFieldFlag(java.lang.String, long, boolean, psdi.util.MXException)"), new Operation("void setFieldFlag(java.lang.String[], long, boolean)"), new Operation("void setFieldFlag(java.lang.String[], long, boolean, psdi.util.MXException)"), new Operation("void setFieldFlag(java.lang.String[], boolean, long, boolean)"), new Operation("void setFieldFlag(java.lang.String[], boolean, long, boolean, psdi.util.MXException)"), new Operation("void setFieldFlags(java.lang.String, long)"), new Operation("void setFlag(long, boolean)"), 
            new Operation("void setFlag(long, boolean, psdi.util.MXException)"), new Operation("void setFlags(long)"), new Operation("void setInvReserveReference(psdi.mbo.MboRemote)"), new Operation("void setPropagateKeyFlag(boolean)"), new Operation("void setValue(java.lang.String, byte)"), new Operation("void setValue(java.lang.String, byte, long)"), new Operation("void setValue(java.lang.String, double)"), new Operation("void setValue(java.lang.String, double, long)"), new Operation("void setValue(java.lang.String, float)"), 
            new Operation("void setValue(java.lang.String, float, long)"), new Operation("void setValue(java.lang.String, int)"), new Operation("void setValue(java.lang.String, int, long)"), new Operation("void setValue(java.lang.String, long)"), new Operation("void setValue(java.lang.String, long, long)"), new Operation("void setValue(java.lang.String, java.lang.String)"), new Operation("void setValue(java.lang.String, java.lang.String, long)"), new Operation("void setValue(java.lang.String, java.util.Date)"), new Operation("void setValue(java.lang.String, java.util.Date, long)"), 
            new Operation("void setValue(java.lang.String, short)"), new Operation("void setValue(java.lang.String, short, long)"), new Operation("void setValue(java.lang.String, boolean)"), new Operation("void setValue(java.lang.String, boolean, long)"), new Operation("void setValue(java.lang.String, byte[])"), new Operation("void setValue(java.lang.String, byte[], long)"), new Operation("void setValueNull(java.lang.String)"), new Operation("void setValueNull(java.lang.String, long)"), new Operation("void startCheckpoint()"), new Operation("boolean toBeAdded()"), 
            new Operation("boolean toBeDeleted()"), new Operation("boolean toBeSaved()"), new Operation("boolean toBeUpdated()"), new Operation("boolean toBeValidated()"), new Operation("void undelete()"), new Operation("void unselect()"), new Operation("void updateGlAccount()"), new Operation("void validate()"), new Operation("java.util.Hashtable validateAttributes()")
        });
        // Any NoSuchMethodException from the RemoteRef probe or from any interface lookup ends the
        // block at the same catch, leaving the remaining handles unset.
        try
        {
            // The 1.2 stub protocol is used only when RemoteRef offers invoke(Remote, Method, Object[], long)
            RemoteRef.class.getMethod("invoke", new Class[] {
                Remote.class, Method.class, Object[].class, long.class
            });
            // Set true before the lookups; if a later lookup fails, the catch resets it to false,
            // so every call then takes the legacy path.
            useNewInvoke = true;
            // Looked up on MboRemote; getMethod with an empty parameter array picks the
            // no-argument overload.
            methodAdd = (psdi.mbo.MboRemote.class).getMethod("add", new Class[0]);
            // Handles for methods of MRLineRemote are looked up on that interface, the others on
            // MboRemote.
            methodCanDeleteDoclinks = (psdi.app.mr.MRLineRemote.class).getMethod("canDeleteDoclinks", new Class[0]);
            methodCanHeaderUpdateLine = (psdi.app.mr.MRLineRemote.class).getMethod("canHeaderUpdateLine", new Class[0]);
            methodCheckMRCostValidity = (psdi.app.mr.MRLineRemote.class).getMethod("checkMRCostValidity", new Class[0]);
            methodCheckMethodAccess = (psdi.mbo.MboRemote.class).getMethod("checkMethodAccess", new Class[] {
                (java.lang.String.class)
            });
            // The no-argument copy; the next lookup selects the overload taking an MboSetRemote.
            methodCopy = (psdi.mbo.MboRemote.class).getMethod("copy", new Class[0]);
            methodCopyWithMboSet = (psdi.mbo.MboRemote.class).getMethod("copy", new Class[] {
                (psdi.mbo.MboSetRemote.class)
            });
            methodCopyValue = (psdi.mbo.MboRemote.class).getMethod("copyValue", new Class[] {
                (psdi.mbo.MboRemote.class), (java.lang.String.class), (java.lang.String.class), long.class
            });
            methodCopyValueArrays = (psdi.mbo.MboRemote.class).getMethod("copyValue", new Class[] {
                (psdi.mbo.MboRemote.class), (java.lang.String[].class), (java.lang.String[].class), long.class
            });
            // The empty parameter array selects delete(); the next lookup, with long.class,
            // selects delete(long).
            methodDelete = (psdi.mbo.MboRemote.class).getMethod("delete", new Class[0]);
            methodDeleteWithFlag = (psdi.mbo.MboRemote.class).getMethod("delete", new Class[] {
                long.class
            });
            methodDuplicate = (psdi.mbo.MboRemote.class).getMethod("duplicate", new Class[0]);
            methodGenerateAutoKey = (psdi.mbo.MboRemote.class).getMethod("generateAutoKey", new Class[0]);
            methodGetBoolean = (psdi.mbo.MboRemote.class).getMethod("getBoolean", new Class[] {
                (java.lang.String.class)
            });
            methodGetByte = (psdi.mbo.MboRemote.class).getMethod("getByte", new Class[] {
                (java.lang.String.class)
            });
            methodGetBytes = (psdi.mbo.MboRemote.class).getMethod("getBytes", new Class[] {
                (java.lang.String.class)
            });
            methodGetDatabaseValue = (psdi.mbo.MboRemote.class).getMethod("getDatabaseValue", new Class[] {
                (java.lang.String.class)
            });
            methodGetDate = (psdi.mbo.MboRemote.class).getMethod("getDate", new Class[] {
                (java.lang.String.class)
            });
            methodGetDouble = (psdi.mbo.MboRemote.class).getMethod("getDouble", new Class[] {
                (java.lang.String.class)
            });
            methodGetFlags = (psdi.mbo.MboRemote.class).getMethod("getFlags", new Class[0]);
            methodGetFloat = (psdi.mbo.MboRemote.class).getMethod("getFloat", new Class[] {
                (java.lang.String.class)
            });
            methodGetInt = (psdi.mbo.MboRemote.class).getMethod("getInt", new Class[] {
                (java.lang.String.class)
            });
            methodGetInvReserveReference = (psdi.app.mr.MRLineRemote.class).getMethod("getInvReserveReference", new Class[0]);
            methodGetKeyValue = (psdi.mbo.MboRemote.class).getMethod("getKeyValue", new Class[0]);
            methodGetList = (psdi.mbo.MboRemote.class).getMethod("getList", new Class[] {
                (java.lang.String.class)
            });
            methodGetLong = (psdi.mbo.MboRemote.class).getMethod("getLong", new Class[] {
                (java.lang.String.class)
            });
            methodGetMXTransaction = (psdi.mbo.MboRemote.class).getMethod("getMXTransaction", new Class[0]);
            // String[].class selects the array overload; getMethod needs the exact parameter
            // types.
            methodGetMboData = (psdi.mbo.MboRemote.class).getMethod("getMboData", new Class[] {
                (String[].class)
            });
            methodGetMboInitialValue = (psdi.mbo.MboRemote.class).getMethod("getMboInitialValue", new Class[] {
                (java.lang.String.class)
            });
            methodGetMboSet = (psdi.mbo.MboRemote.class).getMethod("getMboSet", new Class[] {
                (java.lang.String.class)
            });
            methodGetMboValueData = (psdi.mbo.MboRemote.class).getMethod("getMboValueData", new Class[] {
                (java.lang.String.class)
            });
            // Same name as the previous lookup, told apart only by the String[].class parameter
            // type.
            methodGetMboValueDataArray = (psdi.mbo.MboRemote.class).getMethod("getMboValueData", new Class[] {
                (String[].class)
            });
            methodGetName = (psdi.mbo.MboRemote.class).getMethod("getName", new Class[0]);
            methodGetOwner = (psdi.mbo.MboRemote.class).getMethod("getOwner", new Class[0]);
            methodGetPropagateKeyFlag = (psdi.mbo.MboRemote.class).getMethod("getPropagateKeyFlag", new Class[0]);
            methodGetString = (psdi.mbo.MboRemote.class).getMethod("getString", new Class[] {
                (java.lang.String.class)
            });
            methodGetThisMboSet = (psdi.mbo.MboRemote.class).getMethod("getThisMboSet", new Class[0]);
            methodGetUserInfo = (psdi.mbo.MboRemote.class).getMethod("getUserInfo", new Class[0]);
            methodGetUserName = (psdi.mbo.MboRemote.class).getMethod("getUserName", new Class[0]);
            methodHasHierarchyLink = (psdi.mbo.MboRemote.class).getMethod("hasHierarchyLink", new Class[0]);
            methodIsAutoKeyed = (psdi.mbo.MboRemote.class).getMethod("isAutoKeyed", new Class[] {
                (java.lang.String.class)
            });
            methodIsFlagSet = (psdi.mbo.MboRemote.class).getMethod("isFlagSet", new Class[] {
                long.class
            });
            methodIsMarketplaceItem = (psdi.app.mr.MRLineRemote.class).getMethod("isMarketplaceItem", new Class[0]);
            methodIsModified = (psdi.mbo.MboRemote.class).getMethod("isModified", new Class[0]);
            methodIsNonStocked = (psdi.app.mr.MRLineRemote.class).getMethod("isNonStocked", new Class[0]);
            methodIsNull = (psdi.mbo.MboRemote.class).getMethod("isNull", new Class[] {
                (java.lang.String.class)
            });
            methodIsNullItemOrDescription = (psdi.app.mr.MRLineRemote.class).getMethod("isNullItemOrDescription", new Class[0]);
            methodIsNullQty = (psdi.app.mr.MRLineRemote.class).getMethod("isNullQty", new Class[0]);
            methodIsSelected = (psdi.mbo.MboRemote.class).getMethod("isSelected", new Class[0]);
            methodIsSpecialOrder = (psdi.app.mr.MRLineRemote.class).getMethod("isSpecialOrder", new Class[0]);
            methodIsStocked = (psdi.app.mr.MRLineRemote.class).getMethod("isStocked", new Class[0]);
            methodIsTotalCostInBaseCurrency = (psdi.app.mr.MRLineRemote.class).getMethod("isTotalCostInBaseCurrency", new Class[] {
                (psdi.mbo.MboSetRemote.class)
            });
            methodIsZombie = (psdi.mbo.MboRemote.class).getMethod("isZombie", new Class[0]);
            methodPropagateKeyValue = (psdi.mbo.MboRemote.class).getMethod("propagateKeyValue", new Class[] {
                (java.lang.String.class), (java.lang.String.class)
            });
            methodReCalculateTotalCost = (psdi.app.mr.MRLineRemote.class).getMethod("reCalculateTotalCost", new Class[0]);
            methodRollbackToCheckpoint = (psdi.mbo.MboRemote.class).getMethod("rollbackToCheckpoint", new Class[0]);
            methodSelect = (psdi.mbo.MboRemote.class).getMethod("select", new Class[0]);
            methodSetCopyDefaults = (psdi.mbo.MboRemote.class).getMethod("setCopyDefaults", new Class[0]);
            methodSetESigFieldModified = (psdi.mbo.MboRemote.class).getMethod("setESigFieldModified", new Class[] {
                boolean.class
            });
            // The six setFieldFlag lookups differ only in their parameter arrays, which must match
            // each overload exactly, primitive class literals included.
            methodSetFieldFlag = (psdi.mbo.MboRemote.class).getMethod("setFieldFlag", new Class[] {
                (java.lang.String.class), long.class, boolean.class
            });
            methodSetFieldFlagWithException = (psdi.mbo.MboRemote.class).getMethod("setFieldFlag", new Class[] {
                (java.lang.String.class), long.class, boolean.class, (psdi.util.MXException.class)
            });
            methodSetFieldFlagArray = (psdi.mbo.MboRemote.class).getMethod("setFieldFlag", new Class[] {
                (String[].class), long.class, boolean.class
            });
            methodSetFieldFlagArrayWithException = (psdi.mbo.MboRemote.class).getMethod("setFieldFlag", new Class[] {
                (String[].class), long.class, boolean.class, (psdi.util.MXException.class)
            });
            methodSetFieldFlagArrayBoolean = (psdi.mbo.MboRemote.class).getMethod("setFieldFlag", new Class[] {
                (String[].class), boolean.class, long.class, boolean.class
            });
            methodSetFieldFlagArrayBooleanWithException = (psdi.mbo.MboRemote.class).getMethod("setFieldFlag", new Class[] {
                (String[].class), boolean.class, long.class, boolean.class, (psdi.util.MXException.class)
            });
            methodSetFieldFlags = (psdi.mbo.MboRemote.class).getMethod("setFieldFlags", new Class[] {
                (java.lang.String.class), long.class
            });
            // The two setFlag lookups differ by the trailing MXException parameter.
            methodSetFlag = (psdi.mbo.MboRemote.class).getMethod("setFlag", new Class[] {
                long.class, boolean.class
            });
            methodSetFlagWithException = (psdi.mbo.MboRemote.class).getMethod("setFlag", new Class[] {
                long.class, boolean.class, (psdi.util.MXException.class)
            });
            methodSetFlags = (psdi.mbo.MboRemote.class).getMethod("setFlags", new Class[] {
                long.class
            });
            methodSetInvReserveReference = (psdi.app.mr.MRLineRemote.class).getMethod("setInvReserveReference", new Class[] {
                (psdi.mbo.MboRemote.class)
            });
            methodSetPropagateKeyFlag = (psdi.mbo.MboRemote.class).getMethod("setPropagateKeyFlag", new Class[] {
                boolean.class
            });
            // Each setValue lookup names the primitive or reference type of the value, plus
            // long.class for the forms with a trailing long.
            methodSetValueByte = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), byte.class
            });
            methodSetValueByteLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), byte.class, long.class
            });
            methodSetValueDouble = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), double.class
            });
            methodSetValueDoubleLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), double.class, long.class
            });
            methodSetValueFloat = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), float.class
            });
            methodSetValueFloatLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), float.class, long.class
            });
            methodSetValueInt = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), int.class
            });
            methodSetValueIntLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), int.class, long.class
            });
            methodSetValueLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), long.class
            });
            methodSetValueLongLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), long.class, long.class
            });
            methodSetValueString = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), (java.lang.String.class)
            });
            methodSetValueStringLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), (java.lang.String.class), long.class
            });
            methodSetValueDate = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), (java.util.Date.class)
            });
            methodSetValueDateLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), (java.util.Date.class), long.class
            });
            methodSetValueShort = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), short.class
            });
            methodSetValueShortLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), short.class, long.class
            });
            methodSetValueBoolean = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), boolean.class
            });
            methodSetValueBooleanLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), boolean.class, long.class
            });
            methodSetValueBytes = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), byte[].class
            });
            methodSetValueBytesLong = (psdi.mbo.MboRemote.class).getMethod("setValue", new Class[] {
                (java.lang.String.class), byte[].class, long.class
            });
            // setValueNull has two forms: a name alone, or a name plus a long.
            methodSetValueNull = (psdi.mbo.MboRemote.class).getMethod("setValueNull", new Class[] {
                (java.lang.String.class)
            });
            methodSetValueNullLong = (psdi.mbo.MboRemote.class).getMethod("setValueNull", new Class[] {
                (java.lang.String.class), long.class
            });
            methodStartCheckpoint = (psdi.mbo.MboRemote.class).getMethod("startCheckpoint", new Class[0]);
            methodToBeAdded = (psdi.mbo.MboRemote.class).getMethod("toBeAdded", new Class[0]);
            methodToBeDeleted = (psdi.mbo.MboRemote.class).getMethod("toBeDeleted", new Class[0]);
            methodToBeSaved = (psdi.mbo.MboRemote.class).getMethod("toBeSaved", new Class[0]);
            methodToBeUpdated = (psdi.mbo.MboRemote.class).getMethod("toBeUpdated", new Class[0]);
            methodToBeValidated = (psdi.mbo.MboRemote.class).getMethod("toBeValidated", new Class[0]);
            methodUndelete = (psdi.mbo.MboRemote.class).getMethod("undelete", new Class[0]);
            methodUnselect = (psdi.mbo.MboRemote.class).getMethod("unselect", new Class[0]);
            methodUpdateGlAccount = (psdi.app.mr.MRLineRemote.class).getMethod("updateGlAccount", new Class[0]);
            methodValidate = (psdi.mbo.MboRemote.class).getMethod("validate", new Class[0]);
            // The last lookup; reaching this line means every handle is set and useNewInvoke stays
            // true.
            methodValidateAttributes = (psdi.mbo.MboRemote.class).getMethod("validateAttributes", new Class[0]);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // Only NoSuchMethodException is caught; any other exception from the lookups
            // propagates out of class initialization.
            useNewInvoke = false;
        }
    }
}
