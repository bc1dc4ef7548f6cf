/*
 * Contract for a task the server repeats. CronTaskManager calls init once, sleeps getInterval
 * milliseconds before each cronAction, stops when isShutdown turns true or the manager stops, and
 * calls setLastRunDate after every run, including runs that threw.
 */
package psdi.server;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * A task the server runs again and again: init() once, then cronAction() every getInterval()
 * milliseconds until shutdown().
 */
public interface CronTask extends Serializable
{
	public String getName();

	public void init();

	public void cronAction();

	public void shutdown();

	public boolean isShutdown();

	public long getInterval();

	public void setInterval(long interval);

	public long getSleepTime();

	public void setSleepTime(long sleepTime);

	public boolean getIntervalFlag();

	public void setIntervalFlag(boolean b);

	public int getLastSeed();

	public void setLastSeed(int seed);

	public int getDBLastSeed();

	public void setDBLastSeed(int seed);

	public Date getLastRunDate();

	public void setLastRunDate(Date d);

	public Vector getEnteredValueVector();

	public void setEnteredValueVector(Vector v);
}
