package edu.renvedex.geospatial;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import edu.renvedex.base.GraphEdge;
import edu.renvedex.base.GraphVersion1;
import edu.renvedex.base.GraphVertex;
import edu.renvedex.base.PermutationVersion1;

public class GeospatialStatistics2Test {

	@Test
	@SuppressWarnings("unchecked")
	public void calculateMoransI_ChainStatesOfAGraphWhereAllArrangementsAreAlike() {
		// values 0, 1 and 2 (one centred on 0), each pair joined both ways: every arrangement has the
		// observed cross products, so every state of the chain counts
		GraphVersion1 gph1 = new GraphVersion1();
		GraphVertex[] rgvtx = new GraphVertex[3];
		for (int i = 0; i < 3; i++) {
			// Vertex i carries dValue i, so the values are 0, 1 and 2.
			rgvtx[i] = new GraphVertex(i);
			rgvtx[i].put("dValue", i);
		}
		// i covers the 3 x 3 ordered pairs: i / 3 is the source and i % 3 the target. Skipping the
		// cases where they are equal drops self-loops and leaves six edges; for example, i = 5
		// joins vertex 1 to vertex 2 with edge id 5.
		for (int i = 0; i < 9; i++) {
			if (i / 3 == i % 3) continue;
			GraphEdge edg1 = new GraphEdge(rgvtx[i / 3], rgvtx[i % 3], i);
			edg1.put("dWeight", 1);
			edg1.put("dLength", 1);
			gph1.addEdge(edg1);
		}
		// Both flags are set on the graph before GeospatialStatistics2 is built from it.
		gph1.put("bBivariate", false);
		gph1.put("bCategories", false);
		GeospatialStatistics2 gst1 = new GeospatialStatistics2(gph1);
		// A single chain starts from the identity arrangement of the indices 0, 1 and 2.
		gst1.calculateMoransI(null, new PermutationVersion1[] {new PermutationVersion1<Integer>(new ArrayList<>(List.of(0, 1, 2)))});
		// Zero tolerance: every state must count, not merely most.
		assertEquals(1, gst1.mrn1.dPValueMoransI, 0);
	}
}
