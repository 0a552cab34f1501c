package edu.renvedex.base;

import edu.renvedex.io.Arguments;

/**
 * Splits work items between the tasks of a cluster array job, round-robin. Every task calls next()
 * once per item in the same order; bInclude then says whether this task handles the item. Task IDs
 * run from 1 to iTotalTasks; -9999 for either argument means the run is not split.
 */
public class ClusterIteratorVersion1 {

	/**Number of items seen, counting from 1 after the first next()**/
	public int iIteration = 0;

	/**Whether this task handles the current item**/
	public boolean bInclude = false;

	private int iTaskID;
	private int iTotalTasks;

	public ClusterIteratorVersion1(int iTaskID, int iTotalTasks) {
		this.iTaskID = iTaskID;
		this.iTotalTasks = iTotalTasks;
	}

	/**Reads iTaskID and iTotalTasks.**/
	public ClusterIteratorVersion1(Arguments arg1) {
		this(arg1.getValueInt("iTaskID"), arg1.getValueInt("iTotalTasks"));
	}

	/**Task k of n takes items k, k + n, k + 2n...; task 0 is taken as task n.**/
	public void next() {
		iIteration++;
		bInclude = iTaskID == -9999 || iTotalTasks == -9999 || (iIteration - 1) % iTotalTasks == Math.floorMod(iTaskID - 1, iTotalTasks);
	}
}
