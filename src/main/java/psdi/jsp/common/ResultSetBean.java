package psdi.jsp.common;

import java.rmi.RemoteException;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.Util;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * MBO set bean holding the records of a query result.
 * Keeps query context information and supports navigating
 * only through a selected subset of records.
 */
public class ResultSetBean extends MboSetBean {
		String keyName = null; 
    int queryOption = -1; // last handled query option
    String actionClass = null; // last handled action
    String queryAll = null;
    String queryFind = null;
    boolean recChanged = false;
    boolean recordsFetched = false;
    boolean usesubset = false;
    boolean reloadPage = false;
    int recordsSelected = 0;
    private boolean selectedIndexes[]; // this can be a problem for huge records!
    private int subSelectMaxRows = -1;
    boolean needInit = true;

    public boolean needToInit() {
        return needInit;
    }

    public void initDone() {
        needInit = false;
        beenFiltered = false;
    }

    public String getKeyName() {
      // The key name is resolved on first use and kept for the life of the bean.
      if (keyName == null) keyName = getKeyAttribute();

      return keyName;
    }

    public boolean isSearchPage(String pn) { return Util.isSearchPage(pn); }

    public int getQueryOption() { return queryOption; }
    public void setQueryOption(int qo) { queryOption = qo; }
    public void setActionClass(String ac) { actionClass = ac; }
    public String getActionClass() { return actionClass; }
    public void setQueryText(String qa, String qf) { queryAll = qa; queryFind = qf; }
    public String getQueryTextAll() { return queryAll; }
    public String getQueryTextFind() { return queryFind; }

    // takes care of subselection
    public boolean setCurrentRow(int cr) throws MXException,RemoteException {
      if (mboSetRemote == null) return false;
      if (cr < 0) { // row < 0 is invalid
          // Already before the first row: report success without a change.
          if (currentRow < 0) return true;
          // check if we can be at -1 ?
          if (usesubset) {
            // Allow Select and unselect of all records
            currentRow = -1;
            fireStructureChangedEvent(1);
            return true;
          }
          return false;
      }

      // In subset mode with nothing selected, no row can become current.
      if (usesubset && recordsSelected < 1) return false;
      // A null from moveTo means the row does not exist. currentRow is then left unchanged and
      // false is returned.
      if (mboSetRemote.moveTo(cr) != null) {
        currentRow = cr;
        recordsFetched = true;
        fireStructureChangedEvent(1);
        return true;
      }

      return false;
    }

    public void recHasChanged() {
      recChanged = true;
    }

    public boolean hasRecChanged() {
      return recChanged;
    }

    public void setSubSetMaxRowCount(int subsetrows) {
      subSelectMaxRows = subsetrows;
    }

    public void resetSelectedCache() {
        // A maximum of 0 or below gives a 500-entry cache; a maximum of 200 gives 200 entries.
        if (subSelectMaxRows <= 0) subSelectMaxRows = 500; // default when no maximum was set
        selectedIndexes = new boolean[subSelectMaxRows];
        recordsSelected = 0;
    }

    public synchronized void reset() throws MXException, RemoteException {
      super.reset();
      recChanged = false;
      //must initialize again
      recordsFetched = false;
      // Reset always turns subset mode off, so reloadPage records whether it was on.
      // needToReloadPage reports this until pageReloaded clears it.
      reloadPage = usesubset;
      usesubset = false;
      // A new query makes earlier row selections meaningless.
      resetSelectedCache();
    }

    // If the current row is -1, get first record (1 in MBO set) and reset count
    public void getFirstRecord() {
      if (usesubset && recordsSelected < 1) return;

      try {
        if (!recordsFetched) {
            if (usesubset) {
                if (recordsSelected > 0) {
                    setCurrentRow(findFirstSelectedIndex());
                    recordsFetched = true;
                }
            } else {
                if (currentRow < 0) {
                    setCurrentRow(0); // the first row, wherever a list page left the set's position
                    recordsFetched = true; //set to true even if the set is empty, since there is no more access to DB required
                    resetSelectedCache();
                    beenFiltered = false;
                }
            }
        }
      } catch (Throwable e) {
        // After any failure the bean sits before the first row, with subset mode off.
        // recordsFetched stays true so later calls do not fail again, and the message goes to the
        // session under "MXMessage".
        currentRow = -1; //reset
        recordsFetched = true; //no more iterations, otherwise throws everytime
        usesubset = false; // if an exception happened there is no other option but not use the subselection
        e.printStackTrace();
        session.setAttribute("MXMessage", e.getMessage());
      }
    }

