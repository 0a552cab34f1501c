package edu.renvedex.AnalyzeDiversitySurvey;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.HashSet;

import org.junit.Test;

import edu.renvedex.io.Data;

public class SurveyTest {

	private static Data data(String... rgsLines) {
		String[][] rgs = new String[rgsLines.length][];
		for (int i = 0; i < rgsLines.length; i++) rgs[i] = rgsLines[i].split(",");
		return new Data(rgs);
	}

	@Test
	public void surveyResults_AreaCurvesAndSlopesByHand() {
		// Plots 0 and 1 lie 40 and 25 from the region edge, plot 2 only 12 (50 less from the inscribed cap's); species 1 covers the whole region.
		SurveyResults svr = new SurveyResults(
				new SamplingPlotData(data("SamplingRegionID,SamplingPlotID,DistanceToRegionBoundary", "1,0,-10", "1,1,-25", "1,2,-38")),
				new OccurrenceData(data("SpeciesID,SamplingRegionID,SamplingPlotID,MinDistanceToRange,MaxDistanceToRange",
						"1,1,all,0,NaN", "2,1,0,5,19.5", "2,1,1,20.5,NaN", "3,1,2,10.5,11.5")),
				new SpeciesName(data("SpeciesID,SpeciesName", "1,a", "2,b", "3,c")));
		svr.loadResults("1", new ArrayList<Double>(List.of(10.0, 11.0, 19.0, 20.0, 21.0)), true);
		assertEquals(Set.of("null", "a", "b", "c"), svr.setObsSpecies);
		// r 10: plots 0,1,2 hold 2,1,1 species, none wholly; r 11: 2,1,2.
		assertEquals(4 / 3.0, svr.getSAR("null", 10), 1e-12);
		assertEquals(0, svr.getEAR("null", 10), 0);
		assertEquals((5 / 3.0 - 4 / 3.0) / (Math.PI * (121 - 100)), svr.getSARSlope("null", 10), 1e-12);
		// r 19, 20, 21 on plots 0 and 1: SAR 1.5, 1.5, 2 and EAR 0, 0.5, 0.5.
		assertEquals(1.5, svr.getSAR("null", 20), 0);
		assertEquals(0.5, svr.getEAR("null", 20), 0);
		assertEquals(0.5 / (Math.PI * (441 - 361)), svr.getSARSlope("null", 20), 1e-12);
		assertEquals(0.5 / (Math.PI * (441 - 361)), svr.getEARSlope("null", 20), 1e-12);
		assertEquals(1.0, svr.getSAR("b", 20), 0);
	}

	@Test
	public void diversitySynopsis_PairedUnionsAndSharedCounts() {
		DiversitySurvey survey = new DiversitySurvey();
		// a in both samples, both halves of pair 0; b in sample 0, one half of pair 0; c in sample 0, both halves of pair 0 only.
		String[][] rgsRecords = {{"a", "(+);0;1", "(+);0.3;1.1"}, {"b", "(+);0", "(+);0.1"}, {"c", "(-);1", "(-);1.3"}};
		for (String[] rgs : rgsRecords) {
			survey.mapSurveyRecords.put(rgs[0], new ArrayList<DiversitySurvey.SurveyRecord>());
			for (int i = 1; i < 3; i++) {
				DiversitySurvey.SurveyRecord rec = new DiversitySurvey.SurveyRecord();
				rec.sSamplingScheme = i == 1 ? "unpaired" : "paired";
				rec.sOccurrences = rgs[i];
				survey.mapSurveyRecords.get(rgs[0]).add(rec);
			}
		}
		DiversitySynopsis syn = new DiversitySynopsis(survey, 2);
		// Pair 0: union 3, shared 2; pair 1: union 1, shared 0. Alpha (3 + 1) / 2.
		double[] rgdExpected = {3, 2, 0.6, 2 / 3.0, 1, 1.5, 0.4, 1.2};
		String[] rgsResult = syn.toString().split(",");
		for (int i = 0; i < 8; i++) assertEquals(rgdExpected[i], Double.parseDouble(rgsResult[i]), 1e-12);
		assertEquals(1, syn.calculateDiversity(new HashSet<String>(Set.of("a", "b"))));
		assertEquals(1.5, syn.res1.dAlpha, 0);
		assertEquals(3, survey.mapSurveyRecords.size());
	}
}
