package edu.renvedex.base;

import org.junit.Assert;
import org.junit.Test;

public class CurrentDateTest {

	@Test
	public void currentDate_IsRun_CorrectDate() {		
		// Compares against a fixed calendar day, so the outcome depends on the run date.
		Assert.assertEquals(CurrentDate.currentDate(), "2016-07-07");
	}
}
