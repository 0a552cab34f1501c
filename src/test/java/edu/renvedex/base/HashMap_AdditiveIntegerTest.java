/*
 * Checks the integer putSum from s1 = 11: an existing key gives 11 + 3 = 14, and the new key s2
 * takes 19 as given.
 */
package edu.renvedex.base;

import org.junit.Assert;
import org.junit.Test;

public class HashMap_AdditiveIntegerTest {
    
    private HashMap_AdditiveInteger<String> map1;
    
    public HashMap_AdditiveIntegerTest() {
        initialize();
    }
    
    private void initialize() {
        map1 = new HashMap_AdditiveInteger<String>();
        map1.put("s1", 11);
    }
    
    @Test
    public void putSum_SumPut_CorrectlyAdded() {
        // Add existing pair
        map1.putSum("s1", 3);
        // The Integer result is widened to double so the assertEquals with a delta can be used.
        Assert.assertEquals(14.0, map1.get("s1"), 1E-8);
        
        // Add missing pair
        map1.putSum("s2", 19);
        Assert.assertEquals(19.0, map1.get("s2"), 1E-8);
        
        // Reset
        initialize();
    }
}
