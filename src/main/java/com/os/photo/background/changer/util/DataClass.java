/*
 * Pairs one Path with an int stroke value; the constructor keeps the given Path reference in a
 * public field.
 */
package com.os.photo.background.changer.util;

import android.graphics.Path;

public class DataClass  {

    public Path path;
    public int Stroke;
    public DataClass(Path l_Path, int l_Stroke) {
        path = l_Path;
        Stroke = l_Stroke;
    }
}
