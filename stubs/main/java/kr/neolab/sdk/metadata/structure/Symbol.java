package kr.neolab.sdk.metadata.structure;

/**
 * Stand-in for the NEO pen SDK's page symbol; the app only passes it along.
 */
public class Symbol {
}
