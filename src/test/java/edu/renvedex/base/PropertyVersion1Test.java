package edu.renvedex.base;

import static org.junit.Assert.*;

import org.junit.Test;

public class PropertyVersion1Test {

	@Test
	public void properties_PutOverwritesAndPutSumAdds() {
		GraphVertex vtx1 = new GraphVertex(1);
		assertTrue(Double.isNaN(vtx1.getDouble("dValue")));
		assertFalse(vtx1.getBoolean("bBivariate"));
		assertNull(vtx1.getString("sCategory"));
		vtx1.put("dValue", 11.2);
		vtx1.put("dValue", 3.0);
		vtx1.putSum("dValue", 2.5);
		vtx1.putSum("dCrossProduct", 4.0);
		vtx1.put("sCategory", "a");
		vtx1.put("bBivariate", true);
		Time tim1 = new Time("2010-9-15");
		vtx1.put("timDate", tim1);
		assertEquals(5.5, vtx1.getDouble("dValue"), 0);
		assertEquals(4.0, vtx1.getDouble("dCrossProduct"), 0);
		assertEquals("a", vtx1.getString("sCategory"));
		assertTrue(vtx1.getBoolean("bBivariate"));
		assertSame(tim1, vtx1.getTime("timDate"));
	}
}
