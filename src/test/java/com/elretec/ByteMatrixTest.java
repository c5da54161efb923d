/*
 * Fills a three-column, two-row ByteMatrix with 1, then expects a 0 entry to print as " 0" and a
 * 255 entry to print as a blank.
 */
package com.elretec;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteMatrixTest {
	@Test
	public void fillWritesTheValueAndPrintShowsOnlyZerosAndOnes() {
		ByteMatrix m = new ByteMatrix(3, 2);
		m.fill((byte) 1);
		assertEquals(1, m.get(2, 1));
		m.set(0, 0, false);
		m.set(1, 0, 255);
		assertEquals(" 0   1\n 1 1 1\n", m.toString());
	}
}
