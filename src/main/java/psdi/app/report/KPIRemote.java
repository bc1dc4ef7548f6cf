package psdi.app.report;

import psdi.mbo.MboRemote;

/**
 * Remote view of a KPI definition.
 */
public interface KPIRemote extends MboRemote {
}
