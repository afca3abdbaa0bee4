/*
 * Declares only the nested ScalingLogic enum, whose two values are CROP and FIT.
 */
package com.os.photo.background.changer.util;

public class ScalingUtilities {

    public enum ScalingLogic {
        CROP, FIT
    }


}
