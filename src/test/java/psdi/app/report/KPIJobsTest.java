/*
 * Creates a KPI row with only a name and description, saves it, then re-reads it through a fresh
 * set filtered by that name, so the asserted ispublic and limitdirection flags are the values
 * stored on save by default.
 */
package psdi.app.report;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;

/**
 * The KPI job through the server's start: a new KPI definition is public and limited upwards.
 */
public class KPIJobsTest
{
    @Test
    public void createKPI() throws Exception
    {
        MboSetRemote kpis = TestServer.getMboSet("KPI");
        MboRemote kpi = kpis.add();
        kpi.setValue("kpiname", "OPENWO");
        kpi.setValue("description", "Open work orders");
        kpis.save();
        kpis = TestServer.getMboSet("KPI");
        kpis.setWhere("kpiname = 'OPENWO'");
        kpis.reset();
        assertTrue(kpis.getMbo(0).getBoolean("ispublic"));
        assertTrue(kpis.getMbo(0).getBoolean("limitdirection"));
    }
}
