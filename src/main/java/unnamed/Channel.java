/*
 * Maps each channel constant to a fixed string code, exposed through the public value field and
 * getValue; codes skip 9, 10 and 12.
 */
package unnamed;

public enum Channel {
    CHANNEL_RALSATO("1"),
    CHANNEL_GFEDU("2"),
    CHANNEL_XXBJ("3"),
    CHANNEL_HANVON("4"),
    CHANNEL_YINGHE("5"),
    CHANNEL_LIANGSHISHU("6"),
    CHANNEL_OTHER("7"),
    CHANNEL_LIANGSHISHU_TEST("8"),
    CHANNEL_RECORD_CLASS("11"),
    CHANNEL_PARTY_NOTE("13")
    ;

    public String value;

    Channel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