    public void setSubSelect(boolean subSelect) throws MXException {
      // Repeating the current mode does nothing, so existing selections survive.
      if (subSelect == usesubset) return; // no change

      usesubset = subSelect;
      if (usesubset) {
          resetSelectedCache();
          recordsFetched = false; // This implies that a query should have happened
          try {
            // This works because usesubset is already true, and -1 is accepted only in subset
            // mode.
            setCurrentRow(-1);
            unselectAll(); //new set, so remove all previous
          } catch (RemoteException rex) {
          }
      }
    }

    public synchronized void save() throws MXException, RemoteException {
      if (mboSetRemote != null) {
        mboSetRemote.save();
        // reset after save for the following reasons:
        // 1. if we want to continue to use this set, the saved records should not be marked for update again
        // 2. sync's with shadow
        reset();
        getFirstRecord(); // move to top record
      }
    }

    public boolean useSubSelect() {
      return usesubset;
    }

/**********************************************************
 *                                                        *
 *                    Selection Methods                   *
 *                                                        *
 **********************************************************/

public void select(int cr) throws MXException {
  super.select(cr);

  if (usesubset) {
    // Only rows 0 to subSelectMaxRows-1 are tracked for navigation. With the default of 500, row
    // 500 is not tracked.
    if (cr > -1 && cr < subSelectMaxRows && !selectedIndexes[cr]) {
      selectedIndexes[cr] = true;
      recordsSelected++;
    }

    // if unselectedAll were done, and nothing is current, make current, or if the selected is above current
    if ((currentRow < 0) || (currentRow >= subSelectMaxRows) || (!selectedIndexes[currentRow]) || (cr < currentRow))
            try {
                setCurrentRow(cr);
            } catch (RemoteException rex) {
              throw new MXSystemException("system", "remoteexception", rex);
            }
  }
}

public void unselect(int cr) throws MXException {
  super.unselect(cr);
  if (usesubset) {
    if (cr > -1 && cr < subSelectMaxRows) {
      selectedIndexes[cr] = false;
      recordsSelected--;
      if (cr == currentRow)
            // current was unselected, so find out the first selected
            // index and set it to current.
            try {
                setCurrentRow(findFirstSelectedIndex());
            } catch (RemoteException rex) {
              throw new MXSystemException("system", "remoteexception", rex);
            }
    }
    // recordsFetched stays true only while some selection remains.
    recordsFetched = recordsSelected > 0;
  }
}

public void selectAll() throws MXException {
  super.selectAll();
  for (int i = 0; i < subSelectMaxRows; i++)
    selectedIndexes[i] = true;
  // The count becomes the cache size, which is what allSelected compares against.
  recordsSelected = subSelectMaxRows;

  try {
    setCurrentRow(0);
  } catch (RemoteException rex) {
      throw new MXSystemException("system", "remoteexception", rex);
  }
}

public void unselect(int cr, int cnt) throws MXException {
  super.unselect(cr, cnt);
  if (usesubset) {
    boolean currentUnselected = false;
    // With cr=3 and cnt=4, this covers rows 3 to 6.
    int toRow = cr + cnt;
    for (int i = cr; i < toRow; i++) {
      try {
        if (selectedIndexes[i]) {
          selectedIndexes[i] = false;
          recordsSelected--;
          if (i == currentRow) currentUnselected = true;
        }
      } catch (ArrayIndexOutOfBoundsException aex) {
          break; //for safety when toRow is huge
      }
    }
    recordsFetched = recordsSelected > 0;
    // if current was unselected, find out the first selected
    // index and set it to current.
    try {
        // With nothing left selected, findFirstSelectedIndex gives -1, which setCurrentRow accepts
        // in subset mode.
        if (currentUnselected || recordsSelected < 1) setCurrentRow(findFirstSelectedIndex());
    } catch (RemoteException rex) {
      throw new MXSystemException("system", "remoteexception", rex);
    }
  }
}


public void select(int cr, int cnt) throws MXException {
  super.select(cr, cnt);
  if (!usesubset) return;
  int toRow = cr + cnt;
  try {
    for (int i = cr; i < toRow; i++) {
      if (!selectedIndexes[i]) {
        selectedIndexes[i] = true;
        recordsSelected++;
      }
    // if unselectedAll were done, and nothing is current, make current, or if the selected is above current
      if ((currentRow < 0) || (!selectedIndexes[currentRow]) || (cr < currentRow))
            try {
                setCurrentRow(cr);
            } catch (RemoteException rex2) {
              throw new MXSystemException("system", "remoteexception", rex2);
            }
    }
  } catch (ArrayIndexOutOfBoundsException aex) {
    // Rows past the cache end stop the loop; rows before them stay selected.
    return; // index beyond the cached range
  }
}

public void unselectAll() throws MXException {
  super.unselectAll();
  for (int i = 0; i < subSelectMaxRows; i++) // if huge, there could be performance problem
    selectedIndexes[i] = false;

  recordsFetched = false;
  recordsSelected = 0;

  try {
    setCurrentRow(-1);
  } catch (RemoteException rex) {
    throw new MXSystemException("system", "remoteexception", rex);
  }
}

/**********************************************************
 *                                                        *
 *                   Navigation Methods                   *
 *                                                        *
 **********************************************************/

public synchronized boolean next() throws MXException,RemoteException {
  if (usesubset) {
    if (recordsSelected > 0) { // if something is selected
      // Only cached selected rows are visited. At the last one, false is returned and the current
      // row does not move.
      for (int i = currentRow + 1; i < subSelectMaxRows; i++)
        if (selectedIndexes[i]) return setCurrentRow(i);
    }

    return false;
  } else {
    return super.next();
  }
}

public synchronized boolean previous() throws MXException, RemoteException {
  if (usesubset) {
    if (recordsSelected > 0) { // if something is selected
      // This mirrors next(): walk backward over cached selected rows only.
      for (int i = currentRow - 1; i >= 0; i--)
        if (selectedIndexes[i]) return setCurrentRow(i);
    }

    return false;
  } else {
    return super.previous();
  }
}

/**********************************************************
 *                                                        *
 *                    Helper Methods                      *
 *                                                        *
 **********************************************************/

public int findFirstSelectedIndex() {
if (recordsSelected > 0) { // if something is selected
    for (int i = 0; i < subSelectMaxRows; i++) {
      if (selectedIndexes[i]) return i;
    }

    // -1 also results when every selection lies beyond the cache.
    return -1;
  } else {
    return -1;
  }
}

