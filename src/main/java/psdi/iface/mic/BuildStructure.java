/*
 * The constructor creates the document skeleton, and callers then replace its control area, data
 * area, header and level arrays in place. Every setter writes into the root Values held inside
 * structure, so getStructure returns the document with all changes made so far.
 */
package psdi.iface.mic;

import com.wm.util.Values;

/**
 * Builds an empty document in the program's own format, {name:{CONTROLAREA, DATAAREA:{HEADER}}},
 * that the OAG inbound converters fill through its StructureData.
 */
public class BuildStructure
{
    private Values structure;
    private Values root;
    private StructureData structureData;

    public BuildStructure(String name)
    {
        structure = new Values();
        root = new Values();
        structure.put(name, root);
        root.put("CONTROLAREA", new Values());
        Values dataArea = new Values();
        dataArea.put("HEADER", new Values());
        root.put("DATAAREA", dataArea);
        structureData = new StructureData(structure, true);
    }

    public StructureData getStructureData()
    {
        return structureData;
    }

    public Values getStructure()
    {
        return structure;
    }

    public void setControlArea(Values controlArea)
    {
        root.put("CONTROLAREA", controlArea);
    }

    public Values getDataArea()
    {
        // Returns whatever DATAAREA holds now, so after setDataArea the calls to setHeader,
        // setLines and setNextLevel write into the new area.
        return root.getValues("DATAAREA");
    }

    /** Takes over a given data area; one without a HEADER gets an empty one. */
    public Values setDataArea(Values dataArea)
    {
        // The given Values itself receives the HEADER and becomes the data area, so the caller's
        // object and the document's data area are one object.
        if (dataArea.getValues("HEADER") == null)
            dataArea.put("HEADER", new Values());
        root.put("DATAAREA", dataArea);
        return dataArea;
    }

    public void setHeader(Values header)
    {
        getDataArea().put("HEADER", header);
    }

    public void setLines(String level, Values[] lines)
    {
        getDataArea().put(level, lines);
    }

    /**
     * Puts the records of level next under occurrence occ of level; when that occurrence is not in
     * the document, under the given parent record.
     */
    public void setNextLevel(Values parent, int occ, String level, String next, Values[] lines)
    {
        // Example: with three LINE records, occ 1 targets the second one. An occ of 3 or a
        // negative occ, a missing LINE array or a null record falls back to parent, and a null
        // parent drops the lines.
        Values[] current = getDataArea().getValuesArray(level);
        Values target = parent;
        if (current != null && occ >= 0 && occ < current.length && current[occ] != null)
            target = current[occ];
        if (target != null)
            target.put(next, lines);
    }
}
