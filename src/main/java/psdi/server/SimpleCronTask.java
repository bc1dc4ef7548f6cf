package psdi.server;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Vector;

/**
* <p>SimpleCronTask simply takes form the cron type CronTaskabstraction and
* provides basic methods.  See the CronTask interface file for details</p>
*
* @see psdi.server.CronTask
*/
public abstract class SimpleCronTask implements CronTask
{
	/**
	 * -1 until set or restored. load() copies back only interval and lastRun (the last-run date
	 * follows lastRun); the other fields keep their current values.
	 */
	protected long interval = -1;
    protected long sleepTime = 0;
	protected boolean intervalFlag = false;
	protected int seed = 0;
	protected int dbSeed = 0;
    protected Date lastRunDate = null;
	protected long lastRun = -1;
	protected boolean shutdown = false;
	protected Vector valV = new Vector();

    /**
     * Returns interval
     * @return long
     */
    public long getInterval()
    {
		return interval;
    }

    /**
     * Sets interval
     * @param i
     */
    public void setInterval(long i)
    {
		interval = i;
    }

    /**
     * Sets sleepTime
     * @param i
     */
    public void setSleepTime(long i)
    {
		sleepTime = i;
    }

    /**
     * Returns sleepTime
     * @return long
     */
    public long getSleepTime()
    {
		return sleepTime;
    }

    public void setIntervalFlag(boolean b)
    {
		intervalFlag = b;
    }
	
    public boolean getIntervalFlag()
    {
		return intervalFlag;
    }
	
    public void setLastSeed(int i)
    {
		seed = i;
    }
	
    public int getLastSeed()
    {
		return seed;
    }
	
    public void setDBLastSeed(int i)
    {
		dbSeed = i;
    }
	
    public int getDBLastSeed()
    {
		return dbSeed;
    }
		
    /**
     * Set the date and time of the last cron task run.
     */
    public void setLastRunDate(Date d)
    {
		lastRunDate = d;
		lastRun = d == null ? -1 : d.getTime();
    }

    /**
     * Last time cron task was run
     */
    public Date getLastRunDate()
    {
		return lastRunDate;
    }

	public void setEnteredValueVector(Vector valV)
	{
		this.valV = valV;
	}
	
	public Vector getEnteredValueVector()
	{
		return valV;
	}
	
    public void init()
    {
		// The task returned by load() is dropped. Only its interval and lastRun reach this
		// instance.
		load();
    }

    /**
     * This is the prescribed method to determine what to
     * do under each iteration.
     */
    public abstract void cronAction();

    /**
     * Shuts down the cron task, saving its state first
     * so it can pickup where it left off
     */
    public void shutdown()
    {
		store();
		// State is written before the flag is set, so the saved copy records shutdown as false.
		shutdown = true;
    }

    public boolean isShutdown()
    {
		return shutdown;
    }

    /**
     * Must return the name of the cron task
     */
    public abstract String getName();

    /**
     * Attempts to serialize out the state of the cron task.
     */
    protected void store()
    {
        try
        {
            // The file is <name>.ser, relative to the working directory. Any failure is only
            // printed, so the task still shuts down without saved state.
            FileOutputStream fos = new FileOutputStream(getName() + ".ser");
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(this);
            out.flush();
            out.close();
        }
        catch(Exception e)
        {
            System.out.println("SimpleCronTask: Couldn't write state to disk");
        }
    }

    /*
     * Attempts to serialize the state back in
     */
    protected CronTask load()
    {
        SimpleCronTask ct = null;
        try {
            FileInputStream fos = new FileInputStream(getName() + ".ser");
            ObjectInputStream in = new ObjectInputStream(fos);
            // The cast fails if the file holds another type. That is reported like a missing file,
            // and null is returned.
            ct = (SimpleCronTask)in.readObject();
            interval = ct.interval;
            lastRun = ct.lastRun;
            lastRunDate = lastRun < 0 ? null : new Date(lastRun);
        }
        catch(Exception e) {
            System.out.println("SimpleCronTask: No previous state found");
        }
        return ct;
    }
}
