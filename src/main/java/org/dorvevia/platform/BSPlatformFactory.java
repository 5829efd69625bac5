/*
 * Returns one shared BSPlatformAndroid, created on first use, for the name "Android", and null for
 * any other name.
 */
package org.dorvevia.platform;

public final class BSPlatformFactory {
    private static BSPlatform platformImpl = null;

    public static BSPlatform getPlatformImpl(String pPlatform)
    {
    	BSPlatform impl = null;
    	if (pPlatform.equals("Android"))
    	{
    		if (platformImpl == null)
    		{
    			platformImpl = new BSPlatformAndroid();
    		}
    		impl = platformImpl;
    	}
    	return impl;
    }
}
