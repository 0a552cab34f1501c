package edu.renvedex.base;

import org.junit.Assert;
import org.junit.Test;

public class CurrentDateTest {

	@Test
	public void currentDate_IsRun_CorrectDate() {		
		// Compares against the day the test runs.
		Assert.assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), CurrentDate.currentDate());
	}
}
