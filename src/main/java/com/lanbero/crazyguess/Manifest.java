/*
 * Holds a custom permission name as a string constant for use in code.
 */
package com.lanbero.crazyguess;

public final class Manifest {
    public static final class permission {  
        public final static String DEVICE_STATE="com.ut.permission.DEVICE_STATE"; 
            
    }  

}
