package edu.renvedex.base;

import static org.junit.Assert.*;

import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

public class SetOperationsTest {

	@Test
	public void toString_JoinedWithoutTrailingDelimiter() {
		assertEquals("b;a;c", SetOperations.toString(new LinkedHashSet<String>(List.of("b", "a", "c")), ";"));
		assertEquals("", SetOperations.toString(new LinkedHashSet<String>(), ";"));
	}
}
