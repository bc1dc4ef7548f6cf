/*
 * Serves remote calls on an IfaceControl object by turning each incoming call into a direct method
 * call. The runtime passes dispatch the call together with an operation number and a hash.
 * dispatch resolves these to one of 102 operation indices, reads that method's arguments from the
 * call's input stream, invokes the matching IfaceControl method and writes any return value to the
 * call's result stream. The operations table, the hash chain and the switch share a single
 * numbering: index n in operations, the hash that maps to n, and case n must all describe the same
 * method. getOperations hands out a copy of that table.
 */
package psdi.iface.app.control;

import java.io.DataInput;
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
 * Implements the Skeleton contract for IfaceControl and holds no per-call state; its only fields
 * are static and final, so one instance can serve any number of calls.
 */
public final class IfaceControl_Skel implements Skeleton
{
  /**
   * Method signatures in operation-number order; an entry's position is the number the switch in
   * dispatch handles. Inserting, removing or reordering an entry shifts every later number and
   * breaks agreement with callers that send numbers and with the hash chain. Overloads such as
   * copy, delete, setFieldFlag and setValue appear several times, and only their position tells
   * them apart.
   */
  private static final Operation operations[] = {
    new Operation("void add()"),
    new Operation("void addDefaultControls()"),
    new Operation("void checkMethodAccess(java.lang.String)"),
    new Operation("psdi.mbo.MboRemote copy()"),
    new Operation("psdi.mbo.MboRemote copy(psdi.mbo.MboSetRemote)"),
    new Operation("void copyValue(psdi.mbo.MboRemote, java.lang.String, java.lang.String, long)"),
    new Operation("void copyValue(psdi.mbo.MboRemote, java.lang.String[], java.lang.String[], long)"),
    new Operation("void delete()"),
    new Operation("void delete(long)"),
    new Operation("psdi.mbo.MboRemote duplicate()"),
    new Operation("void generateAutoKey()"),
    new Operation("boolean getBoolean(java.lang.String)"),
    new Operation("byte getByte(java.lang.String)"),
    new Operation("byte getBytes(java.lang.String)[]"),
    new Operation("java.lang.String getControlType()"),
    new Operation("java.lang.Object getDatabaseValue(java.lang.String)"),
    new Operation("java.util.Date getDate(java.lang.String)"),
    new Operation("double getDouble(java.lang.String)"),
    new Operation("long getFlags()"),
    new Operation("float getFloat(java.lang.String)"),
    new Operation("int getInt(java.lang.String)"),
    new Operation("psdi.mbo.KeyValue getKeyValue()"),
    new Operation("psdi.mbo.MboSetRemote getList(java.lang.String)"),
    new Operation("long getLong(java.lang.String)"),
    new Operation("psdi.txn.MXTransaction getMXTransaction()"),
    new Operation("psdi.mbo.MboData getMboData(java.lang.String[])"),
    new Operation("psdi.util.MaxType getMboInitialValue(java.lang.String)"),
    new Operation("psdi.mbo.MboSetRemote getMboSet(java.lang.String)"),
    new Operation("psdi.mbo.MboValueData getMboValueData(java.lang.String)"),
    new Operation("psdi.mbo.MboValueData getMboValueData(java.lang.String[])[]"),
    new Operation("java.lang.String getName()"),
    new Operation("psdi.mbo.MboRemote getOwner()"),
    new Operation("boolean getPropagateKeyFlag()"),
    new Operation("java.lang.String getString(java.lang.String)"),
    new Operation("psdi.mbo.MboSetRemote getThisMboSet()"),
    new Operation("psdi.security.UserInfo getUserInfo()"),
    new Operation("java.lang.String getUserName()"),
    new Operation("boolean hasHierarchyLink()"),
    new Operation("boolean isAdminControl()"),
    new Operation("boolean isAutoKeyed(java.lang.String)"),
    new Operation("boolean isDefaultControl()"),
    new Operation("boolean isExitPath()"),
    new Operation("boolean isExternalSystem()"),
    new Operation("boolean isFlagSet(long)"),
    new Operation("boolean isGlobalControl()"),
    new Operation("boolean isModified()"),
    new Operation("boolean isNull(java.lang.String)"),
    new Operation("boolean isOrgLevelControl()"),
    new Operation("boolean isSelected()"),
    new Operation("boolean isSiteLevelControl()"),
    new Operation("boolean isTopLevelControl()"),
    new Operation("boolean isZombie()"),
    new Operation("void propagateKeyValue(java.lang.String, java.lang.String)"),
    new Operation("void rollbackToCheckpoint()"),
    new Operation("void select()"),
    new Operation("void setControlType(java.lang.String)"),
    new Operation("void setCopyDefaults()"),
    new Operation("void setDefaultControl(boolean)"),
    new Operation("void setESigFieldModified(boolean)"),
    new Operation("void setFieldFlag(java.lang.String, long, boolean)"),
    new Operation("void setFieldFlag(java.lang.String, long, boolean, psdi.util.MXException)"),
    new Operation("void setFieldFlag(java.lang.String[], long, boolean)"),
    new Operation("void setFieldFlag(java.lang.String[], long, boolean, psdi.util.MXException)"),
    new Operation("void setFieldFlag(java.lang.String[], boolean, long, boolean)"),
    new Operation("void setFieldFlag(java.lang.String[], boolean, long, boolean, psdi.util.MXException)"),
    new Operation("void setFieldFlags(java.lang.String, long)"),
    new Operation("void setFlag(long, boolean)"),
    new Operation("void setFlag(long, boolean, psdi.util.MXException)"),
    new Operation("void setFlags(long)"),
    new Operation("void setPropagateKeyFlag(boolean)"),
    new Operation("void setValue(java.lang.String, byte)"),
    new Operation("void setValue(java.lang.String, byte, long)"),
    new Operation("void setValue(java.lang.String, double)"),
    new Operation("void setValue(java.lang.String, double, long)"),
    new Operation("void setValue(java.lang.String, float)"),
    new Operation("void setValue(java.lang.String, float, long)"),
    new Operation("void setValue(java.lang.String, int)"),
    new Operation("void setValue(java.lang.String, int, long)"),
    new Operation("void setValue(java.lang.String, long)"),
    new Operation("void setValue(java.lang.String, long, long)"),
    new Operation("void setValue(java.lang.String, java.lang.String)"),
    new Operation("void setValue(java.lang.String, java.lang.String, long)"),
    new Operation("void setValue(java.lang.String, java.util.Date)"),
    new Operation("void setValue(java.lang.String, java.util.Date, long)"),
    new Operation("void setValue(java.lang.String, short)"),
    new Operation("void setValue(java.lang.String, short, long)"),
    new Operation("void setValue(java.lang.String, boolean)"),
    new Operation("void setValue(java.lang.String, boolean, long)"),
    new Operation("void setValue(java.lang.String, byte[])"),
    new Operation("void setValue(java.lang.String, byte[], long)"),
    new Operation("void setValueNull(java.lang.String)"),
    new Operation("void setValueNull(java.lang.String, long)"),
    new Operation("void startCheckpoint()"),
    new Operation("boolean toBeAdded()"),
    new Operation("boolean toBeDeleted()"),
    new Operation("boolean toBeSaved()"),
    new Operation("boolean toBeUpdated()"),
    new Operation("boolean toBeValidated()"),
    new Operation("void undelete()"),
    new Operation("void unselect()"),
    new Operation("void validate()"),
    new Operation("java.util.Hashtable validateAttributes()")
  };
  /**
   * Callers that send a non-negative operation number must send exactly this value as the hash.
   * Any other value makes dispatch throw SkeletonMismatchException before a single argument is
   * read.
   */
  private static final long interfaceHash = 1638838048564663426L;

