/*
 * Checks both cases of putSum, starting from s1 = 2.2: a key that exists gets the new value added,
 * and a missing key stores the value as given.
 */
package edu.renvedex.base;

import org.junit.Assert;
import org.junit.Test;

public class HashMap_AdditiveDoubleTest {
    
    private HashMap_AdditiveDouble<String> map1;
    
    public HashMap_AdditiveDoubleTest() {
        initialize();
    }

    private void initialize() {
        map1 = new HashMap_AdditiveDouble<String>();
        map1.put("s1", 2.2);
    }
    
    @Test
    public void putSum_SumPut_CorrectlyAdded() {
        // Add existing pair
        map1.putSum("s1", 0.4);
        // 2.2 + 0.4 is compared within 1e-8 because of floating-point rounding.
        Assert.assertEquals(2.6, map1.get("s1"), 1E-8);
        
        // Add missing pair
        map1.putSum("s2", 11.9);
        Assert.assertEquals(11.9, map1.get("s2"), 1E-8);
        
        // Reset
        initialize();
    }
}
