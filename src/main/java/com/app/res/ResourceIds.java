package com.app.res;

/** 
 * Final class containing resource id constants. 
 */  
public final class ResourceIds {  
    /** 
     * static ID for drawable navbar 
     */  
    public static final int navbar = 2130837903;  
      
    /** 
     * static ID for drawable line2 
     */  
    public static final int line2;  

    static {
        // Assigned in a static block instead of inline, so this field is not a compile-time
        // constant and is not inlined into callers.
        line2 = 2130837849;
    }
  
}
