/*
 * Identifies a pen by name, address and namespace; key is namespace followed by name, so "ns" and
 * "P1" give "nsP1".
 */
package com.galvero.pen;

public class PenDescriptor {
    public String address;
    public String name;
    public String key;
    public int type;
    public String namespace;

    public PenDescriptor(String name, String address, String namespace) {
        this.name = name;
        this.address = address;
        this.key = namespace + name;
        this.namespace = namespace;
    }
}