  // select the cached selected indexes, making the first one current

public void selectCachedIndexes() throws MXException,RemoteException {
if (recordsSelected > 0) { // if something is selected
    boolean setcrnt = true;
    for (int i = 0; i < subSelectMaxRows; i++) {
      if (selectedIndexes[i]) {
                if (setcrnt) {
                    // The first selected row becomes current before select runs, so select's
                    // current-row test sees a valid row.
                    setCurrentRow(i);
                    setcrnt = false; // so that this effect is done only one time
                }

        select(i);
      }
    }
  } else {
    return;
  }
}

public boolean allSelected() {
    // This compares the count with the cache size, not the size of the set.
    return recordsSelected == subSelectMaxRows;
}

public boolean needToReloadPage() {
    return reloadPage;
}

public void pageReloaded() {
    reloadPage = false;
}

public void sort(String s) throws MXException, RemoteException {
    // Sorting changes the row order, so the cached indexes would point at other rows; they are
    // cleared first.
    resetSelectedCache();
    super.sort(s);
    if (usesubset && recordsSelected > 0) {
        setCurrentRow(findFirstSelectedIndex());
        recordsFetched = true;
    } else {
        if (currentRow < 0) {
            next();
            // set to true even if the set is empty, since there is no more access to DB required
            recordsFetched = true;
            resetSelectedCache();
            beenFiltered = false;
        } else {
            // An existing current row is replaced by the first row of the new order.
            setCurrentRow(0);
        }
    }
}
}