  /**
   * Resolves the operation, then runs exactly one case of the switch. Every case reads its
   * arguments in the exact order and types the caller wrote them, releases the input stream, calls
   * the target and then opens the result stream with true. Exceptions raised by the IfaceControl
   * method itself are not caught here and leave dispatch unchanged.
   */
  @Override // java.rmi.server.Skeleton
  public void dispatch(Remote remote, RemoteCall remoteCall, int opnum, long hash)
    throws Exception
  {
    // A negative operation number means the method is identified by its hash
    if (opnum < 0)
    {
      // Linear chain that maps each known method hash to its index in operations. For example,
      // hash 7442693827464960371L becomes opnum 0, which case 0 handles as add(). A hash that
      // matches none of the 102 branches ends in UnmarshalException before the stream is touched,
      // so the remote object is not invoked on that path.
      if (hash == 7442693827464960371L)
        opnum = 0;
      else if (hash == -8884420445727922634L)
        opnum = 1;
      else if (hash == 8770342446443124381L)
        opnum = 2;
      else if (hash == 7357015738026087482L)
        opnum = 3;
      else if (hash == -4117456723192037795L)
        opnum = 4;
      else if (hash == 2058941549748026920L)
        opnum = 5;
      else if (hash == 799583690265436859L)
        opnum = 6;
      else if (hash == 5524676105212060426L)
        opnum = 7;
      else if (hash == -4309379989353443610L)
        opnum = 8;
      else if (hash == 1223086467188012123L)
        opnum = 9;
      else if (hash == 2070061064054472488L)
        opnum = 10;
      else if (hash == -1640992992330807345L)
        opnum = 11;
      else if (hash == 3166015741238752943L)
        opnum = 12;
      else if (hash == -3054736941581443291L)
        opnum = 13;
      else if (hash == 8835927435021170928L)
        opnum = 14;
      else if (hash == -2505053288975065790L)
        opnum = 15;
      else if (hash == 25358525752956448L)
        opnum = 16;
      else if (hash == -7136627451769557504L)
        opnum = 17;
      else if (hash == 8881435422980061864L)
        opnum = 18;
      else if (hash == -4592236820643884030L)
        opnum = 19;
      else if (hash == 6551869032578983177L)
        opnum = 20;
      else if (hash == 1865032822986385588L)
        opnum = 21;
      else if (hash == -1226607622080901807L)
        opnum = 22;
      else if (hash == 1123300209586097136L)
        opnum = 23;
      else if (hash == 5626709230336731958L)
        opnum = 24;
      else if (hash == -5046015836519728268L)
        opnum = 25;
      else if (hash == 4229764382934053882L)
        opnum = 26;
      else if (hash == 4352936676464469835L)
        opnum = 27;
      else if (hash == -2193850169204155020L)
        opnum = 28;
      else if (hash == -3046682349766384472L)
        opnum = 29;
      else if (hash == 6317137956467216454L)
        opnum = 30;
      else if (hash == 2290236231147060375L)
        opnum = 31;
      else if (hash == -5538177702501041821L)
        opnum = 32;
      else if (hash == 5066930371966209369L)
        opnum = 33;
      else if (hash == -8653256074306703933L)
        opnum = 34;
      else if (hash == -6594617694786131693L)
        opnum = 35;
      else if (hash == 483502017080265922L)
        opnum = 36;
      else if (hash == -5328975296699729730L)
        opnum = 37;
      else if (hash == -8249166721554943156L)
        opnum = 38;
      else if (hash == -879194310374197922L)
        opnum = 39;
      else if (hash == 5108966059268237275L)
        opnum = 40;
      else if (hash == -8010740993403395691L)
        opnum = 41;
      else if (hash == 3400827613868834378L)
        opnum = 42;
      else if (hash == -7088243327149326417L)
        opnum = 43;
      else if (hash == 4507404785518323967L)
        opnum = 44;
      else if (hash == 5708482053152154285L)
        opnum = 45;
      else if (hash == -4712365544638525211L)
        opnum = 46;
      else if (hash == 1537791244948832463L)
        opnum = 47;
      else if (hash == 4258462717937186951L)
        opnum = 48;
      else if (hash == 8119355316667757673L)
        opnum = 49;
      else if (hash == 6380564802147530304L)
        opnum = 50;
      else if (hash == 3924586547093250132L)
        opnum = 51;
      else if (hash == 5838101552568681721L)
        opnum = 52;
      else if (hash == 4883480516303419745L)
        opnum = 53;
      else if (hash == -1495729093048004794L)
        opnum = 54;
      else if (hash == -4741470363470509291L)
        opnum = 55;
      else if (hash == -8845229049221431625L)
        opnum = 56;
      else if (hash == -2237353342473203312L)
        opnum = 57;
      else if (hash == -4983321710710401682L)
        opnum = 58;
      else if (hash == -5529491389076586840L)
        opnum = 59;
      else if (hash == 5770702900775330002L)
        opnum = 60;
      else if (hash == -5393903062192518457L)
        opnum = 61;
      else if (hash == -1245260593337479812L)
        opnum = 62;
      else if (hash == 1472859374333820580L)
        opnum = 63;
      else if (hash == -1209563117899662500L)
        opnum = 64;
      else if (hash == 1591237052410980710L)
        opnum = 65;
      else if (hash == 8152726795599941974L)
        opnum = 66;
      else if (hash == -568127893371775973L)
        opnum = 67;
      else if (hash == 8574959450838984319L)
        opnum = 68;
      else if (hash == -8309901174032264787L)
        opnum = 69;
      else if (hash == 3270551574198177870L)
        opnum = 70;
      else if (hash == -243985487831981328L)
        opnum = 71;
      else if (hash == -7524981934498388763L)
        opnum = 72;
      else if (hash == -168439541455018744L)
        opnum = 73;
      else if (hash == -2815589486362369060L)
        opnum = 74;
      else if (hash == 7169252791071186101L)
        opnum = 75;
      else if (hash == 8850354658795100389L)
        opnum = 76;
      else if (hash == 3993773668554685290L)
        opnum = 77;
      else if (hash == 9210802592731375364L)
        opnum = 78;
      else if (hash == 6848715728568018278L)
        opnum = 79;
      else if (hash == -2811644617196606099L)
        opnum = 80;
      else if (hash == -4261472768839578905L)
        opnum = 81;
      else if (hash == -2630749704591450137L)
        opnum = 82;
      else if (hash == 7971076697990243292L)
        opnum = 83;
      else if (hash == -592203831455696145L)
        opnum = 84;
      else if (hash == -6261639766806276381L)
        opnum = 85;
      else if (hash == 4990140584423208903L)
        opnum = 86;
      else if (hash == 8236575036597348343L)
        opnum = 87;
      else if (hash == -5271144966979799580L)
        opnum = 88;
      else if (hash == 1093725565992944082L)
        opnum = 89;
      else if (hash == -362562597341262986L)
        opnum = 90;
      else if (hash == 5998575739150575662L)
        opnum = 91;
      else if (hash == 8105257734697951775L)
        opnum = 92;
      else if (hash == -8509333918488694701L)
        opnum = 93;
      else if (hash == 6603782709086639129L)
        opnum = 94;
      else if (hash == -4334682600408332364L)
        opnum = 95;
      else if (hash == 7772394697164632407L)
        opnum = 96;
      else if (hash == -6229722679165061322L)
        opnum = 97;
      else if (hash == -3450598412706392512L)
        opnum = 98;
      else if (hash == -4036016416924417120L)
        opnum = 99;
      else if (hash == -8368415688081130249L)
        opnum = 100;
      else if (hash == 6372158466213621440L)
        opnum = 101;
      else
        throw new UnmarshalException("invalid method hash");
    }
    else
    {
      // Positional path: opnum is trusted as an index into operations only when the caller's hash
      // equals interfaceHash, so a caller built against a different method list is rejected rather
      // than dispatched to the wrong method.
      if (hash != interfaceHash)
        throw new SkeletonMismatchException("interface hash mismatch");
    }
    // The runtime supplies the exported object. If it is not an IfaceControl, this cast throws
    // ClassCastException before any case runs.
    IfaceControl ifaceControl = (IfaceControl)remote;
    // Every number in 0..101 has its own case. A hash-resolved opnum always lands in that range,
    // so only the positional path can reach the default branch.
    switch (opnum)
    {
    // No arguments: the input stream is released at once and nothing is read from the call before
    // add runs.
    case 0 /* add */:
      {
        // Released before the call, so the target runs with the request side already freed; no
        // case reads from the input stream after releasing it.
        remoteCall.releaseInputStream();
        ifaceControl.add();
        try
        {
          // Passing true marks a normal return. For a void method the stream is opened but nothing
          // is written, and a failure to open it is reported as MarshalException with the
          // IOException as its cause.
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Same no-argument, void shape as case 0. The caller learns only that addDefaultControls
    // returned without an exception.
    case 1 /* addDefaultControls */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.addDefaultControls();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // One object argument: the method name is read with readObject and cast to String. IOException
    // and ClassNotFoundException are both wrapped as UnmarshalException, keeping the original as
    // the cause.
    case 2 /* checkMethodAccess */:
      {
        String methodName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          methodName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          // The finally block releases the input stream whether or not reading succeeded, so a
          // failed unmarshal still frees the request before the exception leaves dispatch.
          remoteCall.releaseInputStream();
        }
        // Runs only after a complete read. An exception thrown here propagates out of dispatch
        // before the result stream is opened.
        ifaceControl.checkMethodAccess(methodName);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // copy without arguments. The returned MboRemote goes out through writeObject, so the object
    // stream decides how it travels; a null result is written as a null reference.
    case 3 /* copy */:
      {
        remoteCall.releaseInputStream();
        MboRemote mboCopy = ifaceControl.copy();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(mboCopy);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Overload of copy that takes a target set. It shares its name with case 3 and is told apart
    // only by its number or hash, so the two must not be swapped.
    case 4 /* copy */:
      {
        MboSetRemote targetSet;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          // A value of another type would fail this cast with ClassCastException. Neither catch
          // clause handles that type, so it leaves dispatch as a ClassCastException rather than an
          // UnmarshalException.
          targetSet = (MboSetRemote)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        MboRemote mboCopy = ifaceControl.copy(targetSet);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(mboCopy);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Four arguments in fixed order: source object, source attribute, destination attribute, then
    // the modifier. If the order differs from the order the caller wrote them, every later field
    // is misread.
    case 5 /* copyValue */:
      {
        MboRemote sourceMbo;
        String sourceAttribute;
        String destAttribute;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          sourceMbo = (MboRemote)in.readObject();
          sourceAttribute = (String)in.readObject();
          destAttribute = (String)in.readObject();
          // The modifier is a primitive read with readLong, so it takes eight bytes from the
          // stream and can never be null.
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.copyValue(sourceMbo, sourceAttribute, destAttribute, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Array form of copyValue: both attribute lists arrive as String[] objects. This code does not
    // compare their lengths and leaves any pairing rule to the target method.
    case 6 /* copyValue */:
      {
        MboRemote sourceMbo;
        String sourceAttributes[];
        String destAttributes[];
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          sourceMbo = (MboRemote)in.readObject();
          sourceAttributes = (String[])in.readObject();
          destAttributes = (String[])in.readObject();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.copyValue(sourceMbo, sourceAttributes, destAttributes, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void, argument-free delete, handled exactly like case 0.
    case 7 /* delete */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.delete();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // delete with a long modifier. readLong cannot raise ClassNotFoundException, so only
    // IOException is caught here, unlike the cases that read objects.
    case 8 /* delete */:
      {
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.delete(accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the duplicate returned by the target is written with writeObject after the
    // stream is opened for a normal return.
    case 9 /* duplicate */:
      {
        remoteCall.releaseInputStream();
        MboRemote duplicate = ifaceControl.duplicate();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(duplicate);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void and argument-free; generateAutoKey runs after the input stream is released, and the
    // caller receives no value.
    case 10 /* generateAutoKey */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.generateAutoKey();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads one attribute name and sends the answer with writeBoolean, a single byte, so the
    // caller must read it back with readBoolean and not readObject.
    case 11 /* getBoolean */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        boolean value = ifaceControl.getBoolean(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads an attribute name and sends the result with writeByte as one raw byte; unlike an
    // object result it cannot be null.
    case 12 /* getByte */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        byte value = ifaceControl.getByte(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeByte(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // getBytes returns a byte[]. Unlike the single byte of case 12, it is sent as an object, so
    // the array length travels with it and a null array arrives as null.
    case 13 /* getBytes */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        byte value[] = ifaceControl.getBytes(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the control type String is written as an object, so null and empty strings
    // both arrive as they were returned.
    case 14 /* getControlType */:
      {
        remoteCall.releaseInputStream();
        String controlType = ifaceControl.getControlType();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(controlType);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The result is typed Object, so whatever the target returns must be serializable for
    // writeObject to succeed. A NotSerializableException is an IOException and is reported as
    // MarshalException.
    case 15 /* getDatabaseValue */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        Object value = ifaceControl.getDatabaseValue(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads an attribute name and writes the Date result as an object, so a null Date reaches the
    // caller as null.
    case 16 /* getDate */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        Date value = ifaceControl.getDate(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The double is written with writeDouble as eight raw bytes, so the caller has to read exactly
    // that primitive back.
    case 17 /* getDouble */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        double value = ifaceControl.getDouble(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeDouble(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the flag word is written with writeLong as eight bytes.
    case 18 /* getFlags */:
      {
        remoteCall.releaseInputStream();
        long flags = ifaceControl.getFlags();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeLong(flags);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The float result goes out with writeFloat, which uses four bytes, half the width of case
    // 17's double.
    case 19 /* getFloat */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        float value = ifaceControl.getFloat(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeFloat(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads an attribute name and writes the int result with writeInt, four bytes in the stream's
    // byte order.
    case 20 /* getInt */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        int value = ifaceControl.getInt(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeInt(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the KeyValue returned by the target is sent through writeObject.
    case 21 /* getKeyValue */:
      {
        remoteCall.releaseInputStream();
        KeyValue keyValue = ifaceControl.getKeyValue();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(keyValue);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Takes an attribute name and returns an MboSetRemote. Like every object result here, it is
    // written with writeObject after the normal-return stream is opened.
    case 22 /* getList */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        MboSetRemote list = ifaceControl.getList(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(list);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads an attribute name and sends the long result with writeLong, eight bytes.
    case 23 /* getLong */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        long value = ifaceControl.getLong(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeLong(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the MXTransaction is written as an object, so it must be serializable or
    // exportable for writeObject to succeed.
    case 24 /* getMXTransaction */:
      {
        remoteCall.releaseInputStream();
        MXTransaction transaction = ifaceControl.getMXTransaction();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(transaction);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The attribute names arrive as one String[] object, so an empty array and a null array are
    // both possible inputs and reach getMboData unchanged.
    case 25 /* getMboData */:
      {
        String attributeNames[];
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeNames = (String[])in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        MboData mboData = ifaceControl.getMboData(attributeNames);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(mboData);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads an attribute name and writes the MaxType result with writeObject.
    case 26 /* getMboInitialValue */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        MaxType initialValue = ifaceControl.getMboInitialValue(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(initialValue);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The single String argument is passed to getMboSet as is, and the resulting set is written as
    // an object.
    case 27 /* getMboSet */:
      {
        String relationshipName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          relationshipName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        MboSetRemote mboSet = ifaceControl.getMboSet(relationshipName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(mboSet);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Single-name overload of getMboValueData, returning one MboValueData. Case 29 is the array
    // form and must keep its own number.
    case 28 /* getMboValueData */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        MboValueData valueData = ifaceControl.getMboValueData(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(valueData);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Array overload: a String[] in, a MboValueData[] out, both sent as whole objects.
    case 29 /* getMboValueData */:
      {
        String attributeNames[];
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeNames = (String[])in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        MboValueData valueData[] = ifaceControl.getMboValueData(attributeNames);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(valueData);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the name String is written as an object.
    case 30 /* getName */:
      {
        remoteCall.releaseInputStream();
        String name = ifaceControl.getName();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(name);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the owner is written with writeObject, and a null owner is sent as a null
    // reference.
    case 31 /* getOwner */:
      {
        remoteCall.releaseInputStream();
        MboRemote owner = ifaceControl.getOwner();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(owner);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the flag goes out with writeBoolean as one byte.
    case 32 /* getPropagateKeyFlag */:
      {
        remoteCall.releaseInputStream();
        boolean propagateKeyFlag = ifaceControl.getPropagateKeyFlag();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(propagateKeyFlag);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads an attribute name and writes the String result as an object, the textual counterpart
    // of the primitive getters above.
    case 33 /* getString */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        String value = ifaceControl.getString(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(value);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the set returned by getThisMboSet is written as an object.
    case 34 /* getThisMboSet */:
      {
        remoteCall.releaseInputStream();
        MboSetRemote thisMboSet = ifaceControl.getThisMboSet();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(thisMboSet);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the UserInfo result travels through writeObject.
    case 35 /* getUserInfo */:
      {
        remoteCall.releaseInputStream();
        UserInfo userInfo = ifaceControl.getUserInfo();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(userInfo);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the user name String is written as an object.
    case 36 /* getUserName */:
      {
        remoteCall.releaseInputStream();
        String userName = ifaceControl.getUserName();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(userName);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the boolean answer is written as one byte with writeBoolean.
    case 37 /* hasHierarchyLink */:
      {
        remoteCall.releaseInputStream();
        boolean hierarchyLink = ifaceControl.hasHierarchyLink();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(hierarchyLink);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments and a boolean result; the same shape as the other is... queries from here to
    // case 51.
    case 38 /* isAdminControl */:
      {
        remoteCall.releaseInputStream();
        boolean adminControl = ifaceControl.isAdminControl();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(adminControl);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The only is... query that takes an argument: one attribute name, read as an object before
    // the stream is released.
    case 39 /* isAutoKeyed */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        boolean autoKeyed = ifaceControl.isAutoKeyed(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(autoKeyed);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query; the answer is written with writeBoolean.
    case 40 /* isDefaultControl */:
      {
        remoteCall.releaseInputStream();
        boolean defaultControl = ifaceControl.isDefaultControl();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(defaultControl);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query; the result stream is opened only after isExitPath returns.
    case 41 /* isExitPath */:
      {
        remoteCall.releaseInputStream();
        boolean exitPath = ifaceControl.isExitPath();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(exitPath);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query, sent back as one byte.
    case 42 /* isExternalSystem */:
      {
        remoteCall.releaseInputStream();
        boolean externalSystem = ifaceControl.isExternalSystem();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(externalSystem);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads a long flag with readLong and answers with a boolean. Only IOException is caught
    // because no object is read.
    case 43 /* isFlagSet */:
      {
        long flag;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          flag = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        boolean flagSet = ifaceControl.isFlagSet(flag);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(flagSet);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query in the same shape as case 38.
    case 44 /* isGlobalControl */:
      {
        remoteCall.releaseInputStream();
        boolean globalControl = ifaceControl.isGlobalControl();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(globalControl);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query; isModified runs after the input stream is released.
    case 45 /* isModified */:
      {
        remoteCall.releaseInputStream();
        boolean modified = ifaceControl.isModified();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(modified);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads one attribute name and returns whether the target reports it null, written with
    // writeBoolean.
    case 46 /* isNull */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        boolean isNull = ifaceControl.isNull(attributeName);
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(isNull);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query, sent back as one byte.
    case 47 /* isOrgLevelControl */:
      {
        remoteCall.releaseInputStream();
        boolean orgLevelControl = ifaceControl.isOrgLevelControl();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(orgLevelControl);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query; the selection state is written with writeBoolean.
    case 48 /* isSelected */:
      {
        remoteCall.releaseInputStream();
        boolean selected = ifaceControl.isSelected();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(selected);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query in the same shape as case 47.
    case 49 /* isSiteLevelControl */:
      {
        remoteCall.releaseInputStream();
        boolean siteLevelControl = ifaceControl.isSiteLevelControl();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(siteLevelControl);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query, answered with one byte.
    case 50 /* isTopLevelControl */:
      {
        remoteCall.releaseInputStream();
        boolean topLevelControl = ifaceControl.isTopLevelControl();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(topLevelControl);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query; like the others, an exception from isZombie skips the result
    // stream entirely.
    case 51 /* isZombie */:
      {
        remoteCall.releaseInputStream();
        boolean zombie = ifaceControl.isZombie();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(zombie);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Two String arguments, read name first and value second. Swapping the read order would
    // silently swap the two values passed to propagateKeyValue.
    case 52 /* propagateKeyValue */:
      {
        String keyName;
        String keyValue;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          keyName = (String)in.readObject();
          keyValue = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.propagateKeyValue(keyName, keyValue);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void and argument-free; rollbackToCheckpoint runs after the input stream is released.
    case 53 /* rollbackToCheckpoint */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.rollbackToCheckpoint();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void and argument-free, handled like case 0.
    case 54 /* select */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.select();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // One String argument passed to setControlType; nothing is written back beyond the
    // normal-return marker.
    case 55 /* setControlType */:
      {
        String controlType;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          controlType = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setControlType(controlType);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void and argument-free; setCopyDefaults runs after the request is released.
    case 56 /* setCopyDefaults */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.setCopyDefaults();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // One boolean read with readBoolean. Only IOException can occur while reading, so there is no
    // ClassNotFoundException handler.
    case 57 /* setDefaultControl */:
      {
        boolean defaultControl;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          defaultControl = in.readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setDefaultControl(defaultControl);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads one boolean and passes it to setESigFieldModified; the result stream is opened empty.
    case 58 /* setESigFieldModified */:
      {
        boolean modified;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          modified = in.readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setESigFieldModified(modified);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Wire order is attribute name (object), flag (long), state (boolean). Mixing objects and
    // primitives means that one missing field shifts every later read.
    case 59 /* setFieldFlag */:
      {
        String attributeName;
        long flag;
        boolean state;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          flag = in.readLong();
          state = in.readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFieldFlag(attributeName, flag, state);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Same as case 59, with an MXException object read last. A null exception is read as null and
    // passed through.
    case 60 /* setFieldFlag */:
      {
        String attributeName;
        long flag;
        boolean state;
        MXException mxException;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          flag = in.readLong();
          state = in.readBoolean();
          // The exception travels as a serialized object, so its class must be loadable on this
          // side; otherwise ClassNotFoundException becomes UnmarshalException.
          mxException = (MXException)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFieldFlag(attributeName, flag, state, mxException);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Array form of case 59: the names arrive as one String[] object, followed by the long flag
    // and the boolean state.
    case 61 /* setFieldFlag */:
      {
        String attributeNames[];
        long flag;
        boolean state;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeNames = (String[])in.readObject();
          flag = in.readLong();
          state = in.readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFieldFlag(attributeNames, flag, state);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Array form of case 60: String[], long, boolean, then the MXException object, in that order.
    case 62 /* setFieldFlag */:
      {
        String attributeNames[];
        long flag;
        boolean state;
        MXException mxException;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeNames = (String[])in.readObject();
          flag = in.readLong();
          state = in.readBoolean();
          mxException = (MXException)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFieldFlag(attributeNames, flag, state, mxException);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Wire order is names, include flag, long flag, state. The two booleans sit on either side of
    // the long, so their positions must match the caller exactly.
    case 63 /* setFieldFlag */:
      {
        String attributeNames[];
        boolean include;
        long flag;
        boolean state;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeNames = (String[])in.readObject();
          include = in.readBoolean();
          flag = in.readLong();
          state = in.readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFieldFlag(attributeNames, include, flag, state);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Case 63's layout with an MXException object read last. It is the widest setFieldFlag
    // overload, taking five arguments.
    case 64 /* setFieldFlag */:
      {
        String attributeNames[];
        boolean include;
        long flag;
        boolean state;
        MXException mxException;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeNames = (String[])in.readObject();
          include = in.readBoolean();
          flag = in.readLong();
          state = in.readBoolean();
          mxException = (MXException)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFieldFlag(attributeNames, include, flag, state, mxException);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Attribute name and a whole flag word (long), passed to setFieldFlags together.
    case 65 /* setFieldFlags */:
      {
        String attributeName;
        long flags;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          flags = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFieldFlags(attributeName, flags);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reads through the DataInput view of the same stream object. Only primitives are read here,
    // so the bytes consumed are the same as through ObjectInput.
    case 66 /* setFlag */:
      {
        long flag;
        boolean state;
        try
        {
          DataInput in = remoteCall.getInputStream();
          flag = in.readLong();
          state = in.readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFlag(flag, state);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Long flag, boolean state, then an MXException object. Because an object is read,
    // ClassNotFoundException is caught here as well.
    case 67 /* setFlag */:
      {
        long flag;
        boolean state;
        MXException mxException;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          flag = in.readLong();
          state = in.readBoolean();
          mxException = (MXException)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFlag(flag, state, mxException);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // One long read with readLong and passed to setFlags; nothing but the normal-return marker is
    // written back.
    case 68 /* setFlags */:
      {
        long flags;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          flags = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setFlags(flags);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // One boolean read with readBoolean; only IOException can arise while reading.
    case 69 /* setPropagateKeyFlag */:
      {
        boolean propagateKeyFlag;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          propagateKeyFlag = in.readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setPropagateKeyFlag(propagateKeyFlag);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // setValue overloads run from here to case 89 in pairs: the first of each pair takes name and
    // value, the second adds a trailing long modifier. Here the value is one byte read with
    // readByte.
    case 70 /* setValue */:
      {
        String attributeName;
        byte value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readByte();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Byte value followed by an eight-byte modifier: one byte plus eight bytes after the name
    // object.
    case 71 /* setValue */:
      {
        String attributeName;
        byte value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readByte();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The double value is read with readDouble as eight bytes, so it must have been written with
    // writeDouble.
    case 72 /* setValue */:
      {
        String attributeName;
        double value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readDouble();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // A double and then a long, eight bytes each; the name is read first as an object.
    case 73 /* setValue */:
      {
        String attributeName;
        double value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readDouble();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The float value is read with readFloat, four bytes.
    case 74 /* setValue */:
      {
        String attributeName;
        float value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readFloat();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Float value then long modifier, in that order.
    case 75 /* setValue */:
      {
        String attributeName;
        float value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readFloat();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The int value is read with readInt, four bytes.
    case 76 /* setValue */:
      {
        String attributeName;
        int value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readInt();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Int value then long modifier, read back to back after the name.
    case 77 /* setValue */:
      {
        String attributeName;
        int value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readInt();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The value itself is a long, read with readLong. Case 79 reads a second long after it.
    case 78 /* setValue */:
      {
        String attributeName;
        long value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Two consecutive longs: value first, modifier second. Both have the same type, so a caller
    // that wrote them in the other order would not be detected.
    case 79 /* setValue */:
      {
        String attributeName;
        long value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readLong();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Both arguments are String objects read with readObject, so either can be null on arrival.
    case 80 /* setValue */:
      {
        String attributeName;
        String value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Two String objects followed by the long modifier.
    case 81 /* setValue */:
      {
        String attributeName;
        String value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = (String)in.readObject();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The value is a Date object, so a null Date can reach setValue.
    case 82 /* setValue */:
      {
        String attributeName;
        Date value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = (Date)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Date object then long modifier; the Date is read as an object and the modifier as a
    // primitive.
    case 83 /* setValue */:
      {
        String attributeName;
        Date value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = (Date)in.readObject();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The short value is read with readShort, two bytes.
    case 84 /* setValue */:
      {
        String attributeName;
        short value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readShort();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Short value followed by the long modifier.
    case 85 /* setValue */:
      {
        String attributeName;
        short value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readShort();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The boolean value is read with readBoolean, one byte.
    case 86 /* setValue */:
      {
        String attributeName;
        boolean value;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readBoolean();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Boolean value followed by the long modifier.
    case 87 /* setValue */:
      {
        String attributeName;
        boolean value;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = in.readBoolean();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // The byte[] value is read as a whole object, unlike the single readByte of case 70, so its
    // length comes from the stream.
    case 88 /* setValue */:
      {
        String attributeName;
        byte value[];
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = (byte[])in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Byte array object then long modifier; this is the last setValue overload.
    case 89 /* setValue */:
      {
        String attributeName;
        byte value[];
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          value = (byte[])in.readObject();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValue(attributeName, value, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // One attribute name; setValueNull gets no value argument.
    case 90 /* setValueNull */:
      {
        String attributeName;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValueNull(attributeName);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Attribute name plus a long modifier, read in that order.
    case 91 /* setValueNull */:
      {
        String attributeName;
        long accessModifier;
        try
        {
          ObjectInput in = remoteCall.getInputStream();
          attributeName = (String)in.readObject();
          accessModifier = in.readLong();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          remoteCall.releaseInputStream();
        }
        ifaceControl.setValueNull(attributeName, accessModifier);
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void and argument-free; startCheckpoint runs once the input stream is released.
    case 92 /* startCheckpoint */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.startCheckpoint();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query; the result is written with writeBoolean.
    case 93 /* toBeAdded */:
      {
        remoteCall.releaseInputStream();
        boolean toBeAdded = ifaceControl.toBeAdded();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(toBeAdded);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query, sent back as one byte.
    case 94 /* toBeDeleted */:
      {
        remoteCall.releaseInputStream();
        boolean toBeDeleted = ifaceControl.toBeDeleted();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(toBeDeleted);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query in the same shape as case 93.
    case 95 /* toBeSaved */:
      {
        remoteCall.releaseInputStream();
        boolean toBeSaved = ifaceControl.toBeSaved();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(toBeSaved);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query; the answer is written after toBeUpdated returns.
    case 96 /* toBeUpdated */:
      {
        remoteCall.releaseInputStream();
        boolean toBeUpdated = ifaceControl.toBeUpdated();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(toBeUpdated);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Argument-free boolean query, the last of the toBe... group.
    case 97 /* toBeValidated */:
      {
        remoteCall.releaseInputStream();
        boolean toBeValidated = ifaceControl.toBeValidated();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeBoolean(toBeValidated);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void and argument-free, handled like case 0.
    case 98 /* undelete */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.undelete();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void and argument-free; unselect runs after the request stream is released.
    case 99 /* unselect */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.unselect();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Void and argument-free. An exception from validate propagates out of dispatch, and the
    // result stream is not opened.
    case 100 /* validate */:
      {
        remoteCall.releaseInputStream();
        ifaceControl.validate();
        try
        {
          remoteCall.getResultStream(true);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // No arguments; the Hashtable from validateAttributes is written as one object, so its entries
    // must be serializable for the write to succeed.
    case 101 /* validateAttributes */:
      {
        remoteCall.releaseInputStream();
        Hashtable errors = ifaceControl.validateAttributes();
        try
        {
          ObjectOutput out = remoteCall.getResultStream(true);
          out.writeObject(errors);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    // Reached only when a non-negative opnum greater than 101 passes the interface hash check.
    default:
      throw new UnmarshalException("invalid method number");
    }
  }

  /**
   * The array is cloned so callers cannot reorder or replace entries in the shared static table.
   * The clone is shallow, so the Operation objects themselves are shared.
   */
  @Override // java.rmi.server.Skeleton
  public Operation[] getOperations()
  {
    return (Operation[])operations.clone();
  }
}
