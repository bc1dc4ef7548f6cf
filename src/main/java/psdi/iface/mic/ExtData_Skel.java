/*
 * Receives RMI calls on the server and forwards them to an ExtData. dispatch resolves an operation
 * number either from a method hash or from the supplied number after checking the interface hash.
 * It then reads the single MXTransaction argument and releases the input stream. Next it calls the
 * matching ExtData method and opens a normal result stream with no return value. Numbers 0 to 3
 * mean commit, rollback, save and undo, matching the operations table and the client stub.
 */
package psdi.iface.mic;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import psdi.txn.MXTransaction;

public final class ExtData_Skel
  implements Skeleton
{
  /**
   * The order here fixes the operation numbers used by the case labels below and by the stub's
   * newCall calls.
   */
  private static final Operation[] operations = { new Operation("void commitTransaction(psdi.txn.MXTransaction)"), new Operation("void rollbackTransaction(psdi.txn.MXTransaction)"), new Operation("void saveTransaction(psdi.txn.MXTransaction)"), new Operation("void undoTransaction(psdi.txn.MXTransaction)") };
  /**
   * Equal to the literal checked in dispatch and to the value the stub sends with numbered calls.
   */
  private static final long interfaceHash = 6715604179298566554L;

  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // A negative operation number means the method is identified by its hash
    if (opnum < 0) {
      // Each hash is the one the stub passes for the same method. For example, the stub's
      // commitTransaction sends 5526751948342117649L, which becomes opnum 0 here.
      if (hash == 5526751948342117649L)
        opnum = 0;
      else if (hash == 4659038437979813513L)
        opnum = 1;
      else if (hash == -1187549220824616016L)
        opnum = 2;
      else if (hash == -123437101032274917L)
        opnum = 3;
      else
        throw new UnmarshalException("invalid method hash");
    }
    else {
      // A numbered call must come from a stub built against the same operation table, or the
      // numbers could point at the wrong method.
      if (hash != 6715604179298566554L) {
        throw new SkeletonMismatchException("interface hash mismatch");
      }

    }

    // The remote object must be an ExtData, or the cast throws ClassCastException before any
    // argument is read.
    ExtData extData = (ExtData)remote;
    switch (opnum)
    {
    case 0:
      MXTransaction commitArg;
      try
      {
        ObjectInput input = call.getInputStream();
        commitArg = (MXTransaction)input.readObject();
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
        // Released in finally so the stream is freed even when reading or casting the argument
        // fails.
        call.releaseInputStream();
      }
      extData.commitTransaction(commitArg);
      try
      {
        // Passing true marks a normal return. The methods are void, so nothing is written to the
        // stream.
        call.getResultStream(true);
        return;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }

    case 1:
      MXTransaction rollbackArg;
      try
      {
        ObjectInput input = call.getInputStream();
        rollbackArg = (MXTransaction)input.readObject();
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
        call.releaseInputStream();
      }
      extData.rollbackTransaction(rollbackArg);
      try
      {
        call.getResultStream(true);
        return;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }

    case 2:
      MXTransaction saveArg;
      try
      {
        ObjectInput input = call.getInputStream();
        saveArg = (MXTransaction)input.readObject();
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
        call.releaseInputStream();
      }
      extData.saveTransaction(saveArg);
      try
      {
        call.getResultStream(true);
        return;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }

    case 3:
      MXTransaction undoArg;
      try
      {
        ObjectInput input = call.getInputStream();
        undoArg = (MXTransaction)input.readObject();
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
        call.releaseInputStream();
      }
      extData.undoTransaction(undoArg);
      try
      {
        call.getResultStream(true);
        return;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
    }

    // Only reached when a non-negative opnum is outside 0 to 3.
    throw new UnmarshalException("invalid method number");
  }

  public Operation[] getOperations()
  {
    // Returns a copy so callers cannot alter the shared static table.
    return ((Operation[])operations.clone());
  }
}
