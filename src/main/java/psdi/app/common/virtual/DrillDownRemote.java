package psdi.app.common.virtual;

import psdi.mbo.NonPersistentMboRemote;

/**
 * Remote view of the drill-down row that holds the equipment/location pair being browsed.
 */
public interface DrillDownRemote extends NonPersistentMboRemote
{
}
