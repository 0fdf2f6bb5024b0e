/*
 * Plain holder for one pen's name, key, address, text and type. text starts empty and type starts
 * at -1, a value no PenType code uses, so an unset type can be told apart from code 0.
 */
package unnamed;

public class PenInfo {

    public String name;// 设备名称
    public String key;
    public String address;// 设备地址
    public String text = "";
    public int type = -1;// 设备类型

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }
    public String getText(){
        return text;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setText(String text) {
        this.text=text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
