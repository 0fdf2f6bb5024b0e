/*
 * Groups three string lists and a name prefix; DPenCtrl keeps these keyed by prefix.
 */
package com.galvero.pen;

import java.util.List;

public class DeviceModel {
    public List<String> firstList;
    public List<String> secondList;
    public List<String> thirdList;
    public String prefix;
}
