/*
 * Declares a private integer status and a private list of nested Changguan objects.
 */
package com.alnerex.sportmanager.bean;

import java.util.ArrayList;

public class HotChangguanBean {
    private int resultStatus;
    private ArrayList<Changguan> resultInfo;

    public static class Changguan {
    }


}
